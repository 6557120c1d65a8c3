/*
 * Scans QR codes and posts each one as a check-in or check-out for the activity. The mode is
 * chosen in initUIAfterToolbar: an activity of type BOTH asks the user in a dialog, and any other
 * type takes its mode from the check type. onQRDetected ignores codes until a mode is set, posts
 * each code with the chosen status, and on success shows an approved marker for two seconds. On
 * failure it shows a dialog whose dismissal hands the code back through doneHandlingQR(false).
 * activity, perspective and registrations must arrive through setArguments, as the list screen
 * supplies them.
 */
package com.priverix.sportlinked.union.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationScanEntity;
import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationsEntity;
import com.priverix.sportlinked.union.activity.helper.AbstractQRScanFragment;
import com.priverix.sportlinked.union.activity.logic.UnionActivityRegistrationScan;
import com.priverix.sportlinked.union.activity.logic.UnionActivityRegistrations;
import com.priverix.sportlinked.union.activity.service.UnionActivityRegistrationScanService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionActivityQRScanFragment extends AbstractQRScanFragment implements DetailFragment {

    public UserProgram.ProgramItemUnionActivity activity;
    public UserChildPerspective perspective;
    public UnionActivityRegistrations registrations;

    /**
     * Stays false while the BOTH dialog is open; onQRDetected refuses codes until it is true.
     */
    public boolean scanModeSelected;
    /**
     * Sent with each scan; set either directly from the check type or from the user's choice in
     * the dialog.
     */
    public UnionActivityRegistrationScanEntity.Status scanStatus;

    /**
     * Created in initUIAfterToolbar, so that method must run before any QR detection; it schedules
     * hiding the approved marker.
     */
    public Handler handler;

    @Override
    public int getTitle() {
        return R.string.empty;
    }

    @Override
    public void initUIAfterToolbar() {
        super.initUIAfterToolbar();

        // The dialog cannot be cancelled, so scanning stays blocked until the user picks a mode:
        // the positive button means check-out and the negative button means check-in.
        if (registrations.checkType == UnionActivityRegistrationsEntity.CheckType.BOTH) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.scan_mode_message)
                    .setPositiveButton(R.string.check_out, this::onCheckOutSelected)
                    .setNegativeButton(R.string.check_in, this::onCheckInSelected)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            // For any check type other than BOTH, CHECKIN scans as a check-in and every other type
            // scans as a check-out.
            scanStatus = registrations.checkType == UnionActivityRegistrationsEntity.CheckType.CHECKIN
                    ? UnionActivityRegistrationScanEntity.Status.CHECKIN
                    : UnionActivityRegistrationScanEntity.Status.CHECKOUT;
            scanModeSelected = true;
        }

        handler = new Handler();
    }

    @Override
    public void onQRDetected(String qr) {
        // Cancels a hide still pending from an earlier approval, so it cannot fire while this new
        // code is being sent.
        handler.removeCallbacksAndMessages(null);

        if (!scanModeSelected) {
            // With no mode chosen yet, the code goes straight back through doneHandlingQR(false)
            // and no request is made.
            doneHandlingQR(false);
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getString(R.string.saving));
        progressDialog.show();

        // The scan carries the activity id, the chosen status and the raw QR text exactly as
        // detected.
        UnionActivityRegistrationScan scan = new UnionActivityRegistrationScan(activity.publicActivityId, scanStatus, qr);
        HttpApiCallerFactory.entity(getContext(), false)
                .create(UnionActivityRegistrationScanService.class)
                .insertUnionActivityRegistrationScan(perspective.getDomain(), perspective.getPersonId(), activity.publicActivityId, scan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        return UnionActivityQRScanFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    // The marker is hidden 2000 ms later through the handler, unless a new
                    // detection cancels the hide first.
                    public void onScanApproved(UnionActivityRegistrationScan scan) {
                        UnionActivityQRScanFragment.this.findViewById(R.id.approved).setVisibility(View.VISIBLE);
                        UnionActivityQRScanFragment.this.handler.postDelayed(this::hideApproved, 2000L);
                    }

                    @Override
                    public void onDone(Object o) {
                        onScanApproved((UnionActivityRegistrationScan) o);
                    }

                    @Override
                    public boolean onConditionErrors(JSONObject json) throws JSONException {
                        new AlertDialog.Builder(UnionActivityQRScanFragment.this.getContext())
                                .setMessage(ConditionError.toString(json))
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, this::onConditionDismissed)
                                .create()
                                .show();
                        return false;
                    }

                    @Override
                    public boolean onOtherError(Throwable throwable) {
                        new AlertDialog.Builder(UnionActivityQRScanFragment.this.getContext())
                                .setMessage(R.string.scanned_failed)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, this::onScanErrorDismissed)
                                .create()
                                .show();
                        return false;
                    }

                    private void hideApproved() {
                        UnionActivityQRScanFragment.this.findViewById(R.id.approved).setVisibility(View.GONE);
                    }

                    private void onConditionDismissed(DialogInterface dialog, int which) {
                        UnionActivityQRScanFragment.this.doneHandlingQR(false);
                    }

                    private void onScanErrorDismissed(DialogInterface dialog, int which) {
                        UnionActivityQRScanFragment.this.doneHandlingQR(false);
                    }
                });
    }

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);

        this.activity = ArgsUtil.fromArgs(args, UserProgram.ProgramItemUnionActivity.class);
        this.perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
        this.registrations = ArgsUtil.fromArgs(args, UnionActivityRegistrations.class);
    }

    /**
     * Besides setting the mode, the chosen mode's label is shown on the scan screen so the user
     * can see which status scans will record.
     */
    private void onCheckOutSelected(DialogInterface dialog, int which) {
        scanStatus = UnionActivityRegistrationScanEntity.Status.CHECKOUT;
        scanModeSelected = true;

        ((TextView) findViewById(R.id.check_type)).setText(R.string.check_out);
        findViewById(R.id.check_type).setVisibility(View.VISIBLE);
    }

    private void onCheckInSelected(DialogInterface dialog, int which) {
        scanStatus = UnionActivityRegistrationScanEntity.Status.CHECKIN;
        scanModeSelected = true;

        ((TextView) findViewById(R.id.check_type)).setText(R.string.check_in);
        findViewById(R.id.check_type).setVisibility(View.VISIBLE);
    }

    @Override
    public String getDynamicTitle() {
        return this.activity.activityName;
    }
}
