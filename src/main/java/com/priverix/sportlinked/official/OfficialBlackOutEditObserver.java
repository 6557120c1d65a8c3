/*
 * Receives the result of the remove-then-insert chain that saves an edited blackout day.
 * onBeforeCallback closes the progress dialog. On success the UserProgramService cache is cleared,
 * USERPROGRAM_UPDATED is broadcast, the edit screen is popped and a confirmation is shown.
 */
package com.priverix.sportlinked.official;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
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

public class OfficialBlackOutEditObserver extends BaseObserver<OfficialBlackOutDay> {
    private final OfficialBlackOutEditFragment fragment;
    /**
     * Progress dialog that saveBlackOutDay shows before starting the chain.
     */
    private final ProgressDialog dialog;
    /**
     * Must be an AppCompatActivity, because onEditSuccess casts it to reach the fragment manager.
     */
    private final Activity activity;

    public OfficialBlackOutEditObserver(OfficialBlackOutEditFragment fragment, ProgressDialog dialog, Activity activity) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onDone(OfficialBlackOutDay result) {
        onEditSuccess(result);
    }

    @Override
    public void onBeforeCallback() {
        dialog.dismiss();
    }

    /**
     * The cache clear and the broadcast use the fragment's context before the immediate pop; the
     * confirmation after it goes through the activity, which outlives the removed fragment.
     */
    private void onEditSuccess(OfficialBlackOutDay result) {
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(fragment.getContext()), UserProgramService.class);
        LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(new Intent("USERPROGRAM_UPDATED"));
        ((AppCompatActivity) activity).getSupportFragmentManager().popBackStackImmediate();
        AlertUtil.showText(activity, R.string.blackout_edit_success, Style.CONFIRM);
    }

    @Override
    public Context getContextForObserver() {
        return activity;
    }
}
