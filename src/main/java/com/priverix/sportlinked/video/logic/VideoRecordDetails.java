/*
 * Logic-layer type with no added behaviour, returned by VideoRecordDetailsService for one match.
 * It carries the match result plus periods, short names and squads.
 */
package com.priverix.sportlinked.video.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.video.datamodel.VideoRecordDetailsEntity;

import java.util.List;

public class VideoRecordDetails extends VideoRecordDetailsEntity {
    /**
     * All sixteen arguments go straight to the entity constructor in the same order. The first
     * nine reach MatchResult and the last seven are stored by the entity, so any reordering would
     * swap same-typed values silently.
     */
    public VideoRecordDetails(@NonNull final String publicMatchId, @NonNull final Integer matchId, @NonNull final String matchDateTime, @NonNull final String description, @NonNull final Team homeTeam, @NonNull final Team awayTeam, @NonNull final String statusDescription, @NonNull final MatchResultScore homeResult, @NonNull final MatchResultScore awayResult, @NonNull final Boolean isClockCumulative, @NonNull final Boolean isClockContinuous, @NonNull final String homeTeamShortName, @NonNull final String awayTeamShortName, @NonNull final List<MatchPeriod> matchPeriodList, @NonNull final List<TeamPerson> homeTeamPersonList, @NonNull final List<TeamPerson> awayTeamPersonList) {
        super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam, statusDescription, homeResult, awayResult, isClockCumulative, isClockContinuous, homeTeamShortName, awayTeamShortName, matchPeriodList, homeTeamPersonList, awayTeamPersonList);
    }
}
