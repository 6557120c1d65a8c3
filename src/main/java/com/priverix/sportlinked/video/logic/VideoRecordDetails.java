package com.priverix.sportlinked.video.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.video.datamodel.VideoRecordDetailsEntity;

import java.util.List;

/**
 * Logic-layer type returned by VideoRecordDetailsService.
 */
public class VideoRecordDetails extends VideoRecordDetailsEntity {
    /**
     * The argument order must mirror VideoRecordDetailsEntity exactly. Same-typed values passed in
     * the wrong order compile without error.
     */
    public VideoRecordDetails(@NonNull final String idMatch, @NonNull final Integer nr, @NonNull final String home_team_name, @NonNull final String away_team_name, @NonNull final Team homeTeam, @NonNull final Team awayTeam, @NonNull final String date, @NonNull final MatchResultScore home_result, @NonNull final MatchResultScore away_result, @NonNull final Boolean isClockCumulative, @NonNull final Boolean isClockContinuous, @NonNull final String homeTeamShortName, @NonNull final String awayTeamShortName, @NonNull final List<MatchPeriod> matchPeriodList, @NonNull final List<TeamPerson> homeTeamPersonList, @NonNull final List<TeamPerson> awayTeamPersonList) {
        super(idMatch, nr, home_team_name, away_team_name, homeTeam, awayTeam, date, home_result, away_result, isClockCumulative, isClockContinuous, homeTeamShortName, awayTeamShortName, matchPeriodList, homeTeamPersonList, awayTeamPersonList);
    }
}
