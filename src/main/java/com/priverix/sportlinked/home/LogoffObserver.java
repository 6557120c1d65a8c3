/*
 * Observer whose success path wipes all local data through LocalDataUtil and restarts the app at
 * SplashScreen; the fragment supplies the context and the activity.
 */
package com.priverix.sportlinked.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.priverix.sportlinked.home.helper.LocalDataUtil;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.setup.SplashScreen;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import okhttp3.ResponseBody;

/**
 * Handles the reply to unregistering this device's pushes on log-off: the login and every local
 * datum are wiped and the app starts again from the splash screen, which leads to the log-in.
 */
public class LogoffObserver extends BaseObserver<ResponseBody> {
    private final MainPreferencesFragment.PreferenceFragment fragment;
    private final ProgressDialog progressDialog;

    public LogoffObserver(MainPreferencesFragment.PreferenceFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public Context getContextForObserver() {
        return fragment.requireContext();
    }

    @Override
    public void onBeforeCallback() {
        // The dialog passed in is dismissed before the result is handled.
        progressDialog.dismiss();
    }

    @Override
    public void onDone(ResponseBody result) {
        // requireActivity throws if the fragment has been detached by the time the reply arrives.
        Activity activity = fragment.requireActivity();
        // keepLogin is false, so the token and the chosen language are wiped too.
        LocalDataUtil.clearApplicationData(activity, false);
        Intent intent = new Intent(activity, SplashScreen.class);
        // CLEAR_TOP closes the activities above an existing SplashScreen in the task, and finish
        // ends this one, so back cannot return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
