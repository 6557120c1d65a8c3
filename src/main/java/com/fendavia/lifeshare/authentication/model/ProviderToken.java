/*
 * The public fields keep the JSON key names, so Gson can fill them without renaming, and being
 * Serializable lets a token go into a Bundle.
 */
package com.fendavia.lifeshare.authentication.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A token handed out by a login provider, taken from the login deep link.
 */
public class ProviderToken implements Serializable {
    public String access_token;
    public String refresh_token;
    public String provider;
    public String key;
    public String scope;
    public String expires;
    public Map<String, String> data;
}
