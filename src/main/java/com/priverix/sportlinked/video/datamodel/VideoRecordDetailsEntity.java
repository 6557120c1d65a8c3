/*
 * Match result extended with clock flags, team short names, match periods and the squads on both
 * sides, deserialized by Gson from the video record details response. The inherited MatchResult
 * fields come from the first nine constructor arguments. The remaining seven are stored by this
 * class.
 */
package com.priverix.sportlinked.video.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoRecordDetailsEntity extends MatchResult {
    @SerializedName("IsClockCumulative") @NonNull public Boolean isClockCumulative;
    @SerializedName("IsClockContinuous") @NonNull public Boolean isClockContinuous;
    @SerializedName("HomeTeamShortName") @NonNull public String homeTeamShortName;
    @SerializedName("AwayTeamShortName") @NonNull public String awayTeamShortName;
    /**
     * The JSON key is the singular "MatchPeriod", but it maps to a list, so the response must
     * carry an array under that name.
     */
    @SerializedName("MatchPeriod") @NonNull public List<MatchPeriod> matchPeriodList;
    @SerializedName("HomeTeamPerson") @NonNull public List<TeamPerson> homeTeamPersonList;
    @SerializedName("AwayTeamPerson") @NonNull public List<TeamPerson> awayTeamPersonList;

    public VideoRecordDetailsEntity(@NonNull final String publicMatchId, @NonNull final Integer matchId, @NonNull final String matchDateTime, @NonNull final String description, @NonNull final Team homeTeam, @NonNull final Team awayTeam, @NonNull final String statusDescription, @NonNull final MatchResultScore homeResult, @NonNull final MatchResultScore awayResult, @NonNull final Boolean isClockCumulative, @NonNull final Boolean isClockContinuous, @NonNull final String homeTeamShortName, @NonNull final String awayTeamShortName, @NonNull final List<MatchPeriod> matchPeriodList, @NonNull final List<TeamPerson> homeTeamPersonList, @NonNull final List<TeamPerson> awayTeamPersonList) {
        // Java requires the MatchResult constructor to run before any field here is assigned, and
        // the argument order must match that constructor exactly.
        super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam, statusDescription, homeResult, awayResult);
        this.isClockCumulative = isClockCumulative;
        this.isClockContinuous = isClockContinuous;
        this.homeTeamShortName = homeTeamShortName;
        this.awayTeamShortName = awayTeamShortName;
        this.matchPeriodList = matchPeriodList;
        this.homeTeamPersonList = homeTeamPersonList;
        this.awayTeamPersonList = awayTeamPersonList;
    }
}
