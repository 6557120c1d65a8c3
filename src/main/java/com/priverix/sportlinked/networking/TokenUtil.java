/*
 * Stores the token as Gson JSON under one key and parses it again on every getToken, so each
 * request reads the latest stored token. After update(null), getToken throws NoValidTokenException
 * until a new token is stored.
 */
package com.priverix.sportlinked.networking;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.priverix.sportlinked.BuildConfig;

/**
 * Keeps the token of the logged-in account in its own preferences file, apart from "GLOBAL",
 * which the login flow clears before it logs in again.
 */
public final class TokenUtil {
    private static final String PREFERENCES = "TOKEN";
    private static final String KEY_TOKEN = "token";

    /**
     * Thrown when no token is stored or the stored one holds no access token.
     */
    public static class NoValidTokenException extends Exception {
    }

    private TokenUtil() {
    }

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static Token getToken(Context context) throws NoValidTokenException {
        String json = preferences(context).getString(KEY_TOKEN, null);
        Token token = json == null ? null : new Gson().fromJson(json, Token.class);
        // A missing token, a token without an access token and an empty access token all fail the
        // same way. The request interceptor then sends the call without an Authorization header.
        if (token == null || token.accessToken == null || token.accessToken.isEmpty()) {
            throw new NoValidTokenException();
        }
        return token;
    }

    /**
     * Stores the token; null removes the stored one.
     */
    public static void update(Context context, Token token) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (token == null) {
            editor.remove(KEY_TOKEN);
        } else {
            editor.putString(KEY_TOKEN, new Gson().toJson(token));
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the next getToken already sees the new value.
        editor.apply();
    }

    /**
     * The app's OAuth2 client: its application id. The sources hold no client registered with
     * the association's server, nor its secret.
     */
    public static String getClientId() {
        return BuildConfig.APPLICATION_ID;
    }

    public static String getClientSecret() {
        return "";
    }
}
