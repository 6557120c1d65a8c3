/*
 * Extends a match with its result: a status text, a score object for each side, and an optional
 * auto result, discipline status and round number. Gson maps each of these from the JSON key in
 * its annotation.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

public class MatchResultEntity extends Match {

    @SerializedName(value = "AutoResult")
    @Nullable
    public String autoResult;
    @SerializedName(value = "StatusDescription")
    @NonNull
    public String statusDescription;
    @SerializedName(value = "HomeResult")
    @NonNull
    public MatchResultScore homeResult;
    @SerializedName(value = "AwayResult")
    @NonNull
    public MatchResultScore awayResult;
    @SerializedName(value = "DisciplineStatusDescription")
    @Nullable
    public String disciplineStatusDescription;
    /**
     * This boxed, optional value is null when the JSON lacks "RoundNr" or the object came from the
     * constructor.
     */
    @SerializedName(value = "RoundNr")
    @Nullable
    public Integer roundNr;

    /**
     * The first six arguments go to the parent, and autoResult, disciplineStatusDescription and
     * roundNr stay null.
     */
    public MatchResultEntity(@NonNull String publicMatchId, @NonNull Integer matchId, @NonNull String matchDateTime, @NonNull String description, @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull String statusDescription, @NonNull MatchResultScore homeResult, @NonNull MatchResultScore awayResult) {

        super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam);

        this.statusDescription = statusDescription;
        this.homeResult = homeResult;
        this.awayResult = awayResult;
    }
}
