/*
 * Shows how the people of one team get to a match (drive, lift, self, or not yet chosen), with the
 * current user's own choice shown as three toggle buttons in the list header. refreshImpl fetches
 * a MatchPresenceList on an IO thread and delivers it on the main thread into matchPresenceList.
 * updateUI then has TransportAdapter rebuild its sections, while the header binding stores the
 * toggle views into fields that updateToggleViews fills with counts, icons and a warning. A toggle
 * click starts a MatchTransportFlow. A local broadcast carrying this fragment's match and team ids
 * triggers a quiet refresh, and ads wait until the header's ad container has been bound.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;
import com.priverix.sportlinked.match.MatchTransportListFragment;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.presence.helper.MatchTransportFlow;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.MatchDetailsPresencePersonViewHolder;
import com.priverix.sportlinked.program.viewmodel.MatchDetailsPresencePersonViewModel;
import com.priverix.sportlinked.team.datamodel.TeamPersonFunctionEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponent;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Sub-fragment of the match details screen; the match, team, user perspective and team manager
 * flag all come from the parent fragment's MatchDetailsFragmentViewModel.
 */
public class MatchDetailsTransportFragment extends RefreshableSubFragment implements AdsReloadable {

    /**
     * Header views below are null until TransportAdapter binds its header, and they are reassigned
     * each time the header is bound again.
     */
    private TextView warningText;
    private ToggleButtonComponent driveToggle, liftToggle, selfToggle;
    private FrameLayout liftToggleContainer, selfToggleContainer, driveToggleContainer;
    private ImageView driveIcon, liftIcon, selfIcon;
    protected RecyclerView recyclerView;
    /**
     * Null until the first load finishes; every reader checks this or runs only after a load.
     */
    protected MatchPresenceList matchPresenceList;

    protected String publicMatchId;
    protected String publicTeamId;
    /**
     * Decides both the locked-list warning text and whether the change button is shown.
     */
    boolean teamManager;
    boolean home;
    protected ButtonComponent changeButton;

    /**
     * Null until the header is bound; reloadAds sets adsPending while it is null, and the header
     * binding then loads the ads once.
     */
    private LinearLayout adContainer = null;
    boolean adsPending = false;

    UserChildPerspective userChildPerspective;
    MatchDetailsFragmentViewModel fragmentViewModel;

    /**
     * Intent action shared by the static sender and the receiver registered in onCreate.
     */
    public final static String UPDATE_MATCH_PRESENCE = "didUpdateMatchPresence";

