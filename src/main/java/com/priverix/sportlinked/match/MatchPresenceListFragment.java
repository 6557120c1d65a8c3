/*
 * Loads a team's attendance for a match, shows it with totals and lets the team manager change
 * each person's presence. refreshImpl fetches the MatchPresenceList into presenceList. updateUI
 * then writes the totals and lock notice and has AttendeeAdapter rebuild its sections from
 * presenceList and sort. initUIAfterRefresh must have set the adapter before updateUI runs, since
 * updateUI casts it without a check. setPresence changes an attendee inside presenceList, redraws
 * at once, sends the whole list and replaces presenceList with the saved one.
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.FragmentPresenceListBinding;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.match.viewholder.MatchTransportPersonViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchPresencePersonViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.team.logic.TeamPersonExtension;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The attendance list of a team for a match, for its team manager: the totals per presence status
 * and every team person with the present, reserve and absent buttons. A tap sets the person's
 * presence (a tap on the status the person has clears it) and saves the list.
 */
public class MatchPresenceListFragment extends RefreshFragment {

    /**
     * The order of the list; rawValue is what the "presenceSort" preference holds.
     */
    public enum Sort {
        /**
         * Each rawValue is the constant's own name, which lets initUIAfterRefresh turn the stored
         * string back into a constant with Sort.valueOf.
         */
        STATE("STATE"),
        ALPHABETICAL("ALPHABETICAL");

        public final String rawValue;

        Sort(String rawValue) {
            this.rawValue = rawValue;
        }

        public String getRawValue() {
            return rawValue;
        }
    }

    /**
     * Sent to both the load and the save calls together with teamId.
     */
    public String matchId;
    public String teamId;
    public UserChildPerspective userChildPerspective;
    /**
     * Null until the first load arrives; setPresence edits it in place and its onDone replaces it.
     */
    public MatchPresenceList presenceList;
    /**
     * Null until initUIAfterRefresh reads the preference; the options menu toggles it.
     */
    public Sort sort;

