/*
 * Shows a list with sticky headers that holds, for each person of the account, a filter row
 * followed by that person's program items. refreshImpl loads every program through getUserProgram
 * off the main thread, stores the result in elements and calls updateUI. updateUI applies each
 * person's saved filter choices from the shared preferences and hands one section per loaded
 * program to ProgramAdapter. The adapter finds a row's person by finding the section that holds
 * the row and reading the filter element at its first position, so updateUI must keep that element
 * first. showFilters writes the choices back to the same preferences and rebuilds the list.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.ClubEventDetailsFragment;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.OfficialBlackOutEditFragment;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.program.MatchDetailsFragment;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemTextViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemTextViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemViewModel;
import com.priverix.sportlinked.training.TrainingDetailsFragment;
import com.priverix.sportlinked.union.activity.UnionActivityListFragment;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.user.volunteer.VolunteerTaskDetailsFragment;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.TextViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The program tab of the user screen: per person of the account the coming matches, trainings,
 * club events, tasks and official duties, in time order. Each person's program is filtered on the
 * kinds of items chosen in its filter row.
 */
public class UserProgramFragment extends RefreshableSubFragment implements ScrollFragment {
    /**
     * View types for the two custom rows; every other item uses the adapter's default text row.
     */
    private static final int VIEW_TYPE_FILTER = 1;
    private static final int VIEW_TYPE_MATCH = 2;

    public final ProgramAdapter adapter = new ProgramAdapter();
    public RecyclerView recyclerView;
    /**
     * Replaced as a whole on each successful load; updateUI reads only this list.
     */
    public List<UserChildProgramElement> elements = new ArrayList<>();

    /**
     * The program of one person of the account; the program is null when it could not be loaded.
     */
    public static class UserChildProgramElement {
        private final UserChildPerspective userChildPerspective;
        @Nullable
        private final ProgramElement programElement;

        public UserChildProgramElement(UserChildPerspective userChildPerspective, @Nullable ProgramElement programElement) {
            this.userChildPerspective = userChildPerspective;
            this.programElement = programElement;
        }

        public UserChildPerspective getUserChildPerspective() {
            return userChildPerspective;
        }

        @Nullable
        public ProgramElement getProgramElement() {
            return programElement;
        }
    }

    public static class ProgramElement {
        private final UserProgram userProgram;

        public ProgramElement(UserProgram userProgram) {
            this.userProgram = userProgram;
        }

        public UserProgram getUserProgram() {
            return userProgram;
        }
    }

