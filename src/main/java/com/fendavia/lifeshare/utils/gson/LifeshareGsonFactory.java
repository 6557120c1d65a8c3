/*
 * A new Gson is built on each call. No naming policy is set, so JSON keys are the field names
 * exactly as written.
 */
package com.fendavia.lifeshare.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson of the Lifeshare API: snake_case keys are written on the fields, timestamps are ISO 8601.
 */
public class LifeshareGsonFactory {
    public static Gson gson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").create();
    }
}
