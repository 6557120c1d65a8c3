/*
 * A club calendar event as a program item. Gson fills eventUID from the server's "EventUID" field,
 * and its timestamp sorts it among the other items.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * An event of a club's calendar; eventUID names it in the calendar.
 */
public class ProgramItemClubEvent extends ProgramItem {
    @SerializedName("EventUID")
    @NonNull
    public String eventUID;

    public ProgramItemClubEvent(@NonNull String id, @NonNull String timestamp, @NonNull String eventUID) {
        super(id, timestamp);
        this.eventUID = eventUID;
    }
}
