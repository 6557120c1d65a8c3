/*
 * Toolbar screen with four share options for a match: match day, assembly or departure time,
 * attendance and transport. setArguments must run first, because it fills the match item, task
 * overview, facility and home flag that initUIAfterToolbar and every click handler read. Each row
 * opens a dialog fragment built from those fields and shown on the activity's fragment manager.
 * The time row only responds when the relevant time exists, and the transport row does nothing
 * when the overview holds no transport task.
 */
package com.priverix.sportlinked.program;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.share.MatchDetailsShareAssemblyTimeDialogFragment;
import com.priverix.sportlinked.share.MatchDetailsShareAttendanceDialogFragment;
import com.priverix.sportlinked.share.MatchDetailsShareMatchDayDialogFragment;
import com.priverix.sportlinked.share.MatchDetailsShareTransportDialogFragment;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import java.util.Optional;

public class MatchDetailsTeamMemberShareFragment extends BaseToolbarFragment {

    /**
     * Read from the arguments bundle; its assemblyTime or departureTime decides whether the time
     * row is active.
     */
    public MatchFacility facility;
    public ProgramItemMatch programItem;
    public MatchTeamTaskOverview taskOverview;
    /**
     * Defaults to true when the bundle has no isHome entry.
     */
    public boolean isHome;

    /**
     * Toolbar navigation handler; it ignores the View argument so it fits the click listener
     * lambda.
     */
    private static void goBack(NavigationActivity activity, View v) {
        activity.onBackPressed();
    }

    /**
     * Unlike the other dialogs, this one also receives the home flag; each dialog's own tag serves
     * as the transaction tag.
     */
    private void showAssemblyTimeDialog(View v) {
        final MatchDetailsShareAssemblyTimeDialogFragment dialogFragment = MatchDetailsShareAssemblyTimeDialogFragment.newInstance(programItem, facility, isHome);
        dialogFragment.show(requireActivity().getSupportFragmentManager(), dialogFragment.getTag());
    }

    private void showMatchDayDialog(View v) {
        final MatchDetailsShareMatchDayDialogFragment dialogFragment = MatchDetailsShareMatchDayDialogFragment.newInstance(programItem, facility);
        dialogFragment.show(requireActivity().getSupportFragmentManager(), dialogFragment.getTag());
    }

    private void showAttendanceDialog(View v) {
        final MatchDetailsShareAttendanceDialogFragment dialogFragment = MatchDetailsShareAttendanceDialogFragment.newInstance(programItem, taskOverview);
        dialogFragment.show(requireActivity().getSupportFragmentManager(), dialogFragment.getTag());
    }

    /**
     * Compares the task's id with the TRANSPORT constant's value; equals is called on
     * ti.teamTaskId, so that id must be non-null.
     */
    public static boolean isTransportTask(MatchTeamTaskOverview.TaskInfo ti) {
        return ti.teamTaskId.equals(MatchTeamTaskOverview.TaskInfo.TeamTaskId.TRANSPORT.teamTaskIdValue);
    }

    private void showTransportDialog(View v) {
        // Takes the first transport task in list order; when there is none, the click is silently
        // ignored.
        final Optional<MatchTeamTaskOverview.TaskInfo> transportTaskInfo = taskOverview.taskInfoList.stream().filter(MatchDetailsTeamMemberShareFragment::isTransportTask).findFirst();
        if (transportTaskInfo.isPresent()) {
            final MatchDetailsShareTransportDialogFragment dialogFragment = MatchDetailsShareTransportDialogFragment.newInstance(programItem, taskOverview, transportTaskInfo.get());
            dialogFragment.show(requireActivity().getSupportFragmentManager(), dialogFragment.getTag());
        }
    }

    @Override
    public void initUIAfterToolbar() {
        // The cast requires the host to be a NavigationActivity, which supplies the drawer toggle
        // and the back handling.
        NavigationActivity activity = (NavigationActivity) requireActivity();
        final ConstraintLayout layoutMatchDay = findViewById(R.id.layoutMatchDay);
        final ConstraintLayout layoutTime = findViewById(R.id.layoutTime);
        final ConstraintLayout layoutAttendance = findViewById(R.id.layoutAttendance);
        final ConstraintLayout layoutTransport = findViewById(R.id.layoutTransport);
        final TextView textViewShareTitle = findViewById(R.id.function_Share);
        final ImageView imageViewMore = findViewById(R.id.imageViewMore_Share);
        // Back navigation is wired only when the activity has a drawer toggle; otherwise the
        // toolbar keeps its default behaviour.
        if (activity.getActionBarDrawerToggle() != null) {
            activity.enableToolbarBackNavigation();
            activity.getActionBarDrawerToggle().setToolbarNavigationClickListener(v -> goBack(activity, v));
        }
        final View.OnClickListener assemblyTimeClickListener = this::showAssemblyTimeDialog;
        // Home matches use the assembly time, away matches the departure time
        final boolean isHomeOrAwayTimeAvailable = isHome ? facility.assemblyTime != null : facility.departureTime != null;
        // Example: an away match with departureTime set and assemblyTime null counts as available,
        // because away matches check only departureTime.
        if (isHomeOrAwayTimeAvailable) {
            textViewShareTitle.setText(R.string.match_details_teammanager_share_item_assemblytime_subtitle);
            layoutTime.setOnClickListener(assemblyTimeClickListener);
            imageViewMore.setVisibility(View.VISIBLE);
        } else {
            // This branch attaches no click listener and hides the arrow icon, so the time row
            // offers nothing to open.
            textViewShareTitle.setText(R.string.no_assembly_time);
            imageViewMore.setVisibility(View.GONE);
        }
        // These three rows are always clickable, although transport may still open nothing.
        layoutMatchDay.setOnClickListener(this::showMatchDayDialog);
        layoutAttendance.setOnClickListener(this::showAttendanceDialog);
        layoutTransport.setOnClickListener(this::showTransportDialog);
    }

    /**
     * Final, so subclasses cannot override how arguments are read; each model is restored from the
     * bundle by its class through ArgsUtil.
     */
    @Override
    public final void setArguments(Bundle args, boolean animated) {
        super.setArguments(args, animated);
        programItem = ArgsUtil.fromArgs(args, ProgramItemMatch.class);
        taskOverview = ArgsUtil.fromArgs(args, MatchTeamTaskOverview.class);
        facility = ArgsUtil.fromArgs(args, MatchFacility.class);
        // A missing isHome key means home, so assemblyTime is the field that gets checked.
        isHome = args.getBoolean("isHome", true);
    }

    @Override
    public int getRootLayout() {
        return R.layout.match_details_team_member_share_submenu_screen;
    }

    @Override
    public int getTitle() {
        return R.string.match_details_team_manager_share_share_message_allcaps;
    }
}
