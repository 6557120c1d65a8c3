/*
 * Parses the condition errors out of a failed HTTP answer, then queries or renders them.
 * fromThrowable yields the whole error body as a JSONObject. Every other method takes that object
 * and reads its ConditionErrors array through errors, so callers such as BaseObserver and
 * ErrorDialogUtil pass it along unchanged.
 */
package com.priverix.sportlinked.networking;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * The server's condition errors: an HTTP error whose body holds the conditions a call failed on,
 * <pre>{"ConditionErrors": [{"Code": "SINGLE_ACCOUNT_ACCEPT_TERMS", "Description": "...", "Warning": false}]}</pre>
 * A warning is a condition that the user may choose to override.
 */
public final class ConditionError {
    private static final String KEY_CONDITION_ERRORS = "ConditionErrors";
    private static final String KEY_CODE = "Code";
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_WARNING = "Warning";

    private ConditionError() {
    }

    /**
     * The condition errors that an HTTP error carries, or null when it carries none. The body is
     * read without being consumed, so it can be read again.
     */
    @Nullable
    public static JSONObject fromThrowable(Throwable throwable) {
        // Anything that is not an HTTP error carries no conditions, and neither does an HTTP error
        // without a response or body. A network failure such as an IOException returns null here.
        if (!(throwable instanceof HttpException) || ((HttpException) throwable).response() == null
                || ((HttpException) throwable).response().errorBody() == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(((HttpException) throwable).response().errorBody().source().peek().readUtf8());
            // A body that is valid JSON but lacks a ConditionErrors array, say {"Message":"x"},
            // still yields null, so callers treat it like any other failure.
            return json.optJSONArray(KEY_CONDITION_ERRORS) != null ? json : null;
        } catch (IOException | JSONException e) {
            // A body that cannot be read or is not JSON is treated as having no conditions instead
            // of failing the caller.
            return null;
        }
    }

    private static JSONArray errors(JSONObject json) {
        JSONArray errors = json.optJSONArray(KEY_CONDITION_ERRORS);
        // A missing array reads as empty, so the methods below return false or no text rather than
        // throwing.
        return errors != null ? errors : new JSONArray();
    }

    /**
     * Whether any of the condition errors has one of the codes.
     */
    public static boolean contains(JSONObject json, String... codes) {
        // Codes are compared exactly. Passing no codes always gives false.
        List<String> wanted = Arrays.asList(codes);
        JSONArray errors = errors(json);
        for (int i = 0; i < errors.length(); i++) {
            JSONObject error = errors.optJSONObject(i);
            if (error != null && wanted.contains(error.optString(KEY_CODE))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether there are condition errors and every one of them is a warning.
     */
    public static boolean onlyWarningConditionErrors(JSONObject json) {
        JSONArray errors = errors(json);
        for (int i = 0; i < errors.length(); i++) {
            JSONObject error = errors.optJSONObject(i);
            // An entry that is not an object, or that lacks Warning, counts as a non-warning and
            // ends the check.
            if (error == null || !error.optBoolean(KEY_WARNING)) {
                return false;
            }
        }
        // Reaching this line means every entry was a warning. The length check makes an empty
        // array false: [] gives false, while [{"Warning":true}] gives true.
        return errors.length() > 0;
    }

    /**
     * The descriptions, one a line; the code stands in for a missing description.
     */
    public static String toUserFriendlyMessage(JSONObject json) {
        return join(json, false);
    }

    /**
     * Each condition error as its code and description, one a line.
     */
    public static String toString(JSONObject json) {
        return join(json, true);
    }

    private static String join(JSONObject json, boolean withCodes) {
        StringBuilder text = new StringBuilder();
        JSONArray errors = errors(json);
        for (int i = 0; i < errors.length(); i++) {
            JSONObject error = errors.optJSONObject(i);
            if (error == null) {
                continue;
            }
            String code = error.optString(KEY_CODE);
            String description = error.optString(KEY_DESCRIPTION);
            // A newline goes only between appended entries, so skipped entries leave no blank
            // lines. With codes, errors A (x) and B (y) come out as "A: x" and "B: y" on two
            // lines.
            if (text.length() > 0) {
                text.append('\n');
            }
            if (withCodes) {
                text.append(code).append(": ").append(description);
            } else {
                text.append(description.isEmpty() ? code : description);
            }
        }
        return text.toString();
    }
}
