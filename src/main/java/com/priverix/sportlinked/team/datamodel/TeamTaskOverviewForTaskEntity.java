/*
 * Models the answer of TeamTaskOverviewForTaskService: a flag for the task's settings, an optional
 * ad zone and one row per match. The rows are typed as TeamTaskOverviewForTask.Matches, the logic
 * subclass of MatchesEntity, so Gson builds that subclass for each list item. Fields the
 * constructors do not take, such as adZone and the two assignment texts, stay null unless the JSON
 * sets them.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.TeamTaskOverviewForTask;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One team task (such as washing the kit) across the team's matches: who does it per match and
 * how many assignments are still open.
 */
public class TeamTaskOverviewForTaskEntity implements Serializable {
    /**
     * The constructor never sets this, so it is null for objects built in code.
     */
    @SerializedName("AdZone")
    @Nullable
    public String adZone;

    /**
     * Whether the user may change the task's settings.
     */
    @SerializedName("SettingsEnabled")
    @NonNull
    public Boolean settingsEnabled;

    @SerializedName("Matches")
    @NonNull
    public List<TeamTaskOverviewForTask.Matches> matchesList;

    public TeamTaskOverviewForTaskEntity(@NonNull Boolean settingsEnabled, @NonNull List<TeamTaskOverviewForTask.Matches> matchesList) {
        this.settingsEnabled = settingsEnabled;
        this.matchesList = matchesList;
    }

    public static class MatchesEntity implements Serializable {
        @SerializedName("PublicMatchId")
        @NonNull
        public String publicMatchId;

        /**
         * Kept as the raw string from the response; nothing here parses it as a date.
         */
        @SerializedName("MatchDateTime")
        @NonNull
        public String matchDateTime;

        @SerializedName("HasResult")
        @NonNull
        public Boolean hasResult;

        @SerializedName("IsHomeMatch")
        @NonNull
        public Boolean isHomeMatch;

        @SerializedName("OpponentTeamName")
        @NonNull
        public String opponentTeamName;

        /**
         * The names of the assigned persons, the user's own assignment apart; null when none.
         */
        @SerializedName("CurrentUserAssignments")
        @Nullable
        public String currentUserAssignments;

        @SerializedName("OtherUserAssignments")
        @Nullable
        public String otherUserAssignments;

        /**
         * This is a boxed Integer, so unboxing it throws if a response left the key out and Gson
         * left the field null.
         */
        @SerializedName("RemainingAssignments")
        @NonNull
        public Integer remainingAssignments;

        /**
         * This constructor leaves both assignment texts null.
         */
        public MatchesEntity(@NonNull String publicMatchId, @NonNull String matchDateTime, @NonNull Boolean hasResult,
                             @NonNull Boolean isHomeMatch, @NonNull String opponentTeamName, @NonNull Integer remainingAssignments) {
            this.publicMatchId = publicMatchId;
            this.matchDateTime = matchDateTime;
            this.hasResult = hasResult;
            this.isHomeMatch = isHomeMatch;
            this.opponentTeamName = opponentTeamName;
            this.remainingAssignments = remainingAssignments;
        }
    }
}
