/*
 * Turns an attendee's presence and transport states into drawable ids for a row of presence
 * buttons; the ids are computed once in the constructor and read through getters. Each of the
 * present, reserve and absent buttons gets a light icon on a coloured circle when it matches the
 * current status, and a coloured icon on a plain circle otherwise. Subclasses supply the function
 * label and its visibility.
 */
package com.priverix.sportlinked.match.viewmodel;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;

public abstract class MatchPresencePersonViewModel extends PersonViewModel {
    public final int presentImageId;
    public final int presentBackgroundId;
    public final int reserveImageId;
    public final int reserveBackgroundId;
    public final int absentImageId;
    public final int absentBackgroundId;
    public final int transportImageId;

    public MatchPresencePersonViewModel(MatchPresenceList.TeamPersonAttendee attendee, boolean highlightName, boolean swipeable) {
        super(attendee, swipeable);
        final MatchPresenceStateEntity.Status presenceStatus = attendee.matchPresenceState.status;
        final MatchTransportStateEntity.Status transportStatus = attendee.matchTransportState.status;

        // For example, with status RESERVE the reserve button gets the light icon on the orange
        // circle, while present and absent both use their coloured icons on the plain circle. A
        // status matching none of the three leaves all three buttons plain.
        presentImageId = presenceStatus == MatchPresenceStateEntity.Status.PRESENT ? R.drawable.presence_present_light : R.drawable.presence_present_positive_color;
        presentBackgroundId = presenceStatus == MatchPresenceStateEntity.Status.PRESENT ? R.drawable.circle_valid : R.drawable.circle;
        reserveImageId = presenceStatus == MatchPresenceStateEntity.Status.RESERVE ? R.drawable.presence_reserve_light : R.drawable.presence_reserve_maybe_color;
        reserveBackgroundId = presenceStatus == MatchPresenceStateEntity.Status.RESERVE ? R.drawable.circle_orange : R.drawable.circle;
        absentImageId = presenceStatus == MatchPresenceStateEntity.Status.ABSENT ? R.drawable.presence_absent_light : R.drawable.presence_absent_negative_color;
        absentBackgroundId = presenceStatus == MatchPresenceStateEntity.Status.ABSENT ? R.drawable.circle_red : R.drawable.circle;

        // 0 is not a valid Android resource id, so here it means no transport icon whenever the
        // attendee is not driving.
        transportImageId = transportStatus == MatchTransportStateEntity.Status.DRIVE ? R.drawable.ic_car : 0;
    }

    public int getPresentImageId() {
        return presentImageId;
    }

    public int getPresentBackgroundId() {
        return presentBackgroundId;
    }

    public int getReserveImageId() {
        return reserveImageId;
    }

    public int getReserveBackgroundId() {
        return reserveBackgroundId;
    }

    public int getAbsentImageId() {
        return absentImageId;
    }

    public int getAbsentBackgroundId() {
        return absentBackgroundId;
    }

    /**
     * Returns the car icon id, or 0, rather than a status value.
     */
    public int getTransportStatus() {
        return transportImageId;
    }

    public abstract String getFunctionText();

    public abstract int getFunctionVisibility();

}
