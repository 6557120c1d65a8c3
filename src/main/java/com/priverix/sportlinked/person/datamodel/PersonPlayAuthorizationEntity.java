/*
 * Describes whether a person may play for a team: a status, a yellow-card count, a match limit and
 * per-team match counts, plus an optional match id and text. Gson maps each field from its JSON
 * key. publicMatchId and specialText are not set by the constructor and stay null unless the JSON
 * or a caller fills them. The nested TeamMatchesEntity extends Team with a match count and a
 * Double sort order.
 */
package com.priverix.sportlinked.person.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.person.logic.PersonPlayAuthorization;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonPlayAuthorizationEntity implements Serializable {
    /**
     * Gson matches enum constants by name, so the JSON value must be exactly OK, NOT_OK or
     * SPECIAL. Any other string leaves the status null.
     */
    public enum Status {
        OK,
        NOT_OK,
        SPECIAL
    }

    @SerializedName("PersonId")
    @NonNull
    public String personId;

    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;

    @SerializedName("Status")
    @NonNull
    public Status status;

    @SerializedName("YellowCards")
    @NonNull
    public Integer yellowCards;

    @SerializedName("MaxMatches")
    @NonNull
    public Integer maxMatches;

    @SerializedName("TeamMatches")
    @NonNull
    public List<PersonPlayAuthorization.TeamMatches> teamMatchesList;

    @SerializedName("PublicMatchId")
    @Nullable
    public String publicMatchId;

    @SerializedName("SpecialText")
    @Nullable
    public String specialText;

    public PersonPlayAuthorizationEntity(@NonNull String personId,
                                         @NonNull String publicTeamId,
                                         @NonNull Status status,
                                         @NonNull Integer yellowCards,
                                         @NonNull Integer maxMatches,
                                         @NonNull List<PersonPlayAuthorization.TeamMatches> teamMatchesList) {
        this.personId = personId;
        this.publicTeamId = publicTeamId;
        this.status = status;
        this.yellowCards = yellowCards;
        this.maxMatches = maxMatches;
        this.teamMatchesList = teamMatchesList;
    }

    public static class TeamMatchesEntity extends Team {
        @SerializedName("NrMatches")
        @NonNull
        public Integer nrMatches;

        /**
         * A Double here, while the sort orders in PersonCompetitionDataEntity are Integer, so
         * fractional values such as 1.5 are kept.
         */
        @SerializedName("SortOrder")
        @NonNull
        public Double sortOrder;

        public TeamMatchesEntity(@NonNull String publicTeamId,
                                 @NonNull String teamName, @NonNull String sportDescription,
                                 @NonNull String code, @NonNull String invitationCode,
                                 @NonNull Boolean count, @NonNull TeamEntity.Gender gender,
                                 @NonNull Club club, @NonNull Double sortOrder,
                                 @NonNull Integer nrMatches) {
            // Only sortOrder and nrMatches are stored here; all other arguments go to Team.
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
            this.sortOrder = sortOrder;
            this.nrMatches = nrMatches;
        }
    }
}
