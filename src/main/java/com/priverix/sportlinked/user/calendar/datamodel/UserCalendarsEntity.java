/*
 * Holds the response with the subscribable calendars; Gson fills the list with the logic subclass
 * UserCalendars.Calendar, which the list screen reads.
 */
package com.priverix.sportlinked.user.calendar.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.calendar.logic.UserCalendars;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The calendars the user can subscribe to: each one's name and the address of its feed.
 */
public class UserCalendarsEntity implements Serializable {
    /**
     * The list stays empty when the response has no Calendar key; likewise name and url stay empty
     * strings when their keys are missing.
     */
    @SerializedName("Calendar")
    @NonNull
    public List<UserCalendars.Calendar> calendarList = new ArrayList<>();

    public static class CalendarEntity implements Serializable {
        @SerializedName("Name")
        @NonNull
        public String name = "";

        @SerializedName("Url")
        @NonNull
        public String url = "";
    }
}