    /**
     * The programs of the user and of each child, in that order. The user's own program is asked
     * without domain and person; a program that fails to load leaves its element empty.
     */
    public static Single<List<UserChildProgramElement>> getUserProgram(Retrofit userRetrofit, Retrofit programRetrofit) {
        // concatMapSingle fetches the programs one at a time and keeps the perspectives' order in
        // the result. Each request recovers on its own, so only a failure of getUser itself fails
        // the whole Single.
        return userRetrofit.create(UserService.class).getUser()
                .flatMapObservable(user -> UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson, UserEntity.AccountType.Club))
                .concatMapSingle(perspective -> programRetrofit.create(UserProgramService.class)
                        .getUserProgram(perspective.isUser() ? null : perspective.getDomain(), perspective.isUser() ? null : perspective.getPersonId(), false)
                        .map(program -> new UserChildProgramElement(perspective, new ProgramElement(program)))
                        .onErrorReturnItem(new UserChildProgramElement(perspective, null)))
                .toList();
    }

    /**
     * The key under which a person's filter choices are kept.
     */
    public static String preferencePrefix(UserChildPerspective perspective) {
        Person person = perspective.getPerson();
        return person == null ? "" : person.getPreferencePrefix();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_program;
    }

    @Override
    public int getTitle() {
        return R.string.program;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return recyclerView;
    }

    @Override
    public String[] refreshFor() {
        return new String[]{UserProgram.USERPROGRAM_UPDATED, "MATCH_FINALIZED"};
    }

    @Override
    public void initUI() {
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // The user request always uses a caller built with true, while the program requests follow
        // reread.
        getUserProgram(HttpApiCallerFactory.entity(activity, true), HttpApiCallerFactory.entity(activity, reread))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<UserChildProgramElement>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<UserChildProgramElement> result) {
                        // Elements with a null program stay in this list; updateUI skips them.
                        elements = result;
                        updateUI();
                    }
                });
    }

    public SharedPreferences getPreferences() {
        // updateUI reads from this same "GLOBAL" file when filtering and showFilters writes to it,
        // so both must go through this method to agree.
        return requireContext().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }

    @Override
    public void updateUI() {
        List<AdapterSection<Object>> sections = new ArrayList<>();
        for (UserChildProgramElement element : elements) {
            // A person whose program failed to load gets no section and no filter row.
            if (element.getProgramElement() != null) {
                List<Object> items = new ArrayList<>();
                // The element goes first and becomes the filter row. perspectiveOf and the shown
                // count in the adapter depend on that position.
                items.add(element);
                items.addAll(element.getProgramElement().getUserProgram().applyFilters(preferencePrefix(element.getUserChildPerspective()), getPreferences()));
                // The title is dropped only when elements holds exactly one entry, and entries
                // with a null program count too. For example, two persons of whom one failed still
                // give a single section with a title.
                sections.add(new AdapterSection<>(elements.size() == 1 ? null : element.getUserChildPerspective().getTitle(this), items));
            }
        }
        adapter.setSections(sections);
    }

    /**
     * Lets the person's kinds of items be chosen; the full program stands for all of them.
     */
    public void showFilters(UserChildProgramElement element) {
        UserChildPerspective perspective = element.getUserChildPerspective();
        // Entry 0 acts as the "all" choice and has no stored value of its own; the real kinds
        // start at index 1.
        List<UserProgram.FilterConfig> filters = element.getProgramElement().getUserProgram().getFilters(perspective.getPerson());
        SharedPreferences preferences = getPreferences();
        String[] labels = new String[filters.size()];
        boolean[] checked = new boolean[filters.size()];
        boolean all = true;
        for (int i = 1; i < filters.size(); i++) {
            checked[i] = preferences.getBoolean(filters.get(i).key, true);
            // all starts true and is cleared by any unchecked kind. For example, matches checked
            // and trainings unchecked leaves all false. A key that was never stored counts as
            // checked.
            all &= checked[i];
        }
        checked[0] = all;
        for (int i = 0; i < filters.size(); i++) {
            // Each label shows its entry's counter, for example the training label followed by
            // "(4)".
            labels[i] = getString(filters.get(i).textId) + " (" + filters.get(i).counter.count() + ")";
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(perspective.getTitle(this))
                .setMultiChoiceItems(labels, checked, (d, which, isChecked) -> {
                    checked[which] = isChecked;
                    AlertDialog alert = (AlertDialog) d;
                    // Ticking "all" gives every kind the same state, and the list view rows are
                    // updated by hand so the dialog shows it.
                    if (which == 0) {
                        for (int i = 1; i < checked.length; i++) {
                            checked[i] = isChecked;
                            alert.getListView().setItemChecked(i, isChecked);
                        }
                    } else {
                        boolean allChecked = true;
                        // After a single kind changes, "all" is recomputed so that it is checked
                        // exactly when every kind is checked.
                        for (int i = 1; i < checked.length; i++) {
                            allChecked &= checked[i];
                        }
                        checked[0] = allChecked;
                        alert.getListView().setItemChecked(0, allChecked);
                    }
                })
                .setPositiveButton(R.string.ok, (d, which) -> {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Only the kinds are saved; entry 0 is derived from them the next time the
                    // dialog opens.
                    for (int i = 1; i < filters.size(); i++) {
                        editor.putBoolean(filters.get(i).key, checked[i]);
                    }
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so the updateUI call right after it already sees the new choices.
                    editor.apply();
                    updateUI();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    private void open(Fragment fragment, UserChildPerspective perspective, Serializable item, Class<?> type) {
        // Both bundles are merged into one arguments Bundle, so the opened screen reads the
        // perspective and the item together.
        Bundle args = ArgsUtil.asBundle(perspective, UserChildPerspective.class);
        args.putAll(ArgsUtil.asBundle(item, type));
        fragment.setArguments(args);
        openFragment(fragment);
    }

    /**
     * The row of an item that is no match, opening the item's own screen.
     */
    public ProgramItemViewModel textViewModel(ProgramItem item, UserChildPerspective perspective) {
        // Each branch picks the label, the two detail lines and the screen to open. Blackout days
        // and tournaments pass their inner object instead of the program item itself.
        ProgramItemTextViewModel model;
        if (item instanceof UserProgram.ProgramItemTraining) {
            UserProgram.ProgramItemTraining training = (UserProgram.ProgramItemTraining) item;
            model = new ProgramItemTextViewModel(item, getString(R.string.training), training.name, training.location);
            model.setOnClickListener(v -> open(new TrainingDetailsFragment(), perspective, item, UserProgram.ProgramItemTraining.class));
        } else if (item instanceof UserProgram.ProgramItemVolunteerTask) {
            UserProgram.ProgramItemVolunteerTask task = (UserProgram.ProgramItemVolunteerTask) item;
            model = new ProgramItemTextViewModel(item, getString(R.string.show_volunteer), task.clubVolunteerTask.name, task.clubVolunteerTask.location);
            model.setOnClickListener(v -> open(new VolunteerTaskDetailsFragment(), perspective, item, UserProgram.ProgramItemVolunteerTask.class));
        } else if (item instanceof UserProgram.ProgramItemOfficialBlackOutDay) {
            OfficialBlackOutDay day = ((UserProgram.ProgramItemOfficialBlackOutDay) item).officialBlackOutDay;
            model = new ProgramItemTextViewModel(item, getString(R.string.official_blackout), null, null);
            model.setOnClickListener(v -> open(new OfficialBlackOutEditFragment(), perspective, day, OfficialBlackOutDay.class));
        } else if (item instanceof UserProgram.ProgramItemUnionActivity) {
            UserProgram.ProgramItemUnionActivity activity = (UserProgram.ProgramItemUnionActivity) item;
            model = new ProgramItemTextViewModel(item, getString(R.string.union_activities), activity.activityName, activity.parentActivityName);
            model.setOnClickListener(v -> open(new UnionActivityListFragment(), perspective, item, UserProgram.ProgramItemUnionActivity.class));
        } else if (item instanceof UserProgram.ProgramItemClubTournamentParticipant) {
            UserProgram.ProgramItemClubTournamentParticipant participant = (UserProgram.ProgramItemClubTournamentParticipant) item;
            model = new ProgramItemTextViewModel(item, getString(R.string.club_tournament), participant.clubTournament.name, participant.function);
            model.setOnClickListener(v -> open(new ClubTournamentFragment(), perspective, participant.clubTournament, ClubTournament.class));
        } else {
            model = new ProgramItemTextViewModel(item, getString(R.string.show_clubevent), null, null);
            model.setOnClickListener(v -> open(new ClubEventDetailsFragment(), perspective, item, ProgramItemClubEvent.class));
        }
        return model;
    }

    public class ProgramAdapter extends AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, Object> {
        @Override
        public int getContentItemViewType(Object item) {
            // The filter row is checked first because elements are not program items.
            if (item instanceof UserChildProgramElement) {
                return VIEW_TYPE_FILTER;
            }
            return item instanceof ProgramItemMatch ? VIEW_TYPE_MATCH : super.getContentItemViewType(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new ProgramItemTextViewHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            // Any custom type other than the filter row is taken to be a match row.
            return viewType == VIEW_TYPE_FILTER ? new TextViewHolder(parent) : new ProgramItemMatchViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            ProgramItem programItem = (ProgramItem) item;
            ((ProgramItemTextViewHolder) holder).fillWith((ProgramItemTextViewModel) textViewModel(programItem, perspectiveOf(programItem)));
        }

        @Override
        public void onBindCustomContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            if (item instanceof UserChildProgramElement) {
                UserChildProgramElement element = (UserChildProgramElement) item;
                // Subtracts one for the filter row itself. For example, a section holding the row
                // and 3 items shows 3 out of the full program's size, say 5.
                int shown = getSectionOf(element).items.size() - 1;
                ((TextViewHolder) holder).fillWith(getString(R.string.program_filter, shown, element.getProgramElement().getUserProgram().fullProgram().size()));
                holder.itemView.setOnClickListener(v -> showFilters(element));
            } else {
                ProgramItemMatch match = (ProgramItemMatch) item;
                UserChildPerspective perspective = perspectiveOf(match);
                ProgramItemMatchViewModel model = new ProgramItemMatchViewModel(requireActivity(), match, false, false, isScrolling(), perspective, "");
                model.setOnClickListener(v -> openFragment(MatchDetailsFragment.newInstance(match, perspective, null)));
                ((ProgramItemMatchViewHolder) holder).fillWith(model);
            }
        }

        private AdapterSection<Object> getSectionOf(Object item) {
            // The lookup is a linear search by equals over all sections, so an item equal to one
            // in an earlier section resolves to that earlier section.
            for (AdapterSection<Object> section : getSections()) {
                if (section.items.contains(item)) {
                    return section;
                }
            }
            // Reached only for an item that is in no current section.
            throw new IllegalStateException("item outside the program");
        }

        private UserChildPerspective perspectiveOf(Object item) {
            // Reads the filter element that updateUI placed first in every section.
            return ((UserChildProgramElement) getSectionOf(item).items.get(0)).getUserChildPerspective();
        }
    }
}
