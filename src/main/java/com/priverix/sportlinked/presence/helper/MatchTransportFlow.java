/*
 * Holds one transport change and carries it out when execute is called with a fragment. execute
 * writes the new status into the attendee's own transport state, shows a blocking progress dialog,
 * and sends the whole state to the server off the main thread; the subscription is bound to the
 * fragment. On success it clears the cached presence list for this match and team and the cached
 * transport schedule. It then broadcasts to the transport tab with the match and team ids.
 */
package com.priverix.sportlinked.presence.helper;

import android.app.Activity;
import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.logic.MatchTransport;
import com.priverix.sportlinked.match.logic.MatchTransportState;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchTransportScheduleProgramService;
import com.priverix.sportlinked.match.service.MatchTransportService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.MatchDetailsTransportFragment;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends one attendee's transport choice for a match and team, then clears the cached lists and
 * tells the transport screen to reload.
 */
public class MatchTransportFlow {
    public final String matchId;
    public final String teamId;
    public final MatchPresenceList.TeamPersonAttendee attendee;
    public final MatchTransportStateEntity.Status status;

    public MatchTransportFlow(final String matchId, final String teamId, final MatchPresenceList.TeamPersonAttendee attendee, final MatchTransportStateEntity.Status status) {
        this.matchId = matchId;
        this.teamId = teamId;
        this.attendee = attendee;
        this.status = status;
    }

    /**
     * Does nothing without a status or an activity to show progress in.
     */
    public void execute(final BaseFragment fragment) {
        final Activity activity = fragment.getActivity();
        // A null activity means the fragment is not attached, so there is no window to show the
        // dialog in.
        if (status == null || activity == null) {
            return;
        }
        // The attendee's state object is changed in place before the request. Anything holding
        // this attendee sees the new status and SELF even while the request is still running.
        final MatchTransportState matchTransportState = attendee.matchTransportState;
        matchTransportState.status = status;
        matchTransportState.updateBy = MatchTransportStateEntity.UpdateBy.SELF;
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        // The dialog cannot be cancelled, so the user stays on it while the save runs. Only
        // onBeforeCallback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
        HttpApiCallerFactory.entity(activity, false)
                .create(MatchTransportService.class)
                .updateMatchTransport(new MatchTransport(matchId, teamId, attendee.personId, matchTransportState))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(fragment.autoDisposeConverter())
                .subscribe(new BaseObserver<MatchTransport>() {
                    @Override
                    public void onBeforeCallback() {
                        // Removes the dialog before the result is handled.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchTransport matchTransport) {
                        // Clears only the presence list cached under this match and team.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), MatchPresenceListService.class, matchId, teamId);
                        // Clears the cached transport schedule; no match or team key is given
                        // here.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), MatchTransportScheduleProgramService.class);
                        // Sent only after both caches are cleared, so a reload that the broadcast
                        // triggers does not find the old cached lists.
                        MatchDetailsTransportFragment.sendBroadCastToMatchDetailsTransportFragment(activity, matchId, teamId);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }
}
