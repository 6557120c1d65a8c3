/*
 * Handles the result of inserting a new blackout day. The progress dialog is closed in
 * onBeforeCallback; on success the UserProgramService cache is cleared, USERPROGRAM_UPDATED is
 * broadcast and a confirmation is shown. Unlike the edit observer it does not pop the back stack,
 * so the edit screen stays open.
 */
package com.priverix.sportlinked.official;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import de.keyboardsurfer.android.widget.crouton.Style;

public class OfficialBlackOutInsertObserver extends BaseObserver<OfficialBlackOutDay> {
    private final OfficialBlackOutEditFragment fragment;
    private final ProgressDialog dialog;
    /**
     * Used only as the observer's context.
     */
    private final Activity activity;

    public OfficialBlackOutInsertObserver(OfficialBlackOutEditFragment fragment, ProgressDialog dialog, Activity activity) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onDone(OfficialBlackOutDay result) {
        onInsertSuccess(result);
    }

    @Override
    public void onBeforeCallback() {
        dialog.dismiss();
    }

    /**
     * Every step uses the fragment's context, since the fragment is not removed on this path.
     */
    private void onInsertSuccess(OfficialBlackOutDay result) {
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(fragment.getContext()), UserProgramService.class);
        LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(new Intent("USERPROGRAM_UPDATED"));
        AlertUtil.showText(fragment.getContext(), R.string.blackout_insert_success, Style.CONFIRM);
    }

    @Override
    public Context getContextForObserver() {
        return activity;
    }

}
