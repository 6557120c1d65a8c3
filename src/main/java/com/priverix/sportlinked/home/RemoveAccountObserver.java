/*
 * Handles the result of the account deletion request started from the settings screen. The delete
 * entry is re-enabled before the result is handled; on success it logs analytics, clears local
 * data, sends a kill broadcast and restarts the app at the splash screen.
 */
package com.priverix.sportlinked.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.home.helper.LocalDataUtil;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.setup.SplashScreen;
import com.priverix.sportlinked.user.logic.User;

public class RemoveAccountObserver extends BaseObserver<User> {
    private final MainPreferencesFragment.PreferenceFragment fragment;
    private final Preference preference;
    private final Activity activity;

    public RemoveAccountObserver(MainPreferencesFragment.PreferenceFragment fragment, Preference preference, Activity activity) {
        this.fragment = fragment;
        this.preference = preference;
        this.activity = activity;
    }

    @Override
    public Context getContextForObserver() {
        return activity;
    }

    @Override
    public void onBeforeCallback() {
        // Undoes the disable done before the request, so the entry becomes usable again.
        preference.setEnabled(true);
    }

    @Override
    public void onDone(User usr) {
        onAccountRemoved(usr);
    }

    private void onAccountRemoved(@NonNull User currentUser) {
        AnalyticsLogger.logRemoveAccountActivity();
        AnalyticsLogger.logRemoveAccountSuccess();

        LocalDataUtil.clearApplicationData(fragment.requireActivity(), true);

        // Sent through Context.sendBroadcast, unlike the local broadcast used for beta changes.
        activity.sendBroadcast(new Intent("com.priverix.sportlinked.KILL"));
        Intent intent = new Intent(activity, SplashScreen.class);
        // CLEAR_TOP plus finishing the activity restarts navigation from the splash screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        activity.finish();
    }
}
