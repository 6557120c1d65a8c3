/*
 * Contact details Gson reads from the Email, Telephone and Mobile keys; any of them may be null,
 * and there is no constructor, so unset fields stay null.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Communication implements Serializable {
    @SerializedName("Email")
    @Nullable
    public String email;

    @SerializedName("Telephone")
    @Nullable
    public String telephone;

    @SerializedName("Mobile")
    @Nullable
    public String mobile;
}