    /**
     * The keys written here are the ones setArguments reads back.
     */
    public static MatchPresenceListFragment newInstance(@NonNull UserChildPerspective userChildPerspective, @NonNull String publicMatchId, @NonNull String teamId) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(userChildPerspective, UserChildPerspective.class));
        args.putString("publicMatchId", publicMatchId);
        args.putString("publicTeamId", teamId);
        MatchPresenceListFragment fragment = new MatchPresenceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Present before reserve before absent, a person without an answer last; the same status by
     * name.
     */
    public static int comparePresenceStatus(MatchPresenceList.TeamPersonAttendee first, MatchPresenceList.TeamPersonAttendee second) {
        MatchPresenceStateEntity.Status a = first.matchPresenceState.status;
        MatchPresenceStateEntity.Status b = second.matchPresenceState.status;
        // With different statuses, a missing status sorts after any other; otherwise the
        // declaration order of Status decides. PRESENT against null gives -1, so the person who
        // answered comes first. Equal statuses, two nulls included, fall through to name order.
        if (a != b) {
            return a == null ? 1 : b == null ? -1 : a.compareTo(b);
        }
        return Person.alphabetical(first, second);
    }

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        userChildPerspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
        matchId = args.getString("publicMatchId", "");
        teamId = args.getString("publicTeamId", "");
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_presence_list;
    }

    @Override
    public int getTitle() {
        return R.string.match_presence_teammanager_allcaps;
    }

    @Override
    public void initUIAfterRefresh() {
        // Defaults to STATE when nothing is stored. A stored string that is not a constant name
        // makes valueOf throw IllegalArgumentException.
        sort = Sort.valueOf(requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("presenceSort", Sort.STATE.rawValue));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(new AttendeeAdapter());
        list.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        list.addItemDecoration(new StickyHeaderItemDecoration());
        findViewById(R.id.lock_button).setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.match_presence_list_options_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.optionMenuSort) {
            // Flips between the two orders and sets the icon of the order a next tap switches to.
            // It then saves the choice in the GLOBAL preferences and rebuilds the list. super is
            // called for every item.
            sort = sort == Sort.ALPHABETICAL ? Sort.STATE : Sort.ALPHABETICAL;
            item.setIcon(sort == Sort.ALPHABETICAL ? R.drawable.sort_status_navigationbar_item : R.drawable.sort_alpha_navigationbar_item);
            requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putString("presenceSort", sort.rawValue).apply();
            updateUI();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // A reread uses refreshOrStale, any other load cachedOrRefresh.
        HttpApiCallerFactory.entity(activity, reread ? LoadingPolicy.refreshOrStale() : LoadingPolicy.cachedOrRefresh())
                .create(MatchPresenceListService.class)
                .getMatchPresenceList(matchId, teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchPresenceList>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Ends the refreshing state through doneRefreshing before the result is
                        // handled.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(MatchPresenceList result) {
                        presenceList = result;
                        updateUI();
                    }
                });
    }

    public final void updateUI() {
        // Before the first load has arrived there is nothing to show, and the adapter's sections
        // would read a null list.
        if (presenceList == null) {
            return;
        }
        FragmentPresenceListBinding binding = FragmentPresenceListBinding.bind(getRoot());
        binding.totalPresent.setText(String.valueOf(presenceList.countPresence(MatchPresenceStateEntity.Status.PRESENT)));
        binding.totalReserve.setText(String.valueOf(presenceList.countPresence(MatchPresenceStateEntity.Status.RESERVE)));
        binding.totalAbsent.setText(String.valueOf(presenceList.countPresence(MatchPresenceStateEntity.Status.ABSENT)));
        // null counts the people who have not answered.
        binding.totalNostatus.setText(String.valueOf(presenceList.countPresence(null)));
        // isPresenceLocked may be null, which counts as unlocked; the notice and its header show
        // only when the list is locked.
        boolean locked = Boolean.TRUE.equals(presenceList.info.isPresenceLocked);
        binding.locked.setVisibility(locked ? View.VISIBLE : View.GONE);
        binding.header.setVisibility(locked ? View.VISIBLE : View.GONE);
        binding.header.setText(R.string.match_presence_transport_warning_for_teammanager_set_locked);
        ((AttendeeAdapter) binding.list.getAdapter()).notifySectionsChanged();
    }

    /**
     * Sets the person's presence, or clears it when it is the one the person has, and saves the
     * list; the saved list is shown.
     */
    public final void setPresence(MatchPresenceList.TeamPersonAttendee attendee, MatchPresenceStateEntity.Status status) {
        // Choosing the same status again clears it: PRESENT on a present person leaves null,
        // PRESENT on an absent one sets PRESENT. updateBy marks the change as the team manager's.
        attendee.matchPresenceState.status = attendee.matchPresenceState.status == status ? null : status;
        attendee.matchPresenceState.updateBy = MatchPresenceStateEntity.UpdateBy.TEAMMANAGER;
        // presenceList holds this attendee, so the change shows before the server answers.
        updateUI();
        Context context = requireContext();
        // The whole list is sent, not just this attendee.
        HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
                .create(MatchPresenceListService.class)
                .updateMatchPresenceList(matchId, teamId, presenceList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchPresenceList>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(MatchPresenceList result) {
                        // Clears the cached task overview and presence list for this match and
                        // team so later loads fetch them anew, then shows the list as the server
                        // saved it.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchTeamTaskOverviewService.class, matchId, teamId);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchPresenceListService.class, matchId, teamId);
                        presenceList = result;
                        updateUI();
                    }
                });
    }

    /**
     * Not static, so it reads the fragment's sort and presenceList directly.
     */
    public class AttendeeAdapter extends AdvancedRecyclerViewAdapter<PersonViewHolder<MatchPresencePersonViewModel>, MatchPresenceList.TeamPersonAttendee> {

        public void notifySectionsChanged() {
            List<AdapterSection<MatchPresenceList.TeamPersonAttendee>> sections = new ArrayList<>();
            // Alphabetical order splits players and staff into titled sections, each sorted by
            // name; the state order is one section sorted by comparePresenceStatus. Both build new
            // lists and leave presenceList's own order as it is.
            if (sort == Sort.ALPHABETICAL) {
                sections.add(new AdapterSection<>(getString(R.string.match_transport_players_allcaps), select(false), false));
                sections.add(new AdapterSection<>(getString(R.string.match_transport_staff_allcaps), select(true), false));
            } else {
                sections.add(new AdapterSection<>(presenceList.teamPersonAttendeeList.stream()
                        .sorted(MatchPresenceListFragment::comparePresenceStatus).collect(Collectors.toList())));
            }
            setSections(sections);
        }

        private List<MatchPresenceList.TeamPersonAttendee> select(boolean staff) {
            return presenceList.teamPersonAttendeeList.stream().filter(attendee -> attendee.isStaff() == staff)
                    .sorted(Person::alphabetical).collect(Collectors.toList());
        }

        @Override
        public PersonViewHolder<MatchPresencePersonViewModel> onCreateContentViewHolder(ViewGroup parent) {
            // The row includes the layout with the present, reserve and absent buttons.
            return new PersonViewHolder<>(R.layout.list_item_detail, parent, R.layout.actions_match_presence);
        }

        @Override
        public void onBindContentViewHolder(PersonViewHolder<MatchPresencePersonViewModel> holder, MatchPresenceList.TeamPersonAttendee attendee) {
            // Forces the function text, taken from TeamPersonExtension, to be shown.
            MatchPresencePersonViewModel viewModel = new MatchPresencePersonViewModel(attendee, false, isScrolling()) {
                @Override
                public String getFunctionText() {
                    return TeamPersonExtension.getFunctionText(attendee);
                }

                @Override
                public int getFunctionVisibility() {
                    return View.VISIBLE;
                }
            };
            holder.fillWith(viewModel);
            ((TextView) holder.itemView.findViewById(R.id.function)).setText(viewModel.getFunctionText());
            // Each button gets the image and background the view model chose for that status.
            MatchTransportPersonViewHolder.status(holder.itemView, R.id.present_image, viewModel.presentImageId, viewModel.presentBackgroundId);
            MatchTransportPersonViewHolder.status(holder.itemView, R.id.reserve_image, viewModel.reserveImageId, viewModel.reserveBackgroundId);
            MatchTransportPersonViewHolder.status(holder.itemView, R.id.absent_image, viewModel.absentImageId, viewModel.absentBackgroundId);
            // Each button calls setPresence with its own status, so a second tap on the person's
            // current status clears it.
            holder.itemView.findViewById(R.id.present_image).setOnClickListener(v -> setPresence(attendee, MatchPresenceStateEntity.Status.PRESENT));
            holder.itemView.findViewById(R.id.reserve_image).setOnClickListener(v -> setPresence(attendee, MatchPresenceStateEntity.Status.RESERVE));
            holder.itemView.findViewById(R.id.absent_image).setOnClickListener(v -> setPresence(attendee, MatchPresenceStateEntity.Status.ABSENT));
        }
    }
}
