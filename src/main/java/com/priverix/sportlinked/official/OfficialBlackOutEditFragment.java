/*
 * Screen for creating, editing or deleting one official's blackout period, whose start and end are
 * held as server date strings. initUIAfterToolbar reads originalDay, so setArguments must have run
 * first. A null originalDay starts a new day; otherwise the screen works on a copy in editedDay
 * and leaves originalDay as loaded. Each picker or remarks dialog writes its result into editedDay
 * and calls updateUI to redraw the labels. Save inserts a new day, or removes originalDay and then
 * inserts editedDay; the toolbar delete removes originalDay, and every request reports to a
 * BaseObserver that dismisses the progress dialog, clears the UserProgramService cache and
 * broadcasts USERPROGRAM_UPDATED.
 */
package com.priverix.sportlinked.official;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.MatchFormStyleFragment;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.logic.OfficialBlackOutConfig;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.official.service.OfficialBlackOutConfigService;
import com.priverix.sportlinked.official.service.OfficialBlackOutDayService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class OfficialBlackOutEditFragment extends BaseToolbarFragment implements MatchFormStyleFragment {
    /**
     * Day read from the arguments, or null for a new one; it is never changed here, because
     * delete, the remove step of an edit and the restore after a failed insert all identify the
     * stored day by its start, end and info.
     */
    public OfficialBlackOutDay originalDay;
    /**
     * Working copy shown and changed by the dialogs; saving sends its start, end and info, plus
     * the whole object, to the insert call.
     */
    public OfficialBlackOutDay editedDay;
    /**
     * Supplies the person id that every remove and insert request is made for.
     */
    public UserChildPerspective childPerspective;

    /**
     * Set only in initUIAfterToolbar when originalDay is null; it makes saveBlackOutDay take the
     * insert-only path instead of remove-then-insert.
     */
    public boolean isNew = false;

    public OfficialBlackOutEditFragment() {
        // Registers for options menu callbacks, which onCreateOptionsMenuImpl relies on to add the
        // delete item.
        setHasOptionsMenu(true);
    }

    @Override
    public void initUIAfterToolbar() {
        // Captured once so every lambda and observer below uses the same activity.
        Activity activity = getActivity();
        // A null originalDay means the arguments held no day, so this screen creates one.
        if (originalDay == null) {
            isNew = true;
            // A new blackout defaults to now until 24 hours later
            this.editedDay = new OfficialBlackOutDay(
                    DateUtil.createServerDateString(System.currentTimeMillis()),
                    DateUtil.createServerDateString(System.currentTimeMillis() + 86400000L)
            );
        } else {
            // A separate object is built so the dialogs never touch originalDay; unionInfo is
            // carried over so updateUI can show it.
            this.editedDay = new OfficialBlackOutDay(originalDay.startDateTime, originalDay.endDateTime);
            this.editedDay.info = originalDay.info;
            this.editedDay.unionInfo = originalDay.unionInfo;

        }

        // Loads the blackout configuration on an IO thread and fills the disclaimer on the main
        // thread; the rest of the screen is set up without waiting for it.
        HttpApiCallerFactory.entity(activity, true)
                .create(OfficialBlackOutConfigService.class)
                .getOfficialBlackOutConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<OfficialBlackOutConfig>() {

                    @Override
                    public void onDone(OfficialBlackOutConfig result) {
                        onConfigLoaded(result);
                    }

                    private void onConfigLoaded(OfficialBlackOutConfig result) {
                        TextView disclaimer = (TextView) findViewById(R.id.minimum_days_disclaimer);
                        // With minimumDaysAdd 7 and minimumDaysDelete 3, the format string
                        // receives "7" and "3" as its two arguments.
                        disclaimer.setText(getString(R.string.minimum_days_disclaimer, String.valueOf(result.minimumDaysAdd), String.valueOf(result.minimumDaysDelete)));
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });

        // Each row opens a dialog whose OK button writes into editedDay and calls updateUI; Cancel
        // leaves editedDay unchanged.
        findViewById(R.id.date_from).setOnClickListener(v -> showStartDatePicker(activity, v));
        findViewById(R.id.time_from).setOnClickListener(v -> showStartTimePicker(activity, v));
        findViewById(R.id.date_to).setOnClickListener(v -> showEndDatePicker(activity, v));
        findViewById(R.id.time_to).setOnClickListener(v -> showEndTimePicker(activity, v));
        findViewById(R.id.remarks).setOnClickListener(v -> showRemarksDialog(activity, v));
        findViewById(R.id.save).setOnClickListener(v -> saveBlackOutDay(activity, v));

        // Draws editedDay's initial values before any dialog is used.
        updateUI();

    }

    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenuImpl(menu, inflater);
        // The delete item is offered only for an existing day, since a new one has nothing stored
        // to remove.
        if (originalDay != null) {
            inflater.inflate(R.menu.official_blackout, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            FragmentActivity activity = getActivity();
            // Without an attached activity no dialog or request can be started, so the click is
            // reported as not handled.
            if (activity == null) {
                return false;
            }
            ProgressDialog pd = new ProgressDialog(activity);
            pd.setMessage(activity.getString(R.string.saving));
            // Non-cancelable, so the screen cannot be used while the remove is in flight.
            pd.setCancelable(false);
            pd.show();

            // The stored day is identified by the original start, end and info, so unsaved changes
            // made in the dialogs do not affect which day is deleted.
            HttpApiCallerFactory.entity(activity, true)
                    .create(OfficialBlackOutDayService.class)
                    .removeOfficialBlackOutDay(
                            childPerspective.getPersonId(),
                            originalDay.startDateTime,
                            originalDay.endDateTime,
                            originalDay.info)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver<OfficialBlackOutDay>() {

                        @Override
                        public void onDone(OfficialBlackOutDay result) {
                            onDeleteSuccess(result);
                        }

                        @Override
                        public void onBeforeCallback() {
                            pd.dismiss();
                        }

                        private void onDeleteSuccess(OfficialBlackOutDay result) {
                            // Dropping cached UserProgramService responses and broadcasting
                            // USERPROGRAM_UPDATED lets listeners reload a program without this
                            // day; after that the screen is popped and a confirmation is shown.
                            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(OfficialBlackOutEditFragment.this.getContext()), UserProgramService.class);
                            LocalBroadcastManager.getInstance(OfficialBlackOutEditFragment.this.getContext()).sendBroadcast(new Intent("USERPROGRAM_UPDATED"));
                            activity.getSupportFragmentManager().popBackStack();
                            AlertUtil.showText(OfficialBlackOutEditFragment.this.getContext(), R.string.blackout_remove_success, Style.CONFIRM);
                        }

                        @Override
                        public Context getContextForObserver() {
                            return activity;
                        }
                    });
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses the save path from isNew; both paths show a non-cancelable progress dialog that the
     * observer dismisses.
     */
    private void saveBlackOutDay(Activity activity, View v) {
        if (isNew) {
            {
                ProgressDialog pd = new ProgressDialog(activity);
                pd.setMessage(activity.getString(R.string.saving));
                pd.setCancelable(false);
                pd.show();

                // Inserts editedDay; on success OfficialBlackOutInsertObserver keeps the screen
                // open rather than popping it.
                HttpApiCallerFactory.entity(activity, true)
                        .create(OfficialBlackOutDayService.class)
                        .insertOfficialBlackOutDay(
                                childPerspective.getPersonId(),
                                editedDay.startDateTime,
                                editedDay.endDateTime,
                                editedDay.info,
                                editedDay)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(autoDisposeConverter())
                        .subscribe(new OfficialBlackOutInsertObserver(this, pd, activity));
            }

        } else {
            ProgressDialog pd = new ProgressDialog(activity);
            pd.setMessage(activity.getString(R.string.saving));
            pd.setCancelable(false);
            pd.show();

            // An edit removes the original day and then inserts the edited one
            OfficialBlackOutDayService service = HttpApiCallerFactory.entity(activity, true)
                    .create(OfficialBlackOutDayService.class);
            // flatMap starts the insert only after the remove succeeds; if the remove fails,
            // nothing is inserted and its error goes straight to OfficialBlackOutEditObserver. The
            // removed day is handed on, but the insert request is built from editedDay.
            service
                    .removeOfficialBlackOutDay(
                            childPerspective.getPersonId(),
                            originalDay.startDateTime,
                            originalDay.endDateTime,
                            originalDay.info)
                    .flatMap(officialBlackOutDay -> insertBlackOutDay(service, officialBlackOutDay))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new OfficialBlackOutEditObserver(this, pd, activity));
        }
    }

    /**
     * The restore exists so that a failed save does not leave the day removed with nothing in its
     * place. The observer still sees the save as failed even when the restore succeeds. If the
     * restore insert fails too, flatMap never runs and the restore's own error reaches the
     * observer in place of the first one.
     */
    private SingleSource<OfficialBlackOutDay> insertBlackOutDay(OfficialBlackOutDayService service, OfficialBlackOutDay officialBlackOutDay) {
        return service
                .insertOfficialBlackOutDay(
                childPerspective.getPersonId(),
                editedDay.startDateTime,
                editedDay.endDateTime,
                editedDay.info,
                editedDay)
                // If the insert fails, the original day is stored again and the insert error is passed on
                .onErrorResumeNext(error -> service
                        .insertOfficialBlackOutDay(
                                childPerspective.getPersonId(),
                                originalDay.startDateTime,
                                originalDay.endDateTime,
                                originalDay.info,
                                originalDay)
                        .flatMap(restoredDay -> Single.<OfficialBlackOutDay>error(error)));
    }

    /**
     * Pre-fills the remarks editor with editedDay.info; only OK copies the text back, through
     * updateInfo.
     */
    private void showRemarksDialog(Activity activity, View v) {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_comments, null, false);
        TextView editText = (TextView) dialogLayout.findViewById(R.id.text);
        editText.setText(editedDay.info);

        new AlertDialog.Builder(activity)
                .setView(dialogLayout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> updateInfo(dialogLayout, activity, dialog, which))
                .create()
                .show();
    }

    private void updateInfo(View dialogLayout, Activity activity, DialogInterface dialog, int which) {
        TextView editText = (TextView) dialogLayout.findViewById(R.id.text);
        // An empty field stores an empty string, not null.
        editedDay.info = editText.getText().toString();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard that the remarks field opened, using the dialog layout's window
        // token.
        imm.hideSoftInputFromWindow(dialogLayout.getWindowToken(), 0);
        updateUI();
    }

    private void showEndTimePicker(Activity activity, View v) {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_time, null, false);
        TimePicker timePicker = (TimePicker) dialogLayout.findViewById(R.id.timepicker);
        setTimePickerTime(timePicker, editedDay.endDateTime);
        // Shows 12- or 24-hour mode according to the device's time format setting.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(activity));
        new AlertDialog.Builder(activity)
                .setView(dialogLayout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> updateEndTime(timePicker, dialog, which))
                .create()
                .show();
    }

    private void updateEndTime(TimePicker timePicker, DialogInterface dialog, int which) {
        // Passes only hour and minute; the date part of the end is set through the three-argument
        // overload in updateEndDate.
        editedDay.updateEndDateTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        updateUI();
    }

    private void showEndDatePicker(Activity activity, View v) {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_date, null, false);
        DatePicker datePicker = (DatePicker) dialogLayout.findViewById(R.id.datepicker);
        // Opens the picker on the current end date.
        setDatePickerDate(datePicker, editedDay.endDateTime);
        new AlertDialog.Builder(activity)
                .setView(dialogLayout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> updateEndDate(datePicker, dialog, which))
                .create()
                .show();
    }

    private void updateEndDate(DatePicker datePicker, DialogInterface dialog, int which) {
        // DatePicker months are zero-based like Calendar's, so March arrives as 2, matching what
        // setDatePickerDate put in.
        editedDay.updateEndDateTime(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        updateUI();
    }

    private void showStartTimePicker(Activity activity, View v) {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_time, null, false);
        TimePicker timePicker = (TimePicker) dialogLayout.findViewById(R.id.timepicker);
        // Opens the picker on the current start time.
        setTimePickerTime(timePicker, editedDay.startDateTime);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(activity));
        new AlertDialog.Builder(activity)
                .setView(dialogLayout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> updateStartTime(timePicker, dialog, which))
                .create()
                .show();

    }

    private void updateStartTime(TimePicker timePicker, DialogInterface dialog, int which) {
        editedDay.updateStartDateTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        updateUI();
    }

    /**
     * Parses the server string to epoch millis, then reads hour and minute in the device's default
     * time zone; a value that maps to 14:30 local time sets hour 14 and minute 30, even when the
     * picker is in 12-hour view.
     */
    public final void setTimePickerTime(TimePicker timePicker, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.toUnixTimestamp(time));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    private void showStartDatePicker(Activity activity, View v) {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_date, null, false);
        DatePicker datePicker = (DatePicker) dialogLayout.findViewById(R.id.datepicker);
        setDatePickerDate(datePicker, editedDay.startDateTime);
        new AlertDialog.Builder(activity)
                .setView(dialogLayout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> updateStartDate(datePicker, dialog, which))
                .create()
                .show();
    }

    private void updateStartDate(DatePicker datePicker, DialogInterface dialog, int which) {
        editedDay.updateStartDateTime(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        updateUI();
    }

    /**
     * Used for both start and end values despite the parameter name; the zero-based Calendar month
     * goes straight into updateDate, which expects the same range.
     */
    public final void setDatePickerDate(DatePicker datePicker, String startDateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.toUnixTimestamp(startDateTime));
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Reads the existing day and the child perspective from the same bundle.
     */
    @Override
    public void setArguments(Bundle args, boolean shared) {
        super.setArguments(args, shared);
        originalDay = ArgsUtil.fromArgs(args, OfficialBlackOutDay.class);
        childPerspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    /**
     * Redraws every label from editedDay, which is why each dialog calls it after changing a
     * field. Dates use a full weekday, day number and month name; times use a 24-hour HH:mm
     * format.
     */
    public final void updateUI() {
        TextView dateFromText = (TextView) findViewById(R.id.date_from_text);
        dateFromText.setText(DateUtil.createClientTimestampString(editedDay.startDateTime, "EEEE d MMMM"));
        TextView timeFromText = (TextView) findViewById(R.id.time_from_text);
        timeFromText.setText(DateUtil.createClientTimestampString(editedDay.startDateTime, "HH:mm"));
        TextView dateToText = (TextView) findViewById(R.id.date_to_text);
        dateToText.setText(DateUtil.createClientTimestampString(editedDay.endDateTime, "EEEE d MMMM"));
        TextView timeToText = (TextView) findViewById(R.id.time_to_text);
        timeToText.setText(DateUtil.createClientTimestampString(editedDay.endDateTime, "HH:mm"));


        TextView remarks = (TextView) findViewById(R.id.remarks_text);
        remarks.setText(editedDay.info);
        // TextUtils.isEmpty treats null and "" alike, so the union remark row is hidden whenever
        // there is no union remark.
        findViewById(R.id.union_remarks_text).setVisibility(TextUtils.isEmpty(editedDay.unionInfo) ? View.GONE : View.VISIBLE);
        TextView unionRemark = (TextView) findViewById(R.id.union_remarks_text);
        unionRemark.setText(editedDay.unionInfo);

    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_official_blackoutdays_edit;
    }

    @Override
    public int getTitle() {
        return R.string.official_blackout;
    }
}
