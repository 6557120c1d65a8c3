/*
 * Lets a team manager set up a team: it loads the team from the server, shows its members in a
 * sectioned list, lets them edit roles, injuries, shirt numbers and match-form flags locally, and
 * writes the whole team back with one save. Edits change the loaded TeamManagerTeam in place and
 * set the shared dirty flag, which the refresh, save and back paths all check. Tapping a card
 * flips it and adds the person to selectedPersons; the first selection opens a contextual action
 * mode whose actions apply to the whole selection. Most changes end in updateUI, which rebuilds
 * the list sections, checks the problem list and refreshes the options menu.
 */
package com.priverix.sportlinked.teammanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.matchform.MatchFormStyleFragment;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.PersonPhotoPreviewFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.PlayerPassDialogParent;
import com.priverix.sportlinked.team.PlayersPassDialogFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.team.viewholder.TeamPersonPlayAuthorizationViewHolder;
import com.priverix.sportlinked.team.viewholder.TeamPersonTeamManagerViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamManagerTeamPersonViewModel;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationViewModel;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeam;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;
import com.priverix.sportlinked.teammanager.service.TeamManagerTeamService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ImagePicker;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AnimateBottomAnimation;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.RecyclerViewTextWatcher;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Setup screen for one team, built from the Team and UserChildPerspective in its arguments;
 * teamManagerTeam stays null until the first server load returns, and every handler that needs it
 * either checks for null or runs only after the list is shown.
 */
