/*
 * Gson mapping for the black-out limits, read from the config endpoint as two boxed integers under
 * "MinimumDaysAdd" and "MinimumDaysDelete", both counted in days.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How many days ahead a black-out day must at least be added or removed.
 */
public class OfficialBlackOutConfigEntity implements Serializable {
    @SerializedName("MinimumDaysAdd")
    @NonNull
    public Integer minimumDaysAdd;

    @SerializedName("MinimumDaysDelete")
    @NonNull
    public Integer minimumDaysDelete;

    public OfficialBlackOutConfigEntity(@NonNull Integer minimumDaysAdd, @NonNull Integer minimumDaysDelete) {
        this.minimumDaysAdd = minimumDaysAdd;
        this.minimumDaysDelete = minimumDaysDelete;
    }
}
