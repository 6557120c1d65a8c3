/*
 * A plain holder: every field is public and mutable, and the empty constructor leaves all of them
 * null for the caller to fill.
 */
package com.fendavia.lifeshare.utils.notifications;

import android.app.Activity;

/**
 * A status message for the UI, with the activity that shows it.
 */
public class UINotification {
    public enum Level {
        INFO,
        WARNING,
        ERROR
    }

    public String message;
    public String category;
    public Level level;
    public Activity context;

    public UINotification() {
    }

    public UINotification(String message, String category, Level level, Activity context) {
        this.message = message;
        this.category = category;
        this.level = level;
        this.context = context;
    }
}
