/*
 * Runs once per process before any activity. It applies the stored language first, then starts
 * remote logging and sets up the video SDK.
 */
package com.priverix.sportlinked.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.fendavia.lifeshare.LifeshareSDK;
import com.priverix.sportlinked.analytics.RemoteLogging;

import java.util.Locale;

/**
 * The application: applies the language stored under "LANGUAGE" in the GLOBAL preferences at start
 * and whenever a screen changes it, starts the remote log and sets up the video SDK.
 */
public class SportlinkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        updateLanguage(this);
        RemoteLogging.init(this);
        LifeshareSDK.setup(this);
    }

    /**
     * Sets the stored language (a language code such as "nl") as the locale of the app's resources;
     * with nothing stored the device locale stays.
     */
    public static void updateLanguage(Context context) {
        String language = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", null);
        if (language == null) {
            // Returns without touching a locale set earlier in the process, so clearing the stored
            // value does not undo that locale.
            return;
        }
        Locale locale = new Locale(language);
        // Locale.setDefault also changes what Locale.getDefault returns, such as the locale behind
        // DateUtil's display formats.
        Locale.setDefault(locale);
        // An activity's resources are separate from the application's, so both get the locale.
        // When the context is the application itself, the same resources are updated twice.
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            // The configuration is copied rather than changed in place, and updateConfiguration
            // then applies the copy.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
