/*
 * Loads one person's weekly volunteer time availability for a club, shows one row per availability
 * item, and saves each edit to the server right away. setArguments must run before refreshImpl or
 * saveAvailability, because both build their request from volunteerData.clubId and the
 * perspective's domain and person id. The adapter reads the shared availability field directly
 * instead of keeping a copy. Edits change an item in place and then call saveAvailability, which
 * replaces the field with the server's response and rebinds the list. While availability is null
 * the list has no rows.
 */
package com.priverix.sportlinked.user.volunteer;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.user.volunteer.logic.UserVolunteerAvailabilityItem;
import com.priverix.sportlinked.user.volunteer.logic.UserVolunteerData;
import com.priverix.sportlinked.user.volunteer.logic.UserVolunteerTimeAvailability;
import com.priverix.sportlinked.user.volunteer.service.UserVolunteerTimeAvailabilityService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.WeekDayViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VolunteerTimeAvailabilityFragment extends RefreshFragment implements DetailFragment {

    /**
     * Null until the first load or save returns; it is then swapped as a whole for each server
     * response, so the adapter always shows the latest one.
     */
    public UserVolunteerTimeAvailability availability;
    /**
     * Set only by setArguments; its clubId is the first key of both the load and the save request.
     */
    public UserVolunteerData volunteerData;
    /**
     * Set only by setArguments; it supplies the domain and person id sent with every request.
     */
    public UserChildPerspective perspective;

    /**
     * Sends the whole availability object, not only the changed item, behind a non-cancelable
     * dialog. It passes true to the caller factory where refreshImpl passes its forceRefresh flag.
     * The work runs on the io scheduler and the result is delivered on the main thread, so onDone
     * can touch views.
     */
    public final void saveAvailability(Activity activity) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.saving));
        progressDialog.setCancelable(false);
        progressDialog.show();
        HttpApiCallerFactory.entity(activity, true)
                .create(UserVolunteerTimeAvailabilityService.class)
                .updateUserVolunteerTimeAvailability(volunteerData.clubId, perspective.getDomain(), perspective.getPersonId(), availability)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserVolunteerTimeAvailability>() {
                    @Override
                    public void onDone(UserVolunteerTimeAvailability userVolunteerTimeAvailability) {
                        // The server's copy replaces the locally edited one, so the screen shows
                        // what was actually stored.
                        availability = userVolunteerTimeAvailability;
                        updateUI();
                        // Force reload of userprogram to reflect volunteer availability changes there
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), UserProgramService.class);
                        // Tells other local receivers of "USERPROGRAM_UPDATED" that they should
                        // reload, now that the cached program responses are gone.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("USERPROGRAM_UPDATED"));
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // The saving dialog is dismissed in this hook rather than in onDone.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Sets up the list with a vertical layout, an adapter backed by the availability field, and
     * divider and sticky-header decorations. The list's own nested scrolling is turned off.
     */
    @Override
    public void initUIAfterRefresh() {
        findViewById(R.id.list).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new TimeAvailabilityAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    /**
     * Fetches the availability and passes forceRefresh on to the caller factory. A result is
     * stored and rebound in onDone, and doneRefreshing runs in onBeforeCallback.
     */
    @Override
    public void refreshImpl(boolean forceRefresh, Activity activity) {
        HttpApiCallerFactory.entity(activity, forceRefresh)
                .create(UserVolunteerTimeAvailabilityService.class)
                .getUserVolunteerTimeAvailability(volunteerData.clubId, perspective.getDomain(), perspective.getPersonId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserVolunteerTimeAvailability>() {
                               @Override
                               public void onDone(UserVolunteerTimeAvailability userVolunteerTimeAvailability) {
                                   availability = userVolunteerTimeAvailability;
                                   updateUI();
                               }

                               @Override
                               public Context getContextForObserver() {
                                   return activity;
                               }

                               @Override
                               public void onBeforeCallback() {
                                   doneRefreshing();
                               }
                           }
                );
    }

    /**
     * Both objects are read from the same bundle, so a caller must put a UserVolunteerData and a
     * UserChildPerspective into it.
     */
    @Override
    public void setArguments(Bundle args, boolean rootActivity) {
        super.setArguments(args, rootActivity);
        volunteerData = ArgsUtil.fromArgs(args, UserVolunteerData.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    /**
     * Rebinds every row. It depends on initUIAfterRefresh having set the adapter, because
     * getAdapter is dereferenced here without a check.
     */
    public final void updateUI() {
        ((RecyclerView) findViewById(R.id.list)).getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_volunteer_availability_positive;
    }

    @Override
    public int getTitle() {
        return R.string.volunteer_availability_title;
    }

    /**
     * Holds no data of its own. Each call reads availability.timeAvailability, so both edits and
     * server replacements appear after a notify.
     */
    public class TimeAvailabilityAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // For example, a list of seven items gives seven rows; before any load it gives zero.
            return availability == null ? 0 : availability.timeAvailability.getAvailabilityItemList().size();
        }

        public void bindItem(WeekDayViewHolder holder, int position) {
            UserVolunteerAvailabilityItem availabilityItem = availability.timeAvailability.getAvailabilityItemList().get(position);
            // The holder receives the item and three callbacks, one each for the switch, the from
            // time and the to time. Each callback captures the holder rather than the position.
            holder.fillWith(availabilityItem, (switchCompat, isChecked) -> this.onAvailabilityToggled(holder, switchCompat, isChecked),
                    fromTimeView -> this.showFromPicker(holder, fromTimeView),
                    toTimeView -> this.showToPicker(holder, toTimeView));
        }

        @Override
        public WeekDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WeekDayViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((WeekDayViewHolder) holder, position);
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        /**
         * Looks up the item by the holder's current binding position at the moment of the change,
         * not by the position used when the row was bound. It sets the flag and then saves the
         * full list.
         */
        private void onAvailabilityToggled(WeekDayViewHolder holder, CompoundButton switchCompat, boolean isChecked) {
            // Only react to changes the user made, not to changes from binding
            if (!switchCompat.isPressed() && !((ViewGroup) switchCompat.getParent()).isPressed()) return;
            availability.timeAvailability.getAvailabilityItemList().get(holder.getBindingAdapterPosition()).available = isChecked;
            saveAvailability(getActivity());
        }

        /**
         * The picker opens at 00:00 rather than at the item's current from time, and uses 24-hour
         * format only if the device is set to it.
         */
        private void showFromPicker(WeekDayViewHolder holder, View fromTimeView) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.AlertDialogCustom,
                    (view, hourOfDay, minute) -> {
                        onFromTimeSet(holder, view, hourOfDay, minute);
                    },
                    0, 0, DateFormat.is24HourFormat(getActivity()));
            timePickerDialog.setTitle(R.string.from);
            timePickerDialog.show();
        }

        /**
         * Runs when the user confirms a time. Picking 9:30 calls setFrom(9, 30) on the row's item,
         * then the whole availability is saved.
         */
        private void onFromTimeSet(WeekDayViewHolder holder, TimePicker view, int hourOfDay, int minute) {
            UserVolunteerAvailabilityItem availabilityItem = availability.timeAvailability.getAvailabilityItemList().get(holder.getBindingAdapterPosition());
            availabilityItem.setFrom(hourOfDay, minute);
            saveAvailability(getActivity());
        }

        /**
         * The picker opens at 23:00 instead of the item's current to time, in the device's 12- or
         * 24-hour format.
         */
        private void showToPicker(WeekDayViewHolder holder, View toTimeView) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.AlertDialogCustom,
                    (view, hourOfDay, minute) -> {
                        onToTimeSet(holder, view, hourOfDay, minute);
                    },
                    23, 0, DateFormat.is24HourFormat(getActivity()));
            timePickerDialog.setTitle(R.string.to);
            timePickerDialog.show();
        }

        /**
         * Works like onFromTimeSet but writes the end of the range through setTo before saving.
         */
        private void onToTimeSet(WeekDayViewHolder holder, TimePicker view, int hourOfDay, int minute) {
            UserVolunteerAvailabilityItem availabilityItem = availability.timeAvailability.getAvailabilityItemList().get(holder.getBindingAdapterPosition());
            availabilityItem.setTo(hourOfDay, minute);
            saveAvailability(getActivity());
        }
    }
}
