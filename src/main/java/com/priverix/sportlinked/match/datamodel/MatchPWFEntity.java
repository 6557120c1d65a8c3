/*
 * Gson reads the whole document into the single string field pwf, which must be Base64-decoded to
 * get the PDF bytes.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The match form of a played match as a PDF, Base64-encoded.
 */
public class MatchPWFEntity implements Serializable {
    @SerializedName("Pwf")
    @NonNull
    public String pwf;
}
