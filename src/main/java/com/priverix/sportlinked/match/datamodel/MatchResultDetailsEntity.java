/*
 * Holds the full detail view of one match result: the base result data, permission flags for the
 * home and away sides, formation view and edit flags, timing settings, officials, both team
 * line-ups, events, periods and competition details. Gson fills each field from the JSON key in
 * its annotation. The constructor passes nine base arguments to the parent and assigns every field
 * declared here except extraTime, which only Gson or a caller can fill.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchResultDetailsEntity extends MatchResult {

    /**
     * The six authorization flags are boxed Booleans, so while one is null, testing it in an if or
     * assigning it to boolean throws a NullPointerException.
     */
    @SerializedName(value = "IsHomeMatchEventEditorAuthorized")
    @NonNull
    public Boolean isHomeMatchEventEditorAuthorized;
    @SerializedName(value = "IsAwayMatchEventEditorAuthorized")
    @NonNull
    public Boolean isAwayMatchEventEditorAuthorized;
    @SerializedName(value = "IsHomeGoalsAssignmentAuthorized")
    @NonNull
    public Boolean isHomeGoalsAssignmentAuthorized;
    @SerializedName(value = "IsAwayGoalsAssignmentAuthorized")
    @NonNull
    public Boolean isAwayGoalsAssignmentAuthorized;
    @SerializedName(value = "IsComplaintAuthorized")
    @NonNull
    public Boolean isComplaintAuthorized;
    @SerializedName(value = "IsPWFAuthorized")
    @NonNull
    public Boolean isPWFAuthorized;
    /**
     * Each side's formation view and edit flags are separate fields, and nothing here forces edit
     * to imply view.
     */
    @SerializedName(value = "HomeFormationView")
    @NonNull
    public Boolean homeFormationView;
    @SerializedName(value = "AwayFormationView")
    @NonNull
    public Boolean awayFormationView;
    @SerializedName(value = "HomeFormationEdit")
    @NonNull
    public Boolean homeFormationEdit;
    @SerializedName(value = "AwayFormationEdit")
    @NonNull
    public Boolean awayFormationEdit;
    @SerializedName(value = "Duration")
    @NonNull
    public Integer duration;
    /**
     * extraTime is not a constructor parameter, so it is null after construction unless Gson
     * supplies "ExtraTime". Callers adding it to duration must handle null first.
     */
    @SerializedName(value = "ExtraTime")
    @Nullable
    public Integer extraTime;
    @SerializedName(value = "AllowsBasePlayers")
    @NonNull
    public Boolean allowsBasePlayers;
    @SerializedName(value = "EventTimeResolution")
    @NonNull
    public EventTimeResolution eventTimeResolution;
    @SerializedName(value = "IsSportlinkClubMatch")
    @NonNull
    public Boolean isSportlinkClubMatch;
    @SerializedName(value = "IsLive")
    @NonNull
    public Boolean isLive;
    /**
     * The constructor stores these lists as given without copying them, so later changes to a
     * caller's list show through this object.
     */
    @SerializedName(value = "MatchOfficial")
    @NonNull
    public List<MatchOfficial> matchOfficialList;
    @SerializedName(value = "HomeTeamPerson")
    @NonNull
    public List<MatchResultTeamPerson> homeTeamPersonList;
    @SerializedName(value = "AwayTeamPerson")
    @NonNull
    public List<MatchResultTeamPerson> awayTeamPersonList;
    @SerializedName(value = "MatchEvents")
    @NonNull
    public MatchEvents matchEvents;
    @SerializedName(value = "MatchPeriod")
    @NonNull
    public List<MatchPeriod> matchPeriodList;
    @SerializedName(value = "CompetitionDetails")
    @NonNull
    public MatchResultDetails.CompetitionDetails competitionDetails;

    /**
     * The nine leading arguments follow the parent's order. The many Boolean parameters after them
     * share one type, so swapping two still compiles but mislabels the permissions.
     */
    public MatchResultDetailsEntity(@NonNull String publicMatchId, @NonNull Integer matchId, @NonNull String matchDateTime, @NonNull String description, @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull String statusDescription, @NonNull MatchResultScore homeResult, @NonNull MatchResultScore awayResult, @NonNull Boolean isHomeMatchEventEditorAuthorized, @NonNull Boolean isAwayMatchEventEditorAuthorized, @NonNull Boolean isHomeGoalsAssignmentAuthorized, @NonNull Boolean isAwayGoalsAssignmentAuthorized, @NonNull Boolean isComplaintAuthorized, @NonNull Boolean isPWFAuthorized, @NonNull Boolean homeFormationView, @NonNull Boolean awayFormationView, @NonNull Boolean homeFormationEdit, @NonNull Boolean awayFormationEdit, @NonNull Integer duration, @NonNull Boolean allowsBasePlayers, @NonNull MatchResultDetailsEntity.EventTimeResolution eventTimeResolution, @NonNull Boolean isSportlinkClubMatch, @NonNull Boolean isLive, @NonNull List<MatchOfficial> matchOfficialList, @NonNull List<MatchResultTeamPerson> homeTeamPersonList, @NonNull List<MatchResultTeamPerson> awayTeamPersonList, @NonNull MatchEvents matchEvents, @NonNull List<MatchPeriod> matchPeriodList, @NonNull MatchResultDetails.CompetitionDetails competitionDetails) {

        super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam, statusDescription, homeResult, awayResult);

        this.isHomeMatchEventEditorAuthorized = isHomeMatchEventEditorAuthorized;
        this.isAwayMatchEventEditorAuthorized = isAwayMatchEventEditorAuthorized;
        this.isHomeGoalsAssignmentAuthorized = isHomeGoalsAssignmentAuthorized;
        this.isAwayGoalsAssignmentAuthorized = isAwayGoalsAssignmentAuthorized;
        this.isComplaintAuthorized = isComplaintAuthorized;
        this.isPWFAuthorized = isPWFAuthorized;

        this.homeFormationView = homeFormationView;
        this.awayFormationView = awayFormationView;

        this.homeFormationEdit = homeFormationEdit;
        this.awayFormationEdit = awayFormationEdit;

        this.duration = duration;

        this.allowsBasePlayers = allowsBasePlayers;
        this.eventTimeResolution = eventTimeResolution;

        this.isSportlinkClubMatch = isSportlinkClubMatch;
        this.isLive = isLive;

        this.matchOfficialList = matchOfficialList;
        this.homeTeamPersonList = homeTeamPersonList;
        this.awayTeamPersonList = awayTeamPersonList;

        this.matchEvents = matchEvents;
        this.matchPeriodList = matchPeriodList;
        this.competitionDetails = competitionDetails;
    }

    /**
     * Holds only a nullable sport id read from "SportId". It declares no constructor, so Java
     * supplies a no-argument one and the field starts as null.
     */
    public static class CompetitionDetailsEntity implements Serializable {

        @SerializedName(value = "SportId")
        @Nullable
        public String sportId;
    }

    /**
     * These are the possible values of eventTimeResolution. Reordering the constants changes their
     * ordinal() values but not Gson's name-based mapping.
     */
    public enum EventTimeResolution {
        NONE,
        SECOND,
        MINUTE,
        PERIOD
    }
}
