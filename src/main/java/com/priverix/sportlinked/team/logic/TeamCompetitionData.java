/*
 * Logic-layer type for the team competition data that TeamCompetitionDataService returns. It adds
 * nothing and passes the pools and both match-result sets straight to TeamCompetitionDataEntity.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.datamodel.TeamCompetitionDataEntity;

import java.util.List;

public class TeamCompetitionData extends TeamCompetitionDataEntity {
    public TeamCompetitionData(@NonNull List<Pool> poolList, @NonNull MatchResults sportlinkClubMatchResults,
                               @NonNull MatchResults unboundMatchResults) {
        super(poolList, sportlinkClubMatchResults, unboundMatchResults);
    }
}
