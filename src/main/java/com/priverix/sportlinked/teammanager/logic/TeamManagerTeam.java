/*
 * Turns the team entity's person list and function lists into the views a team manager screen
 * needs. Players and staff are picked by each person's own isPlayer and isStaff, and the players
 * are then split three ways by their basePlayer and injured fields. Each getter builds a new list
 * from the current fields on every call, so changing a returned list leaves the team as it is;
 * getPlayerFunctions is the one exception and hands out the stored list. Function lookups read the
 * player and staff function lists together.
 */
package com.priverix.sportlinked.teammanager.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.teammanager.datamodel.TeamManagerTeamEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TeamManagerTeam extends TeamManagerTeamEntity {
    public TeamManagerTeam(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                           @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                           @NonNull Gender gender, @NonNull Club club) {
        super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
    }

    public List<TeamManagerTeamPerson> getPlayers() {
        List<TeamManagerTeamPerson> players = new ArrayList<>();
        // A person for whom both isPlayer and isStaff are true appears both here and in getStaff.
        for (TeamManagerTeamPerson person : teamManagerTeamPersonList) {
            if (person.isPlayer()) {
                players.add(person);
            }
        }
        return players;
    }

    /**
     * The players who start the match; injured players neither start nor sit on the bench.
     */
    public List<TeamManagerTeamPerson> getBasePlayers() {
        List<TeamManagerTeamPerson> basePlayers = new ArrayList<>();
        for (TeamManagerTeamPerson player : getPlayers()) {
            // An injured value of null counts as not injured, because only Boolean.TRUE passes;
            // with getSubstitutes and getInjured this puts every player in exactly one of the
            // three lists.
            if (player.basePlayer && !Boolean.TRUE.equals(player.injured)) {
                basePlayers.add(player);
            }
        }
        return basePlayers;
    }

    public List<TeamManagerTeamPerson> getSubstitutes() {
        List<TeamManagerTeamPerson> substitutes = new ArrayList<>();
        for (TeamManagerTeamPerson player : getPlayers()) {
            if (!player.basePlayer && !Boolean.TRUE.equals(player.injured)) {
                substitutes.add(player);
            }
        }
        return substitutes;
    }

    public List<TeamManagerTeamPerson> getInjured() {
        List<TeamManagerTeamPerson> injured = new ArrayList<>();
        for (TeamManagerTeamPerson player : getPlayers()) {
            // Injured players land here whatever their basePlayer value.
            if (Boolean.TRUE.equals(player.injured)) {
                injured.add(player);
            }
        }
        return injured;
    }

    public List<TeamManagerTeamPerson> getStaff() {
        List<TeamManagerTeamPerson> staff = new ArrayList<>();
        for (TeamManagerTeamPerson person : teamManagerTeamPersonList) {
            if (person.isStaff()) {
                staff.add(person);
            }
        }
        return staff;
    }

    public List<TeamPersonFunction> getPlayerFunctions() {
        // Returns the stored list itself, so a caller that edits it edits this team's player
        // functions.
        return playerFunctionList;
    }

    /**
     * The staff functions by description, A to Z.
     */
    public List<TeamPersonFunction> getStaffFunctionsSorted() {
        // Sorting a copy leaves the order of staffFunctionList untouched.
        List<TeamPersonFunction> functions = new ArrayList<>(staffFunctionList);
        // String.valueOf turns a null description into the text "null", which is sorted with the
        // others instead of failing the comparison.
        functions.sort(Comparator.comparing(function -> String.valueOf(function.functionDescription)));
        return functions;
    }

    /**
     * The player or staff function with the given id, or null.
     */
    @Nullable
    public TeamPersonFunction getFunction(String functionId) {
        // Player functions come first, so when both lists hold the same id the player function is
        // returned.
        List<TeamPersonFunction> functions = new ArrayList<>(playerFunctionList);
        functions.addAll(staffFunctionList);
        for (TeamPersonFunction function : functions) {
            // A null functionId throws a NullPointerException as soon as there is a function to
            // compare; a function whose own id is null is passed over.
            if (functionId.equals(function.functionId)) {
                return function;
            }
        }
        return null;
    }
}
