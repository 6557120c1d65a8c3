/*
 * Availability item whose setters turn a picked hour and minute into the clock time string of From
 * and To. Both go through DateUtil.toNavajoClockTime, so the two share one format.
 */
package com.priverix.sportlinked.user.volunteer.logic;

import com.priverix.sportlinked.user.volunteer.datamodel.UserVolunteerTimeAvailabilityEntity;
import com.priverix.sportlinked.util.DateUtil;

public class UserVolunteerAvailabilityItem extends UserVolunteerTimeAvailabilityEntity.AvailabilityItemEntity {
    public void setFrom(int hourOfDay, int minute) {
        from = DateUtil.toNavajoClockTime(hourOfDay, minute);
    }

    public void setTo(int hourOfDay, int minute) {
        to = DateUtil.toNavajoClockTime(hourOfDay, minute);
    }
}
