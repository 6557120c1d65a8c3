/*
 * Adds lookups of a formation by id and of a team person function by id to the formation data of a
 * match result.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchResultDetailsFormationEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

public class MatchResultDetailsFormation extends MatchResultDetailsFormationEntity {

    @Nullable
    public MatchFormation getFormation(String formationId) {
        for (MatchFormation matchFormation : matchFormationList) {
            // formationId.equals is called on each formation, so the first equal id wins and a
            // null argument matches none.
            if (matchFormation.formationId.equals(formationId)) {
                return matchFormation;
            }
        }
        return null;
    }

    @Nullable
    public TeamPersonFunction getTeamPersonFunction(String functionId) {
        for (TeamPersonFunction teamPersonFunction : teamPersonFunctionList) {
            // The same first-match lookup, run over the team person functions.
            if (teamPersonFunction.functionId.equals(functionId)) {
                return teamPersonFunction;
            }
        }
        return null;
    }
}
