/*
 * Lets the user vote for a team's man of the match from a request-to-vote notification. The
 * notification arrives through setArguments and supplies the match and team ids. refreshImpl
 * fetches the election for those ids, stores it in the election field and calls updateUI, which
 * rebuilds the adapter's single section from the election's team person list. Tapping a person
 * opens a confirmation dialog. Confirming goes through voteForPerson to castVote, which posts the
 * vote, refreshes the shared home content, and on completion logs analytics, shows a success
 * message and leaves the screen.
 */
package com.priverix.sportlinked.match.manofthematch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.match.manofthematch.logic.ManOfTheMatchElection;
import com.priverix.sportlinked.match.manofthematch.logic.ManOfTheMatchVote;
import com.priverix.sportlinked.match.manofthematch.service.ManOfTheMatchElectionService;
import com.priverix.sportlinked.match.manofthematch.service.ManOfTheMatchVoteService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.viewholder.TeamPersonViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamPersonViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class ManOfTheMatchVoteFragment extends RefreshFragment implements DetailFragment, ScrollFragment {
    /**
     * Set only by setArguments. refreshImpl, castVote and the header binding read its ids and team
     * without a null check, so the arguments must be applied before any of them runs.
     */
    public UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification notification;
    /**
     * Null until the first successful fetch in refreshImpl; while it is null,
     * notifySectionsChanged shows an empty list.
     */
    public ManOfTheMatchElection election;
    /**
     * Installs the VotePersonAdapter that updateUI later casts to, so this must run before
     * updateUI.
     */
    @Override
    public void initUIAfterRefresh() {
        ((RecyclerView) findViewById(R.id.list)).setNestedScrollingEnabled(true);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new VotePersonAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    /**
     * Loads the election for the notification's match and team on the IO scheduler and delivers it
     * on the main thread, with the subscription passed through autoDisposeConverter.
     */
    @Override
    public void refreshImpl(boolean isRefresh, Activity activity) {
        HttpApiCallerFactory.entity(activity, isRefresh).create(ManOfTheMatchElectionService.class)
                .getManOfTheMatchElection(notification.publicMatchId, notification.team.publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ManOfTheMatchElection>() {
                    @Override
                    public void onDone(ManOfTheMatchElection result) {
                        // The result must be stored before updateUI, because notifySectionsChanged
                        // reads the election field, not a parameter.
                        election = result;
                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    // Ends the refresh from the observer's hook rather than inside onDone.
                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }
                });
    }


    /**
     * Adapter with one header row and one content section of TeamPerson items, where a click on a
     * row leads to the vote confirmation.
     */
    public class VotePersonAdapter extends AdvancedRecyclerViewAdapter {

        public VotePersonAdapter() {
            super(true);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_header_man_of_the_match_vote;
        }

        /**
         * The header's warning view opens the support page in an in-app web view. The team name
         * comes from the notification.
         */
        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            holder.itemView.findViewById(R.id.warning).setOnClickListener(this::openSupportPage);
            ((TextView) holder.itemView.findViewById(R.id.team_name)).setText(notification.team.teamName);
        }

        private void openSupportPage(View view) {
            openFragment(InternalWebViewFragment.newInstance(getString(R.string.url_support_motm), null));
        }

        /**
         * Rebuilds the single section from the election. For example, an election with three team
         * persons yields one section of three rows, and a null election yields one empty section.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();
            sections.add(new AdapterSection(election == null ? new ArrayList<>() : election.teamPersonList));
            setSections(sections);
        }

        @Override
        public TeamPersonViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TeamPersonViewHolder(parent, -1, false);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            TeamPersonViewHolder teamPersonViewHolder = (TeamPersonViewHolder) holder;
            TeamPerson teamPerson = (TeamPerson) data;
            bindPerson(teamPersonViewHolder, teamPerson);
        }

        /**
         * The view model gets the adapter's current scrolling state. Each bind also resets the
         * row's click listener so that it targets the person now shown, which matters once rows
         * are recycled.
         */
        public void bindPerson(TeamPersonViewHolder vh, TeamPerson teamPerson) {
            vh.fillWith(new TeamPersonViewModel(teamPerson, isScrolling()));
            vh.itemView.setOnClickListener(view -> showVoteConfirmation(teamPerson, view));
        }

        /**
         * The message names the person through getFullName(false). Cancel has no listener, so it
         * only closes the dialog and no vote is sent.
         */
        private void showVoteConfirmation(TeamPerson teamPerson, View view) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.motm_vote_now)
                    .setMessage(getString(R.string.motm_are_you_sure, teamPerson.getFullName(false)))
                    .setPositiveButton(R.string.ok, (dialog, which) -> onVoteConfirmed(teamPerson, dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();

        }

        /**
         * The dialog and which arguments are not used. The vote goes through the static
         * voteForPerson to castVote on this fragment.
         */
        private void onVoteConfirmed(TeamPerson teamPerson, DialogInterface dialog, int which) {
            voteForPerson(ManOfTheMatchVoteFragment.this, getActivity(), teamPerson);
        }
    }

    /**
     * The non-cancelable progress dialog stays up during the whole call chain until
     * onBeforeCallback dismisses it.
     */
    public final void castVote( Activity activity, TeamPerson teamPerson ) {
        final HomeViewModel homeViewModel = HomeViewModel.getInstance(activity);
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(getString(R.string.loading));
        progress.setCancelable(false);
        progress.show();

        final ManOfTheMatchVoteService server = HttpApiCallerFactory.entity(getContext(), true).create(ManOfTheMatchVoteService.class);
        // The match, team and person ids go both as call parameters and in a ManOfTheMatchVote
        // body built from the same values. ignoreElement drops the insert's reply, and andThen
        // starts the home refresh only after the insert completes, so a failed insert never
        // triggers the refresh and the observer receives the refreshed UserHomeContent.
        server.insertManOfTheMatchVote(notification.publicMatchId, notification.team.publicTeamId, teamPerson.personId, new ManOfTheMatchVote(notification.publicMatchId, notification.team.publicTeamId, teamPerson.personId))
                .ignoreElement()
                .andThen(homeViewModel.refresh(getActivity(), false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserHomeContent>() {
                    @Override
                    public void onDone(UserHomeContent result) {
                        ManOfTheMatchVoteFragment.this.LOGGER.log(Level.INFO, "Voting Successful");
                    }

                    @Override
                    public Context getContextForObserver() {
                        return ManOfTheMatchVoteFragment.this.getContext();
                    }

                    // The success steps run after super.onComplete() inside a catch of Throwable.
                    // A failure in analytics, in the alert or in the cast of activity to
                    // NavigationActivity is therefore only logged.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try{
                            // forceOnBackPressed closes this screen once the vote is recorded and
                            // the message is shown.
                            AnalyticsLogger.logVotingForPlayerOfMatch(getNotification(ManOfTheMatchVoteFragment.this).publicMatchId, teamPerson.personId);
                            AlertUtil.showText(activity, R.string.motm_vote_success, Style.CONFIRM);
                            ((NavigationActivity)activity).forceOnBackPressed();
                        }catch (Throwable e){
                            ManOfTheMatchVoteFragment.this.LOGGER.log(Level.SEVERE, "", e);
                        }
                    }

                    @Override
                    public boolean onOtherError(Throwable e) {
                        return super.onOtherError(e);
                    }

                    // Dismissing the progress dialog in this hook removes it when the call chain
                    // ends.
                    @Override
                    public void onBeforeCallback() {
                        progress.dismiss();
                    }
                });

    }



    /**
     * The base class handles the bundle first, then the notification is parsed from it. This is
     * the only place notification is assigned.
     */
    @Override
    public void setArguments(Bundle args, boolean isInValueSelectionMode) {
        super.setArguments(args, isInValueSelectionMode);
        notification = ArgsUtil.fromArgs(args, UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification.class);
    }

    /**
     * Assumes the list's adapter is the VotePersonAdapter installed by initUIAfterRefresh.
     */
    @Override
    public void updateUI() {
        ((VotePersonAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list_swipe;
    }

    @Override
    public int getTitle() {
        return R.string.motm_vote_now;
    }

    /**
     * Static forwarder used by the confirm handler that calls castVote on the given fragment
     * instance.
     */
    public static void voteForPerson(ManOfTheMatchVoteFragment that, Activity activity, TeamPerson teamPerson) {
        that.castVote(activity, teamPerson);
    }

    /**
     * Static accessor used in onComplete to read the match id for the analytics event.
     */
    public static UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification getNotification(ManOfTheMatchVoteFragment that) {
        return that.notification;
    }

    public static ManOfTheMatchElection getElection(ManOfTheMatchVoteFragment that) {
        return that.election;
    }

    public static void setElection(ManOfTheMatchVoteFragment that, ManOfTheMatchElection election) {
        that.election = election;
    }
}