    /**
     * Registered for the whole fragment lifetime (onCreate to onDestroy), not just while the view
     * exists.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String publicMatchId = intent.getStringExtra("publicMatchId");
            final String publicTeamId = intent.getStringExtra("publicTeamId");

            // Only a broadcast for this exact match and team pair refreshes; updates for other
            // matches or the opposing team are ignored.
            if (publicMatchId.equals(MatchDetailsTransportFragment.this.publicMatchId) &&  publicTeamId.equals(MatchDetailsTransportFragment.this.publicTeamId) ){
                refresh(false);
            }
        }
    };

    /**
     * Posts the update through LocalBroadcastManager, so only receivers inside this app process
     * see it; nothing is sent when either id is null.
     */
    public static void sendBroadCastToMatchDetailsTransportFragment(Context context, String publicMatchId, String publicTeamId) {
        if (publicMatchId == null || publicTeamId == null)
            return;

        final Intent intent = new Intent(UPDATE_MATCH_PRESENCE);
        intent.putExtra("publicMatchId", publicMatchId);
        intent.putExtra("publicTeamId", publicTeamId);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds the header warning for one attendee, or null when none applies. A locked list seen by
     * a team manager always gets its own message first. Otherwise the attendee's status becomes a
     * readable label and the lock flag plus updateBy pick a template. For example, an unlocked
     * list with updateBy ALGORITHM and status LIFT gives the auto-planner text filled with the
     * lift label. An unlocked list whose state was set by anyone other than the algorithm or a
     * team manager returns null.
     */
    protected String getTransportWarning(MatchPresenceList.TeamPersonAttendee teamPersonAttendee) {
        if (matchPresenceList.info.isPresenceLocked && teamManager) {
            return getString(R.string.match_presence_transport_warning_for_teammanager_set_locked);

        }

        String status;
        MatchTransportStateEntity.Status tStatus = teamPersonAttendee.matchTransportState.status;

        // A null status and any status outside the three known ones both map to the
        // empty-transport label.
        if (tStatus != null) {
            switch (tStatus) {
                case DRIVE:
                    status = getString(R.string.match_transport_drive);
                    break;
                case LIFT:
                    status = getString(R.string.match_transport_lift);
                    break;
                case SELF:
                    status = getString(R.string.match_transport_self);
                    break;
                default:
                    status = getString(R.string.match_transport_empty);
                    break;
            }
        } else{
            status = getString(R.string.match_transport_empty);
        }

        if (!matchPresenceList.info.isPresenceLocked && (teamPersonAttendee.matchTransportState.updateBy == MatchTransportStateEntity.UpdateBy.ALGORITHM)) {
            return getString(R.string.match_transport_warning_auto_planner_set_transport_unlocked, status) ;
        } else if(!matchPresenceList.info.isPresenceLocked && (teamPersonAttendee.matchTransportState.updateBy == MatchTransportStateEntity.UpdateBy.TEAMMANAGER)) {
            return getString(R.string.match_transport_warning_teammanager_set_transport_unlocked, status) ;
        } else if(matchPresenceList.info.isPresenceLocked && (teamPersonAttendee.matchTransportState.updateBy == MatchTransportStateEntity.UpdateBy.TEAMMANAGER)) {
            return getString(R.string.match_transport_warning_teammanager_set_transport_locked, status) ;
        } else if(matchPresenceList.info.isPresenceLocked && (teamPersonAttendee.matchTransportState.updateBy != MatchTransportStateEntity.UpdateBy.TEAMMANAGER)) {
            return getString(R.string.match_transport_warning_locked) ;
        }
        return null;
    }

    /**
     * Refreshes the header from matchPresenceList: badge counts, the user's selected toggle, the
     * warning and the change button. It runs on each header bind, so it does nothing until both
     * the list and the header views exist.
     */
    private void updateToggleViews() {
        if (matchPresenceList == null) {
            return;
        }

        final FragmentActivity activity = requireActivity();
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        final boolean displayStaff = sharedPreferences.getBoolean("presenceShowStaff", true);

        // Badges count every attendee in the list with that status, not only the current user.
        driveToggle.setToggleButtonTextBadgeCount(String.valueOf(matchPresenceList.countTransport(MatchTransportStateEntity.Status.DRIVE)));
        liftToggle.setToggleButtonTextBadgeCount(String.valueOf(matchPresenceList.countTransport(MatchTransportStateEntity.Status.LIFT)));
        selfToggle.setToggleButtonTextBadgeCount(String.valueOf(matchPresenceList.countTransport(MatchTransportStateEntity.Status.SELF)));
        // set transportState status of user for toggle
        final MatchPresenceList.TeamPersonAttendee userPresencePerson = matchPresenceList.getUserPresencePerson(userChildPerspective.getPerson());
        // When the current user is not an attendee, the icons, warning and change button keep
        // whatever they showed before.
        if (userPresencePerson == null) return;

        // The tint is cleared so each drawable shows its own colours. The selected status gets the
        // light icon on the primary circle, and the other two get the plain icon on the unselected
        // circle.
        driveIcon.setImageTintList(null);
        driveIcon.setImageResource(userPresencePerson.matchTransportState.status == MatchTransportStateEntity.Status.DRIVE  ? R.drawable.car_light : R.drawable.car);
        driveToggleContainer.setBackgroundResource(userPresencePerson.matchTransportState.status == MatchTransportStateEntity.Status.DRIVE ? R.drawable.circle_primary_add : R.drawable.circle_toggle_button_unselected);
        liftIcon.setImageTintList(null);
        liftIcon.setImageResource(userPresencePerson.matchTransportState.status == MatchTransportStateEntity.Status.LIFT ? R.drawable.car_lift_light : R.drawable.car_lift);
        liftToggleContainer.setBackgroundResource(userPresencePerson.matchTransportState.status == MatchTransportStateEntity.Status.LIFT ? R.drawable.circle_primary_add : R.drawable.circle_toggle_button_unselected);
        selfIcon.setImageTintList(null);
        selfIcon.setImageResource(userPresencePerson.matchTransportState.status == MatchTransportStateEntity.Status.SELF ? R.drawable.walk_or_bike_light : R.drawable.walk_or_bike);
        selfToggleContainer.setBackgroundResource(userPresencePerson.matchTransportState.status == MatchTransportStateEntity.Status.SELF ? R.drawable.circle_primary_add : R.drawable.circle_toggle_button_unselected);

        String transportWarning = getTransportWarning(userPresencePerson);
        if (transportWarning != null) {
            warningText.setText(transportWarning);
            warningText.setVisibility(View.VISIBLE);

            // A lock icon marks locked lists; otherwise a user icon marks that someone set the
            // transport.
            if (matchPresenceList.info.isPresenceLocked) {
                warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_large, 0, 0, 0);
            } else {
                warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user, 0, 0, 0);
            }
        } else {
            warningText.setVisibility(View.GONE);
        }

