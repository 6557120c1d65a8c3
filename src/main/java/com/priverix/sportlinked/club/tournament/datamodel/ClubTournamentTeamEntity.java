/*
 * Holds the people linked to one team in one tournament, mapped from JSON by Gson, together with
 * an optional invite link. The nested entity extends TeamPerson with an active flag and with a
 * club id, an internal person id and a user id. These last three can be null.
 */
package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentTeam;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubTournamentTeamEntity implements Serializable {

    /**
     * The constructor never sets this field, so it is null unless the JSON contains "InviteLink".
     */
    @SerializedName("InviteLink")
    @Nullable
    public String inviteLink;

    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;

    @SerializedName("PublicTournamentId")
    @NonNull
    public String publicTournamentId;

    @SerializedName("TeamPersonTournament")
    @NonNull
    public List<ClubTournamentTeam.TeamPersonTournament> teamPersonTournamentList;

    /**
     * The tournament id comes before the team id, the reverse of the order they are assigned in.
     * Both are Strings, so swapping them at a call site still compiles.
     */
    public ClubTournamentTeamEntity(@NonNull String publicTournamentId,
                                    @NonNull String publicTeamId,
                                    @NonNull List<ClubTournamentTeam.TeamPersonTournament> teamPersonTournamentList) {
        this.publicTeamId = publicTeamId;
        this.publicTournamentId = publicTournamentId;
        this.teamPersonTournamentList = teamPersonTournamentList;
    }

    public static class TeamPersonTournamentEntity extends TeamPerson {
        @SerializedName("ClubId")
        @Nullable
        public String clubId;

        @SerializedName("IsActive")
        @NonNull
        public Boolean isActive;

        /**
         * This field and userId are boxed Integers that may be null; assigning either one to an
         * int throws NullPointerException when the value is missing.
         */
        @SerializedName("PersonInternalId")
        @Nullable
        public Integer personInternalId;

        @SerializedName("UserId")
        @Nullable
        public Integer userId;

        /**
         * The first six arguments go to TeamPerson. Only isActive is set here; clubId,
         * personInternalId and userId come only from deserialization.
         */
        public TeamPersonTournamentEntity(@NonNull String personId,
                                          @NonNull String lastName,
                                          @NonNull PersonEntity.Gender gender,
                                          @NonNull PersonEntity.PrivacyLevel privacyLevel,
                                          @NonNull PersonEntity.RelationType relationType,
                                          @NonNull TeamPersonFunction teamPersonFunction,
                                          @NonNull Boolean isActive) {
            super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
            this.isActive = isActive;
        }
    }
}
