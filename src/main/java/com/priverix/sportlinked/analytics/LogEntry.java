/*
 * Describes one log record that Gson can write as JSON under the keys given in its SerializedName
 * annotations. The app and device fields fill themselves from BuildConfig and android.os.Build
 * when an entry is created. A caller therefore supplies only the type, the level and the optional
 * request and error details.
 */
package com.priverix.sportlinked.analytics;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.BuildConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogEntry implements Serializable {
    /**
     * Serialized in lower case, so ERROR is written as "error".
     */
    public enum LogLevel {
        @SerializedName("debug")
        DEBUG,

        @SerializedName("info")
        INFO,

        @SerializedName("error")
        ERROR,
    }

    public enum LogType {
        @SerializedName("network")
        NETWORK,

        @SerializedName("user")
        USER,

        @SerializedName("log")
        LOG,
    }

    @SerializedName("@message")
    @NonNull
    public String message = "App Logging";

    @SerializedName("platform")
    @NonNull
    public String platform = "Android";

    @SerializedName("appVersion")
    @NonNull
    public String appVersion = BuildConfig.VERSION_NAME;

    @SerializedName("appBuild")
    @NonNull
    public String appBuild = String.valueOf(BuildConfig.VERSION_CODE);

    @SerializedName("appName")
    @NonNull
    public String appName = BuildConfig.FLAVOR;

    /**
     * Model comes first, then manufacturer, separated by one space.
     */
    @SerializedName("deviceInfo")
    @NonNull
    public String deviceInfo = String.format("%s %s", Build.MODEL, Build.MANUFACTURER);

    /**
     * The numeric API level, not the release name.
     */
    @SerializedName("osVersion")
    @NonNull
    public String osVersion = String.valueOf(Build.VERSION.SDK_INT);

    @SerializedName("type")
    @NonNull
    public LogType type;

    @SerializedName("level")
    @NonNull
    public LogLevel level;

    @SerializedName("requestUrl")
    @Nullable
    public String requestUrl;

    @SerializedName("statusCode")
    @Nullable
    public String statusCode;

    @SerializedName("responseBody")
    @Nullable
    public String responseBody;

    @SerializedName("errorDescription")
    @Nullable
    public String errorDescription;

    @SerializedName("className")
    @Nullable
    public String className;

    @SerializedName("methodName")
    @Nullable
    public String methodName;

    /**
     * The constructor never sets this, so it stays null unless it is assigned afterwards.
     */
    @SerializedName("userName")
    @Nullable
    public String userName;

    /**
     * methodName comes before className in the parameter list, the reverse of the field order, so
     * callers must pass them in this order.
     */
    public LogEntry(@NonNull LogType type, @NonNull LogLevel level, @Nullable String requestUrl, @Nullable String statusCode, @Nullable String responseBody, @Nullable String errorDescription, @Nullable String methodName, @Nullable String className) {
        this.type = type;
        this.level = level;
        this.requestUrl = requestUrl;
        this.statusCode = statusCode;
        this.responseBody = responseBody;
        this.errorDescription = errorDescription;
        this.className = className;
        this.methodName = methodName;
    }

}
