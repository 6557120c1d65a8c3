/*
 * Shows the team manager section of a match's details: the assembly time, plus entries for
 * sharing, the presence list and the transport list. The match, team id, home flag and user
 * perspective come from the parent fragment's view model. refreshImpl loads the team manager info,
 * and updateUI binds it and attaches the click handlers. Picking a time in the dialog writes it
 * into the held info and sends it to the server, whose reply replaces the held info. The share
 * entry first fetches the presence list, then opens a share screen and passes everything it needs
 * as arguments.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.MatchPresenceListFragment;
import com.priverix.sportlinked.match.MatchTransportListFragment;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.logic.MatchTeamManagerInfo;
import com.priverix.sportlinked.match.service.MatchFacilityService;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchTeamManagerInfoService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class MatchDetailsTeamManagerFragment extends RefreshableSubFragment {

    public ProgramItemMatch matchItem;
    public String publicTeamId;
    /**
     * Null until the first response arrives. It is set before updateUI runs, and the handlers that
     * read it are attached only by updateUI, so no click reaches it earlier.
     */
    public MatchTeamManagerInfo teamManagerInfo;
    public AppCompatTextView headerText;
    public ConstraintLayout timeLayout;
    public TextView functionTimeText;
    public ConstraintLayout shareLayout;
    public ConstraintLayout attendanceLayout;
    public ConstraintLayout transportLayout;
    public boolean isHome;
    /**
     * Rebound to the newly inflated dialog view each time the picker opens.
     */
    public TextView timePickerTitle;
    public UserChildPerspective userChildPerspective;

    public MatchDetailsTeamManagerFragment() { /*Required empty constructor*/ }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_details_team_manager;
    }

    @Override
    public void initUI() {
        headerText = findViewById(R.id.header);
        headerText.setText(getTitle());

        timeLayout = findViewById(R.id.cLayoutTime);
        shareLayout = findViewById(R.id.cLayoutShare);
        attendanceLayout = findViewById(R.id.cLayoutAttendance);
        transportLayout = findViewById(R.id.cLayoutTransport);
        functionTimeText = findViewById(R.id.function_Time);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // The view model is scoped to the parent fragment, so these values come from the instance
        // the parent holds. They are assigned before super.onViewCreated is called.
        MatchDetailsFragmentViewModel dfviewModel =
                new ViewModelProvider(requireParentFragment()).get(MatchDetailsFragmentViewModel.class);

        this.userChildPerspective = dfviewModel.getUserChildPerspective();
        this.isHome = dfviewModel.isHome();
        this.matchItem = dfviewModel.getMatch();
        this.publicTeamId = dfviewModel.getPublicTeamId();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean forceRefresh, final Activity activity) {
        // forceRefresh goes straight to the caller factory. The request is keyed by the match's
        // public id and the team id. It runs on the io scheduler and delivers on the main thread,
        // so the observer may touch views.
        HttpApiCallerFactory.entity(getContext(), forceRefresh)
                .create(MatchTeamManagerInfoService.class).getMatchTeamManagerInfo(matchItem.match.publicMatchId, publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        // The refresh is marked done before the response itself is handled.
                        doneRefreshing();
                        super.onBeforeCallback();
                    }

                    @Override
                    public void onDone(Object object) {
                        onTeamManagerInfoReceived((MatchTeamManagerInfo) object);
                    }

                    // Stores the response first, because updateUI reads the field.
                    public void onTeamManagerInfoReceived(MatchTeamManagerInfo matchTeamManagerInfo) {
                        setTeamManagerInfo(matchTeamManagerInfo);
                        callUpdateUI();
                    }
                });
    }

    /**
     * Runs from the dialog's OK button. The picker's hour is read as 0 to 23 whatever the display
     * mode, and it is converted together with the minute by DateUtil.toNavajoClockTime. The held
     * object is changed in place before the request is sent, and the server's reply later replaces
     * it.
     */
    private void onAssemblyTimeSet(TimePicker timePicker, DialogInterface dialog, int which) {
        String assemblyTime = DateUtil.toNavajoClockTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());

        teamManagerInfo.assemblyTime = assemblyTime;

        updateTeamManagerInfo(teamManagerInfo);
    }

    /**
     * Sends the given object (the parameter, which shadows the field) for this match and team. The
     * factory gets false here, while the refresh passes on the caller's flag.
     */
    public final void updateTeamManagerInfo(MatchTeamManagerInfo teamManagerInfo) {
        HttpApiCallerFactory.entity(getContext(), false)
                .create(MatchTeamManagerInfoService.class)
                .updateMatchTeamManagerInfo(matchItem.match.publicMatchId, publicTeamId, teamManagerInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(MatchDetailsTeamManagerFragment.this.autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                        super.onBeforeCallback();
                    }

                    @Override
                    public void onDone(Object object) {
                        onTeamManagerInfoReceived((MatchTeamManagerInfo) object);
                    }

                    public void onTeamManagerInfoReceived(MatchTeamManagerInfo matchTeamManagerInfo) {
                        // After the update, the cached team manager info for this match and team
                        // is cleared, and so is the facility cached for this match alone, before
                        // the UI is rebuilt.
                        HttpApiCallerFactory.clearCache(
                                ConfigurationFactory.entity(getContext()),
                                MatchTeamManagerInfoService.class,
                                matchItem.match.publicMatchId,
                                publicTeamId
                        );
                        HttpApiCallerFactory.clearCache(
                                ConfigurationFactory.entity(getContext()),
                                MatchFacilityService.class,
                                matchItem.match.publicMatchId
                        );
                        // MY TEAM shows the assembly time too.
                        MatchDetailsMyTeamFragment.sendBroadCastToMatchDetailsMyTeamFragment(getContext(), matchItem.match.publicMatchId, publicTeamId, false);
                        // The server's reply, not the locally edited object, becomes the held
                        // info.
                        setTeamManagerInfo(matchTeamManagerInfo);
                        callUpdateUI();
                    }
                });
    }

    /**
     * Requires teamManagerInfo to be set. A stored time is formatted by DateUtil.getFormattedTime
     * and followed by the hour label, while null shows the no-assembly-time text.
     * setOnClickListener replaces any earlier listener, so repeated refreshes do not stack
     * handlers.
     */
    public final void updateUI() {
        if (teamManagerInfo.assemblyTime != null) {
            String time = DateUtil.getFormattedTime(teamManagerInfo.assemblyTime);
            functionTimeText.setText(time + " " + getString(R.string.hour));
        } else {
            functionTimeText.setText(R.string.no_assembly_time);
        }

        timeLayout.setOnClickListener(v -> {
            showAssemblyTimePicker(v);
        });
        shareLayout.setOnClickListener(v -> {
            loadPresenceListAndShare(v);
        });
        attendanceLayout.setOnClickListener(v -> {
            openPresenceListOnUiThread(v);
        });
        transportLayout.setOnClickListener(v -> {
            openTransportListOnUiThread(v);
        });
    }

    private void showAssemblyTimePicker(View v) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time, null, false);
        TimePicker timePicker = view.findViewById(R.id.timepicker);
        timePickerTitle = view.findViewById(R.id.timePickerTitle);
        timePickerTitle.setVisibility(View.VISIBLE);
        // The picker follows the device's 12 or 24 hour setting.
        boolean is24Hour = DateFormat.is24HourFormat(getContext());
        timePicker.setIs24HourView(is24Hour);

        Calendar selectedTime = Calendar.getInstance();

        // An existing time is parsed with the HH:mm:ss pattern, and only its hour and minute
        // preset the picker. Without one, the picker starts one hour before the match date time,
        // so a match at 20:00 presets 19:00.
        if (teamManagerInfo.assemblyTime != null) {
            Long assemblyTime = DateUtil.toUnixTimestampClient(teamManagerInfo.assemblyTime, "HH:mm:ss");
            selectedTime.setTimeInMillis(assemblyTime);
        } else {
            selectedTime = DateUtil.minusHour(matchItem.match.matchDateTime, 1);
        }
        timePicker.setCurrentHour(selectedTime.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(selectedTime.get(Calendar.MINUTE));

        // Cancel only closes the dialog. Only OK stores and sends the chosen time.
        new AlertDialog.Builder(getContext())
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onAssemblyTimeSet(timePicker, dialog, which))
                .create()
                .show();
    }

    /**
     * Passes true to the caller factory, unlike the update. The resulting list is handed to
     * PresenceListObserver, which opens the share screen.
     */
    private void loadPresenceListAndShare(View view) {
        HttpApiCallerFactory.entity(getContext(), true)
                .create(MatchPresenceListService.class).getMatchPresenceList(matchItem.match.publicMatchId, publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new PresenceListObserver(this));
    }

    private void openPresenceList() {
        openFragment(MatchPresenceListFragment.newInstance(this.userChildPerspective, this.matchItem.match.publicMatchId, this.publicTeamId));
    }

    /**
     * Does nothing if the fragment has no activity. Called from a click on the main thread,
     * runOnUiThread runs the action at once.
     */
    private void openPresenceListOnUiThread(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(this::openPresenceList);
    }

    private void openTransportList() {
        openFragment(MatchTransportListFragment.newInstance(this.userChildPerspective, this.matchItem.match.publicMatchId, this.publicTeamId));
    }

    private void openTransportListOnUiThread(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(this::openTransportList);
    }


    @Override
    public int getTitle() {
        return R.string.match_presence_teammanager_allcaps;
    }

    private void setTeamManagerInfo(MatchTeamManagerInfo teamManagerInfo) {
        this.teamManagerInfo = teamManagerInfo;
    }

    private void callUpdateUI() {
        updateUI();
    }

    /**
     * These private accessors serve the nested static PresenceListObserver, which reaches the
     * fragment only through its field.
     */
    private boolean isHome() {
        return isHome;
    }

    private MatchTeamManagerInfo getTeamManagerInfo() {
        return teamManagerInfo;
    }

    private ProgramItemMatch getMatchItem() {
        return matchItem;
    }

    private String getPublicTeamId() {
        return publicTeamId;
    }

    private UserChildPerspective getUserChildPerspective() {
        return userChildPerspective;
    }

    /**
     * Static, so it keeps the fragment only through its field. Once the presence list arrives, it
     * builds the share screen's arguments from the fragment's state.
     */
    private static class PresenceListObserver extends BaseObserver {
        private final MatchDetailsTeamManagerFragment fragment;

        public PresenceListObserver(MatchDetailsTeamManagerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Context getContextForObserver() {
            return fragment.getContext();
        }

        @Override
        public void onBeforeCallback() {
            // Ends the fragment's refresh state before the list is handled.
            fragment.doneRefreshing();
            super.onBeforeCallback();
        }

        @Override
        public void onDone(Object object) {
            openShareFragmentOnUiThread((MatchPresenceList)object);
        }

        /**
         * Skips the work when the fragment is detached, because the response may arrive after it
         * left its activity.
         */
        public void openShareFragmentOnUiThread(MatchPresenceList presenceList) {
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(() -> openShareFragment(presenceList));
        }

        /**
         * Bundles the perspective, match, presence list, team manager info and home flag. The
         * share fragment reads them back by the same types and the "isHome" key.
         */
        private void openShareFragment(MatchPresenceList presenceList) {
            Bundle args = new Bundle();

            args.putAll(ArgsUtil.asBundle(fragment.getUserChildPerspective(), UserChildPerspective.class));
            args.putAll(ArgsUtil.asBundle(fragment.getMatchItem(), ProgramItemMatch.class));
            args.putAll(ArgsUtil.asBundle(presenceList, MatchPresenceList.class));
            args.putAll(ArgsUtil.asBundle(fragment.getTeamManagerInfo(), MatchTeamManagerInfo.class));
            args.putBoolean("isHome", fragment.isHome());

            // This local shadows the field, so the host fragment is reached through this.fragment.
            BaseFragment fragment = new MatchDetailsTeamManagerShareFragment();
            fragment.setArguments(args);
            this.fragment.openFragment(fragment);
        }
    }
}
