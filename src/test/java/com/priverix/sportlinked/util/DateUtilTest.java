package com.priverix.sportlinked.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void serverTimestampsAndClockTimes_roundTripToClientText() {
        long millis = DateUtil.toUnixTimestampFromServerTimestamp("2024-05-04 14:30:00");
        assertEquals("2024-05-04 14:30:00", DateUtil.createServerDateString(millis));
        assertEquals("Saturday 4 May", DateUtil.createClientTimestampString("2024-05-04 14:30:00", "EEEE d MMMM"));
        assertEquals("4 May 2024", DateUtil.createClientDateString("2024-05-04", "d MMMM yyyy"));
        assertEquals("09:05", DateUtil.getFormattedTime(DateUtil.toNavajoClockTime(9, 5)));
        assertEquals("09:05:00", DateUtil.toNavajoClockTime(9, 5));
        assertEquals(0L, DateUtil.toUnixTimestamp(""));

        Calendar assembly = DateUtil.minusHour("2024-05-04 14:30:00", 1);
        assertEquals(13, assembly.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, assembly.get(Calendar.MINUTE));
    }

    @Test
    public void dayComparisonsAndNames() {
        assertTrue(DateUtil.isSameDay("2024-05-04 09:00:00", "2024-05-04 23:00:00"));
        assertFalse(DateUtil.isSameDay("2024-05-04 09:00:00", "2024-05-05 09:00:00"));
        assertTrue(DateUtil.isInfinite("9999-12-31 00:00:00"));
        assertTrue(DateUtil.isInfinite(null));
        assertFalse(DateUtil.isInfinite("2024-05-04 09:00:00"));
        assertEquals("Monday", DateUtil.getClientWeekDay(1));
        assertEquals("Sunday", DateUtil.getClientWeekDay(7));
    }
}
