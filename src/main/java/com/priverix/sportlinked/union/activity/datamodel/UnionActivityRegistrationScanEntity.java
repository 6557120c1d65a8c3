/*
 * Carries one scan to the server: Gson writes each field under the JSON key in its SerializedName,
 * and Serializable lets the object be passed by Java serialization.
 */
package com.priverix.sportlinked.union.activity.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A scanned QR code of a person, checking them in at or out of a union activity.
 */
public class UnionActivityRegistrationScanEntity implements Serializable {
    @SerializedName("PublicActivityId")
    @NonNull
    public String publicActivityId;
    @SerializedName("Status")
    @NonNull
    public Status status;
    @SerializedName("QrText")
    @NonNull
    public String qrText;

    public UnionActivityRegistrationScanEntity(@NonNull String publicActivityId, @NonNull Status status, @NonNull String qrText) {
        this.publicActivityId = publicActivityId;
        this.status = status;
        this.qrText = qrText;
    }

    /**
     * Whether the scan checks the person in or out; Gson writes the constant's name into the JSON.
     */
    public enum Status {
        CHECKIN,
        CHECKOUT
    }
}
