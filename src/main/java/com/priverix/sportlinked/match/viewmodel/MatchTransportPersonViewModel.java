/*
 * Turns an attendee's transport state into drawable ids for the drive, lift and self buttons; the
 * ids are computed once in the constructor and read through getters, and subclasses supply the
 * function label and its visibility. The button matching the status gets its light icon on the
 * primary circle, and the others get their normal icon on a plain circle.
 */
package com.priverix.sportlinked.match.viewmodel;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;

public abstract class MatchTransportPersonViewModel extends PersonViewModel {
    public final int driveImageId;
    public final int driveBackgroundId;
    public final int liftImageId;
    public final int liftBackgroundId;
    public final int selfImageId;
    public final int selfBackgroundId;

    public MatchTransportPersonViewModel(MatchPresenceList.TeamPersonAttendee attendee, boolean highlightName, boolean swipeable) {
        super(attendee, swipeable);
        final MatchTransportStateEntity.Status transportStatus = attendee.matchTransportState.status;
        // For example, status LIFT gives the lift button car_lift_light on circle_primary_add,
        // while drive and self use car and walk_or_bike on the plain circle. A status outside
        // these three leaves every button plain.
        driveImageId = transportStatus == MatchTransportStateEntity.Status.DRIVE ? R.drawable.car_light : R.drawable.car;
        driveBackgroundId = transportStatus == MatchTransportStateEntity.Status.DRIVE ? R.drawable.circle_primary_add : R.drawable.circle;
        liftImageId = transportStatus == MatchTransportStateEntity.Status.LIFT ? R.drawable.car_lift_light : R.drawable.car_lift;
        liftBackgroundId = transportStatus == MatchTransportStateEntity.Status.LIFT ? R.drawable.circle_primary_add : R.drawable.circle;
        selfImageId = transportStatus == MatchTransportStateEntity.Status.SELF ? R.drawable.walk_or_bike_light : R.drawable.walk_or_bike;
        selfBackgroundId = transportStatus == MatchTransportStateEntity.Status.SELF ? R.drawable.circle_primary_add : R.drawable.circle;
    }

    public int getDriveImageId() {
        return driveImageId;
    }

    public int getDriveBackgroundId() {
        return driveBackgroundId;
    }

    public int getLiftImageId() {
        return liftImageId;
    }

    public int getLiftBackgroundId() {
        return liftBackgroundId;
    }

    public int getSelfImageId() {
        return selfImageId;
    }

    public int getSelfBackgroundId() {
        return selfBackgroundId;
    }

    public abstract String getFunctionText();

    public abstract int getFunctionVisibility();

}
