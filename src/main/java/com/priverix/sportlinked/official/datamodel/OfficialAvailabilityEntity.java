/*
 * Gson mapping for the body of the official availability endpoints. The outer class holds the list
 * under "OfficialAvailabilityItem", and the nested class maps each entry's weekday, availability
 * flag and optional times. The list is typed as OfficialAvailabilityItem, the subclass of the
 * nested entity, so requests and responses share one JSON shape.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialAvailabilityItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * When an official can be assigned to matches: one item per weekday.
 */
public class OfficialAvailabilityEntity implements Serializable {
    @SerializedName("OfficialAvailabilityItem")
    @NonNull
    public List<OfficialAvailabilityItem> officialAvailabilityItemList;

    public OfficialAvailabilityEntity(@NonNull List<OfficialAvailabilityItem> officialAvailabilityItemList) {
        this.officialAvailabilityItemList = officialAvailabilityItemList;
    }

    /**
     * Whether the official is available on a weekday (1 is Monday, 7 Sunday), and from and to
     * which time ("HH:mm:ss").
     */
    public static class OfficialAvailabilityItemEntity implements Serializable {
        /**
         * A plain int, so a missing value becomes 0, which lies outside the 1 to 7 range.
         */
        @SerializedName("Weekday")
        public int weekday;

        @SerializedName("Available")
        public boolean available;

        /**
         * Nullable, so readers must handle an entry that has no times.
         */
        @SerializedName("From")
        @Nullable
        public String from;

        @SerializedName("To")
        @Nullable
        public String to;
    }
}
