/*
 * Logic-side types of the calendars response, adding nothing to the data classes they extend.
 */
package com.priverix.sportlinked.user.calendar.logic;

import com.priverix.sportlinked.user.calendar.datamodel.UserCalendarsEntity;

public class UserCalendars extends UserCalendarsEntity {
    public static class Calendar extends CalendarEntity {
    }
}
