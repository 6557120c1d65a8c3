/*
 * Filled by Gson from the Address and Editable keys. editable is a boxed Boolean, so if the key is
 * missing it is null and unboxing it throws NullPointerException.
 */
package com.priverix.sportlinked.address.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The address found for a zip code; editable says whether the user may still change it.
 */
public class SearchAddressEntity implements Serializable {
    @SerializedName("Address")
    @NonNull
    public String address;

    @SerializedName("Editable")
    @NonNull
    public Boolean editable;

    public SearchAddressEntity(@NonNull String address, @NonNull Boolean editable) {
        this.address = address;
        this.editable = editable;
    }
}
