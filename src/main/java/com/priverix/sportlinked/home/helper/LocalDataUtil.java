/*
 * Empties the app's storage on the device in one call, optionally putting back the login token and
 * the language afterwards.
 */
package com.priverix.sportlinked.home.helper;

import android.content.Context;

import com.priverix.sportlinked.networking.Token;
import com.priverix.sportlinked.networking.TokenUtil;

import java.io.File;

/**
 * Wipes what the app keeps on the device, as on a log-out.
 */
public class LocalDataUtil {

    /**
     * Deletes the cache (stored responses, images), files and databases and empties every
     * preference file, the login included. With keepLogin the login (its token) and the chosen
     * language stay, so the same account can log in again at once.
     */
    public static void clearApplicationData(Context context, boolean keepLogin) {
        // Language and token are read before anything is cleared, because clearing the preference
        // files erases GLOBAL.
        String language = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", null);
        Token token = null;
        // With no valid token, token stays null and nothing is restored.
        try {
            token = TokenUtil.getToken(context);
        } catch (TokenUtil.NoValidTokenException ignore) {
        }
        // Only the directories' contents go; the directories themselves remain.
        deleteContents(context.getCacheDir());
        deleteContents(context.getFilesDir());
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
        // Preference names come from the shared_prefs directory; list returns null when the
        // directory cannot be read, and the loop is then skipped.
        String[] preferenceFiles = new File(context.getApplicationInfo().dataDir, "shared_prefs").list();
        if (preferenceFiles != null) {
            for (String preferenceFile : preferenceFiles) {
                // getSharedPreferences takes the name without its extension, e.g. GLOBAL.xml
                // becomes GLOBAL.
                clearPreferences(context, preferenceFile.replaceFirst("\\.xml$", ""));
            }
        }
        // GLOBAL is also cleared by name, in case its file was not found in the directory.
        clearPreferences(context, "GLOBAL");
        if (keepLogin && language != null) {
            context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putString("LANGUAGE", language).commit();
        }
        if (keepLogin && token != null) {
            TokenUtil.update(context, token);
        }
    }

    private static void clearPreferences(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static void deleteContents(File directory) {
        // listFiles gives null for a plain file or a read failure, which ends the recursion.
        File[] children = directory == null ? null : directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; a
            // failed delete is ignored.
            deleteContents(child);
            child.delete();
        }
    }
}
