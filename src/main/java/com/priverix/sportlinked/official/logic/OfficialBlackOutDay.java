/*
 * Black-out period that the editor changes through date and time pickers. Each update parses the
 * stored server timestamp into a local Calendar, changes only the picked fields, and writes a new
 * server string back. Start and end are updated separately, so nothing here keeps the end after
 * the start.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialBlackOutDayEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.Calendar;

public class OfficialBlackOutDay extends OfficialBlackOutDayEntity {
    public OfficialBlackOutDay(@NonNull String startDateTime, @NonNull String endDateTime) {
        super(startDateTime, endDateTime);
    }

    /**
     * Moves the start to the given time of day, keeping its date.
     */
    public void updateStartDateTime(int hourOfDay, int minute) {
        startDateTime = withTime(startDateTime, hourOfDay, minute);
    }

    /**
     * Moves the start to the given date (month from 0, as a DatePicker gives it), keeping its time.
     */
    public void updateStartDateTime(int year, int month, int dayOfMonth) {
        startDateTime = withDate(startDateTime, year, month, dayOfMonth);
    }

    public void updateEndDateTime(int hourOfDay, int minute) {
        endDateTime = withTime(endDateTime, hourOfDay, minute);
    }

    public void updateEndDateTime(int year, int month, int dayOfMonth) {
        endDateTime = withDate(endDateTime, year, month, dayOfMonth);
    }

    /**
     * Seconds are reset as well: 14:30:45 picked as 9:15 becomes 09:15:00. Milliseconds keep their
     * parsed value.
     */
    private static String withTime(String serverTimestamp, int hourOfDay, int minute) {
        Calendar calendar = toCalendar(serverTimestamp);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return DateUtil.createServerDateString(calendar.getTimeInMillis());
    }

    private static String withDate(String serverTimestamp, int year, int month, int dayOfMonth) {
        Calendar calendar = toCalendar(serverTimestamp);
        // Hour, minute and second keep their old values. The month is 0-based, so 2 sets March.
        calendar.set(year, month, dayOfMonth);
        return DateUtil.createServerDateString(calendar.getTimeInMillis());
    }

    private static Calendar toCalendar(String serverTimestamp) {
        // The device's default time zone decides which day and hour are being edited.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.toUnixTimestamp(serverTimestamp));
        return calendar;
    }
}
