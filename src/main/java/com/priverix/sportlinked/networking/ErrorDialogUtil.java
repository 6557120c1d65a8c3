package com.priverix.sportlinked.networking;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Tells the user why a server call failed.
 */
public final class ErrorDialogUtil {

    private ErrorDialogUtil() {
    }

    /**
     * The server's condition errors when the failure carries them; else whether the server could
     * not be reached or failed.
     */
    public static String getNetworkErrorText(Context context, Throwable throwable) {
        JSONObject conditionErrors = ConditionError.fromThrowable(throwable);
        if (conditionErrors != null) {
            return ConditionError.toUserFriendlyMessage(conditionErrors);
        }
        return context.getString(throwable instanceof IOException ? R.string.network_error_no_connection : R.string.network_error_general);
    }

    public static void handleNetworkException(Context context, Throwable throwable) {
        new AlertDialog.Builder(context)
                .setMessage(getNetworkErrorText(context, throwable))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
