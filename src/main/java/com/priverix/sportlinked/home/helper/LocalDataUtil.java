package com.priverix.sportlinked.home.helper;

import android.content.Context;

import java.io.File;

/**
 * Wipes what the app keeps on the device, as on a log-out.
 */
public class LocalDataUtil {

    /**
     * Deletes the cache (stored responses, images), files and databases and empties every
     * preference file, the login included. With keepLanguage the chosen language stays.
     */
    public static void clearApplicationData(Context context, boolean keepLanguage) {
        String language = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", null);
        deleteContents(context.getCacheDir());
        deleteContents(context.getFilesDir());
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
        String[] preferenceFiles = new File(context.getApplicationInfo().dataDir, "shared_prefs").list();
        if (preferenceFiles != null) {
            for (String preferenceFile : preferenceFiles) {
                clearPreferences(context, preferenceFile.replaceFirst("\\.xml$", ""));
            }
        }
        clearPreferences(context, "GLOBAL");
        if (keepLanguage && language != null) {
            context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putString("LANGUAGE", language).commit();
        }
    }

    private static void clearPreferences(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static void deleteContents(File directory) {
        File[] children = directory == null ? null : directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
