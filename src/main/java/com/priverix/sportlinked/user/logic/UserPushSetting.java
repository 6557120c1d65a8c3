/*
 * One switchable push setting as the server sends it, mapped field by field by Gson.
 */
package com.priverix.sportlinked.user.logic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One push notification the user can switch on or off.
 */
public class UserPushSetting implements Serializable {
    /**
     * The kind of push, as it comes with a notification (e.g. FINALIZE).
     */
    @SerializedName("PushType")
    public String pushType;

    @SerializedName("Description")
    public String description;

    /**
     * A primitive, so a setting whose JSON lacks Enabled reads as off.
     */
    @SerializedName("Enabled")
    public boolean enabled;
}
