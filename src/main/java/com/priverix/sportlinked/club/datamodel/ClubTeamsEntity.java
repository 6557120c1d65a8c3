/*
 * Groups a club's teams under its club id for JSON mapping. The nested ClubTeamEntity extends Team
 * with a sort order, and the outer class holds the team list itself.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.ClubTeams;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubTeamsEntity implements Serializable {

    public static class ClubTeamEntity extends Team {

        /**
         * A Double, so fractional values from the SortOrder key fit. Nothing in this class sorts
         * by it.
         */
        @NonNull
        @SerializedName("SortOrder")
        public Double sortOrder;

        public ClubTeamEntity(
                @NonNull String publicTeamId,
                @NonNull String teamName,
                @NonNull String sportDescription,
                @NonNull String code,
                @NonNull String invitationCode,
                @NonNull Boolean count,
                @NonNull Gender gender,
                @NonNull Club club,
                @NonNull Double sortOrder
        ) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
            this.sortOrder = sortOrder;
        }

    }

    @NonNull
    @SerializedName("ClubId")
    public String clubId;

    /**
     * The element type is ClubTeams.ClubTeam, not the nested ClubTeamEntity. The JSON key is the
     * singular ClubTeam even though it maps to a list.
     */
    @NonNull
    @SerializedName("ClubTeam")
    public List<ClubTeams.ClubTeam> clubTeamList;

    /**
     * Assigns the caller's list by reference without copying it, so later changes made through
     * either reference show in both.
     */
    public ClubTeamsEntity(
        @NonNull String clubId,
        @NonNull List<ClubTeams.ClubTeam> clubTeamList
    ) {
        this.clubId = clubId;
        this.clubTeamList = clubTeamList;
    }

}
