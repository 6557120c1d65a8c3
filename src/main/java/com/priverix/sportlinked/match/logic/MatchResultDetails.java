/*
 * Extends a match result with everything the result detail screen needs: rights, line-ups,
 * officials, events and periods. Its methods build display strings from the result status and
 * scores, and merge live updates into the loaded state. They also split each side's team persons
 * into players and staff, then by base player and by formation position. All player filters start
 * from getPlayers, so staff never appear in them.
 */
package com.priverix.sportlinked.match.logic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchResultDetailsEntity;
import com.priverix.sportlinked.team.logic.Team;

import java.util.ArrayList;
import java.util.List;

public class MatchResultDetails extends MatchResultDetailsEntity {

    /**
     * A competition details type that adds nothing to its entity.
     */
    public static class CompetitionDetails extends CompetitionDetailsEntity {
    }

    public MatchResultDetails(@NonNull String publicMatchId, @NonNull Integer matchId, @NonNull String matchDateTime, @NonNull String description, @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull String statusDescription, @NonNull MatchResultScore homeResult, @NonNull MatchResultScore awayResult, @NonNull Boolean isHomeMatchEventEditorAuthorized, @NonNull Boolean isAwayMatchEventEditorAuthorized, @NonNull Boolean isHomeGoalsAssignmentAuthorized, @NonNull Boolean isAwayGoalsAssignmentAuthorized, @NonNull Boolean isComplaintAuthorized, @NonNull Boolean isPWFAuthorized, @NonNull Boolean homeFormationView, @NonNull Boolean awayFormationView, @NonNull Boolean homeFormationEdit, @NonNull Boolean awayFormationEdit, @NonNull Integer duration, @NonNull Boolean allowsBasePlayers, @NonNull EventTimeResolution eventTimeResolution, @NonNull Boolean isSportlinkClubMatch, @NonNull Boolean isLive, @NonNull List<MatchOfficial> matchOfficialList, @NonNull List<MatchResultTeamPerson> homeTeamPersonList, @NonNull List<MatchResultTeamPerson> awayTeamPersonList, @NonNull MatchEvents matchEvents, @NonNull List<MatchPeriod> matchPeriodList, @NonNull CompetitionDetails competitionDetails) {
        super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam, statusDescription, homeResult, awayResult, isHomeMatchEventEditorAuthorized, isAwayMatchEventEditorAuthorized, isHomeGoalsAssignmentAuthorized, isAwayGoalsAssignmentAuthorized, isComplaintAuthorized, isPWFAuthorized, homeFormationView, awayFormationView, homeFormationEdit, awayFormationEdit, duration, allowsBasePlayers, eventTimeResolution, isSportlinkClubMatch, isLive, matchOfficialList, homeTeamPersonList, awayTeamPersonList, matchEvents, matchPeriodList, competitionDetails);
    }

    public boolean isLive() {
        // Boolean.TRUE.equals makes a null live flag read as not live.
        return Boolean.TRUE.equals(isLive);
    }

    /**
     * A match without a discipline status (forfeit, disqualification, ...) is a regular one.
     */
    public boolean isRegular() {
        return TextUtils.isEmpty(disciplineStatusDescription);
    }

    public String getStatusString() {
        // Regular matches give an empty string, so the text can be set without a check.
        return isRegular() ? "" : disciplineStatusDescription;
    }

    /**
     * Uses the same rule as shouldShowExtension: the status must be played after extension.
     */
    public boolean hasExtension() {
        return shouldShowExtension();
    }

    public String getExtensionString(Context context) {
        // Gives an empty string when there is no extension, so callers can set the text directly.
        return hasExtension() ? context.getString(R.string.match_result_after_extension) : "";
    }

    public String getPenaltyString(Context context) {
        // Both penalty scores are set here because shouldShowPenalties checked them. For example,
        // scores of 4 and 3 are passed as "4" and "3" to the format string.
        return shouldShowPenalties() ? context.getString(R.string.match_result_after_penalties, String.valueOf(homeResult.penaltyScore), String.valueOf(awayResult.penaltyScore)) : "";
    }

    public String getSuspendedString(Context context) {
        // Gives an empty string unless the status is suspended.
        return isSuspended() ? context.getString(R.string.match_result_suspended) : "";
    }

    /**
     * The goals a team scored in play, the ones to assign to scorers; 0 while no score is known.
     */
    public int getHomeTeamEndScore() {
        // A missing score counts as 0 here, while getHomeTeamScoreString gives an empty string for
        // it.
        return homeResult.score == null ? 0 : homeResult.score;
    }

    public int getAwayTeamEndScore() {
        return awayResult.score == null ? 0 : awayResult.score;
    }

    /**
     * A live update replaces the live state, the scores and the events.
     */
    public void updateWith(MatchResultDetailsLiveUpdate liveUpdate) {
        // The live flag is always copied, null included. The other parts are kept when the update
        // leaves them null, so a partial update cannot erase scores or events.
        isLive = liveUpdate.isLive;
        if (liveUpdate.homeResult != null) {
            homeResult = liveUpdate.homeResult;
        }
        if (liveUpdate.awayResult != null) {
            awayResult = liveUpdate.awayResult;
        }
        if (liveUpdate.matchEvents != null) {
            matchEvents = liveUpdate.matchEvents;
        }
    }

    @Nullable
    public MatchPeriod findPeriod(Integer periodId) {
        // Delegates to MatchPeriod.find over this match's periods.
        return MatchPeriod.find(matchPeriodList, periodId);
    }

    /**
     * The officials that fill a slot, each linked to the official it visits.
     */
    public List<MatchOfficial> nonEmptyOfficialList() {
        List<MatchOfficial> officials = new ArrayList<>();
        // Linking runs over the full list, empty slots included, so an official can point at any
        // official's id before empty slots are dropped. The links are written onto the same
        // objects that matchOfficialList holds.
        for (MatchOfficial matchOfficial : MatchOfficial.linkVisitedOfficials(matchOfficialList)) {
            if (!matchOfficial.isEmpty()) {
                officials.add(matchOfficial);
            }
        }
        return officials;
    }

    private List<MatchResultTeamPerson> teamPersons(boolean isHome) {
        // Any false value selects the away side.
        return isHome ? homeTeamPersonList : awayTeamPersonList;
    }

    public List<MatchResultTeamPerson> getPlayers(boolean isHome) {
        List<MatchResultTeamPerson> players = new ArrayList<>();
        for (MatchResultTeamPerson person : teamPersons(isHome)) {
            if (!person.isStaff()) {
                players.add(person);
            }
        }
        return players;
    }

    public List<MatchResultTeamPerson> getStaff(boolean isHome) {
        List<MatchResultTeamPerson> staff = new ArrayList<>();
        for (MatchResultTeamPerson person : teamPersons(isHome)) {
            if (person.isStaff()) {
                staff.add(person);
            }
        }
        return staff;
    }

    public List<MatchResultTeamPerson> getBasePlayers(boolean isHome) {
        return filterPlayers(isHome, true, null);
    }

    public List<MatchResultTeamPerson> getSubstitutes(boolean isHome) {
        return filterPlayers(isHome, false, null);
    }

    public List<MatchResultTeamPerson> getPlayersWithFormationPosition(boolean isHome) {
        return filterPlayers(isHome, null, true);
    }

    public List<MatchResultTeamPerson> getPlayersWithoutFormationPosition(boolean isHome) {
        return filterPlayers(isHome, null, false);
    }

    private List<MatchResultTeamPerson> filterPlayers(boolean isHome, @Nullable Boolean basePlayer, @Nullable Boolean hasPosition) {
        List<MatchResultTeamPerson> players = new ArrayList<>();
        for (MatchResultTeamPerson person : getPlayers(isHome)) {
            // A null filter means that criterion is ignored. basePlayer.equals leaves a person
            // with a null basePlayer out of both the base player and the substitute lists. A
            // person has a position when formationPosition is not null. For example,
            // filterPlayers(true, null, false) gives the home players without a position, whatever
            // their base flag.
            if ((basePlayer == null || basePlayer.equals(person.basePlayer))
                    && (hasPosition == null || hasPosition == (person.formationPosition != null))) {
                players.add(person);
            }
        }
        return players;
    }
}
