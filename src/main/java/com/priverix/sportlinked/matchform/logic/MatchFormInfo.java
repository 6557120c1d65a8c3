/*
 * Adds lookups over the match form info's player and staff function lists; the nested Details
 * types only extend their entities.
 */
package com.priverix.sportlinked.matchform.logic;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.datamodel.MatchFormInfoEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MatchFormInfo extends MatchFormInfoEntity {

    public static class Details extends DetailsEntity {
        public static class CompetitionDetails extends CompetitionDetailsEntity {
        }

        public static class ClassAttributes extends ClassAttributesEntity {
        }
    }

    /**
     * The player or staff function with the given id, or null.
     */
    @Nullable
    public TeamPersonFunction getTeamPersonFunction(String functionId) {
        // Players are searched before staff, so an id found in both lists returns the player
        // function. functionId must not be null, because equals is called on it.
        List<TeamPersonFunction> functions = new ArrayList<>(playerTeamPersonFunctionList);
        functions.addAll(staffTeamPersonFunctionList);
        for (TeamPersonFunction function : functions) {
            if (functionId.equals(function.functionId)) {
                return function;
            }
        }
        return null;
    }

    public List<TeamPersonFunction> getPlayerTeamPersonFunctions() {
        return playerTeamPersonFunctionList;
    }

    /**
     * The staff functions by description, A to Z.
     */
    public List<TeamPersonFunction> getStaffTeamPersonFunctionsSorted() {
        // The sort runs on a copy, so the entity's list keeps its order. String.valueOf turns a
        // null description into the text "null", and the order is case-sensitive.
        List<TeamPersonFunction> functions = new ArrayList<>(staffTeamPersonFunctionList);
        functions.sort(Comparator.comparing(function -> String.valueOf(function.functionDescription)));
        return functions;
    }
}
