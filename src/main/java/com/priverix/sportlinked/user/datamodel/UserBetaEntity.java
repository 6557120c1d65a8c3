/*
 * Beta flag of the account; activated is a primitive, so it reads false when the response leaves
 * it out.
 */
package com.priverix.sportlinked.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the account takes part in the beta programme, which shows the beta settings.
 */
public class UserBetaEntity implements Serializable {
    @SerializedName("Activated")
    public boolean activated;
}
