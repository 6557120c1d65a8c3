/*
 * Response with a person's competition data: flags on official roles and on evaluation, the
 * person's own teams, guest teams, and the results of matches the person officiated. Both team
 * kinds extend Team and add a sortOrder; only own teams carry the team-manager flag and national
 * team data.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.person.logic.PersonNationalTeamData;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The teams of a person (own teams and teams played for as a guest) and, for an official, the
 * matches officiated.
 */
public class UserCompetitionDataEntity implements Serializable {
    @SerializedName("IsUnionOfficial")
    @NonNull
    public Boolean isUnionOfficial;

    /**
     * The only nullable flag, and the only one the constructor leaves unset, so objects built in
     * code have it null.
     */
    @SerializedName("IsClubOfficial")
    @Nullable
    public Boolean isClubOfficial;

    /**
     * Whether the person may evaluate the officials of a match.
     */
    @SerializedName("IsEvaluationAllowed")
    @NonNull
    public Boolean isEvaluationAllowed;

    /**
     * The lists hold the logic subclasses UserCompetitionData.UserTeam and GuestTeams, which Gson
     * builds directly.
     */
    @SerializedName("UserTeam")
    @NonNull
    public List<UserCompetitionData.UserTeam> userTeamList;

    @SerializedName("GuestTeams")
    @NonNull
    public List<UserCompetitionData.GuestTeams> guestTeamsList;

    @SerializedName("OfficialMatchResults")
    @NonNull
    public MatchResults officialMatchResults;

    /**
     * Stores the lists and the results as given, without copies, so later changes by the caller
     * show through.
     */
    public UserCompetitionDataEntity(@NonNull Boolean isUnionOfficial, @NonNull Boolean isEvaluationAllowed,
                                     @NonNull List<UserCompetitionData.UserTeam> userTeamList,
                                     @NonNull List<UserCompetitionData.GuestTeams> guestTeamsList,
                                     @NonNull MatchResults officialMatchResults) {
        this.isUnionOfficial = isUnionOfficial;
        this.isEvaluationAllowed = isEvaluationAllowed;
        this.userTeamList = userTeamList;
        this.guestTeamsList = guestTeamsList;
        this.officialMatchResults = officialMatchResults;
    }

    /**
     * A team of the person's own; the first eight constructor values go to Team as they are.
     */
    public static class UserTeamEntity extends Team {
        @SerializedName("SortOrder")
        @NonNull
        public Integer sortOrder;

        @SerializedName("IsTeamManager")
        @NonNull
        public Boolean isTeamManager;

        /**
         * Nullable and not set by the constructor, so it is null unless the response fills it.
         */
        @SerializedName("PersonNationalTeamData")
        @Nullable
        public PersonNationalTeamData personNationalTeamData;

        public UserTeamEntity(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                              @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                              @NonNull Gender gender, @NonNull Club club, @NonNull Integer sortOrder, @NonNull Boolean isTeamManager) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
            this.sortOrder = sortOrder;
            this.isTeamManager = isTeamManager;
        }
    }

    /**
     * Like UserTeamEntity, but with no team-manager flag and no national team data.
     */
    public static class GuestTeamsEntity extends Team {
        @SerializedName("SortOrder")
        @NonNull
        public Integer sortOrder;

        public GuestTeamsEntity(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                                @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                                @NonNull Gender gender, @NonNull Club club, @NonNull Integer sortOrder) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
            this.sortOrder = sortOrder;
        }
    }
}
