/*
 * Gson model of a volunteer's weekly availability, nested as TimeAvailability and then an
 * AvailabilityItem list. The entries are built as UserVolunteerAvailabilityItem, so their times
 * can be set by hour and minute.
 */
package com.priverix.sportlinked.user.volunteer.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.volunteer.logic.UserVolunteerAvailabilityItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * When a volunteer can help a club: per weekday whether, and from and to which time.
 */
public class UserVolunteerTimeAvailabilityEntity implements Serializable {
    @SerializedName("TimeAvailability")
    @NonNull
    public TimeAvailability timeAvailability;

    public UserVolunteerTimeAvailabilityEntity(@NonNull TimeAvailability timeAvailability) {
        this.timeAvailability = timeAvailability;
    }

    /**
     * Wrapper matching the TimeAvailability JSON object; it holds the one list.
     */
    public static class TimeAvailability implements Serializable {
        @SerializedName("AvailabilityItem")
        @NonNull
        public List<UserVolunteerAvailabilityItem> availabilityItemList;

        public TimeAvailability(@NonNull List<UserVolunteerAvailabilityItem> availabilityItemList) {
            this.availabilityItemList = availabilityItemList;
        }

        @NonNull
        public List<UserVolunteerAvailabilityItem> getAvailabilityItemList() {
            return availabilityItemList;
        }
    }

    /**
     * 1 is Monday, 7 Sunday; from and to are clock times "HH:mm:ss".
     */
    public static class AvailabilityItemEntity implements Serializable {
        /**
         * A primitive int, so a missing Weekday reads as 0, outside 1 to 7.
         */
        @SerializedName("Weekday")
        public int weekday;

        /**
         * Also a primitive, so a missing Available reads as false.
         */
        @SerializedName("Available")
        public boolean available;

        /**
         * May come without a time, like To.
         */
        @SerializedName("From")
        @Nullable
        public String from;

        @SerializedName("To")
        @Nullable
        public String to;
    }
}
