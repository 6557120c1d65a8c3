/*
 * A program item that carries one match, which Gson reads from the server's "Match" field; id and
 * timestamp are handed up to ProgramItem.
 */
package com.priverix.sportlinked.program.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.google.gson.annotations.SerializedName;

public class ProgramItemMatchEntity extends ProgramItem {
    @SerializedName("Match")
    @NonNull
    public Match match;

    public ProgramItemMatchEntity(@NonNull String id, @NonNull String timestamp, @NonNull Match match) {
        super(id, timestamp);
        this.match = match;
    }
}
