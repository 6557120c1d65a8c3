/*
 * A club-planned match as a program item: everything a plain match item has, plus clubId, which
 * Gson reads from the server's "ClubId" field. The secretary flag and label helpers of
 * ProgramItemMatch apply here too.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.Match;
import com.google.gson.annotations.SerializedName;

/**
 * A match that a club plans in its own club-app, for the club with clubId.
 */
public class ProgramItemMatchSportlinkClub extends ProgramItemMatch {
    @SerializedName("ClubId")
    @NonNull
    public String clubId;

    public ProgramItemMatchSportlinkClub(@NonNull String id, @NonNull String timestamp, @NonNull Match match, @NonNull String clubId) {
        super(id, timestamp, match);
        this.clubId = clubId;
    }
}