public class TeamManagerSetupFragment
        extends RefreshFragment
        implements DetailFragment, PlayerPassDialogParent, MatchFormStyleFragment
{

    /**
     * Keys for the screen's tabs; there is only SETUP, which is also the default, and valueOfKey
     * returns null for any key that matches no constant, so callers must handle null.
     */
    public enum Tab
    {
        SETUP("setup");

        public final String key;

        Tab(String key)
        {
            this.key = key;
        }

        public static Tab defaultTab()
        {
            return SETUP;
        }

        public static Tab valueOfKey(String key)
        {
            for (Tab tab : values())
            {
                if (tab.key.equals(key))
                {
                    return tab;
                }
            }
            return null;
        }
    }

    /**
     * Set from the fragment arguments in setArguments; supplies the public team id and the team
     * name.
     */
    public Team team;
    /**
     * Supplies the domain and person id for both the load and the save request.
     */
    public UserChildPerspective userPerspective;
    /**
     * The editable server copy of the team; null until refreshImpl or a save returns, then
     * replaced whole by each server response.
     */
    public TeamManagerTeam teamManagerTeam;

    /**
     * People whose cards are flipped to the back; drives the action mode, and is emptied when the
     * action mode ends.
     */
    public final List<TeamManagerTeamPerson> selectedPersons = new ArrayList<>();
    /**
     * People ticked in play-authorization mode; kept apart from selectedPersons and only changed
     * by onCheckedToggle.
     */
    public final List<TeamManagerTeamPerson> checkedPersons = new ArrayList<>();

    /**
     * When true, every row uses the play-authorization view holder instead of the normal card;
     * switched by the two options-menu items.
     */
    public boolean editMode = false;
    /**
     * True once any local change has not been saved; cleared only by a successful save or a
     * confirmed refresh.
     */
    public boolean dirty = false;

    /**
     * Drives the contextual bar for selected cards; it stores the live mode in actionMode so
     * flipCard, the shirt-number watcher and onActivityResult can finish or invalidate it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback()
    {
        // Functions last offered in the change-function submenu, kept so a later click can map the
        // submenu item id back to a function.
        private List<TeamPersonFunction> functions;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            // Keeping the mode here is what lets flipCard invalidate it as the selection grows and
            // finish it when the selection empties.
            mode.getMenuInflater().inflate(R.menu.team_manager_cab, menu);
            actionMode = mode;
            return true;
        }

        @SuppressWarnings("deprecation")
        private void tintActionModeBar(ViewGroup decor)
        {
            // Looks up the platform close button first and falls back to the app's own id, then
            // colours that button's parent, the bar itself.
            View actionModeCloseButton = decor.findViewById(getResources().getIdentifier("action_mode_close_button", "id", "android"));
            if (actionModeCloseButton == null)
            {
                actionModeCloseButton = decor.findViewById(R.id.action_mode_close_button);
            }
            if (actionModeCloseButton != null)
            {
                View actionModeBar = (View) actionModeCloseButton.getParent();
                actionModeBar.setBackgroundColor(getResources().getColor(R.color.primary));
            }
        }

        @Override
        public boolean onPrepareActionMode(final ActionMode mode, Menu menu)
        {
            // The tint is posted with a 10 ms delay on the decor view rather than run inline
            // during prepare.
            final ViewGroup decor = (ViewGroup) requireActivity().getWindow().getDecorView();
            decor.postDelayed(() -> tintActionModeBar(decor), 10);

            // Person details need exactly one selected person, and are never offered when
            // Config.isWedstrijdzakenApp() is true.
            menu.findItem(R.id.person_info).setVisible(!Config.isWedstrijdzakenApp() && selectedPersons.size() == 1);
            menu.findItem(R.id.person_photo).setVisible(selectedPersons.size() == 1);
            // The captain action is always hidden on this screen.
            menu.findItem(R.id.captain).setVisible(false);

            // Check whether the selection is all staff, contains staff or contains injured persons
            boolean allStaff = true, anyStaff = false, anyInjured = false;
            for (TeamManagerTeamPerson tmtp : selectedPersons)
            {
                anyStaff |= tmtp.isStaff();
                allStaff &= tmtp.isStaff();
                anyInjured |= Boolean.TRUE.equals(tmtp.injured);
            }

            menu.findItem(R.id.injured_menu).setVisible(!allStaff); // Hide when only staff members are selected
            menu.findItem(R.id.substitute).setVisible(!anyStaff && !anyInjured); // Hide when the selection contains a staff member or an injured person
            menu.findItem(R.id.change_function).setVisible(allStaff || !anyStaff); // Hide when the selection mixes staff members and players
            if (allStaff || !anyStaff)
            {
                // Offer staff functions for staff members, player functions for players
                Menu subMenu = menu.findItem(R.id.change_function).getSubMenu();
                // The submenu is rebuilt on every prepare because the choice between staff and
                // player functions depends on the current selection.
                subMenu.clear();
                TeamManagerTeam team = teamManagerTeam;
                int menuIndex = 0;
                // Stored in the field so onActionItemClicked can resolve a clicked submenu id
                // against the same list the submenu was built from.
                functions = allStaff ? team.getStaffFunctionsSorted() : team.getPlayerFunctions();
                for (TeamPersonFunction f : functions)
                {
                    // Each submenu item's id is its position in functions: with three functions,
                    // the third one gets id 2.
                    subMenu.add(Menu.NONE, menuIndex, Menu.NONE, f.functionDescription);
                    menuIndex++;
                }
            }

            // The title shows how many people are selected.
            Util.setActionModeTitle(requireActivity(), mode, selectedPersons.size());
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item)
        {
            // Each branch below acts on every selected person, not only the one last tapped.
            switch (item.getItemId())
            {
                // These are submenu parents; returning without finishing keeps the mode open so
                // the submenu can show.
                case R.id.change_function:
                case R.id.injured_menu:
                    return true;
                case R.id.delete:
                    // Only staff rows are removed from the team; each selected player instead
                    // shows the not-allowed message, so selecting two players shows it twice.
                    for (TeamManagerTeamPerson selectedPerson : selectedPersons)
                    {
                        if (selectedPerson.isStaff())
                        {
                            // Remove from the current team
                            dirty = true;
                            teamManagerTeam.teamManagerTeamPersonList.remove(selectedPerson);
                        }
                        else
                        {
                            AlertUtil.showText(requireActivity(), R.string.not_allowed_for_teammanager, Style.INFO);
                        }
                    }
                    updateUI();
                    break;
                case R.id.person_info:
                    // Only reached with exactly one selected person, because onPrepareActionMode
                    // hides this item otherwise.
                    TeamManagerTeamPerson selectedPerson = selectedPersons.get(0);
                    if (selectedPerson.isPrivate())
                    {
                        AlertUtil.showText(requireActivity(), R.string.not_allowed_privacy, Style.INFO);
                        updateUI();
                        break;
                    }

                    // The new fragment gets this fragment's arguments plus the selected person
                    // packed as a Person.
                    Bundle args = new Bundle(requireArguments());
                    args.putAll(ArgsUtil.asBundle(selectedPersons.get(0), Person.class));
                    Fragment personFragment = new PersonFragment();
                    personFragment.setArguments(args);
                    openFragment(personFragment);
                    break;
                case R.id.person_photo:
                    // Request code 1337 is the one onActivityResult checks for; the selection must
                    // survive until then because the picked photo goes to selectedPersons.get(0).
                    ImagePicker.startImagePicker(TeamManagerSetupFragment.this, 1337);
                    // Note: Don't finish the mode. That's handled onActivityResult()
                    return true;
                case R.id.injured:
                    for (TeamManagerTeamPerson player : selectedPersons)
                    {
                        player.injured = true;
                    }
                    dirty = true;
                    updateUI();
                    break;
                case R.id.not_injured:
                    for (TeamManagerTeamPerson player : selectedPersons)
                    {
                        player.injured = false;
                    }
                    dirty = true;
                    updateUI();
                    break;
                case R.id.substitute:
                    for (TeamManagerTeamPerson player : selectedPersons)
                    {
                        // Swaps base player and substitute for each selected person; this item is
                        // hidden whenever staff or injured people are selected.
                        player.basePlayer = !player.basePlayer;
                    }
                    dirty = true;
                    updateUI();
                    break;
            }

            // Resolves a submenu click: the item id is compared against positions 0, 1, 2, and so
            // on, and on a match that function is given to every selected person and the loop
            // stops.
            if (functions != null)
            {
                int menuIndex = 0;
                for (TeamPersonFunction f : functions)
                {
                    if (item.getItemId() != menuIndex)
                    {
                        menuIndex++;
                        continue;
                    }

                    for (TeamPerson player : selectedPersons)
                    {
                        player.teamPersonFunction = f;
                        dirty = true;
                    }

                    updateUI();
                    break;
                }
            }

            // All other branches must finish the mode; submenu parents and person_photo return earlier.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode)
        {
            // Runs whenever the mode ends, however it was finished, so the selection is cleared in
            // this one place.
            actionMode = null;
            // Remove the checkmarks
            selectedPersons.clear();
            updateUI();
        }
    };

    /**
     * Listens on the local broadcast action registered in onCreate and reloads the team when it
     * fires; a dirty screen still asks first, because refreshImpl checks the dirty flag.
     */
    public final BroadcastReceiver uploadReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            refreshImpl(false, requireActivity());
        }
    };


    public TeamManagerSetupFragment()
    {
        // Needed so onCreateOptionsMenuImpl is called and the toolbar shows the
        // play-authorization, shirt-number and add-person items.
        setHasOptionsMenu(true);
    }

    @Override
    public void setArguments(@Nullable Bundle args, boolean restored)
    {
        super.setArguments(args, restored);
        // Read on every argument change so refreshImpl always queries the team and perspective
        // currently in the arguments.
        team = ArgsUtil.fromArgs(args, Team.class);
        userPerspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    /**
     * Rebuilds the problem rows from collectProblems, one inflated row per message, and hides the
     * whole block when the list is empty.
     */
    public final void updateProblems()
    {
        Activity activity = requireActivity();
        ViewGroup problemsView = (ViewGroup) findViewById(R.id.problems);
        // Old rows are removed first; without this every updateUI call would append duplicate
        // messages.
        problemsView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);

        List<String> problemStrings = collectProblems();
        for (String string : problemStrings)
        {
            View row = inflater.inflate(R.layout.table_row_problem, problemsView, false);
            ImageView imageView = row.findViewById(R.id.icon);
            imageView.setImageResource(R.drawable.alert_circle_negative_color);
            TextView tv = row.findViewById(R.id.text);
            tv.setText(string);
            problemsView.addView(row);
        }

        problemsView.setVisibility(problemStrings.isEmpty() ? View.GONE : View.VISIBLE);

        // The save button is shown only when no problems remain, so a team with a problem cannot
        // be saved from the button.
        activity.runOnUiThread(() -> updateSaveButton(problemStrings, activity));
    }

    private void updateSaveButton(List<String> problemStrings, Activity activity)
    {
        // Passes true to the bottom animation exactly when the problem list is empty.
        AnimateBottomAnimation.animateBottom(findViewById(R.id.save), problemStrings.isEmpty(), activity);
    }

    @Override
    public void refreshImpl(boolean forced, Activity activity)
    {
        // Reloading would replace teamManagerTeam and drop local edits, so a dirty screen asks
        // first; OK clears the flag and calls back into this method, Cancel only ends the refresh
        // indicator.
        if (dirty)
        {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.refresh_dirty_title).setMessage(R.string.refresh_dirty_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onRefreshConfirmed(forced, activity, dialog, which))
                    .setNegativeButton(R.string.cancel, this::onRefreshCancelled)
                    .create().show();
            return;
        }

        // The forced flag goes straight to the API caller factory; the request runs on the io
        // scheduler, the result is handled on the main thread, and it is disposed with the
        // fragment's lifecycle.
        HttpApiCallerFactory.entity(activity, forced)
                .create(TeamManagerTeamService.class)
                .getTeamManagerTeam(userPerspective.getDomain(), userPerspective.getPersonId(), team.publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<TeamManagerTeam>()
                {
                    @Override
                    public Context getContextForObserver()
                    {
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback()
                    {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(TeamManagerTeam result)
                    {
                        teamManagerTeam = result;
                        // The person list is sorted in place by its natural order before any view
                        // reads it, so the section lists come out in a stable order.
                        Collections.sort(teamManagerTeam.teamManagerTeamPersonList);
                        updateUI();
                    }
                });
    }

    private void onRefreshConfirmed(boolean forced, Activity activity, DialogInterface dialog, int which)
    {
        // Clearing the flag first makes the nested refreshImpl call skip the dialog and go
        // straight to the request.
        dirty = false;
        refreshImpl(forced, activity);
    }

    private void onRefreshCancelled(DialogInterface dialog, int which)
    {
        doneRefreshing();
    }

    @Override
    public boolean refreshOnResume()
    {
        // The server is not queried on each resume; onResumeImpl only redraws from the copy
        // already in memory.
        return false;
    }

    @Override
    public void initUIAfterRefresh()
    {
        // Wires the back arrow, the list and the button listeners, then loads the team on first
        // show or redraws it if it is already loaded.
        NavigationActivity activity = (NavigationActivity) requireActivity();
        if (activity.getActionBarDrawerToggle() != null)
        {
            activity.enableToolbarBackNavigation();
            // The toolbar arrow goes through the activity's back handling, so it reaches
            // onBackPressed and its unsaved-changes prompt.
            activity.getActionBarDrawerToggle().setToolbarNavigationClickListener(v -> navigateBack(activity, v));
        }

        ((RecyclerView) findViewById(R.id.list)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new TeamPersonAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(activity));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());

        ((TextView) findViewById(R.id.team_name)).setText(team.teamName);
        findViewById(R.id.save).setOnClickListener(view -> saveTeam(activity, view));
        findViewById(R.id.playerspass_check).setOnClickListener(view -> onPlayersPassClick(activity, view));

        // A forced refresh on first show; later calls, such as after returning from a pushed
        // fragment, reuse the loaded team.
        if (teamManagerTeam == null)
        {
            refreshImpl(true, activity);
        }
        else
        {
            updateUI();
        }
    }

    private static void navigateBack(NavigationActivity activity, View v)
    {
        activity.onBackPressed();
    }

    private void saveTeam(NavigationActivity activity, View view)
    {
        // Ignored until the team has loaded; otherwise the keyboard is hidden before the save
        // starts.
        if (teamManagerTeam != null)
        {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            saveTeamToServer();
        }
    }

    private void onPlayersPassClick(NavigationActivity activity, View view)
    {
        if (teamManagerTeam != null)
        {
            hideKeyboard(view, activity);
            showPlayersPassDialog();
        }
    }

    /**
     * Clearing focus first ends editing in a focused shirt-number field before the keyboard is
     * hidden by the given view's window token.
     */
    public final void hideKeyboard(View view, Activity activity)
    {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null)
        {
            currentFocus.clearFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the team in four sections and picks the row type per person: the editable card
     * normally, the play-authorization row in edit mode.
     */
    public class TeamPersonAdapter
            extends AdvancedRecyclerViewAdapter
    {
        public TeamPersonAdapter()
        {
            // The meaning of the false flag lies in AdvancedRecyclerViewAdapter.
            super(false);
        }

        @Override
        public int getSectionHeaderLayout()
        {
            return R.layout.list_item_header_dwf;
        }

        /**
         * Builds the base players, substitutes, injured and staff sections in that order from the
         * team's getters; before the first load it sets an empty section list.
         */
        public void notifySectionsChanged()
        {
            List sections = new ArrayList<>();
            if (teamManagerTeam != null)
            {
                sections.add(new AdapterSection(getString(R.string.base_players_allcaps), teamManagerTeam.getBasePlayers(), false));
                sections.add(new AdapterSection(getString(R.string.substitutes_allcaps), teamManagerTeam.getSubstitutes(), false));
                sections.add(new AdapterSection(getString(R.string.injured_allcaps), teamManagerTeam.getInjured(), false));
                sections.add(new AdapterSection(getString(R.string.staff_allcaps), teamManagerTeam.getStaff(), false));
            }
            setSections(sections);
        }

        /**
         * Hack to be able to support two different ViewHolder types (ContentViewHolder and CustomContentViewHolder).
         * Warning: surgery on AdvancedRecyclerViewAdapter stuff.
         */
        @Override
        public int getContentItemViewType(Object object)
        {
            return getItemViewType((TeamManagerTeamPerson) object);
        }

        /**
         * Edit mode forces view type 1 for every person, which routes rows to the custom holder;
         * otherwise the base class's type is used.
         */
        public int getItemViewType(TeamManagerTeamPerson person)
        {
            if (editMode)
            {
                return 1;
            }
            return super.getContentItemViewType(person);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object object)
        {
            fillContentHolder((TeamPersonTeamManagerViewHolder) holder, (TeamManagerTeamPerson) object);
        }

        public void fillContentHolder(final TeamPersonTeamManagerViewHolder holder, final TeamManagerTeamPerson teamPerson)
        {
            // Holders are recycled, so the text watcher is pointed at this row's person before the
            // row is filled; without it a typed number could land on the person the holder showed
            // before.
            holder.getTextWatcher().updateDataObject(teamPerson);
            holder.fillWith(new TeamManagerTeamPersonViewModel(teamPerson, requireContext(), isScrolling()));
            holder.itemView.setOnClickListener(v -> onPlayerCardClick(holder, teamPerson, v));
            holder.itemView.findViewById(R.id.on_dwf_container).setOnClickListener(v -> onOnDwfToggle(teamPerson, v));

            // The selection look is set again on each bind, because a recycled row would otherwise
            // keep another person's flipped state and colour.
            holder.itemView.findViewById(R.id.row).setBackgroundColor(getResources().getColor(selectedPersons.contains(teamPerson) ? R.color.tertiary : R.color.transparent));
            holder.itemView.findViewById(R.id.image).setVisibility(selectedPersons.contains(teamPerson) ? View.GONE : View.VISIBLE);
            holder.itemView.findViewById(R.id.back).setVisibility(selectedPersons.contains(teamPerson) ? View.VISIBLE : View.GONE);
        }

        private void onOnDwfToggle(TeamManagerTeamPerson teamPerson, View view)
        {
            // Toggles the person's onMatchForm flag, then redraws so sections, problems and menu
            // reflect it.
            teamPerson.onMatchForm = !teamPerson.onMatchForm;
            dirty = true;
            updateUI();
        }

        private void onPlayerCardClick(TeamPersonTeamManagerViewHolder holder, TeamManagerTeamPerson teamPerson, View view)
        {
            // A tap flips the card; the selection itself only changes when the flip animation
            // ends.
            flipCard(holder.itemView, teamPerson, holder.itemView.findViewById(R.id.image), holder.itemView.findViewById(R.id.back));
        }

        @Override
        public void onBindCustomContentViewHolder(RecyclerView.ViewHolder holder, Object object)
        {
            fillCustomHolder(holder, (TeamManagerTeamPerson) object);
        }

        public void fillCustomHolder(RecyclerView.ViewHolder holder, final TeamManagerTeamPerson teamPerson)
        {
            TeamPersonPlayAuthorizationViewHolder playAuthorizationViewHolder = (TeamPersonPlayAuthorizationViewHolder) holder;
            // The row gets its checked state from checkedPersons; the third argument is passed as
            // null.
            playAuthorizationViewHolder.fillWith(new TeamPersonPlayAuthorizationViewModel(teamPerson, team, null,
                    checkedPersons.contains(teamPerson), requireActivity(), isScrolling()));
            holder.itemView.setOnClickListener(v -> onCheckedToggle(teamPerson, v));
        }

        private void onCheckedToggle(TeamManagerTeamPerson teamPerson, View view)
        {
            // A tap adds the person to checkedPersons or removes them if already there; the list
            // is redrawn to show the new state.
            if (checkedPersons.contains(teamPerson))
            {
                checkedPersons.remove(teamPerson);
            }
            else
            {
                checkedPersons.add(teamPerson);
            }
            updateUI();
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType)
        {
            return new TeamPersonPlayAuthorizationViewHolder(parent);
        }

        @Override
        public TeamPersonTeamManagerViewHolder onCreateContentViewHolder(ViewGroup parent)
        {
            // Attaches a watcher to the shirt-number field only if this layout has one, so the
            // holder works without it.
            TeamPersonTeamManagerViewHolder holder = new TeamPersonTeamManagerViewHolder(parent);
            final EditText editNumberView = holder.itemView.findViewById(R.id.shirt_number_edit);
            if (editNumberView != null)
            {
                // noinspection unchecked
                holder.setRecyclerViewTextWatcher(editNumberView, new RecyclerViewTextWatcher()
                {
                    @Override
                    public void onUpdate(String newValue, Object dataObject, boolean fullUpdate)
                    {
                        applyShirtNumber(newValue, (TeamPerson) dataObject, fullUpdate);
                    }

                    // Applies a typed shirt number to the row's person, keeps the hint colour for
                    // an empty field, and marks the screen dirty when the stored number changes.
                    public void applyShirtNumber(String newValue, TeamPerson teamPerson, boolean fullUpdate)
                    {
                        final Activity activity = requireActivity();
                        // An empty field only changes the hint colour; the stored shirt number is
                        // left as it was.
                        if (TextUtils.isEmpty(newValue))
                        {
                            if (Config.isKNZB())
                            {
                                // Under the Config.isKNZB() check the hint is white for a keeper
                                // and the secondary text colour otherwise.
                                editNumberView.setHintTextColor(activity.getResources().getColor(((TeamPerson) getDataObject()).isKeeper() ? R.color.white : R.color.text_secondary));
                            }
                            else if (Config.isNBB())
                            {
                                editNumberView.setHintTextColor(activity.getResources().getColor(R.color.text_secondary));
                            }
                        }
                        else
                        {
                            Integer number = null;
                            try
                            {
                                // Text that is not a whole number leaves number null, which clears
                                // the stored shirt number in the branch below.
                                number = Integer.parseInt(newValue);
                            }
                            catch (Exception ignored) /* parse error */ {}

                            Integer oldNumber = teamPerson.shirtNumber;
                            // Under the Config.isKNZB() check, a number above Util.MAX_CAP_NUMBER
                            // is refused: an alert shows, the field is reset to the old number or
                            // emptied, and the person is not changed.
                            if (Config.isKNZB() && number != null && number > Util.MAX_CAP_NUMBER)
                            {
                                AlertUtil.showText(activity, R.string.no_cap_number_above_15, Style.ALERT);
                                editNumberView.setText(oldNumber != null ? String.valueOf(oldNumber) : null);
                            }
                            else
                            {
                                teamPerson.shirtNumber = number;
                                if (Config.isKNZB() && number != null)
                                {
                                    // Under the same check, number 1 makes the person KEEPER, any
                                    // other number except 13 makes them PLAYER, and 13 leaves the
                                    // function as it is.
                                    if (number == 1)
                                    {
                                        teamPerson.teamPersonFunction = teamManagerTeam.getFunction("KEEPER");
                                    }
                                    else if (number != 13)
                                    {
                                        teamPerson.teamPersonFunction = teamManagerTeam.getFunction("PLAYER");
                                    }
                                }
                            }

                            // Example: old 7 and new 8 gives true, old 7 and new 7 gives false,
                            // old 7 and text "abc" gives true because number is null.
                            boolean changed = (number == null && oldNumber != null) || (number != null && !number.equals(oldNumber));
                            // This only moves dirty from false to true, so an unchanged number
                            // never clears changes made earlier.
                            if (!dirty)
                            {
                                dirty = changed;
                            }
                            final Integer parsedNumber = number;
                            activity.runOnUiThread(() -> updateAfterChange(changed, editNumberView, holder, teamPerson, parsedNumber, fullUpdate, activity));
                        }
                    }

                    // Redraws the edited row and the problem list while keeping the cursor where
                    // the user was typing; on a full update it also redraws everything, ends any
                    // selection and hides the keyboard.
                    private void updateAfterChange(boolean changed, EditText editNumberView, TeamPersonTeamManagerViewHolder holder, TeamPerson teamPerson, Integer number, boolean fullUpdate, Activity activity)
                    {
                        if (changed)
                        {
                            // The cursor position is read before the row is refilled, because
                            // filling the row can reset the field's text.
                            int selectionNumber = editNumberView.getSelectionEnd();
                            TeamManagerSetupFragment.this.updateProblems();
                            try
                            {
                                holder.fillWith(new TeamManagerTeamPersonViewModel((TeamManagerTeamPerson) teamPerson, requireContext(), false));
                                editNumberView.setSelection(selectionNumber);
                            }
                            catch (java.lang.IndexOutOfBoundsException ignored /* old selection lies beyond the new text */)
                            {
                                if (number != null)
                                {
                                    // Puts the cursor after the digits: 12 gives (int) log10(12) +
                                    // 1 = 1 + 1 = 2.
                                    editNumberView.setSelection((int) Math.log10(number) + 1);
                                }
                            }
                        }

                        if (fullUpdate)
                        {
                            TeamManagerSetupFragment.this.updateUI();
                            // A full update ends any open selection, so selectedPersons is emptied
                            // and the action bar closes.
                            if (TeamManagerSetupFragment.this.actionMode != null)
                            {
                                TeamManagerSetupFragment.this.actionMode.finish();
                            }

                            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(TeamManagerSetupFragment.this.getRoot().findFocus().getWindowToken(), 0);
                        }
                    }
                });
            }

            return holder;
        }
    }

    /**
     * Flips a card between its photo and its back and, when the animation ends, changes
     * selectedPersons, the action mode and the row colour to match.
     */
    public void flipCard(final View rowView, final TeamManagerTeamPerson teamPerson, final View front, final View back)
    {
        final ViewGroup parent = (ViewGroup) front.getParent();
        final FlipAnimation flipAnimation = new FlipAnimation(front, back);
        // A hidden front means the card already shows its back, which is the selected state, so
        // this tap deselects and the animation runs in reverse.
        final boolean deselecting = front.getVisibility() == View.GONE;
        if (deselecting)
        {
            flipAnimation.reverse();
        }
        flipAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (deselecting)
                {
                    // Removing the last selected person finishes the action mode, which also
                    // clears the selection through onDestroyActionMode.
                    selectedPersons.remove(teamPerson);
                    if (selectedPersons.size() == 0 && actionMode != null)
                    {
                        actionMode.finish();
                    }
                }
                else
                {
                    selectedPersons.add(teamPerson);
                    // Only the first selection starts the action mode; later ones reuse it and
                    // just refresh its menu below.
                    if (selectedPersons.size() == 1)
                    {
                        startActionMode(actionModeCallback);
                    }
                }
                // Invalidating re-runs onPrepareActionMode, so menu visibility and the title count
                // follow the new selection.
                if (actionMode != null && selectedPersons.size() != 0)
                {
                    actionMode.invalidate();
                }
                rowView.findViewById(R.id.row).setBackgroundColor(getResources().getColor(selectedPersons.contains(teamPerson) ? R.color.tertiary : R.color.transparent));
            }
        });
        // Clearing any running animation first stops a second tap from stacking two flips on the
        // same card.
        parent.clearAnimation();
        parent.startAnimation(flipAnimation);
    }

    @Override
    public int getTitle()
    {
        return R.string.team_setup_summary;
    }

    @Override
    public int getRootLayout()
    {
        return R.layout.fragment_team_manager_edit;
    }

    /**
     * Sends the whole local team to the server behind a progress dialog that cannot be cancelled;
     * the server's reply replaces the local copy.
     */
    public final void saveTeamToServer()
    {
        final Activity activity = requireActivity();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.saving));
        // Not cancellable, so the user cannot edit the team while the save is running; the
        // observer dismisses it in onBeforeCallback.
        progressDialog.setCancelable(false);
        progressDialog.show();

        HttpApiCallerFactory.entity(activity, true)
                .create(TeamManagerTeamService.class)
                .updateTeamManagerTeam(userPerspective.getDomain(), userPerspective.getPersonId(), teamManagerTeam.publicTeamId, teamManagerTeam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<TeamManagerTeam>()
                {
                    @Override
                    public Context getContextForObserver()
                    {
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback()
                    {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(TeamManagerTeam obj)
                    {
                        onTeamSaved(obj);
                    }

                    private void onTeamSaved(TeamManagerTeam team)
                    {
                        // The returned team replaces the edited copy, and only here is dirty
                        // cleared after a save.
                        teamManagerTeam = team;
                        Collections.sort(teamManagerTeam.teamManagerTeamPersonList);
                        AlertUtil.showText(activity, R.string.published_success, Style.CONFIRM);
                        dirty = false;
                        updateUI();
                    }
                });
    }

    public final void showPlayersPassDialog()
    {
        FragmentActivity activity = requireActivity();
        // An empty team gets an info message instead of the dialog.
        if (teamManagerTeam.teamManagerTeamPersonList.size() == 0)
        {
            AlertUtil.showText(activity, R.string.empty_team_playerpass, Style.INFO);
        }
        else
        {
            PlayersPassDialogFragment dialog = new PlayersPassDialogFragment();
            Bundle bundle = new Bundle();
            // The dialog is told not to show its showDWFControls controls.
            bundle.putBoolean("showDWFControls", false);
            dialog.setArguments(bundle);
            // The target fragment lets the dialog reach this fragment through
            // PlayerPassDialogParent, for example getTeamForPlayerPass.
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), PlayersPassDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Lets other code mark the team as having unsaved changes.
     */
    public void changed()
    {
        dirty = true;
    }

    /**
     * Returns human-readable problems; an empty list is what enables the save button and the save
     * prompt on back.
     */
    public final List<String> collectProblems()
    {
        List<String> problems = new ArrayList<>();

        // Staff function mandatory
        if (teamManagerTeam != null)
        {
            List<TeamManagerTeamPerson> staff = teamManagerTeam.getStaff();
            // Reads each staff member's teamPersonFunction directly, so every staff row is
            // expected to have one; a missing or empty function id adds one message and the loop
            // stops, so there is at most one such message.
            for (TeamManagerTeamPerson p : staff)
            {
                String functionId = p.teamPersonFunction.functionId;
                if (functionId == null || functionId.isEmpty())
                {
                    problems.add(getString(R.string.mandatory_staff_function));
                    break;
                }
            }
        }

        if (teamManagerTeam != null)
        {
            // Report shirt numbers that are too high
            String shirtNumberProblem = Util.getTooHighShirtNumbers(requireContext(), teamManagerTeam.getPlayers());
            if (shirtNumberProblem != null)
            {
                problems.add(shirtNumberProblem);
            }
        }

        return problems;
    }

    @Override
    public boolean onBackPressed(final Activity activity)
    {
        // Only a dirty team with no problems gets the save prompt; if problems remain, back
        // proceeds as for a clean screen and the changes are dropped.
        if (dirty && collectProblems().isEmpty())
        {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.save_changes_teammanager_title).setMessage(R.string.save_changes_teammanager_message)
                    .setNegativeButton(R.string.cancel, (dialog, i) -> leaveWithoutSaving(activity, dialog, i))
                    .setPositiveButton(R.string.ok, this::onSaveConfirmed).show();
            // Returning false keeps the screen open while the dialog waits for an answer.
            return false;
        }
        return true;
    }

    private void onSaveConfirmed(DialogInterface dialogInterface, int i)
    {
        // Saves to the server but does not navigate away; the screen stays open after saving.
        saveTeamToServer();
    }

    /**
     * Static so the dialog's cancel lambda can call it; forceOnBackPressed leaves the screen
     * despite the unsaved changes.
     */
    public static void leaveWithoutSaving(Activity activity, DialogInterface dialogInterface, int i)
    {
        ((NavigationActivity) activity).forceOnBackPressed();
    }

    @Override
    public void onCreateOptionsMenuImpl(final Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenuImpl(menu, inflater);
        // Clearing first stops items added by the superclass or earlier passes from staying next
        // to this menu.
        menu.clear();
        inflater.inflate(R.menu.team_setup_menu, menu);

        MenuItem.OnMenuItemClickListener addPersonListener = this::onAddPersonClick;
        // The toolbar save item is hidden; saving goes through the on-screen save button, which
        // follows the problem list.
        menu.findItem(R.id.save).setVisible(false);
        menu.findItem(R.id.add_person).setOnMenuItemClickListener(addPersonListener);

        boolean playAuthorizationEnabled = teamManagerTeam != null && teamManagerTeam.playAuthorizationEnabled;
        // With play authorization on, only one of the two mode items is visible at a time:
        // play_authorization outside edit mode, shirt_number inside it.
        menu.findItem(R.id.play_authorization).setVisible(playAuthorizationEnabled && !editMode);
        menu.findItem(R.id.shirt_number).setVisible(playAuthorizationEnabled && editMode);

        menu.findItem(R.id.play_authorization).setOnMenuItemClickListener(item -> onPlayAuthorizationMenuClick(menu, item));
        menu.findItem(R.id.shirt_number).setOnMenuItemClickListener(item -> onShirtNumberMenuClick(menu, item));
    }

    private boolean onAddPersonClick(MenuItem item)
    {
        // Marked dirty before any person is added, because the search fragment gets this same
        // TeamManagerTeam in its arguments.
        dirty = true;

        Bundle args = new Bundle(requireArguments());
        args.putAll(ArgsUtil.asBundle(team, Team.class));
        args.putAll(ArgsUtil.asBundle(teamManagerTeam, TeamManagerTeam.class));
        Fragment teamSearchFragment = new TeamManagerSearchFragment();
        teamSearchFragment.setArguments(args);
        openFragment(teamSearchFragment);
        return true;
    }

    private boolean onPlayAuthorizationMenuClick(Menu menu, MenuItem item)
    {
        // Enters edit mode: hides this item, shows the shirt-number item that leads back, and
        // redraws so every row switches to the play-authorization layout.
        item.setVisible(false);
        editMode = !editMode;
        menu.findItem(R.id.shirt_number).setVisible(true);
        updateUI();
        return true;
    }

    private boolean onShirtNumberMenuClick(Menu menu, MenuItem item)
    {
        // Leaves edit mode and shows the play-authorization item again.
        item.setVisible(false);
        editMode = !editMode;
        menu.findItem(R.id.play_authorization).setVisible(true);
        updateUI();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the receiver lives as long as the
        // fragment, views or not.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(uploadReceiver, new IntentFilter("com.priverix.uploadedPhoto"));
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }

    @Override
    public void onResumeImpl()
    {
        updateUI();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Redraws after restored view state so the list and problem rows match the loaded team.
        updateUI();
    }

    @Override
    public void updateUI()
    {
        // Before initUIAfterRefresh sets the adapter, the cast or requireNonNull throws, and the
        // catch skips only the list step.
        try
        {
            ((TeamPersonAdapter) Objects.requireNonNull(((RecyclerView) findViewById(R.id.list)).getAdapter())).notifySectionsChanged();
        }
        catch (Exception ignored)
        {
            // List not shown yet
        }

        // Problems and the menu are refreshed on every call, so any edit that calls updateUI also
        // updates the save button and the toolbar items.
        updateProblems();
        invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1337)
        {
            // Only acts on success and while someone is still selected, because the photo is tied
            // to selectedPersons.get(0).
            if (resultCode == Activity.RESULT_OK && !selectedPersons.isEmpty())
            {
                Bitmap person = ImagePicker.getImageFromResult(requireContext(), resultCode, data);
                // The picked image is cut down to a 400 by 400 thumbnail before it is put in the
                // arguments.
                person = ThumbnailUtils.extractThumbnail(person, 400, 400);

                Fragment personPhotoPreview = new PersonPhotoPreviewFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bitmap", person);
                // Packed before the action mode is finished below, because finishing the mode
                // clears selectedPersons.
                bundle.putAll(ArgsUtil.asBundle(selectedPersons.get(0), Person.class));
                personPhotoPreview.setArguments(bundle);

                actionMode.finish();
                openFragment(personPhotoPreview);
            }
        }
    }

    @Override
    public void removeTeamPerson(TeamPerson teamPerson)
    {
    }

    /*
        PlayerPassDialogParent
     */

    @Override
    public List<? extends TeamManagerTeamPerson> getTeamForPlayerPass()
    {
        // Before the first load the dialog gets an empty list.
        if (teamManagerTeam == null)
        {
            return Collections.emptyList();
        }

        // Sorts the shared list in place; Config.isKNVB() limits the dialog to players, otherwise
        // it gets everyone, staff included.
        Collections.sort(teamManagerTeam.teamManagerTeamPersonList);
        return Config.isKNVB() ? teamManagerTeam.getPlayers() : teamManagerTeam.teamManagerTeamPersonList;
    }
}
