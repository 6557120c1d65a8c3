/*
 * Holds a person's competition data as read from JSON: a union-official flag, the teams the person
 * plays for, guest teams and official match results, each field mapped from its JSON key by Gson's
 * @SerializedName. The two nested classes add a SortOrder to the common Team fields. Their
 * constructors pass the eight team arguments straight to Team and store only the sort order
 * themselves.
 */
package com.priverix.sportlinked.person.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.person.logic.PersonCompetitionData;
import com.priverix.sportlinked.person.logic.PersonNationalTeamData;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonCompetitionDataEntity implements Serializable {

    @SerializedName("IsUnionOfficial")
    @NonNull
    public Boolean isUnionOfficial;

    @SerializedName("PersonTeam")
    @NonNull
    public List<PersonCompetitionData.PersonTeam> personTeamList;

    @SerializedName("GuestTeams")
    @NonNull
    public List<PersonCompetitionData.GuestTeams> guestTeamsList;

    @SerializedName("OfficialMatchResults")
    @NonNull
    public MatchResults officialMatchResults;

    public PersonCompetitionDataEntity(@NonNull Boolean isUnionOfficial,
                                       @NonNull List<PersonCompetitionData.PersonTeam> personTeamList,
                                       @NonNull List<PersonCompetitionData.GuestTeams> guestTeamsList,
                                       @NonNull MatchResults officialMatchResults) {
        this.isUnionOfficial = isUnionOfficial;
        this.personTeamList = personTeamList;
        this.guestTeamsList = guestTeamsList;
        this.officialMatchResults = officialMatchResults;
    }

    public static class PersonTeamEntity extends Team {

        /**
         * Nullable and not set by the constructor, so it stays null unless the JSON or a caller
         * supplies it.
         */
        @SerializedName("PersonNationalTeamData")
        @Nullable
        public PersonNationalTeamData personNationalTeamData;

        /**
         * A boxed Integer, so unboxing it for sorting throws NullPointerException if the JSON left
         * it out.
         */
        @SerializedName("SortOrder")
        @NonNull
        public Integer sortOrder;

        public PersonTeamEntity(@NonNull String publicTeamId,
                                @NonNull String teamName, @NonNull String sportDescription,
                                @NonNull String code, @NonNull String invitationCode,
                                @NonNull Boolean count, @NonNull TeamEntity.Gender gender,
                                @NonNull Club club, @NonNull Integer sortOrder) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
            this.sortOrder = sortOrder;
        }
    }

    /**
     * Same layout as PersonTeamEntity, but without the national-team data.
     */
    public static class GuestTeamsEntity extends Team {

        @SerializedName("SortOrder")
        @NonNull
        public Integer sortOrder;

        public GuestTeamsEntity(@NonNull String publicTeamId,
                                @NonNull String teamName, @NonNull String sportDescription,
                                @NonNull String code, @NonNull String invitationCode,
                                @NonNull Boolean count, @NonNull TeamEntity.Gender gender,
                                @NonNull Club club, @NonNull Integer sortOrder) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
            this.sortOrder = sortOrder;
        }
    }
}
