/*
 * Gson maps the PascalCase JSON keys named in SerializedName onto these public fields, and
 * Serializable lets the object travel in a Bundle. The NonNull and Nullable marks only document
 * which keys the server sends; Gson neither fills defaults nor checks them. Boxed Boolean and
 * Integer fields stay null when their key is missing, while the primitive fields of
 * ClassAttributesEntity become false or 0.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What the digital match form of a match needs: the match, the rules of its class and the
 * functions and formations that can be chosen.
 */
public class MatchFormInfoEntity implements Serializable {
    @SerializedName("PublicMatchId")
    @NonNull
    public String publicMatchId;
    @SerializedName("Details")
    @NonNull
    public MatchFormInfo.Details details;
    /**
     * Functions that can be chosen for players; the next list holds those for staff.
     */
    @SerializedName("PlayerTeamPersonFunction")
    @NonNull
    public List<TeamPersonFunction> playerTeamPersonFunctionList;
    @SerializedName("StaffTeamPersonFunction")
    @NonNull
    public List<TeamPersonFunction> staffTeamPersonFunctionList;
    /**
     * The only top-level field marked as possibly missing; without its key it stays null.
     */
    @SerializedName("MatchFormation")
    @Nullable
    public List<MatchFormation> matchFormationList;

    /**
     * Unboxing any of these Booleans throws when its key was absent, so a reader of a partial
     * response must check for null first.
     */
    public static class DetailsEntity implements Serializable {
        @SerializedName("HomeTeam")
        @NonNull
        public Team homeTeam;
        @SerializedName("AwayTeam")
        @NonNull
        public Team awayTeam;
        /**
         * The id the preceding-match screen requests details for; null when the key is absent.
         */
        @SerializedName("PrecedingPublicMatchId")
        @Nullable
        public String precedingPublicMatchId;
        /**
         * Each team has its own pair of play authorization and trainer license flags, home first,
         * away second.
         */
        @SerializedName("HomePlayAuthorizationEnabled")
        @NonNull
        public Boolean homePlayAuthorizationEnabled;
        @SerializedName("AwayPlayAuthorizationEnabled")
        @NonNull
        public Boolean awayPlayAuthorizationEnabled;
        @SerializedName("HomeTrainerLicenseMandatory")
        @NonNull
        public Boolean homeTrainerLicenseMandatory;
        @SerializedName("AwayTrainerLicenseMandatory")
        @NonNull
        public Boolean awayTrainerLicenseMandatory;
        @SerializedName("CompetitionDetails")
        @NonNull
        public MatchFormInfo.Details.CompetitionDetails competitionDetails;
        @SerializedName("ClassAttributes")
        @NonNull
        public MatchFormInfo.Details.ClassAttributes classAttributes;

        /**
         * A match of matchParts periods, lasting duration minutes in all, with extraTime minutes of
         * extension.
         */
        public static class CompetitionDetailsEntity implements Serializable {
            @SerializedName("SportId")
            @Nullable
            public String sportId;
            /**
             * matchParts and duration are marked required, while extraTime may be null.
             */
            @SerializedName("MatchParts")
            @NonNull
            public Integer matchParts;
            @SerializedName("Duration")
            @NonNull
            public Integer duration;
            @SerializedName("ExtraTime")
            @Nullable
            public Integer extraTime;
        }

        /**
         * The rules of the match's class for the team line-ups and the officials.
         */
        public static class ClassAttributesEntity implements Serializable {
            /**
             * A key missing from the JSON reads as false here, so every rule is off and every
             * count is 0 unless the server sends it.
             */
            @SerializedName("AllowsBasePlayers")
            public boolean allowsBasePlayers;
            @SerializedName("ClubRefereeAllowed")
            public boolean clubRefereeAllowed;
            @SerializedName("OptionalOfficial")
            public boolean optionalOfficial;
            @SerializedName("OptionalCaptain")
            public boolean optionalCaptain;
            @SerializedName("MandatoryIdentification")
            public boolean mandatoryIdentification;
            @SerializedName("MandatoryShirtNumbers")
            public boolean mandatoryShirtNumbers;
            @SerializedName("MandatoryTeamLeader")
            public boolean mandatoryTeamLeader;
            @SerializedName("MandatoryGenderBalance")
            public boolean mandatoryGenderBalance;
            @SerializedName("MandatoryBasePlayerFunction")
            public boolean mandatoryBasePlayerFunction;
            /**
             * The counts come in min and max pairs, for all players and for base players.
             */
            @SerializedName("MinPlayerCount")
            public int minPlayerCount;
            @SerializedName("MaxPlayerCount")
            public int maxPlayerCount;
            @SerializedName("MinBasePlayerCount")
            public int minBasePlayerCount;
            @SerializedName("MaxBasePlayerCount")
            public int maxBasePlayerCount;
        }
    }
}
