/*
 * Gson reads and writes only access_token, so a stored Token keeps nothing else from the token
 * endpoint's answer.
 */
package com.priverix.sportlinked.networking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of the OAuth2 token endpoint; entity calls carry its access token as a bearer token.
 */
public class Token implements Serializable {
    @SerializedName("access_token")
    public String accessToken;
}
