/*
 * Shows one team's attendees for a match grouped by transport status (drive, lift, self or none)
 * and lets a manager change and save those statuses. initUIAfterToolbar reads the stored sort
 * mode, installs AttendeeAdapter and loads the presence list from MatchPresenceListService. Once
 * loaded, updateUI has the adapter rebuild its sections and header totals from presenceList.
 * Tapping an attendee's icons edits presenceList in place and sets hasUnsavedChanges. saveChanges
 * sends the edited list, stores the server's reply, notifies the match details screen, clears
 * cached responses and closes the fragment.
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.datamodel.MatchPresenceListEntity;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.match.service.MatchTransportScheduleProgramService;
import com.priverix.sportlinked.match.viewholder.MatchTransportPersonViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchTransportPersonViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.program.MatchDetailsMyTeamFragment;
import com.priverix.sportlinked.team.logic.TeamPersonExtension;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import unnamed.StaffFilter;
import unnamed.PlayerFilter;

public class MatchTransportListFragment extends BaseToolbarFragment {

    /**
     * Both ids come from the arguments bundle and are empty strings when absent; they scope the
     * load, the save and two of the cache clears.
     */
    public String matchId;
    public String teamId;
    /**
     * Null until the first load completes, and updateUI does nothing while it is null. Status taps
     * change its attendees in place, and a successful save replaces it with the list the server
     * returns.
     */
    public MatchPresenceList presenceList;

    /**
     * Decides how notifySectionsChanged groups rows: four transport sections for STATE, players
     * then staff for ALPHABETICAL. It is persisted under "presenceSort" in the "GLOBAL"
     * preferences.
     */
    public MatchPresenceListFragment.Sort sort;
    /**
     * Set by any status tap and cleared only after a successful save; onBackPressed reads it to
     * choose between closing directly and asking first.
     */
    public boolean hasUnsavedChanges = false;
    protected UserChildPerspective userChildPerspective;

    public RecyclerView recyclerView;
    /**
     * These header views are assigned only in AttendeeAdapter.onBindHeaderViewHolder, so they stay
     * null until the header row has been bound. updateTotals and applyHeaderStyle depend on them.
     */
    public TextView driveTotal;
    public TextView liftTotal;
    public TextView selfTotal;
    public TextView noneTotal;
    public TextView driveLabel;
    public TextView liftLabel;
    public TextView selfLabel;
    public TextView noneLabel;
    public ImageView driveIcon;
    public ImageView liftIcon;
    public ImageView selfIcon;
    public ImageView noneIcon;


    /**
     * Without this call the sort option menu would not be inflated for this fragment.
     */
    public MatchTransportListFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * The keys "publicMatchId" and "publicTeamId" must match the keys setArguments reads back.
     */
    public static MatchTransportListFragment newInstance(@NonNull UserChildPerspective userChildPerspective, @NonNull String publicMatchId, @NonNull String teamId) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(userChildPerspective, UserChildPerspective.class));
        args.putString("publicMatchId", publicMatchId);
        args.putString("publicTeamId", teamId);

        MatchTransportListFragment fragment = new MatchTransportListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void setArguments(Bundle args, boolean allowChildren) {
        super.setArguments(args, allowChildren);

        // Restores the fields from the bundle on every call, so the fragment keeps its ids when
        // the arguments are set again. A missing id yields an empty string rather than null.
        userChildPerspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
        matchId = args.getString("publicMatchId", "");
        teamId = args.getString("publicTeamId", "");
    }

	/**
	 * Guards against taps or sort changes that arrive before the load finishes, when there are no
	 * attendees to group yet.
	 */
	public final void updateUI() {
        if (presenceList == null) {
            return;
        }

        refreshSections();
    }

    /**
     * requireNonNull throws if the adapter is missing, so this must run after initUIAfterToolbar
     * has installed AttendeeAdapter.
     */
    public final void refreshSections() {
        ((AttendeeAdapter) Objects.requireNonNull(recyclerView.getAdapter())).notifySectionsChanged();
    }

    /**
     * The drive, lift and self counts come from countTransport, while the none count is worked out
     * here. It counts attendees whose transport status is null. For example, attendees with DRIVE,
     * null and null give a none total of "2".
     */
    public final void updateTotals(MatchPresenceList presenceList) {
        long none = presenceList.teamPersonAttendeeList.stream().filter(MatchTransportListFragment::isTransportUnassigned).count();

        this.driveTotal.setText(String.valueOf(presenceList.countTransport(MatchTransportStateEntity.Status.DRIVE)));
        this.liftTotal.setText(String.valueOf(presenceList.countTransport(MatchTransportStateEntity.Status.LIFT)));
        this.selfTotal.setText(String.valueOf(presenceList.countTransport(MatchTransportStateEntity.Status.SELF)));
        this.noneTotal.setText(String.valueOf(none));
    }

    @Override
    public int getTitle() {
        return R.string.match_transport_manage_title_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_presence_and_transport_list;
    }

    @Override
    public void initUIAfterToolbar() {

        final Activity activity = requireActivity();
        final SharedPreferences globalSharedPreferences = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);

        // valueOf needs the stored string to be the exact name of a Sort constant. When nothing is
        // stored, the default "STATE" is used.
        sort = MatchPresenceListFragment.Sort.valueOf(globalSharedPreferences.getString("presenceSort", "STATE"));

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new AttendeeAdapter());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(activity));
        // The sticky decoration keeps the current section header pinned while the list scrolls.
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());

        ((Button) findViewById(R.id.buttonSave)).setOnClickListener(this::onSaveClicked);

        // The host activity must be a NavigationActivity, or this cast throws. The toolbar arrow
        // is enabled and routed to onBackClicked only when a drawer toggle exists.
        NavigationActivity navigationActivity = ((NavigationActivity) activity);
        if (navigationActivity.getActionBarDrawerToggle() != null) {
            navigationActivity.enableToolbarBackNavigation();
            navigationActivity.getActionBarDrawerToggle().setToolbarNavigationClickListener((View view) -> onBackClicked(activity, view));
        }

        // The load starts last so that the adapter exists when onDone calls updateUI.
        loadPresenceList(activity);
    }

    /**
     * Shows a non-cancelable progress dialog and then requests the presence list on the io
     * scheduler. The result is delivered on the main thread, and the subscription goes through the
     * base fragment's autoDisposeConverter. The dialog is dismissed in the observer's
     * onBeforeCallback hook.
     */
    public final void loadPresenceList(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        HttpApiCallerFactory
            .entity(activity, LoadingPolicy.refreshOrStale())
            .create(MatchPresenceListService.class)
            .getMatchPresenceList(matchId, teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(new BaseObserver<MatchPresenceList>() {
                @Override
                public void onBeforeCallback() {
                    progressDialog.dismiss();
                }

                @Override
                public Context getContextForObserver() {
                    return activity;
                }

                @Override
                public void onDone(MatchPresenceList matchPresenceList) {
                    // Storing the list before updateUI lets the adapter read it for both the
                    // sections and the header totals.
                    presenceList = matchPresenceList;
                    updateUI();
                }
            });
    }

    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenuImpl(menu, inflater);
        inflater.inflate(R.menu.match_presence_list_options_menu, menu);

        // Only the first menu item is checked, and only when its id is the sort item. Its icon
        // shows the mode a tap would switch to: the status icon while sorting alphabetically, and
        // the alpha icon otherwise.
        if (menu.hasVisibleItems()) {
            MenuItem optionMenuSort = menu.getItem(0);
            if (optionMenuSort != null && sort != null && optionMenuSort.getItemId() == R.id.optionMenuSort) {
                if (sort.getRawValue().equals(MatchPresenceListFragment.Sort.ALPHABETICAL.getRawValue())) {
                    optionMenuSort.setIcon(R.drawable.sort_status_navigationbar_item);
                } else {
                    optionMenuSort.setIcon(R.drawable.sort_alpha_navigationbar_item);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // A tap flips between the two sort modes and swaps the icon the same way
        // onCreateOptionsMenuImpl chose it. The result from super is returned whatever item was
        // tapped.
        if (item.getItemId() == R.id.optionMenuSort) {
            //noinspection ConstantConditions
            if (sort.getRawValue().equals(MatchPresenceListFragment.Sort.ALPHABETICAL.getRawValue())) {
                item.setIcon(R.drawable.sort_alpha_navigationbar_item);
                sortByState();
            } else {
                item.setIcon(R.drawable.sort_status_navigationbar_item);
                sortAlphabetically();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    public final void sortAlphabetically() {
        sort = MatchPresenceListFragment.Sort.ALPHABETICAL;
        // Stores rawValue under the same key that initUIAfterToolbar reads. apply() writes in the
        // background, and updateUI regroups the list at once.
        requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putString("presenceSort", sort.rawValue).apply();
        updateUI();
    }

    public final void sortByState() {
        sort = MatchPresenceListFragment.Sort.STATE;
        requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putString("presenceSort", sort.rawValue).apply();
        updateUI();
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns false on both paths. Without unsaved changes the fragment closes at once;
        // otherwise the user is asked through confirmDiscard.
        if (!hasUnsavedChanges) {
            ((NavigationActivity) activity).closeFragment();
        } else {
            confirmDiscard(true);
        }

        return false;
    }

    /**
     * The positive (OK) button saves, and the save path closes the fragment itself on success. The
     * negative button drops the edits and closes.
     */
    public final void confirmDiscard(boolean doClose) {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.match_transport_save_changes_title)
                .setMessage(getString(R.string.match_transport_save_changes_subtitle))
                .setPositiveButton(R.string.ok, this::onSaveConfirmed)
                .setNegativeButton(R.string.cancel, this::onDiscardConfirmed)
                .create()
                .show();
    }

    private void onSaveConfirmed(DialogInterface dialog, int arg1) {
        saveChanges();
    }

    /**
     * Nothing is written back, so the in-memory edits to presenceList are lost when the fragment
     * closes.
     */
    private void onDiscardConfirmed(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        ((NavigationActivity) requireActivity()).closeFragment();
    }

    private void onSaveClicked(View view) {
        saveChanges();
    }

    /**
     * Sends the current presenceList, including all the in-place edits from status taps, behind a
     * non-cancelable saving dialog. The dialog is dismissed in onBeforeCallback. The fragment
     * closes only in onDone, so it stays open if the save does not complete.
     */
    public final void saveChanges() {
        final Activity activity = requireActivity();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();

        HttpApiCallerFactory.
                entity(activity, LoadingPolicy.refreshOrFail())
                .create(MatchPresenceListService.class)
                .updateMatchPresenceList(matchId, teamId, presenceList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchPresenceList>() {
                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchPresenceList newList) {
                        // The analytics entry is built from the list the user edited, before it is
                        // replaced by newList. It uses the current user's own attendee entry,
                        // found through the perspective's person. If that entry has no transport
                        // status, the localized "empty" label is logged instead of a status name.
                        MatchPresenceListEntity.TeamPersonAttendeeEntity userPresencePerson = presenceList.getUserPresencePerson(userChildPerspective.getPerson());
                        String statusName = activity.getString(R.string.match_transport_empty);
                        MatchTransportStateEntity.Status status = userPresencePerson.matchTransportState.status;
                        if (status != null) {
                            statusName = status.name();
                        }
                        AnalyticsLogger.logAvailability(MatchTransportListFragment.this.getClass().getSimpleName(), String.valueOf(activity.getTitle()), statusName, presenceList.publicMatchId);

                        // The server's list replaces the local one and the dirty flag is cleared
                        // before the screen refreshes.
                        presenceList = newList;
                        hasUnsavedChanges = false;
                        updateUI();
                        // The broadcast tells the match details screen for this match and team
                        // about the change. The cache clear afterwards drops cached responses that
                        // still hold the old transport data.
                        MatchDetailsMyTeamFragment.sendBroadCastToMatchDetailsMyTeamFragment(requireContext(), matchId, teamId, true);

                        clearServiceCaches();
                        ((NavigationActivity) activity).closeFragment();
                    }
                });
    }

    /**
     * The task overview and presence list caches are cleared for this match and team only. The
     * user program and transport schedule caches are cleared without ids.
     */
    public final void clearServiceCaches() {
        final Context context = requireContext();
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchTeamTaskOverviewService.class, matchId, teamId);
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchPresenceListService.class, matchId, teamId);
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserProgramService.class);
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchTransportScheduleProgramService.class);
    }

    /**
     * Static so that it can be used as the toolbar click target; it hands the tap to the
     * activity's own back handling.
     */
    public static void onBackClicked(Activity activity, View view) {
        NavigationActivity navigationActivity = ((NavigationActivity) activity);
        navigationActivity.onBackPressed();
    }

    /**
     * When both transport statuses are equal, the order comes from comparePresenceStatus. Every
     * section built in notifySectionsChanged filters on one exact transport status, so that branch
     * is the one taken there. Otherwise a non-null presence status sorts before a null one, and
     * two non-null statuses return MAX_VALUE when the first ordinal is at least the second. For
     * example, ordinals 2 and 0 give MAX_VALUE, which places the first attendee later.
     */
    public static int compareTransportStatus(MatchPresenceList.TeamPersonAttendee first, MatchPresenceList.TeamPersonAttendee second) {
        if (first.matchTransportState.status == second.matchTransportState.status) {
            return MatchPresenceListFragment.comparePresenceStatus(first, second);
        }

        if (first.matchPresenceState.status != null && second.matchPresenceState.status == null){
            return Integer.MIN_VALUE;
        } else if (first.matchPresenceState.status == null && second.matchPresenceState.status != null){
            return Integer.MAX_VALUE;
        } else if (first.matchPresenceState.status != null && second.matchPresenceState.status != null){

            return (first.matchPresenceState.status.ordinal() >= second.matchPresenceState.status.ordinal()) ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        } else {
            // Presence Status can be null, in which case we sort accordingly

            return MatchPresenceListFragment.comparePresenceStatus(first, second);
        }
    }

    /**
     * Passes isScrolling through to the view model. The anonymous subclass makes the function line
     * always visible, with its text from TeamPersonExtension.
     */
    public MatchTransportPersonViewModel getViewModel(MatchPresenceList.TeamPersonAttendee attendee, boolean isScrolling) {

        return new MatchTransportPersonViewModel(attendee, true, isScrolling) {
            @Override
            public String getFunctionText() {
                return TeamPersonExtension.getFunctionText(attendee);
            }

            @Override
            public int getFunctionVisibility() {
                return View.VISIBLE;
            }
        };
    };

    public final int staffTitleResId() {
        return R.string.match_transport_staff_allcaps;
    }

    public final int playersTitleResId() {
        return R.string.match_transport_players_allcaps;
    }

    /**
     * The shared header layout has four numbered status slots. This maps slots 1 to 4 to drive,
     * lift, self and none, giving the first three the primary colour and the none slot grey.
     */
    public final void applyHeaderStyle() {
        this.driveLabel.setText(R.string.match_transport_drive);
        this.liftLabel.setText(R.string.match_transport_lift);
        this.selfLabel.setText(R.string.match_transport_self);
        this.noneLabel.setText(R.string.match_transport_empty);
        this.driveIcon.setBackgroundResource(R.drawable.circle_primary_add);
        this.driveIcon.setImageResource(R.drawable.car_light);
        this.liftIcon.setBackgroundResource(R.drawable.circle_primary_add);
        this.liftIcon.setImageResource(R.drawable.car_lift_light);
        this.selfIcon.setBackgroundResource(R.drawable.circle_primary_add);
        this.selfIcon.setImageResource(R.drawable.walk_or_bike_light);
        this.noneIcon.setBackgroundResource(R.drawable.circle_grey);
        this.noneIcon.setImageResource(R.drawable.presence_unknown_light);
        this.driveTotal.setTextColor(getResources().getColor(R.color.primary));
        this.liftTotal.setTextColor(getResources().getColor(R.color.primary));
        this.selfTotal.setTextColor(getResources().getColor(R.color.primary));
        this.noneTotal.setTextColor(getResources().getColor(R.color.shade_3));
    }

    /**
     * Lays out a top header row with the four totals, then titled sections of
     * MatchTransportPersonViewHolder rows built by notifySectionsChanged.
     */
    public class AttendeeAdapter extends AdvancedRecyclerViewAdapter {
        public AttendeeAdapter() {
            super(true);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            bindAttendee((MatchTransportPersonViewHolder) holder, (MatchPresenceList.TeamPersonAttendee) item);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder) {
            // The views are looked up again on every header bind and stored in the fragment's
            // fields. Styling and totals are then applied, so recycled header views always show
            // current counts.
            driveTotal = headerViewHolder.itemView.findViewById(R.id.totalStatus1);
            liftTotal = headerViewHolder.itemView.findViewById(R.id.totalStatus2);
            selfTotal = headerViewHolder.itemView.findViewById(R.id.totalStatus3);
            noneTotal = headerViewHolder.itemView.findViewById(R.id.totalStatus4);
            driveLabel = headerViewHolder.itemView.findViewById(R.id.labelStatus1);
            liftLabel = headerViewHolder.itemView.findViewById(R.id.labelStatus2);
            selfLabel = headerViewHolder.itemView.findViewById(R.id.labelStatus3);
            noneLabel = headerViewHolder.itemView.findViewById(R.id.labelStatus4);
            driveIcon = headerViewHolder.itemView.findViewById(R.id.imageViewStatus1);
            liftIcon = headerViewHolder.itemView.findViewById(R.id.imageViewStatus2);
            selfIcon = headerViewHolder.itemView.findViewById(R.id.imageViewStatus3);
            noneIcon = headerViewHolder.itemView.findViewById(R.id.imageViewStatus4);

            applyHeaderStyle();

            // Uses presenceList directly, so the header should only be bound after the list has
            // loaded.
            updateTotals(presenceList);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.include_match_presence_list_header;
        }

        @Override
        public int getSectionHeaderLayout() {
            return R.layout.list_item_header;
        }

        @Override
        public MatchTransportPersonViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new MatchTransportPersonViewHolder(parent);
        }

        /**
         * The row's three status icons share one listener, and onStatusClicked picks the transport
         * status by the clicked view's id.
         */
        public void bindAttendee(MatchTransportPersonViewHolder holder, final MatchPresenceList.TeamPersonAttendee attendee) {
            holder.fillWith(MatchTransportListFragment.this.getViewModel(attendee, isScrolling()));

            View.OnClickListener listener = (View view) -> AttendeeAdapter.this.onStatusClicked(attendee, view);
            View present = holder.itemView.findViewById(R.id.present_image);
            View reserve = holder.itemView.findViewById(R.id.reserve_image);
            View absent = holder.itemView.findViewById(R.id.absent_image);

            present.setOnClickListener(listener);
            reserve.setOnClickListener(listener);
            absent.setOnClickListener(listener);
        }

        /**
         * The present, reserve and absent icons map to DRIVE, LIFT and SELF. After the toggle the
         * row is stamped as updated by TEAMMANAGER and the fragment is marked dirty. Sections are
         * rebuilt, because in STATE sort the person may move to another section, and the totals
         * are recounted.
         */
        private void onStatusClicked(MatchPresenceList.TeamPersonAttendee attendee, View view) {
            switch (view.getId()) {
                case R.id.present_image:
                    toggleStatus(attendee, MatchTransportStateEntity.Status.DRIVE);
                    break;
                case R.id.reserve_image:
                    toggleStatus(attendee, MatchTransportStateEntity.Status.LIFT);
                    break;
                case R.id.absent_image:
                    toggleStatus(attendee, MatchTransportStateEntity.Status.SELF);
                    break;
            }

            hasUnsavedChanges = true;
            attendee.matchTransportState.updateBy = MatchTransportStateEntity.UpdateBy.TEAMMANAGER;
            updateUI();
            updateTotals(presenceList);
        }

        /**
         * Tapping the status a person already has clears it. For example, DRIVE on a DRIVE
         * attendee gives null, which moves them to the none section. DRIVE on a LIFT attendee sets
         * DRIVE.
         */
        public final void toggleStatus(MatchPresenceList.TeamPersonAttendee attendee, MatchTransportStateEntity.Status status) {
            if (attendee.matchTransportState.status == status) {
                attendee.matchTransportState.status = null;
            } else {
                attendee.matchTransportState.status = status;
            }
        }

        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();
            List<MatchPresenceList.TeamPersonAttendee> driversList;
            List<MatchPresenceList.TeamPersonAttendee> liftersList;
            List<MatchPresenceList.TeamPersonAttendee> noneList;
            List<MatchPresenceList.TeamPersonAttendee> selfersList;
            List<MatchPresenceList.TeamPersonAttendee> playersList;
            List<MatchPresenceList.TeamPersonAttendee> staffList;

            // STATE always produces four sections in the order drive, lift, self, none, and empty
            // sections are still added. Each title takes the "_one" string when the count is 0 or
            // 1 and the "_other" string otherwise. For example, 3 drivers give
            // drivers_allcaps_other formatted with "3".
            switch (sort) {
                case STATE:
                    // Drivers
                    driversList = presenceList.teamPersonAttendeeList.stream()
                            .filter(attendee -> attendee.matchTransportState.status == MatchTransportStateEntity.Status.DRIVE)
                            .sorted(MatchTransportListFragment::compareTransportStatus)
                            .collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(
                                driversList.size() <= 1 ?
                                        R.string.match_transport_drivers_allcaps_one :
                                        R.string.match_transport_drivers_allcaps_other,
                                String.valueOf(driversList.size())
                            ), driversList, false));

                    // Lifters
                    liftersList = presenceList.teamPersonAttendeeList.stream()
                            .filter(attendee -> attendee.matchTransportState.status == MatchTransportStateEntity.Status.LIFT)
                            .sorted(MatchTransportListFragment::compareTransportStatus)
                            .collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(
                            liftersList.size() <= 1 ?
                                    R.string.match_transport_lifters_allcaps_one :
                                    R.string.match_transport_lifters_allcaps_other,
                            String.valueOf(liftersList.size())
                    ), liftersList, false));

                    // Selfers
                    selfersList = presenceList.teamPersonAttendeeList.stream()
                            .filter(attendee -> attendee.matchTransportState.status == MatchTransportStateEntity.Status.SELF)
                            .sorted(MatchTransportListFragment::compareTransportStatus)
                            .collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(
                            selfersList.size() <= 1 ?
                                    R.string.match_transport_selfers_allcaps_one :
                                    R.string.match_transport_selfers_allcaps_other,
                            String.valueOf(selfersList.size())
                    ), selfersList, false));

                    // None
                    noneList = presenceList.teamPersonAttendeeList.stream()
                            .filter(attendee -> attendee.matchTransportState.status == null)
                            .sorted(MatchTransportListFragment::compareTransportStatus)
                            .collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(
                            noneList.size() <= 1 ?
                                    R.string.match_transport_none_allcaps_one :
                                    R.string.match_transport_none_allcaps_other,
                            String.valueOf(noneList.size())
                    ), noneList, false));
                    break;
                case ALPHABETICAL:
                    // Alphabetical mode keeps only attendees passing PlayerFilter, then those
                    // passing StaffFilter, each sorted by Person::alphabetical. An attendee that
                    // passes neither filter is not shown.
                    playersList = presenceList.teamPersonAttendeeList.stream()
                            .filter(new PlayerFilter())
                            .sorted(Person::alphabetical)
                            .collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(playersTitleResId()), playersList, false));

                    staffList = presenceList.teamPersonAttendeeList.stream()
                            .filter(new StaffFilter())
                            .sorted(Person::alphabetical)
                            .collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(staffTitleResId()), staffList, false));
                    break;
            }


            // Replaces the adapter's whole section list with the one just built.
            setSections(sections);
        }
    }

    /**
     * Used as the method reference that updateTotals counts with; it gives the same answer as
     * hasNoTransportStatus.
     */
    public static boolean isTransportUnassigned(MatchPresenceList.TeamPersonAttendee a) {
        return hasNoTransportStatus(a);
    }

    /**
     * A null transport status means none has been chosen. This is the same test the none section
     * uses when grouping.
     */
    public static boolean hasNoTransportStatus(MatchPresenceList.TeamPersonAttendee a) {
        return a.matchTransportState.status == null;
    }
}
