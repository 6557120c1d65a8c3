/*
 * A screen that lets an official change the availability for one weekday, using an on/off switch
 * plus from and to times, saved to the server in one call. setArguments reads the availability and
 * the selected item from the fragment arguments. It must run before the title or UI setup, because
 * both read availabilityItem. Switch changes and confirmed time-picker choices write straight into
 * availabilityItem and then call updateUI, which redraws all three controls from that object.
 * Saving sends the availability through OfficialAvailabilityService behind a progress dialog. On
 * success it notifies the optional listener, pops this fragment off the back stack and shows a
 * confirmation.
 */
package com.priverix.sportlinked.official;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.logic.OfficialAvailability;
import com.priverix.sportlinked.official.logic.OfficialAvailabilityItem;
import com.priverix.sportlinked.official.service.OfficialAvailabilityService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseSlideFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * Edits an official's availability (available flag and time range) for one weekday.
 * The title shows the weekday.
 */
public class OfficialAvailabilityEditFragment extends BaseSlideFragment {

    public OfficialAvailability availability;
    /**
     * The controls edit this item in place. Nothing is sent to the server until save runs.
     */
    public OfficialAvailabilityItem availabilityItem;

    @Nullable
    public OnSaveListener listener;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_official_availability_edit;
    }

    @Override
    public int getTitle() {
        return R.string.official_availability;
    }

    @Override
    public String getDynamicTitle() {
        return DateUtil.getClientWeekDay(availabilityItem.weekday);
    }

    @Override
    public void initUIAfterSlide() {
        findViewById(R.id.save).setOnClickListener(this::onSaveClicked);

        final SwitchCompat toggle = (SwitchCompat) findViewById(R.id.toggle);
        // The listener is attached before updateUI. The initial setChecked may therefore call
        // onAvailableChanged, which only writes back the value just read.
        toggle.setOnCheckedChangeListener(this::onAvailableChanged);

        findViewById(R.id.time_from).setOnClickListener(this::showFromTimePicker);
        findViewById(R.id.time_to).setOnClickListener(this::showToTimePicker);

        updateUI();
    }

    @Override
    public void setArguments(final Bundle args, final boolean replace) {
        super.setArguments(args, replace);

        this.availability = ArgsUtil.fromArgs(args, OfficialAvailability.class);
        this.availabilityItem = ArgsUtil.fromArgs(args, OfficialAvailabilityItem.class);
    }

    /**
     * Redraws every control from availabilityItem. Calling setChecked with the state the switch
     * already has does not fire its change listener, so the round trip through onAvailableChanged
     * stops after one pass.
     */
    public final void updateUI() {
        ((TextView) findViewById(R.id.time_from_text)).setText(DateUtil.getFormattedTime(availabilityItem.from));
        ((TextView) findViewById(R.id.time_to_text)).setText(DateUtil.getFormattedTime(availabilityItem.to));
        ((SwitchCompat) findViewById(R.id.toggle)).setChecked(availabilityItem.available);
    }

    private void onSaveClicked(View v) {
        saveAvailability();
    }

    public final void saveAvailability() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.saving));
        // The dialog cannot be cancelled, which keeps the user on this screen until the request
        // returns.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The request runs on the IO scheduler, and its callbacks run on the main thread because
        // they touch dialogs and the fragment manager. The subscription is bound through the base
        // fragment's autoDisposeConverter.
        HttpApiCallerFactory.entity(getContext(), true)
                .create(OfficialAvailabilityService.class)
                .updateOfficialAvailability(null, availability)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<OfficialAvailability>() {
                    @Override
                    public void onBeforeCallback() {
                        // The progress dialog is closed in onBeforeCallback, ahead of the onDone
                        // handling below.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(final OfficialAvailability availability) {
                        // The listener is told before the pop, so it still runs while this
                        // fragment is attached.
                        if (listener != null) {
                            listener.onSave();
                        }

                        // The context is taken before the pop, which detaches this fragment.
                        Context context = OfficialAvailabilityEditFragment.this.getContext();
                        ((AppCompatActivity) context).getSupportFragmentManager().popBackStackImmediate();
                        // This cast requires the host activity to be an AppCompatActivity.
                        AlertUtil.showText(context, R.string.published_success, Style.CONFIRM);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return OfficialAvailabilityEditFragment.this.getContext();
                    }
                });
    }

    private void onAvailableChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the in-memory item changes here.
        availabilityItem.available = isChecked;
        updateUI();
    }

    private void showFromTimePicker(View v) {
        // The layout is inflated without a parent because the AlertDialog hosts it.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time, null, false);
        final TimePicker timePicker = contentView.findViewById(R.id.timepicker);
        // The picker starts at the stored from time and follows the device's 12-hour or 24-hour
        // setting.
        setTimePickerTime(timePicker, availabilityItem.from);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));

        // Cancel leaves the item untouched. OK copies the picked hour and minute back through
        // onFromTimeSet.
        new AlertDialog.Builder(getContext())
                .setView(contentView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onFromTimeSet(timePicker, dialog, which))
                .create()
                .show();
    }

    private void onFromTimeSet(TimePicker timePicker, DialogInterface dialogInterface, int which) {
        // Stores the picked hour and minute as the item's time string via DateUtil, then redraws
        // the controls.
        availabilityItem.from = DateUtil.toNavajoClockTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        updateUI();
    }

    private void showToTimePicker(View v) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time, null, false);
        final TimePicker timePicker = contentView.findViewById(R.id.timepicker);
        // Same flow as the from picker, but it is seeded from the to time and writes back to it.
        setTimePickerTime(timePicker, availabilityItem.to);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));

        new AlertDialog.Builder(getContext())
                .setView(contentView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onToTimeSet(timePicker, dialog, which))
                .create()
                .show();
    }

    private void onToTimeSet(final TimePicker timePicker, final DialogInterface dialogInterface, final int which) {
        availabilityItem.to = DateUtil.toNavajoClockTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        updateUI();
    }

    public final void setTimePickerTime(TimePicker timePicker, String time) {
        // Parses the stored time string into epoch milliseconds. It then reads the hour and minute
        // through a Calendar in the device's default time zone, so the picker shows the local
        // clock time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.toUnixTimestamp(time));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * Callback fired once a save has succeeded.
     */
    public interface OnSaveListener {
        void onSave();
    }
}
