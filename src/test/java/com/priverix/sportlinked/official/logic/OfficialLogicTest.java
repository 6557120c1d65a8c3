/*
 * Checks that OfficialBlackOutDay's update methods replace only the time or only the date of its
 * text timestamps. The month argument counts from zero, so updateEndDateTime(2024, 5, 7) gives
 * June 7 ("2024-06-07").
 */
package com.priverix.sportlinked.official.logic;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfficialLogicTest {

    @Test
    public void blackOutDay_changesDateOrTimeAndKeepsTheOther() {
        OfficialBlackOutDay day = new Gson().fromJson("{\"StartDateTime\":\"2024-05-04 14:30:00\",\"EndDateTime\":\"2024-05-05 14:30:00\","
                + "\"Info\":\"Op vakantie\"}", OfficialBlackOutDay.class);

        day.updateStartDateTime(9, 15);
        day.updateEndDateTime(2024, 5, 7);

        assertEquals("2024-05-04 09:15:00", day.startDateTime);
        assertEquals("2024-06-07 14:30:00", day.endDateTime);
        assertEquals("Op vakantie", day.info);
    }
}
