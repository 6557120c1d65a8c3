/*
 * Gson fills the three nullable colour strings from the JSON keys Shirt, Shorts and Stocking. A
 * key missing from the response leaves its field null.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One kit of a club: the colours of shirt, shorts and stockings.
 */
public class Outfit implements Serializable {
    @SerializedName("Shirt")
    @Nullable
    public String shirt;

    @SerializedName("Shorts")
    @Nullable
    public String shorts;

    @SerializedName("Stocking")
    @Nullable
    public String stocking;
}
