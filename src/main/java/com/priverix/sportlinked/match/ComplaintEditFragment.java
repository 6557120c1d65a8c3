/*
 * Lets the user type a complaint about a match result, submit it to the complaint service, and
 * return to the previous screen once the server confirms. setArguments supplies the match whose
 * public id goes into the complaint, the constructor and onCreateOptionsMenuImpl together leave
 * the toolbar menu empty, and the submit button drives sendComplaint.
 */
package com.priverix.sportlinked.match;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultComplaint;
import com.priverix.sportlinked.match.service.MatchResultComplaintService;
import com.priverix.sportlinked.matchform.MatchFormStyleFragment;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ComplaintEditFragment extends BaseToolbarFragment implements DetailFragment, MatchFormStyleFragment {

    public MatchResult matchResult;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_complaint_edit;
    }

    /**
     * Turns on options menu callbacks so onCreateOptionsMenuImpl gets the chance to clear the
     * menu.
     */
    public ComplaintEditFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public String getDynamicTitle() {
        // Override setting of title
        return getString(R.string.complaints_title_formatted);
    }

    @Override
    public int getTitle() {
        return R.string.complaints_title;
    }

    @Override
    public void initUIAfterToolbar() {
        // The activity is captured here and reused by the click handler, the progress dialog and
        // the success callback.
        final FragmentActivity activity = getActivity();

        findViewById(R.id.submit).setOnClickListener(view -> sendComplaintFromClick(activity, view));
    }

    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater menuInflater) {
        // Removes every item already added to the menu, so this screen shows no menu entries.
        menu.clear();
    }

    private void sendComplaintFromClick(FragmentActivity activity, View v) {
        sendComplaint(activity);
    }

    @Override
    public void setArguments(Bundle args, boolean temporary) {
        super.setArguments(args, temporary);

        // sendComplaint reads matchResult.publicMatchId, so the arguments must hold a MatchResult
        // before the submit button is pressed.
        matchResult = ArgsUtil.fromArgs(args, MatchResult.class);
    }

    /**
     * Shows a non-cancelable progress dialog, sends the complaint on an io thread and handles the
     * answer on the main thread; the dialog is closed in onBeforeCallback.
     */
    public final void sendComplaint(FragmentActivity activity) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.submitting));
        progressDialog.show();

        // Pairs the match id with the field's text as it stands when submit is pressed; an empty
        // field gives an empty string.
        MatchResultComplaint matchResultComplaint = new MatchResultComplaint(
                matchResult.publicMatchId,
                ((TextView) findViewById(R.id.complaint)).getText().toString()
        );

        HttpApiCallerFactory.entity(activity, false).create(MatchResultComplaintService.class)
                .insertMatchResultComplaint(matchResultComplaint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchResultComplaint>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchResultComplaint data) {
                        onComplaintSent(data);
                    }

                    // Shows the confirmation on the captured activity and then pops the back stack
                    // to leave this screen.
                    public void onComplaintSent(MatchResultComplaint matchResultComplaint) {
                        AlertUtil.showText(activity, R.string.complaints_sent, Style.CONFIRM);
                        activity.getSupportFragmentManager().popBackStack();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }
}
