/*
 * Saves one attendee's own match presence for a team and then drives the follow-up screens.
 * execute skips everything when presence is locked; otherwise updatePresence changes the
 * attendee's state in memory and posts it through MatchPresenceService behind a progress dialog.
 * On success the observer sets presenceChanged, logs analytics, clears the cached presence list
 * and task overview, and calls showTaskPopup. showTaskPopup first calls notifyMatchDetails, which
 * sends a broadcast to the match details screen and resets the flag, and then picks a task popup
 * or a confirmation text from the status. The two nested Serializable classes each just hold three
 * counters.
 */
package com.priverix.sportlinked.presence.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresence;
import com.priverix.sportlinked.match.logic.MatchPresenceState;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchPresenceService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.MatchDetailsMyTeamFragment;
import com.priverix.sportlinked.program.MyTeamTasksAbsentPopupFragment;
import com.priverix.sportlinked.program.MyTeamTasksPresencePopupFragment;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class MatchPresenceFlowMyTeam {

    public final String matchId;
    public final String teamId;
    public final MatchTeamTaskOverview taskOverview;
    public final MatchTeamTaskOverview.TeamPersonAttendee attendee;
    /**
     * Status used by execute and by showTaskPopup; updatePresence works with its own parameter of
     * the same name, which can differ from this field.
     */
    public final MatchPresenceStateEntity.Status status;
    /**
     * Set only after a successful save and cleared by notifyMatchDetails, so each saved change
     * sends at most one broadcast.
     */
    public boolean presenceChanged = false;

    public MatchPresenceFlowMyTeam(final String matchId, final String teamId, final MatchTeamTaskOverview taskOverview, final MatchTeamTaskOverview.TeamPersonAttendee attendee, final MatchPresenceStateEntity.Status status) {
        this.matchId = matchId;
        this.teamId = teamId;
        this.taskOverview = taskOverview;
        this.attendee = attendee;
        this.status = status;
        this.presenceChanged = false;
    }

    /**
     * Broadcasts only if a save succeeded since the last reset; clearing the flag stops a later
     * call from sending it again.
     */
    public final void notifyMatchDetails(Fragment fragment) {
        if (presenceChanged) {
            MatchDetailsMyTeamFragment.sendBroadCastToMatchDetailsMyTeamFragment(fragment.getContext(), matchId, teamId, true);
            presenceChanged = false;
        }
    }

    public void execute(BaseFragment fragment) {
        // Reset first, so a true left over from an earlier save cannot cause a broadcast when
        // presence is locked and nothing is sent.
        presenceChanged = false;
        if (taskOverview.isPresenceLocked) {
            return;
        }
        updatePresence(status, fragment);
    }

    /**
     * Evicts both cached responses keyed by matchId and teamId, so the next load of the presence
     * list and the task overview comes from the server with the new status.
     */
    public final void clearCaches(final Fragment fragment) {
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(fragment.getContext()), MatchPresenceListService.class, matchId, teamId);
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(fragment.getContext()), MatchTeamTaskOverviewService.class, matchId, teamId);
    }

    public final void showTaskPopup(BaseFragment fragment) {
        notifyMatchDetails(fragment);
        // Switches on the field status, not on the parameter passed to updatePresence.
        switch (status) {
            case PRESENT: {
                // Present but no assignable tasks: show a confirmation and stop, because the popup
                // would have nothing to offer.
                if (taskOverview.getAssignableTaskInfoList().isEmpty()) {
                    AlertUtil.showSuccessText(fragment.getContext(), fragment.getString(R.string.match_presence_present_no_tasks_chosen));
                    return;
                }
                MyTeamTasksPresencePopupFragment tasksPresencePopupFragment = MyTeamTasksPresencePopupFragment.newInstance(attendee, taskOverview);
                tasksPresencePopupFragment.show(fragment.getParentFragmentManager(), tasksPresencePopupFragment.getTag());
                break;
            }
            case ABSENT:
            case RESERVE: {
                // Absent or reserve while tasks are still assigned to this attendee opens the
                // popup for those tasks; with zero assigned it only shows a confirmation.
                if (taskOverview.getAssignedTaskCount(attendee) > 0) {
                    MyTeamTasksAbsentPopupFragment tasksAbsentPopupFragment = MyTeamTasksAbsentPopupFragment.newInstance(attendee, taskOverview);
                    tasksAbsentPopupFragment.show(fragment.getParentFragmentManager(), tasksAbsentPopupFragment.getTag());
                    return;
                }
                AlertUtil.showSuccessText(fragment.getContext(), fragment.getString(R.string.match_presence_not_present_no_tasks_unassigned));
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void updatePresence(final MatchPresenceStateEntity.Status status, final BaseFragment fragment) {
        // The attendee's state object is changed in place before the request, so the local model
        // shows the new status even if the activity is gone or the save fails.
        MatchPresenceState matchPresenceState = attendee.matchPresenceState;
        matchPresenceState.status = status;
        matchPresenceState.updateBy = MatchPresenceStateEntity.UpdateBy.SELF;

        // Create presence-object.
        final MatchPresence matchPresence = new MatchPresence(matchId, teamId, attendee.personId, matchPresenceState);

        final Activity activity = fragment.getActivity();
        // Without an activity the method returns here, after the local state has already been
        // changed but before anything is sent.
        if (activity == null) {
            return;
        }

        // Not cancelable, so it stays up until onBeforeCallback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();

        // The request runs on the IO scheduler and its result is delivered on the main thread; the
        // autoDispose converter binds the subscription to the fragment's lifecycle.
        HttpApiCallerFactory.entity(activity, true)
                .create(MatchPresenceService.class)
                .updateMatchPresence(matchPresence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(fragment.autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    // The only place in this observer that closes the progress dialog.
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Object o) {onPresenceUpdated((MatchPresence)o);}

                    public void onPresenceUpdated(MatchPresence presence) {
                        // Must come before showTaskPopup, because its notifyMatchDetails call only
                        // broadcasts when this flag is true.
                        setPresenceChanged(true);

                        // Here status is the updatePresence parameter; a status outside the three
                        // cases keeps the empty label.
                        String presenceString = activity.getString(R.string.presence_empty);
                        switch (status) {
                            case ABSENT:
                                presenceString = activity.getString(R.string.presence_absent);
                                break;
                            case PRESENT:
                                presenceString = activity.getString(R.string.presence_present);
                                break;
                            case RESERVE:
                                presenceString = activity.getString(R.string.presence_reserve);
                                break;
                        }

                        // Records the fragment's class name, the activity title, the chosen label
                        // and the match id.
                        AnalyticsLogger.logAvailability(fragment.getClass().getSimpleName(), String.valueOf(activity.getTitle()), presenceString, getMatchId());

                        clearCaches(fragment);
                        showTaskPopup(fragment);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return fragment.getContext();
                    }
                });
    }

    private String getMatchId() {
        return matchId;
    }

    private void setPresenceChanged(boolean presenceChanged) {
        this.presenceChanged = presenceChanged;
    }

    /**
     * Plain holder for three transport counters; for example, new MyTeamTransportCount(3, 5, 2)
     * gives drive 3, lift 5 and self 2.
     */
    public static class MyTeamTransportCount implements Serializable {
        public int driveCount = 0;
        public int liftCount = 0;
        public int selfCount = 0;

        public MyTeamTransportCount(int driveCount, int liftCount, int selfCount) {
            this.driveCount = driveCount;
            this.liftCount = liftCount;
            this.selfCount = selfCount;
        }
    }

    /**
     * Plain holder for three presence counters in the order present, reserve, absent; for example,
     * (11, 2, 4) gives present 11, reserve 2 and absent 4.
     */
    public static class MyTeamPresenceCount implements Serializable {
        public int presentCount = 0;
        public int reserveCount = 0;
        public int absentCount = 0;

        public MyTeamPresenceCount(int presentCount, int reserveCount, int absentCount) {
            this.presentCount = presentCount;
            this.reserveCount = reserveCount;
            this.absentCount = absentCount;
        }
    }
}