        // Only made visible here and never hidden again, so the button stays on screen once shown.
        if(teamManager) {
            changeButton.setVisibility(View.VISIBLE);
            changeButton.setOnClickListener(this::onChangeClicked);
        }
    }

    /**
     * Opens the share sheet in TRANSPORT mode with the match, perspective, current list and home
     * flag as arguments. It does nothing before onViewCreated has set fragmentViewModel.
     */
    private void showShareDialog() {
        if (fragmentViewModel != null) {
            Bundle bundle = new Bundle();
            bundle.putAll(ArgsUtil.asBundle(fragmentViewModel.getMatch(), ProgramItemMatch.class));
            bundle.putAll(ArgsUtil.asBundle(fragmentViewModel.getUserChildPerspective(), UserChildPerspective.class));
            bundle.putAll(ArgsUtil.asBundle(matchPresenceList, MatchPresenceList.class));
            bundle.putSerializable("shareItem",  TeamManagerShareItemFragment.TeamManagerShareItem.TRANSPORT);
            bundle.putBoolean("isHome",  home);
            TeamManagerShareItemFragment teamManagerShareItemFragment = new TeamManagerShareItemFragment();
            teamManagerShareItemFragment.setArguments(bundle);
            teamManagerShareItemFragment.show(requireActivity().getSupportFragmentManager(), teamManagerShareItemFragment.getTag());
        }
    }

    /**
     * Sectioned list adapter whose header holds the toggles, warning, share button, change button
     * and ad container; content rows are attendees.
     */
    private class TransportAdapter extends AdvancedRecyclerViewAdapter {

        /**
         * Each listener is created once per adapter and shared by all three toggles, so the
         * handler tells them apart by view id.
         */
        View.OnClickListener toggleClickListener = this::onToggleClicked;
        View.OnClickListener shareClickListener = this::onShareClicked;

        public TransportAdapter() {
            super(true);
        }

        /**
         * Turns a toggle press into a transport change for the current user, skipped when no list
         * is loaded or the user is not an attendee.
         */
        private void onToggleClicked(View view) {
            // the list is not there until the first load has finished
            if (matchPresenceList == null) {
                return;
            }
            // Locks on the current list object, so two presses handled on the same list run one
            // after another.
            synchronized (matchPresenceList) {
                if (matchPresenceList == null) {
                    return;
                }

                final MatchPresenceList.TeamPersonAttendee userPresencePerson = matchPresenceList.getUserPresencePerson(userChildPerspective.getPerson());
                if (userPresencePerson == null) {
                    return;
                }

                MatchTransportStateEntity.Status newStatus = null;
                int id = view.getId();
                // Toggle ids map present to DRIVE, reserve to LIFT and absent to SELF. Any other
                // id leaves newStatus null and still runs the flow.
                if (id == R.id.toggle_button_present) {
                    newStatus = MatchTransportStateEntity.Status.DRIVE;
                } else if (id == R.id.toggle_button_reserve) {
                    newStatus = MatchTransportStateEntity.Status.LIFT;
                } else if (id == R.id.toggle_button_absent) {
                    newStatus = MatchTransportStateEntity.Status.SELF;
                }

                final MatchTransportFlow customFlow = new MatchTransportFlow(publicMatchId, publicTeamId, userPresencePerson, newStatus);
                customFlow.execute(MatchDetailsTransportFragment.this);
            }
        }

        /**
         * Posts the dialog to the UI thread through the activity.
         */
        private void onShareClicked(View view) {
            requireActivity().runOnUiThread(MatchDetailsTransportFragment.this::showShareDialog);
        }

        @Override
        public MatchDetailsPresencePersonViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new MatchDetailsPresencePersonViewHolder(parent);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.match_details_presence_transport_header;
        }

        @Override
        public int getSectionHeaderLayout() {
            return R.layout.list_item_header;
        }

        /**
         * Captures the header's views into the fragment fields, wires listeners and labels, then
         * fills the header from the current data. Because it runs on each bind, the fields always
         * point at the latest header views.
         */
        @Override
        public void onBindHeaderViewHolder(@NonNull HeaderViewHolder holder) {
            warningText = holder.itemView.findViewById(R.id.warning);
            holder.itemView.findViewById(R.id.buttonShare).setOnClickListener(shareClickListener);

            ((TextView) holder.itemView.findViewById(R.id.header)).setText(R.string.match_transport_title_allcaps);
            // The single-person status row is hidden in the layout by default and is shown for
            // this screen.
            holder.itemView.findViewById(R.id.container_single_person_status).setVisibility(View.VISIBLE);
            driveToggle = holder.itemView.findViewById(R.id.toggle_button_present);
            liftToggle = holder.itemView.findViewById(R.id.toggle_button_reserve);
            selfToggle = holder.itemView.findViewById(R.id.toggle_button_absent);
            driveToggle.setOnClickListener(toggleClickListener);
            liftToggle.setOnClickListener(toggleClickListener);
            selfToggle.setOnClickListener(toggleClickListener);

            driveIcon = driveToggle.findViewById(R.id.imageview_toggle_button);
            liftIcon = liftToggle.findViewById(R.id.imageview_toggle_button);
            selfIcon = selfToggle.findViewById(R.id.imageview_toggle_button);

            driveToggleContainer =  driveToggle.findViewById(R.id.frame_toggle_container);
            liftToggleContainer = liftToggle.findViewById(R.id.frame_toggle_container);
            selfToggleContainer = selfToggle.findViewById(R.id.frame_toggle_container);

            ((TextView)driveToggle.findViewById(R.id.text_toggle_button)).setText(R.string.match_transport_drive);
            ((TextView)liftToggle.findViewById(R.id.text_toggle_button)).setText(R.string.match_transport_lift);
            ((TextView)selfToggle.findViewById(R.id.text_toggle_button)).setText(R.string.match_transport_self);

            adContainer = holder.itemView.findViewById(R.id.ad);
            changeButton = (holder.itemView.findViewById(R.id.buttonChange));

            // Runs after all fields are assigned, since updateToggleViews reads every one of them.
            updateToggleViews();
            // Completes an ad request that arrived before the container existed; the flag is
            // cleared so it runs only once.
            if (adsPending) {
                reloadAds();
                adsPending = false;
            }
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            MatchPresenceList.TeamPersonAttendee teamPersonAttendee = (MatchPresenceList.TeamPersonAttendee)item;
            bindPersonViewHolder((MatchDetailsPresencePersonViewHolder)holder, teamPersonAttendee);
        }

        /**
         * Binds a row through getViewModel, passing whether the list is scrolling.
         */
        void bindPersonViewHolder(MatchDetailsPresencePersonViewHolder holder, final MatchPresenceList.TeamPersonAttendee h) {
            holder.fillWith(getViewModel(h, isScrolling()));
        }

        /**
         * Rebuilds the four sections (drivers, lifters, selfers, no choice) from matchPresenceList
         * and hands them to setSections. It must run only after a load, since it reads the list
         * without a null check. Each section is added even when empty, and the title picks the
         * singular resource for sizes 0 and 1. Three drivers give the plural drivers title filled
         * with "3", while zero drivers give the singular one filled with "0".
         */
        public void notifySectionsChanged() {
            List<AdapterSection> adapterSection = new ArrayList<>();

            // Each section filters by one status and sorts with the same comparator as the full
            // transport list, so the order matches that screen.
            List<MatchPresenceList.TeamPersonAttendee> section0 = matchPresenceList.teamPersonAttendeeList.stream()
                    .filter(it -> it.matchTransportState.status == MatchTransportStateEntity.Status.DRIVE)
                    .sorted(MatchTransportListFragment::compareTransportStatus)
                    .collect(Collectors.toList());
            int section0Title = section0.size() <= 1 ? R.string.match_transport_drivers_allcaps_one : R.string.match_transport_drivers_allcaps_other;
            adapterSection.add(new AdapterSection(getString(section0Title, String.valueOf(section0.size())), section0, false));

            List<MatchPresenceList.TeamPersonAttendee> section1 = matchPresenceList.teamPersonAttendeeList.stream()
                    .filter(it -> it.matchTransportState.status == MatchTransportStateEntity.Status.LIFT)
                    .sorted(MatchTransportListFragment::compareTransportStatus)
                    .collect(Collectors.toList());
            int section1Title = section1.size() <= 1 ? R.string.match_transport_lifters_allcaps_one : R.string.match_transport_lifters_allcaps_other;
            adapterSection.add(new AdapterSection(getString(section1Title, String.valueOf(section1.size())), section1, false));

            List<MatchPresenceList.TeamPersonAttendee> section2 = matchPresenceList.teamPersonAttendeeList.stream()
                    .filter(it -> it.matchTransportState.status == MatchTransportStateEntity.Status.SELF)
                    .sorted(MatchTransportListFragment::compareTransportStatus)
                    .collect(Collectors.toList());
            int section2Title = section2.size() <= 1 ? R.string.match_transport_selfers_allcaps_one : R.string.match_transport_selfers_allcaps_other;
            adapterSection.add(new AdapterSection(getString(section2Title, String.valueOf(section2.size())), section2, false));

            // Only attendees with no status land here; a status outside DRIVE, LIFT and SELF falls
            // into no section.
            List<MatchPresenceList.TeamPersonAttendee> section3 = matchPresenceList.teamPersonAttendeeList.stream()
                    .filter(it -> it.matchTransportState.status == null)
                    .sorted(MatchTransportListFragment::compareTransportStatus)
                    .collect(Collectors.toList());
            int section3Title = section3.size() <= 1 ? R.string.match_transport_none_allcaps_one : R.string.match_transport_none_allcaps_other;
            adapterSection.add(new AdapterSection(getString(section3Title, String.valueOf(section3.size())), section3, false));

            setSections(adapterSection);
        }
    }

    /**
     * Opens the full transport list for the same user perspective, match and team.
     */
    private void openTransportList() {
        final MatchTransportListFragment transportTeamListFragment = MatchTransportListFragment.newInstance(userChildPerspective, publicMatchId, publicTeamId);
        openFragment(transportTeamListFragment);
    }

    /**
     * Ignores the click when the fragment is detached, then opens the list on the UI thread.
     */
    private void onChangeClicked(View view) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(this::openTransportList);
    }

    /**
     * Builds the list with its sectioned adapter. The sticky header decoration keeps the current
     * section title pinned while scrolling, and updateUI later relies on this adapter being a
     * TransportAdapter.
     */
    @Override
    public void initUI() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new TransportAdapter());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(activity));
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
    }

    /**
     * requireContext throws IllegalStateException when no context is attached; the error is logged
     * and the receiver stays unregistered.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(updateReceiver , new IntentFilter(UPDATE_MATCH_PRESENCE));

        }catch (IllegalStateException e){
            LOGGER.log(Level.SEVERE,"",e);
        }
    }

    /**
     * Unregisters before super.onDestroy so no broadcast reaches a destroyed fragment; a missing
     * context is logged as in onCreate.
     */
    @Override
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver);
        }catch (IllegalStateException e ){
            LOGGER.log(Level.SEVERE,"",e);
        }
        super.onDestroy();
    }

    /**
     * Reads ids, flags and the perspective from the parent fragment's shared view model before
     * super.onViewCreated, so they are already set when the base class's view handling runs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final ViewModelProvider viewModelProvider = new ViewModelProvider(requireParentFragment());
        fragmentViewModel = viewModelProvider.get(MatchDetailsFragmentViewModel.class);
        userChildPerspective = fragmentViewModel.getUserChildPerspective();
        home = fragmentViewModel.isHome();
        teamManager = fragmentViewModel.isTeamManager();
        publicMatchId = fragmentViewModel.getMatch().match.publicMatchId;
        publicTeamId = fragmentViewModel.getPublicTeamId();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Loads the presence list for this match and team. forceRefresh is passed to the API caller
     * factory, and autoDisposeConverter ties the subscription to the fragment's lifecycle so late
     * responses are dropped.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public void refreshImpl(boolean forceRefresh, Activity activity) {
        final MatchPresenceListService matchPresenceListService = HttpApiCallerFactory.entity(getContext(), forceRefresh).create(MatchPresenceListService.class);

        matchPresenceListService.getMatchPresenceList(publicMatchId, publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchPresenceList>() {
                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsTransportFragment.this.getContext();
                    }

                    // Ends the refresh indicator before any result callback runs, whether the call
                    // succeeded or not.
                    @Override
                    public void onBeforeCallback() {
                        MatchDetailsTransportFragment.this.doneRefreshing();
                        super.onBeforeCallback();
                    }

                    @Override
                    public void onDone(MatchPresenceList response) {this.onMatchPresenceListLoaded(
                        response);
                    }

                    // Replaces the whole list with the response and rebuilds the sections; the
                    // header refreshes on its next bind.
                    public void onMatchPresenceListLoaded(@NonNull final MatchPresenceList response) {
                        matchPresenceList = response;
                        updateUI();
                    }
                });
    }

    /**
     * Fills the header's ad slot for the transport location, or defers until the header is bound.
     */
    @Override
    public void reloadAds() {
        if (adContainer == null) {
            adsPending = true;
        }
        else {
            AdViewHolder.create(adContainer).fillWith(AdvertisingContext.INSTANCE.adFor(IAdvertisingContext.Location.MATCH_DETAILS_TRANSPORT, null, null));
        }
    }

    /**
     * Row view model whose function label is the lowercased function description, shown only when
     * the person has a function id. When there is no function the text is empty and the label is
     * GONE, so the two overrides agree.
     */
    public MatchDetailsPresencePersonViewModel getViewModel(final MatchPresenceList.TeamPersonAttendee h, final boolean isScrolling) {
        return new MatchDetailsPresencePersonViewModel(h, true, isScrolling) {

            @Override
            @NonNull
            public String getFunctionText() {
                final TeamPersonFunctionEntity teamPersonFunction = h.teamPersonFunction;
                return teamPersonFunction.functionId == null ? "" : teamPersonFunction.functionDescription.toLowerCase();
            }

            @Override
            public int getFunctionVisibility() {
                return h.teamPersonFunction.functionId == null ? View.GONE : View.VISIBLE;
            }
        };
    }

    /**
     * Throws if initUI has not attached an adapter. After each reload it rebuilds the sections and
     * scrolls back to the top so the header with the toggles is in view.
     */
    private void updateUI() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        Objects.requireNonNull(adapter);
        ((TransportAdapter) adapter).notifySectionsChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Layout inflated by the base fragment; it must contain the RecyclerView with id list that
     * initUI looks up.
     */
    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_details_presence_transport_list;
    }

    @Override
    public int getTitle() {
        return R.string.match_transport_allcaps;
    }
}
