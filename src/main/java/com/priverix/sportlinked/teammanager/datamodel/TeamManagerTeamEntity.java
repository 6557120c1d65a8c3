/*
 * Gson model of a team under a team manager: the Team fields, a play authorization flag and three
 * lists read from the JSON keys in SerializedName. The constructor only passes its values on to
 * Team. When an instance is built through the constructor, the lists start empty and the flag is
 * false.
 */
package com.priverix.sportlinked.teammanager.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A team as its team manager sets it up: its persons and the functions players and staff can
 * have.
 */
public class TeamManagerTeamEntity extends Team {
    @SerializedName("PlayAuthorizationEnabled")
    public boolean playAuthorizationEnabled;

    @SerializedName("TeamManagerTeamPerson")
    @NonNull
    public List<TeamManagerTeamPerson> teamManagerTeamPersonList = new ArrayList<>();

    /**
     * Player and staff functions are kept apart, one list for each kind of member.
     */
    @SerializedName("PlayerFunction")
    @NonNull
    public List<TeamPersonFunction> playerFunctionList = new ArrayList<>();

    @SerializedName("StaffFunction")
    @NonNull
    public List<TeamPersonFunction> staffFunctionList = new ArrayList<>();

    public TeamManagerTeamEntity(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                                 @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                                 @NonNull Gender gender, @NonNull Club club) {
        super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
    }
}
