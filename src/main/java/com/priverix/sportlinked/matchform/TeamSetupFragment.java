/*
 * Lets a user arrange, check and submit one side (home or away) of a match form's players and
 * staff. setArguments fills the form, match info and perspective; edits change the
 * MatchFormTeamPersonsForm in place and set hasChanged, and updateUI then redraws the sectioned
 * list, rebuilds the problem rows from collectProblems and rebuilds the options menu. Every save
 * goes through saveTeamPersons, which swaps in the server's returned form before passing control
 * to the callbacks from publishTeam, approveTeam or approveCaptain; when the only condition errors
 * are warnings, the user can retry with overrideWarnings set. Flipping person cards selects them
 * and opens an action mode that can set the captain, base or substitute status or function, or
 * remove the selected persons.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.matchform.datamodel.MatchFormTeamPersonsFormEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.PlayerPassDialogParent;
import com.priverix.sportlinked.team.PlayersPassDialogFragment;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.team.viewholder.MatchFormTeamPersonViewHolder;
import com.priverix.sportlinked.team.viewholder.TeamPersonPlayAuthorizationViewHolder;
import com.priverix.sportlinked.team.viewmodel.MatchFormTeamPersonViewModel;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationViewModel;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AnimateBottomAnimation;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.RecyclerViewTextWatcher;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all editing state for one team side, shared by the list adapter, the action mode callback,
 * the dialogs and the network observers. Every one of them reads and replaces the same form field,
 * so the order of calls that change form and then call updateUI matters.
 */
public class TeamSetupFragment extends RefreshFragment implements MatchFormStyleFragment,
        DetailFragment, PlayerPassDialogParent, ScrollFragment {

    /**
     * True for the home side. It picks which team and which trainer-license and play-authorization
     * flags in info.details apply, and it is sent with every load and save request.
     */
    public boolean home;
    /**
     * Working copy of the team setup. Local edits change its persons directly, and each successful
     * load or save replaces the whole object with the one the server returns.
     */
    public MatchFormTeamPersonsForm form;
    public MatchFormInfo info;
    /**
     * Supplies the domain and person id that every load and save request for this form is keyed
     * on.
     */
    public UserChildPerspective perspective;
    /**
     * Persons whose cards are flipped to the back face. It decides which action mode items are
     * shown, and onDestroyActionMode clears it when the mode closes.
     */
    public final List<MatchFormTeamPerson> selectedPersons = new ArrayList<>();
    /**
     * Persons toggled in play authorization mode. It is only read when binding rows, to show which
     * ones are selected.
     */
    public final List<MatchFormTeamPerson> playPassSelection = new ArrayList<>();
    /**
     * Set by any local edit. Only a successful save, or a fetch that follows a confirmed discard,
     * clears it. While it is set, back navigation asks to save and refresh asks before throwing
     * the edits away.
     */
    public boolean hasChanged = false;
    /**
     * Copied into inputForm.overrideWarnings before each approval save. It turns true once the
     * user continues past warning-only condition errors, and nothing in this class resets it.
     */
    public boolean overrideWarnings = false;
    /**
     * When set, list rows use the play-authorization holders instead of the shirt-number holders.
     * It also decides which of the two mode menu items is visible.
     */
    public boolean playAuthorizationMode = false;

    public TeamSetupFragment() {
        // The options menu is requested at construction, so onCreateOptionsMenuImpl runs for this
        // screen from the first time it is shown.
        setHasOptionsMenu(true);
    }

    /**
     * Read-only means viewing is allowed but neither editing nor approving. In that state the add
     * and save items are hidden and tapping a card does not flip it.
     */
    public final boolean isReadOnly() {
        return canViewTeam() && !canEditTeam() && !canApprove();
    }

    public final boolean canViewTeam() {
        return form.permissions.teamViewAllowed;
    }

    public final boolean canEditTeam() {
        return form.permissions.teamEditAllowed;
    }

    public final boolean canApprove() {
        return form.permissions.teamApproveAllowed;
    }

    @NonNull
    @Override
    public String getDynamicTitle() {
        // The title is the name of whichever team getTeam selects for this side.
        return getTeam().teamName;
    }

    @NonNull
    @Override
    public List<? extends TeamManagerTeamPerson> getTeamForPlayerPass() {
        // Builds a new list each call, so sorting it below does not reorder the form's own person
        // lists.
        final List<TeamManagerTeamPerson> result = new ArrayList<>();
        // When Config.isKNVB() holds, the pass check covers every player. If the trainer license
        // is mandatory for this side, it also covers each staff member whose function id is COACH.
        // Otherwise it covers everyone marked as on the match form.
        if (Config.isKNVB()) {
            result.addAll(form.matchFormTeamPersons.getPlayers());
            if ((home && info.details.homeTrainerLicenseMandatory) || (!home && info.details.awayTrainerLicenseMandatory)) {
                for (MatchFormTeamPerson person : form.matchFormTeamPersons.getStaff()) {
                    if (Objects.equals(person.teamPersonFunction.functionId, "COACH")) {
                        result.add(person);
                    }
                }
            }
        } else {
            result.addAll(form.matchFormTeamPersons.getOnMatchForm());
        }
        // Sorts by the persons' natural ordering, so the dialog shows the same order whichever
        // branch built the list.
        Collections.sort(result);
        return result;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_setup;
    }

    @Override
    public void initUIAfterRefresh() {
        // The cast means this screen has to be hosted by a NavigationActivity.
        final NavigationActivity activity = (NavigationActivity) requireActivity();

        // Back navigation is wired only when the drawer toggle exists. The toolbar arrow then
        // calls the activity's onBackPressed, so it acts like the system back key.
        if (activity.getActionBarDrawerToggle() != null) {
            activity.enableToolbarBackNavigation();

            activity.getActionBarDrawerToggle().setToolbarNavigationClickListener(view -> {
                activity.onBackPressed();
            });
        }

        showCaptainApprovedMessage();
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(activity));

        ((RecyclerView) findViewById(R.id.list)).setAdapter(new TeamSetupAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(activity));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());

        // Captains and approvers get different buttons: the captain button leads to
        // confirmCaptainApproval, the official button to confirmTeamApproval.
        findViewById(R.id.captain_approve).setOnClickListener(this::onCaptainApproveClicked);
        findViewById(R.id.official_approve).setOnClickListener(view -> onOfficialApproveClicked(activity, view));
        findViewById(R.id.problems).setOnClickListener(view -> onProblemsClicked(activity, view));
        // The first full render happens here, once the adapter and listeners exist.
        updateUI();
    }

    /**
     * Runs on a tap on the problem view, and also when updateProblems calls performClick. For
     * anyone who is not read-only, it animates the relevant approve button with the flag set to
     * true, the opposite of the false that hideApproveButton passes. Approvers get the official
     * button and everyone else the captain button.
     */
    private void onProblemsClicked(NavigationActivity activity, View view) {
        if (!isReadOnly()) {
            if (canApprove()) {
                AnimateBottomAnimation.animateBottom(findViewById(R.id.official_approve), true, activity);

            } else {
                AnimateBottomAnimation.animateBottom(findViewById(R.id.captain_approve), true, activity);
            }

        }

    }

    private void onOfficialApproveClicked(NavigationActivity activity, View view) {
        // Focus is cleared and the keyboard is hidden before the confirmation dialog appears, so
        // no field stays in edit mode behind it.
        final View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Passes true, so a successful approval leaves this screen.
        confirmTeamApproval(true);
    }

    /**
     * Animates the approve button that fits the user's permission with the flag set to false.
     * updateProblems uses it for a locked team that has no unsaved edits.
     */
    private void hideApproveButton(Activity activity) {

        if (canApprove()) {
            AnimateBottomAnimation.animateBottom(findViewById(R.id.official_approve), false, activity);
        } else {
            AnimateBottomAnimation.animateBottom(findViewById(R.id.captain_approve), false, activity);
        }
    }

    /**
     * Performs the same animation as hideApproveButton. updateProblems uses it whenever at least
     * one problem remains.
     */
    private void hideApproveButtonOnProblems(Activity activity) {
        if (canApprove()) {
            AnimateBottomAnimation.animateBottom(findViewById(R.id.official_approve), false, activity);
        } else {
            AnimateBottomAnimation.animateBottom(findViewById(R.id.captain_approve), false, activity);
        }
    }

    /**
     * The tap only opens the confirmation dialog; the approval happens in approveCaptain after OK.
     */
    private void onCaptainApproveClicked(View view) {
        confirmCaptainApproval();
    }

    public final void showCaptainApprovedMessage() {
        // Both conditions must hold for the info message about captain approval to appear.
        if (isReadOnly() && canEditTeam()) {
            AlertUtil.showText(requireActivity(), R.string.captain_approved, Style.INFO);
        }

    }

    @NonNull
    public MatchFormInfo getMatchFormInfo() {
        return info;
    }

    /**
     * Reload the matchform objects from server and reset the ui.
     */
    public void loadTeamPersons(boolean popBackFragment) {
        // Shows a cancelable progress dialog that the observer's onBeforeCallback dismisses.
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(true);
        dialog.show();

        MatchFormTeamPersonsFormService service = HttpApiCallerFactory.entity(requireActivity(), false).create(MatchFormTeamPersonsFormService.class);
        // Fetches with the same domain, person id, public match id, side and secretary flag that
        // saveTeamPersons sends, so both requests address the same form.
        service.getMatchFormTeamPersonsForm(perspective.getDomain(), perspective.getPersonId(), form.publicMatchId, home, form.asSecretary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFormTeamPersonsForm>() {
                    @Override
                    public Context getContextForObserver() {
                        return TeamSetupFragment.this.requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDone(@NonNull MatchFormTeamPersonsForm matchFormTeamPersonsForm) {
                        // Replaces the local form with the server copy, which drops any unsaved
                        // edits. hasChanged is not touched here.
                        form = matchFormTeamPersonsForm;
                        updateUI();

                        // popBackStackImmediate pops synchronously. This path runs when the user
                        // cancelled the save prompt from back navigation, so the screen closes
                        // after the reload.
                        if (popBackFragment) {
                            requireActivity().getSupportFragmentManager().popBackStackImmediate();
                        }
                    }
                });
    }

    @Override
    public boolean onBackPressed(@Nullable Activity activity) {
        // With no activity, or no unsaved edits, this returns true without prompting.
        if (activity == null) {
            return true;
        }
        if (!hasChanged) {
            return true;
        }

        // Opens the save prompt with popBack set, then returns false. The prompt's OK and Cancel
        // paths each pop the back stack themselves once their request finishes.
        confirmSaveChanges(true);
        return false;
    }

    @Override
    public int getTitle() {
        // The static title is the empty string resource; getDynamicTitle supplies the team name.
        return R.string.empty;
    }

    @Override
    public void onCreateOptionsMenuImpl(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenuImpl(menu, inflater);
        // Clears whatever the menu already holds before inflating this screen's items, so each
        // rebuild starts from an empty menu.
        menu.clear();
        inflater.inflate(R.menu.team_setup_menu, menu);
        final Activity activity = requireActivity();
        MenuItem.OnMenuItemClickListener addPersonClickListener = item -> onAddPersonClicked(activity, item);
        // The play-authorization and shirt-number items work as a pair of toggles. Both are hidden
        // unless play authorization is enabled for this side, and only the item for the mode not
        // currently active is shown.
        menu.findItem(R.id.play_authorization).setVisible((home ? info.details.homePlayAuthorizationEnabled : info.details.awayPlayAuthorizationEnabled) && !playAuthorizationMode);
        menu.findItem(R.id.shirt_number).setVisible((home ? info.details.homePlayAuthorizationEnabled : info.details.awayPlayAuthorizationEnabled) && playAuthorizationMode);

        menu.findItem(R.id.play_authorization).setOnMenuItemClickListener(item -> onPlayAuthorizationClicked(menu, item));
        menu.findItem(R.id.shirt_number).setOnMenuItemClickListener(item -> onShirtNumberModeClicked(menu, item));
        MenuItem addPersonMenuItem = menu.findItem(R.id.add_person);
        addPersonMenuItem.setOnMenuItemClickListener(addPersonClickListener);
        addPersonMenuItem.setVisible(!isReadOnly());
        MenuItem removePersonsItem = menu.findItem(R.id.menu_remove_person);
        // absentCleanupAllowed is a Boolean, so both null and false hide the remove-absent item.
        Boolean cleanupAllowed = form.permissions.absentCleanupAllowed;
        removePersonsItem.setVisible(Boolean.TRUE.equals(cleanupAllowed));
        removePersonsItem.setOnMenuItemClickListener(menuItem -> {
            onRemovePersonClicked(menuItem);
            return true;
        });
        MenuItem saveItem = menu.findItem(R.id.save);
        // Save and add are hidden for read-only users. Everyone else sees save, but a tap only
        // prompts when hasChanged is set.
        saveItem.setOnMenuItemClickListener(item -> onSaveClicked(activity, item));
        saveItem.setVisible(!isReadOnly());

    }

    /**
     * Hides itself, switches the mode and shows the other toggle. updateUI then redraws the rows
     * with the new view type and invalidates the menu, and the rebuild derives the same visibility
     * from playAuthorizationMode.
     */
    private boolean onPlayAuthorizationClicked(@NonNull final Menu menu, final @NonNull MenuItem item) {
        item.setVisible(false);
        playAuthorizationMode = !playAuthorizationMode;
        menu.findItem(R.id.shirt_number).setVisible(true);
        updateUI();
        return true;
    }

    /**
     * The mirror of onPlayAuthorizationClicked: it switches back to shirt-number rows and shows
     * the play-authorization item again.
     */
    private boolean onShirtNumberModeClicked(@NonNull final Menu menu, final @NonNull MenuItem item) {
        item.setVisible(false);
        playAuthorizationMode = !playAuthorizationMode;
        menu.findItem(R.id.play_authorization).setVisible(true);
        updateUI();
        return true;
    }

    private boolean onAddPersonClicked(Activity activity, MenuItem item) {
        // Hiding the keyboard is wrapped in a try so that a missing root view or window token
        // cannot stop navigation to the search screen.
        try {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        } catch (Exception e) {
            // Hiding the keyboard is best effort.
        }

        // The form is marked dirty before leaving, so back navigation from this screen later
        // brings up the save prompt.
        hasChanged = true;

        // The search screen receives this screen's arguments plus the current in-memory form,
        // serialized by ArgsUtil, so it starts from the unsaved edits.
        Bundle args = new Bundle(requireArguments());
        args.putAll(ArgsUtil.asBundle(form, MatchFormTeamPersonsForm.class));

        BaseFragment searchResultsFragment = new TeamSetupSearchResultsFragment();
        searchResultsFragment.setArguments(args);
        openFragment(searchResultsFragment);
        return true;
    }

    private boolean onRemovePersonClicked(MenuItem item) {
        confirmRemoveAbsentPersons();
        return true;
    }

    /**
     * Hides the keyboard, then prompts to save only when hasChanged is set; with no changes the
     * tap does nothing more.
     */
    private boolean onSaveClicked(Activity activity, MenuItem item) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);

        saveIfChanged();
        return true;
    }

    @Override
    public void onResumeImpl() {
        // On resume the screen is redrawn from the in-memory form; no network request is made
        // here.
        updateUI();
    }

    public final void saveIfChanged() {
        if (hasChanged) {
            confirmSaveChanges(false);
        }
    }

    /**
     * OK saves, through approveTeam when the team is locked and through publishTeam otherwise.
     * Cancel does more than close the dialog: it reloads the form from the server and discards the
     * edits. popBackOnSuccess is passed to either path, so a prompt raised by back navigation
     * still closes the screen.
     */
    public final void confirmSaveChanges(boolean popBackOnSuccess) {

        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.save_changes_team_setup_title)
                .setMessage(getString(R.string.save_changes_team_setup_message, getTeam().teamName))
                .setPositiveButton(R.string.ok, (dialog, which) -> onSaveTeamConfirmed(popBackOnSuccess, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onSaveTeamCancelled(popBackOnSuccess, dialog, which))
                .create().show();

    }

    private void onSaveTeamCancelled(boolean popBackOnSuccess, DialogInterface dialog, int which) {
        // Discarding means reloading. The reload keeps the same popBack flag, so Cancel from back
        // navigation still leaves the screen.
        loadTeamPersons(popBackOnSuccess);
    }

    /**
     * A locked team is resaved through approveTeam, which sends teamLocked and overrideWarnings
     * again. An unlocked team goes through publishTeam, which leaves those flags as they are.
     */
    private void onSaveTeamConfirmed(boolean popBackOnSuccess, DialogInterface dialog, int which) {
        if (form.inputForm.teamLocked) {
            approveTeam(popBackOnSuccess);
        } else {
            publishTeam(popBackOnSuccess);
        }
    }

    /**
     * With no unsaved edits, the form is fetched straight away and the refresh indicator stops in
     * onBeforeCallback. With unsaved edits, a dialog asks first. Confirming clears the flag and
     * runs this method again, and cancelling just stops the indicator.
     */
    @Override
    public void refreshImpl(boolean indeterminate, @NonNull Activity activity) {
        if (!hasChanged) {
            HttpApiCallerFactory.entity(activity, false).create(MatchFormTeamPersonsFormService.class)
                    .getMatchFormTeamPersonsForm(perspective.getDomain(), perspective.getPersonId(), form.publicMatchId, home, form.asSecretary)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver<MatchFormTeamPersonsForm>() {
                        @Override
                        public Context getContextForObserver() {
                            return activity;
                        }

                        @Override
                        public void onBeforeCallback() {
                            doneRefreshing();
                        }

                        @Override
                        public void onDone(@NonNull MatchFormTeamPersonsForm matchFormTeamPersonsForm) {
                            // hasChanged is cleared because the fetched form replaces everything
                            // that was edited locally.
                            hasChanged = false;
                            form = matchFormTeamPersonsForm;
                            updateUI();
                        }
                    });
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.refresh_dirty_title)
                .setMessage(R.string.refresh_dirty_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> onRefreshConfirmed(indeterminate, activity, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onRefreshCancelled(dialog, which)).create().show();
    }

    private void onRefreshCancelled(DialogInterface dialog, int which) {
        // The refresh indicator has to be stopped here, because no request was made that would
        // stop it.
        doneRefreshing();
    }

    private void onRefreshConfirmed(boolean indeterminate, Activity activity, DialogInterface dialog, int which) {
        // The flag is cleared first, so that the recursive call takes the fetch branch instead of
        // showing this dialog again.
        hasChanged = false;
        refreshImpl(indeterminate, activity);
    }

    /**
     * Saves the form as it stands, without touching the lock or approval flags. The request is
     * skipped when the fragment has no activity.
     */
    public final void publishTeam(final boolean popBackOnSuccess) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        saveTeamPersons(new BaseObserver<MatchFormTeamPersonsForm>() {
            @Override
            public Context getContextForObserver() {
                return TeamSetupFragment.this.requireContext();
            }

            @Override
            public boolean onConditionErrors(@NonNull JSONObject errors) throws JSONException {
                // These two errors are handled by reloading the form from the server. The method
                // then returns false instead of passing the errors to the default handler. Any
                // other errors go to the default handler.
                if (ConditionError.contains(errors,
                        "TEAM_ALREADY_APPROVED",
                        "MULTIPLE_INSERT")) {
                    loadTeamPersons(false);
                    return false;
                }

                return super.onConditionErrors(errors);
            }

            @Override
            public void onDone(@NonNull MatchFormTeamPersonsForm matchFormTeamPersonsForm) {
                // The edits are now on the server, so the dirty flag is cleared before any
                // navigation.
                hasChanged = false;
                AlertUtil.showText(activity, R.string.published_success, Style.CONFIRM);

                try {
                    // If the match form screen is the fragment in content_frame, it is redrawn so
                    // it shows the published state. Any exception during that is ignored, so the
                    // save still completes.
                    Fragment f = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    if (f instanceof MatchFormFragment) {
                        ((MatchFormFragment) f).updateUI();
                    }
                } catch (Exception e) {
                    // ignored
                }

                // requireActivity throws IllegalStateException when the fragment is detached, and
                // popBackStackImmediate throws it after state has been saved. Both are swallowed
                // after a successful publish.
                try {
                    if (actionMode != null) {
                        actionMode.finish();
                    }

                    if (popBackOnSuccess) {
                        requireActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                } catch (IllegalStateException ignored) {
                    // ignored
                }
            }
        });
    }

    public final void approveTeam(final boolean popBackOnSuccess) {
        // Records whether this call is the one that locks the team, so a rejected save can undo
        // exactly that change.
        final boolean wasUnlocked = !form.inputForm.teamLocked;
        // The lock and the override choice are set on the form before sending, so the save request
        // itself carries the approval.
        form.inputForm.teamLocked = true;
        form.inputForm.overrideWarnings = overrideWarnings;
        saveTeamPersons(new BaseObserver<MatchFormTeamPersonsForm>() {
            @Override
            public Context getContextForObserver() {
                return null;
            }

            @Override
            public boolean onConditionErrors(@NonNull JSONObject errors) throws JSONException {

                // Every condition error opens a dialog with the server's messages turned into
                // readable text. OK closes it and undoes the local lock if this call set it.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(TeamSetupFragment.this.requireContext())
                        .setMessage(ConditionError.toUserFriendlyMessage(errors))
                        .setTitle(R.string.approve_team_condition_errors_title)
                        .setPositiveButton(R.string.ok, (dialog, which) -> onApproveTeamConditioErrorConfirmed(wasUnlocked, dialog, which));

                // When every error is only a warning, the dialog also offers a continue button
                // that retries with overrideWarnings set.
                if(ConditionError.onlyWarningConditionErrors(errors)){
                    alertBuilder.setTitle(R.string.approve_team_condition_warnings_title);
                    alertBuilder.setNegativeButton(R.string.continue_warning_condition_errors, (dialog, which) -> onContinueApproveTeamConditioErrorConfirmed(popBackOnSuccess, dialog, which));
                }

                alertBuilder.create()
                .show();
                // Returns false after showing its own dialog, instead of passing the errors to the
                // default handler.
                return false;
            }

            @Override
            public void onDone(@NonNull MatchFormTeamPersonsForm matchFormTeamPersonsForm) {
                hasChanged = false;
                if (actionMode != null) {
                    actionMode.finish();
                }

                // popBackStack here is asynchronous. When the screen stays open, updateProblems
                // refreshes the problem rows and the approve button state.
                if (popBackOnSuccess) {
                    requireActivity().getSupportFragmentManager().popBackStack();
                } else {
                    updateProblems();
                }

            }

            // Rolls back the local lock only if this approval set it, so a team that was already
            // locked stays locked after a rejected save.
            private void onApproveTeamConditioErrorConfirmed(boolean wasUnlocked, DialogInterface dialog, int which) {
                if (wasUnlocked) {
                    form.inputForm.teamLocked = false;
                }

            }

            // Sets overrideWarnings and retries through confirmTeamApproval. The form is still
            // locked locally at that point, so the retry goes straight to approveTeam without the
            // captain prompt.
            private void onContinueApproveTeamConditioErrorConfirmed(boolean popBackOnSuccess, DialogInterface dialog, int which) {
                 overrideWarnings = true;
                 confirmTeamApproval(popBackOnSuccess);
            }
        });
    }

    public final void confirmTeamApproval(final boolean popBackOnSuccess) {
        // Confirmation is asked only when the captain has not approved and the team is not yet
        // locked. For example, captainApproved false and teamLocked false shows the dialog, while
        // teamLocked true approves directly.
        final boolean unapproved = !form.inputForm.captainApproved && !form.inputForm.teamLocked;
        if (unapproved) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.team_lock_no_captain_approve_are_you_sure_title)
                    .setMessage(R.string.team_lock_no_captain_approve_are_you_sure_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onApproveTeamConfirmed(popBackOnSuccess, dialog, which))
                    .create().show();
        } else {
            approveTeam(popBackOnSuccess);
        }
    }

    private void onApproveTeamConfirmed(boolean popBackOnSuccess, DialogInterface dialog, int which) {
        approveTeam(popBackOnSuccess);
    }

    public final void showPlayerPassDialog() {
        final FragmentActivity activity = requireActivity();
        // An empty pass list shows an info message and stops before the dialog is built.
        if (getTeamForPlayerPass().isEmpty()) {
            AlertUtil.showText(activity, R.string.empty_team_playerpass, Style.INFO);
            return;
        }
        // Redraws first, so the list and problem rows behind the dialog match the current form.
        updateUI();
        PlayersPassDialogFragment dialogFragment = new PlayersPassDialogFragment();
        Bundle args = new Bundle();
        // The DWF controls are shown only to approvers, and only when the class does not make the
        // official optional.
        args.putBoolean("showDWFControls", canApprove() && !info.details.classAttributes.optionalOfficial);
        dialogFragment.setArguments(args);
        // This fragment is set as the dialog's target, so the dialog can reach it through the
        // PlayerPassDialogParent interface.
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(activity.getSupportFragmentManager(), PlayersPassDialogFragment.class.getSimpleName());
    }

    /**
     * Sends the whole in-memory form and shows a cancelable progress dialog until the response
     * arrives. Only onDone and onConditionErrors are passed on to callback; its context and
     * onBeforeCallback are never called. With a null callback, condition errors go to the default
     * handler.
     */
    public final void saveTeamPersons(@Nullable BaseObserver callback) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setMessage(getString(R.string.saving));
        dialog.setCancelable(true);
        dialog.show();

        HttpApiCallerFactory.entity(requireContext(), true).create(MatchFormTeamPersonsFormService.class)
                .updateMatchFormTeamPersonsForm(perspective.getDomain(), perspective.getPersonId(), form.publicMatchId, home, form.asSecretary, form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFormTeamPersonsForm>() {
                    @Override
                    public Context getContextForObserver() {
                        return TeamSetupFragment.this.requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDone(@NonNull MatchFormTeamPersonsForm matchFormTeamPersonsForm) {
                        // The server's response replaces the form and the list is redrawn before
                        // callback.onDone runs, so callbacks see the saved state.
                        form = matchFormTeamPersonsForm;
                        updateUI();

                        if (callback != null) {
                            callback.onDone(matchFormTeamPersonsForm);
                        }
                    }

                    @Override
                    public boolean onConditionErrors(@NonNull JSONObject errors) throws JSONException {
                        // A callback's onConditionErrors fully replaces the default handling here;
                        // its return value is passed straight through.
                        if (callback != null) {
                            return callback.onConditionErrors(errors);
                        }

                        return super.onConditionErrors(errors);
                    }
                });
    }

    public final void approveCaptain() {
        // Records whether this call is the one that sets the approval, so a rejected save can
        // clear it again.
        final boolean wasUnapproved = !form.inputForm.captainApproved;
        form.inputForm.captainApproved = true;
        form.inputForm.overrideWarnings = overrideWarnings;

        // The activity is captured once so the observer can still use it after this method
        // returns.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        saveTeamPersons(new BaseObserver<MatchFormTeamPersonsForm>() {
            @Override
            public Context getContextForObserver() {
                return TeamSetupFragment.this.requireContext();
            }

            @Override
            public boolean onConditionErrors(@NonNull JSONObject errors) throws JSONException {

                // Handles errors the same way as approveTeam: OK clears captainApproved again if
                // this call set it, and a warning-only set of errors adds a continue option.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity)
                        .setMessage(ConditionError.toUserFriendlyMessage(errors))
                            .setTitle(R.string.approve_team_condition_errors_title)
                            .setPositiveButton(R.string.ok, (dialog, which) -> onApproveTeamConditioErrorConfirmed(wasUnapproved, dialog, which));

                if(ConditionError.onlyWarningConditionErrors(errors)){
                    alertBuilder.setTitle(R.string.approve_team_condition_warnings_title);
                    alertBuilder.setNegativeButton(R.string.continue_warning_condition_errors, (dialog, which) -> onContinueApproveTeamConditioErrorConfirmed( dialog, which));
                }

                alertBuilder.create()
                        .show();
                return false;
            }

            @Override
            public void onDone(@NonNull MatchFormTeamPersonsForm matchFormTeamPersonsForm) {
                // On success the match form screen is redrawn if it is the fragment in
                // content_frame. hasChanged is cleared, the action mode is closed, and the screen
                // is always popped.
                AlertUtil.showText(activity, R.string.published_success, Style.CONFIRM);
                Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (f instanceof MatchFormFragment) {
                    ((MatchFormFragment) f).updateUI();
                }

                hasChanged = false;
                if (actionMode != null) {
                    actionMode.finish();
                }
                activity.getSupportFragmentManager().popBackStack();

            }

            // Clears captainApproved only when it was false before this attempt, so an earlier
            // approval survives a rejected save.
            private void onApproveTeamConditioErrorConfirmed(boolean wasUnapproved, DialogInterface dialog, int which) {
                if (wasUnapproved) {
                    form.inputForm.captainApproved = false;
                }

            }

            // Runs approveCaptain again straight away, without the confirmation dialog. This time
            // it sends overrideWarnings true.
            private void onContinueApproveTeamConditioErrorConfirmed( DialogInterface dialog, int which) {
                overrideWarnings = true;
                approveCaptain();
            }

        });
    }

    public final void confirmCaptainApproval() {
        final Activity activity = requireActivity();
        // Focus is cleared and the keyboard is hidden before the confirmation dialog appears.
        final View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.captain_approve_are_you_sure_title)
                .setMessage(R.string.captain_approve_are_you_sure_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onCaptainApproveConfirmed(dialog, which))
                .create().show();
    }

    private void onCaptainApproveConfirmed(DialogInterface dialog, int which) {
        approveCaptain();
    }

    public final void removeAbsentPersons() {
        // Sets removeAbsentPersons on the input form and saves through the same locked/unlocked
        // split as onSaveTeamConfirmed, without leaving the screen. When inputForm is null,
        // nothing is sent.
        MatchFormTeamPersonsFormEntity.InputFormEntity inputForm = form.inputForm;
        if (inputForm != null) {
            inputForm.removeAbsentPersons = true;
            boolean popBack = false;
            if (inputForm.teamLocked) {
                approveTeam(popBack);
            } else {
                publishTeam(popBack);
            }

        }
    }

    public final void confirmRemoveAbsentPersons() {
        final Activity activity = requireActivity();
        final View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        // The positive button uses the delete label; the removal runs only after the user confirms
        // it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dwf_remove_absent_persons_title)
                .setMessage(R.string.dwf_remove_absent_persons_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> onRemoveAbsentConfirmed(dialog, which))
                .create().show();
    }

    private void onRemoveAbsentConfirmed(DialogInterface dialog, int which) {
        removeAbsentPersons();
    }

    @Override
    public void setArguments(@NonNull Bundle args, boolean force) {
        super.setArguments(args, force);

        // All four fields are read from the bundle here. Everything else in the class dereferences
        // form and info without checks, so arguments must be set before the view is built.
        home = args.getBoolean("isHome");
        form = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class);
        info = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    public final void updateProblems() {
        // Returns early when the fragment has no activity, because the problem rows and the button
        // animations below both need one.
        if (getActivity() == null) {
            return;
        }

        final Activity activity = requireActivity();

        final ViewGroup vgProblems = findViewById(R.id.problems);
        // Problem rows are rebuilt from scratch on every call.
        vgProblems.removeAllViews();

        final LayoutInflater mInflater = LayoutInflater.from(activity);

        List<String> problems = collectProblems();
        // Each problem gets its own row with the negative alert icon and the message text.
        for (String problem : problems) {
            View v = mInflater.inflate(R.layout.table_row_problem, vgProblems, false);
            ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
            ((TextView) v.findViewById(R.id.text)).setText(problem);
            vgProblems.addView(v);
        }

        // With no problems, a single confirmation row shows the number of base players when base
        // players are allowed, and the number of players otherwise.
        if (problems.isEmpty()) {
            View v = mInflater.inflate(R.layout.table_row_problem, vgProblems, false);

            int count = (info.details.classAttributes.allowsBasePlayers ? form.matchFormTeamPersons.getBasePlayers() : form.matchFormTeamPersons.getPlayers()).size();

            ((TextView) v.findViewById(R.id.text))
                    .setText(activity.getString(info.details.classAttributes.allowsBasePlayers ? R.string.correct_player_setup_baseplayers : R.string.correct_player_setup_players
                            , String.valueOf(count)));
            vgProblems.addView(v);

            // A locked team with no unsaved edits has its approve button animated away. In every
            // other case the problem view is clicked in code, which runs onProblemsClicked and
            // animates the button with the true flag.
            if (form.inputForm.teamLocked && !hasChanged) {
                activity.runOnUiThread(() -> hideApproveButton(activity));
            } else {
                activity.runOnUiThread(vgProblems::performClick);
            }

        } else {
            // Whenever any problem remains, the approve button is animated with the false flag.
            activity.runOnUiThread(() -> hideApproveButtonOnProblems(activity));
        }
    }

    /**
     * Each check adds one localized message. The order of the checks here is the order in which
     * the rows appear.
     */
    public final List<String> collectProblems() {
        List<String> problems = new ArrayList<>();

        // For example, 9 players with minPlayerCount 11 adds the too-few message filled with 9 and
        // 11.
        if (form.matchFormTeamPersons.getPlayers().size() < info.details.classAttributes.minPlayerCount) {
            problems.add(getString(R.string.too_few_players,
                    String.valueOf(form.matchFormTeamPersons.getPlayers().size()),
                    String.valueOf(info.details.classAttributes.minPlayerCount)));
        }

        if (form.matchFormTeamPersons.getPlayers().size() > info.details.classAttributes.maxPlayerCount) {
            problems.add(getString(R.string.too_many_players,
                    String.valueOf(form.matchFormTeamPersons.getPlayers().size()),
                    String.valueOf(info.details.classAttributes.maxPlayerCount)));
        }

        // Base player limits and the substitute limit are checked only when the class allows base
        // players.
        if (info.details.classAttributes.allowsBasePlayers) {
            int count = form.matchFormTeamPersons.getBasePlayers().size();
            if (count < info.details.classAttributes.minBasePlayerCount) {
                problems.add(getString(R.string.too_few_base_players,
                        String.valueOf(count),
                        String.valueOf(info.details.classAttributes.minBasePlayerCount)));
            }

            if (count > info.details.classAttributes.maxBasePlayerCount) {
                problems.add(getString(R.string.too_many_base_players,
                        String.valueOf(count),
                        String.valueOf(info.details.classAttributes.maxBasePlayerCount)));
            }

            int subCount = form.matchFormTeamPersons.getSubstitutes().size();
            // Substitutes may fill the gap between the two maximums. With maxPlayerCount 16 and
            // maxBasePlayerCount 11, up to 5 substitutes pass and a 6th adds a message.
            int subMax = info.details.classAttributes.maxPlayerCount - info.details.classAttributes.maxBasePlayerCount;
            if (subCount > subMax) {
                problems.add(getString(R.string.too_many_subs,
                        String.valueOf(subCount),
                        String.valueOf(subMax)));
            }

            if (Config.isKNBSB()) {
                problems.addAll(collectDuplicateFunctionProblems());
            }
        }

        // When a captain is required, the message refers to the base players when they are allowed
        // and Config.isNBB() does not hold. That matches the list hasCaptain checks.
        if (!info.details.classAttributes.optionalCaptain && !hasCaptain()) {
            boolean baseOnly = Config.isNBB() || !info.details.classAttributes.allowsBasePlayers;
            problems.add(getString(baseOnly ? R.string.no_captain : R.string.no_captain_in_base));
        }

        // Functions are required only when the class says so. The offender/defender balance is
        // then checked as well when Config.isKNKV() holds.
        if (info.details.classAttributes.mandatoryBasePlayerFunction) {
            int countWithoutFunction = countPlayersWithoutFunction();
            if (countWithoutFunction > 0) {
                problems.add(getString(R.string.missing_functions,
                        String.valueOf(countWithoutFunction)));
            }
            if (Config.isKNKV()) {
                if(hasOffenderDefenderRatioProblem()){
                    problems.add(getString(R.string.incorrect_offender_defender_ratio));
                }
            }
        }

        // The fixed limit is four per gender. For example, 5 male and 3 female base players adds a
        // message filled with 5, 3, 4 and 4.
        if (Config.isKNKV() && info.details.classAttributes.mandatoryGenderBalance) {
            if (form.matchFormTeamPersons.getBasePlayers(PersonEntity.Gender.Male).size() > 4
                    || form.matchFormTeamPersons.getBasePlayers(PersonEntity.Gender.Female).size() > 4) {
                problems.add(getString(R.string.wrong_gender_ratio,
                        String.valueOf(form.matchFormTeamPersons.getBasePlayers(PersonEntity.Gender.Male).size()),
                        String.valueOf(form.matchFormTeamPersons.getBasePlayers(PersonEntity.Gender.Female).size()),
                        String.valueOf(4),
                        String.valueOf(4)));
            }
        }

        if (Config.isKNZB()) {
            // When Config.isKNZB() holds, at least one person with the KEEPER function is
            // required.
            if (form.matchFormTeamPersons.count("KEEPER") == 0) {
                problems.add(getString(R.string.no_keeper_found));
            }
        }

        if (info.details.classAttributes.mandatoryShirtNumbers) {
            // The allowsBasePlayers flag is passed on so that, when Config.isKNBSB() holds,
            // substitutes without a number are not counted.
            int countWithoutShirt = countMissingShirtNumbers(info.details.classAttributes.allowsBasePlayers);
            if (countWithoutShirt > 0) {
                problems.add(getString(R.string.missing_shirt_numbers,
                        String.valueOf(countWithoutShirt)));
            }
        }

        // Duplicate numbers arrive as one joined string, such as "3, 7", and yield a single
        // message.
        String duplicateNumbers = findDuplicateShirtNumbers();
        if (duplicateNumbers != null) {
            problems.add(getString(R.string.double_shirt_numbers, duplicateNumbers));
        }

        // Util.getTooHighShirtNumbers returns a complete message, or null when every number is in
        // range.
        String tooHighShirtNumbers = Util.getTooHighShirtNumbers(requireContext(), form.matchFormTeamPersons.getPlayers());
        if (tooHighShirtNumbers != null) {
            problems.add(tooHighShirtNumbers);
        }

        // Staff checks run last, so their messages appear below all player problems.
        problems.addAll(collectStaffProblems());
        return problems;
    }

    public final List<String> collectStaffProblems() {
        List<String> staffProblems = new ArrayList<>();

        // Counts people, not entries: one person listed under three staff functions adds 1 to this
        // count.
        int staffWithMultipleFunctionsCount = countDuplicateStaff();
        if (staffWithMultipleFunctionsCount > 0) {
            staffProblems.add(getString(R.string.members_with_multiple_staff_functions,
                    String.valueOf(staffWithMultipleFunctionsCount)));
        }

        // When Config.isNHV() holds, there must be exactly one TEAMLEADER if the class requires
        // one, and at most three ATTENDANT entries. Both messages use the function's description
        // in lowercase.
        if (Config.isNHV()) {
            if (info.details.classAttributes.mandatoryTeamLeader) {
                int countCoaches = form.matchFormTeamPersons.count("TEAMLEADER");
                if (countCoaches != 1) {
                    staffProblems.add(getString(R.string.one_coach,
                            info.getTeamPersonFunction("TEAMLEADER").functionDescription.toLowerCase(),
                            String.valueOf(countCoaches)));
                }
            }
            int countAttendants = form.matchFormTeamPersons.count("ATTENDANT");
            if (countAttendants > 3) {
                staffProblems.add(getString(R.string.too_many_attendants,
                        info.getTeamPersonFunction("ATTENDANT").functionDescription.toLowerCase(),
                        String.valueOf(countAttendants)));
            }
        }

        List<MatchFormTeamPerson> staff = form.matchFormTeamPersons.getStaff();
        // The staff limit is 3 when Config.isKNZB() holds and 4 when Config.isKBHB() holds. For
        // example, 4 staff fails the first check and passes the second.
        int maxStaffCount = 3;
        if (Config.isKNZB() || Config.isKBHB()) {
            if (staff.size() > (Config.isKNZB() ? maxStaffCount : 4)) {
                staffProblems.add(getString(R.string.too_many_staff, String.valueOf(staff.size())));
            }
        }

        if (Config.isKNVB()) {
            // For the sport id SOCCER-ZA-AL the staff limit becomes 7.
            if ("SOCCER-ZA-AL".equals(info.details.competitionDetails.sportId)) {
                maxStaffCount = 7;
                if (staff.size() > maxStaffCount) {
                    staffProblems.add(getString(R.string.too_many_staff, String.valueOf(staff.size())));
                }
            }
        }

        if (Config.isKNVB() || Config.isKBHB()) {
            // A count of 0 passes this check; only a second COACH adds a message.
            int countCoaches = form.matchFormTeamPersons.count("COACH");
            if (countCoaches > 1) {
                staffProblems.add(getString(R.string.only_one_coach_allowed, String.valueOf(countCoaches)));
            }
        }

        // HEAD_COACH and ASSISTANT_COACH are each limited to one, and each limit has its own
        // message.
        if (Config.isKNKV()) {
            int countCoaches = form.matchFormTeamPersons.count("HEAD_COACH");
            if (countCoaches > 1) {
                staffProblems.add(getString(R.string.only_one_coach_allowed, String.valueOf(countCoaches)));
            }
            int countAssistentCoaches = form.matchFormTeamPersons.count("ASSISTANT_COACH");
            if (countAssistentCoaches > 1) {
                staffProblems.add(getString(R.string.only_one_assistent_coach_allowed, String.valueOf(countAssistentCoaches)));
            }
        }

        if (Config.isNBB()) {
            int countCoaches = form.matchFormTeamPersons.count("COACH");
            // Exactly one COACH is required: 0 or 2 both add a message filled with the function
            // description and the count.
            if (countCoaches != 1) {
                staffProblems.add(getString(R.string.one_coach,
                        info.getTeamPersonFunction("COACH").functionDescription.toLowerCase(),
                        String.valueOf(countCoaches)));
            }
        }

        // Only one message is added, however many staff lack a function. A null id and an empty id
        // both count as missing.
        for (MatchFormTeamPerson staffPerson : staff) {
            if (staffPerson.teamPersonFunction.functionId == null || staffPerson.teamPersonFunction.functionId.isEmpty()) {
                staffProblems.add(getString(R.string.mandatory_staff_function));
                break;
            }
        }

        return staffProblems;
    }

    /**
     * Reports each function that is assigned to more than one base player.
     */
    public final List<String> collectDuplicateFunctionProblems() {
        List<String> functionProblems = new ArrayList<>();
        // Tracks the ids already reported, so a function held by three base players gives one
        // message with count 3 rather than three messages.
        List<String> reportedFunctionIds = new ArrayList<>();
        for (MatchFormTeamPerson person : form.matchFormTeamPersons.getBasePlayers()) {
            String functionId = person.teamPersonFunction.functionId;
            // Base players without a function are skipped here; countPlayersWithoutFunction counts
            // them.
            if (functionId != null && !reportedFunctionIds.contains(functionId)) {
                int functionCount = 0;
                for (MatchFormTeamPerson other : form.matchFormTeamPersons.getBasePlayers()) {
                    if (Objects.equals(person.teamPersonFunction.functionId, other.teamPersonFunction.functionId)) {
                        functionCount++;
                    }
                }
                if (functionCount > 1) {
                    reportedFunctionIds.add(person.teamPersonFunction.functionId);
                    functionProblems.add(getString(R.string.function_multiple,
                            person.teamPersonFunction.functionDescription.toLowerCase(),
                            String.valueOf(functionCount)));
                }
            }
        }
        return functionProblems;
    }

    public final int countPlayersWithoutFunction() {
        int count = 0;
        // Counts base players whose function id is null; substitutes are not looked at.
        for (MatchFormTeamPerson person : form.matchFormTeamPersons.getBasePlayers()) {
            if (person.teamPersonFunction.functionId == null) {
                count++;
            }
        }
        return count;
    }

    public final boolean hasOffenderDefenderRatioProblem() {
        boolean ratioDiff = false;

        int offenderCount = 0;
        int defenderCount = 0;

        int offenderMaleCount = 0;
        int defenderMaleCount = 0;

        int offenderFemaleCount = 0;
        int defenderFemaleCount = 0;


        // Only DEFENDER and OFFENDER base players are counted, split by gender. Players with other
        // functions or no function leave every count unchanged.
        for (MatchFormTeamPerson person : form.matchFormTeamPersons.getBasePlayers()) {

            final String functionId = person.teamPersonFunction.functionId;

            if (functionId != null) {
                if (Objects.equals(functionId, "DEFENDER")) {
                    defenderCount++;
                    if (person.gender == PersonEntity.Gender.Male) {
                        defenderMaleCount++;
                    } else if (person.gender == PersonEntity.Gender.Female) {
                        defenderFemaleCount++;
                    }
                } else if (Objects.equals(person.teamPersonFunction.functionId, "OFFENDER")) {
                    offenderCount++;

                    if (person.gender == PersonEntity.Gender.Male) {
                        offenderMaleCount++;
                    } else if (person.gender == PersonEntity.Gender.Female) {
                        offenderFemaleCount++;
                    }

                }
            }
        }

        // The totals may differ by at most one. For example, 3 offenders and 1 defender differ by
        // 2, which is a problem.
        if ((Math.abs(offenderCount - defenderCount) > 1)) {
            ratioDiff = true;
        }

        // A Mixed team must also balance genders within each role. For example, 2 male and 0
        // female defenders differ by 2, which is a problem.
        if (getTeam().gender == TeamEntity.Gender.Mixed) {
            if (Math.abs(defenderMaleCount - defenderFemaleCount) > 1
                    || Math.abs(offenderMaleCount - offenderFemaleCount) > 1) {
                ratioDiff = true;
            }
        }

        return ratioDiff;
    }

    public final int countMissingShirtNumbers(boolean includeBaseOnly) {
        int count = 0;
        // A player is counted when the number is null or below the lowest allowed value: 0 when
        // Config.isNBB() or Config.isKNKV() holds, and 1 otherwise. Under the default rule a 0
        // counts as missing. When Config.isKNBSB() holds and includeBaseOnly is set, players who
        // are not base players are never counted.
        for (MatchFormTeamPerson person : form.matchFormTeamPersons.getPlayers()) {
            if ((person.shirtNumber != null
                    && person.shirtNumber >= ((Config.isNBB() || Config.isKNKV()) ? 0 : 1))
                    || (Config.isKNBSB() && includeBaseOnly && !person.isBasePlayer())) {
                continue;
            }
            if ((Config.isNBB() || Config.isKNKV()) && person.shirtNumber != null && person.shirtNumber == 0) {
                continue;
            }
            count++;
        }
        return count;
    }

    public final int countDuplicateStaff() {
        // Collects every personId that appears at least twice in the staff list. For example, the
        // ids A, B, A, A give the set {A}, so the count is 1.
        Set<String> staffDone = new HashSet<>();
        for (int i = 0; i < form.matchFormTeamPersons.getStaff().size(); i++) {
            String staffPersonId = form.matchFormTeamPersons.getStaff().get(i).personId;
            for (int j = i + 1; j < form.matchFormTeamPersons.getStaff().size(); j++) {
                if (staffPersonId.equals(form.matchFormTeamPersons.getStaff().get(j).personId)) {
                    staffDone.add(staffPersonId);
                    break;
                }
            }
        }
        return staffDone.size();
    }

    @Nullable
    public final String findDuplicateShirtNumbers() {
        // A set, so a number held by three players is reported only once.
        Set<Integer> doubleSet = new HashSet<>();

        for (int i = 0; i < form.matchFormTeamPersons.getPlayers().size(); i++) {
            MatchFormTeamPerson p1 = form.matchFormTeamPersons.getPlayers().get(i);
            // Players with no number are never compared.
            if (p1.shirtNumber == null) {
                continue;
            }

            for (int j = i + 1; j < form.matchFormTeamPersons.getPlayers().size(); j++) {

                MatchFormTeamPerson p2 = form.matchFormTeamPersons.getPlayers().get(j);
                if (p2.shirtNumber == null) {
                    continue;
                }

                // -1 is skipped even when several players hold it. For example, the numbers 7, 3,
                // 7, -1, -1, 3 give "3, 7".
                if (p1.shirtNumber.equals(p2.shirtNumber)
                        && p1.shirtNumber != -1) {
                    doubleSet.add(p1.shirtNumber);
                    break;
                }
            }
        }

        List<Integer> doubleList = new ArrayList<>(doubleSet);
        Collections.sort(doubleList);

        // Returns null when there are no duplicates; callers use null to mean no problem.
        if (doubleList.size() == 0) {
            return null;
        }

        // [1, 2, 3] -> "1, 2, 3"
        return Arrays.toString(doubleList.toArray(new Integer[0]))
                .replace("[", "")
                .replace("]", "");
    }

    public final boolean hasCaptain() {
        // Looks only at base players when the class allows them and Config.isNBB() does not hold;
        // otherwise it looks at all players. Staff are never checked.
        final List<MatchFormTeamPerson> list = !Config.isNBB() && info.details.classAttributes.allowsBasePlayers
                ? form.matchFormTeamPersons.getBasePlayers() : form.matchFormTeamPersons.getPlayers();
        boolean result = false;
        for (MatchFormTeamPerson person : list) {
            if (person.captain) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void updateUI() {
        try {
            // The adapter lookup is wrapped because the list or its adapter may not exist yet.
            // After it, the problem rows and then the menu are refreshed.
            RecyclerView.Adapter<?> adapter = ((RecyclerView) findViewById(R.id.list)).getAdapter();
            Objects.requireNonNull(adapter);
            ((TeamSetupAdapter) adapter).notifySectionsChanged();
        } catch (Exception e) {
            // ignored
        }

        updateProblems();

        invalidateOptionsMenu();
    }

    /**
     * Shows one section per player group plus a staff section. Both row types and all their
     * listeners write straight into the enclosing fragment's form and selections.
     */
    public class TeamSetupAdapter extends AdvancedRecyclerViewAdapter {

        public TeamSetupAdapter() {
            super(true);
        }

        @Override
        public int getContentItemViewType(Object data) {
            return getPersonViewType((MatchFormTeamPerson) data);
        }

        public int getPersonViewType(MatchFormTeamPerson data) {
            // In play authorization mode every person row gets type 1 and is built and bound by
            // the custom holder methods. Otherwise the base adapter picks the type.
            if (playAuthorizationMode) {
                return 1;
            }
            return super.getContentItemViewType(data);
        }

        /**
         * Sections are rebuilt from the form's current lists on every call: base players and
         * substitutes when the class allows base players, a single players section otherwise, and
         * then staff.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();

            if (info.details.classAttributes.allowsBasePlayers) {
                sections.add(new AdapterSection(
                        getString(R.string.base_players_allcaps),
                        form.matchFormTeamPersons.getBasePlayers(), false));

                sections.add(new AdapterSection(
                        getString(R.string.substitutes_allcaps),
                        form.matchFormTeamPersons.getSubstitutes(), false));


            } else {
                sections.add(new AdapterSection(
                        getString(R.string.players_allcaps),
                        form.matchFormTeamPersons.getPlayers(), false));
            }

            sections.add(new AdapterSection(
                    getString(R.string.staff_allcaps),
                    form.matchFormTeamPersons.getStaff(), false));

            setSections(sections);
        }

        /**
         * Layouts for the list header (pass check and formation buttons), each section header and
         * the empty state.
         */
        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_teamsetup_header;
        }

        @Override
        public int getSectionHeaderLayout() {
            return R.layout.list_item_header_dwf;
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_team_setup;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            bindPersonViewHolder((MatchFormTeamPersonViewHolder) holder, (MatchFormTeamPerson) data);
        }

        @Override
        public void onBindCustomContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            bindPlayAuthorizationViewHolder(holder, (MatchFormTeamPerson) data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TeamPersonPlayAuthorizationViewHolder(parent);
        }

        /**
         * One text watcher is attached per holder, when the holder is created.
         * bindPersonViewHolder later points it at whichever person the recycled row shows.
         */
        @Override
        public MatchFormTeamPersonViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent) {
            MatchFormTeamPersonViewHolder viewHolder = new MatchFormTeamPersonViewHolder(parent);

            EditText shirtNumberEdit = viewHolder.itemView.findViewById(R.id.shirt_number_edit);
            // Layouts without a shirt number field get no watcher.
            if (shirtNumberEdit != null) {
                viewHolder.setRecyclerViewTextWatcher(shirtNumberEdit, new RecyclerViewTextWatcher() {

                    @Override
                    public void onUpdate(String currentString, Object dataObject, boolean actionSearch) {
                        updateShirtNumber(currentString, (TeamPerson) dataObject, actionSearch);
                    }

                    void updateShirtNumber(String currentString, TeamPerson dataObject, boolean actionSearch) {
                        // Empty input only recolours the hint; the stored shirt number is left as
                        // it was.
                        if (TextUtils.isEmpty(currentString)) {
                            // When Config.isKNZB() holds, the hint is white for a KEEPER or on the
                            // away side, and the secondary text colour otherwise. When
                            // Config.isNBB() holds, it is secondary text on the home side and
                            // white away.
                            if (Config.isKNZB()) {
                                boolean includeKeeper = Objects.equals(((TeamPerson) getDataObject()).teamPersonFunction.functionId, "KEEPER")
                                        || !isHome();

                                shirtNumberEdit.setHintTextColor(getResources().getColor(includeKeeper ? R.color.white : R.color.text_secondary));
                            } else if (Config.isNBB()) {
                                shirtNumberEdit.setHintTextColor(getResources().getColor(isHome() ? R.color.text_secondary : R.color.white));
                            }
                        } else {
                            Integer shirtNumberInt = null;
                            // Text that does not parse leaves shirtNumberInt null, and the stored
                            // number is then cleared below.
                            try {
                                shirtNumberInt = Integer.parseInt(currentString);
                            } catch (Exception e) {
                                // Don't use shirtNumberInt.
                            }

                            Integer prevShirtNumber = dataObject.shirtNumber;
                            // When Config.isKNZB() holds, a number above Util.MAX_CAP_NUMBER is
                            // rejected with an alert and nothing is stored.
                            if (Config.isKNZB() && shirtNumberInt != null && shirtNumberInt > Util.MAX_CAP_NUMBER) {
                                AlertUtil.showText(requireActivity(), R.string.no_cap_number_above_15, Style.ALERT);
                                return;
                            }

                            dataObject.shirtNumber = shirtNumberInt;

                            // When Config.isKNZB() holds, typing 1 makes the person KEEPER, 13
                            // leaves the function as it is, and any other number makes them
                            // PLAYER.
                            if (Config.isKNZB()) {
                                if (shirtNumberInt != null) {
                                    if (shirtNumberInt == 1) {
                                        dataObject.teamPersonFunction = info.getTeamPersonFunction("KEEPER");
                                    } else if (shirtNumberInt != 13) {
                                        dataObject.teamPersonFunction = info.getTeamPersonFunction("PLAYER");
                                    }
                                }
                            }

                            // For example, previous 7 and typed 7 is unchanged, previous 7 and
                            // typed 8 is changed, and previous null with unparseable text is
                            // unchanged.
                            boolean changed = (shirtNumberInt == null && prevShirtNumber != null) ||
                                    (shirtNumberInt != null && !shirtNumberInt.equals(prevShirtNumber));

                            // This line can only turn hasChanged on, never off.
                            hasChanged = hasChanged || changed;

                            boolean refreshChanged = changed;
                            final Integer finalShirtNumberInt = shirtNumberInt;
                            requireActivity().runOnUiThread(() -> {
                                if (refreshChanged) {
                                    // The cursor position is saved before the holder is refilled,
                                    // because refilling can replace the field's text; it is
                                    // restored afterwards.
                                    int currentPos = shirtNumberEdit.getSelectionEnd();
                                    updateProblems();
                                    Club club = getTeam().club;

                                    try {
                                        viewHolder.fillWith(new MatchFormTeamPersonViewModel((MatchFormTeamPerson) dataObject,
                                                false,
                                                isReadOnly(),
                                                isHome(),
                                                club,
                                                info.details.classAttributes.allowsBasePlayers,
                                                requireContext(),
                                                info.details.classAttributes.mandatoryIdentification && canApprove(), isScrolling()
                                        ));

                                        shirtNumberEdit.setSelection(currentPos);

                                    } catch (IndexOutOfBoundsException e) {
                                        if (finalShirtNumberInt != null) {
                                            // If the saved position no longer fits, the cursor
                                            // goes after the last digit. For 23, log10 is about
                                            // 1.36, which truncates to 1, plus 1 gives 2.
                                            shirtNumberEdit.setSelection((int) Math.log10(finalShirtNumberInt) + 1); // Set cursor to end
                                        }
                                    }
                                }

                                // When actionSearch is set, the whole list is redrawn, any action
                                // mode is closed and the keyboard is hidden.
                                if (actionSearch) {
                                    updateUI();
                                    if (actionMode != null) {
                                        actionMode.finish();
                                    }
                                    ((InputMethodManager)
                                            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .hideSoftInputFromWindow(getRoot().findFocus().getWindowToken(), 0);
                                }
                            });
                        }
                    }
                });
            }
            return viewHolder;
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder) {

            headerViewHolder.itemView.findViewById(R.id.playerspass_check).setOnClickListener(TeamSetupAdapter.this::onPlayerPassCheckClicked);

            final View formationView = headerViewHolder.itemView.findViewById(R.id.formation);
            // The formation button is shown only when info has at least one match formation.
            formationView.setVisibility((info.matchFormationList != null && !info.matchFormationList.isEmpty()) ? View.VISIBLE : View.GONE);

            headerViewHolder.itemView.findViewById(R.id.formation).setOnClickListener(TeamSetupAdapter.this::onFormationClicked);

            ((ButtonComponent) headerViewHolder.itemView.findViewById(R.id.playerspass_check)).setButtonText(
                    // Show player text for players and for users that cannot approve the team.
                    !info.details.classAttributes.optionalOfficial && form.permissions.teamApproveAllowed ?
                            R.string.playerspass_check : R.string.playerspass_check_player
            );
        }

        private void onPlayerPassCheckClicked(View view) {
            final Activity activity = requireActivity();
            // Focus is cleared and the keyboard is hidden before the pass dialog opens.
            final View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            showPlayerPassDialog();
        }

        private void onFormationClicked(View view) {
            // Marks the form dirty unless the user is read-only, then opens the formation screen.
            // It passes the current in-memory form and a viewOnly flag.
            hasChanged = !isReadOnly();

            BaseFragment fragment = new MatchFormFormationFragment();
            Bundle args = new Bundle(requireArguments());
            args.putBoolean("viewOnly", isReadOnly());
            args.putAll(ArgsUtil.asBundle(form, MatchFormTeamPersonsForm.class));
            fragment.setArguments(args);
            openFragment(fragment);
        }

        public void bindPersonViewHolder(MatchFormTeamPersonViewHolder viewHolder, MatchFormTeamPerson data) {

            // The watcher is retargeted first, so typing in a recycled row updates the person the
            // row now shows.
            viewHolder.getTextWatcher().updateDataObject(data);

            Club club = getTeam().club;
            // Read-only state, side, base player support and the identification requirement are
            // all taken from this fragment when the view model is built.
            viewHolder.fillWith(new MatchFormTeamPersonViewModel(data, false, isReadOnly(), isHome(),
                    club, info.details.classAttributes.allowsBasePlayers, requireContext(),
                    info.details.classAttributes.mandatoryIdentification && canApprove(), isScrolling()));
            viewHolder.itemView.setOnClickListener(view -> onPersonCardClicked(viewHolder, data, view));

            // Update selection backgrounds
            viewHolder.itemView.findViewById(R.id.row).setBackgroundColor(getResources().getColor(selectedPersons.contains(data) ? R.color.tertiary : R.color.transparent));

            // Selected rows show the card's back face instead of the image, matching the state
            // flipCard leaves them in.
            viewHolder.itemView.findViewById(R.id.image).setVisibility(selectedPersons.contains(data) ? View.GONE : View.VISIBLE);
            viewHolder.itemView.findViewById(R.id.back).setVisibility(selectedPersons.contains(data) ? View.VISIBLE : View.GONE);
        }

        public void bindPlayAuthorizationViewHolder(RecyclerView.ViewHolder holder, MatchFormTeamPerson data) {
            Team team = getTeam();
            ((TeamPersonPlayAuthorizationViewHolder) holder).fillWith(
                    new TeamPersonPlayAuthorizationViewModel(data,
                            team,
                            form.publicMatchId,
                            playPassSelection.contains(data),
                            requireActivity(),
                            isScrolling()));

            // A tap toggles the person in playPassSelection, and the full redraw updates the
            // selection marker.
            holder.itemView.setOnClickListener(v -> togglePlayPassSelection(data, v));
        }

        private void togglePlayPassSelection(MatchFormTeamPerson personData, View v) {
            if (playPassSelection.contains(personData)) {
                playPassSelection.remove(personData);
            } else {
                playPassSelection.add(personData);
            }
            updateUI();
        }

        private void onPersonCardClicked(MatchFormTeamPersonViewHolder viewHolder, MatchFormTeamPerson data, View view) {
            // Read-only users cannot flip cards, so they can never start the action mode.
            if (!isReadOnly()) {
                flipCard(viewHolder.itemView, data, viewHolder.itemView.findViewById(R.id.image), viewHolder.itemView.findViewById(R.id.back));
            }
        }
    }

    /**
     * The user can assign persons to functions by selecting them and selecting a function
     */
    public void flipCard(final View itemView, final MatchFormTeamPerson person, View visibleView, View invisibleView) {
        final ViewGroup parent = (ViewGroup) visibleView.getParent();

        final FlipAnimation rotation = new FlipAnimation(visibleView, invisibleView);
        // The back face is showing when the image is GONE. The flip then runs in reverse, and the
        // person is deselected when it ends.
        boolean reverse = visibleView.getVisibility() == View.GONE;

        if (reverse) {
            rotation.reverse();
        }
        final boolean finalReverse = reverse;
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Selection changes only once the animation ends. The first selected person starts
                // the action mode, and emptying the selection closes it.
                if (finalReverse) {
                    selectedPersons.remove(person);

                    if (selectedPersons.size() == 0) {
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                    }
                } else {
                    selectedPersons.add(person);

                    if (selectedPersons.size() == 1) {
                        startActionMode(actionModeCallback);
                    }
                }
                // The mode is invalidated on every change so its items and title follow the new
                // selection.
                if (actionMode != null && selectedPersons.size() != 0) {
                    actionMode.invalidate();
                }

                // Update selection backgrounds
                itemView.findViewById(R.id.row).setBackgroundColor(getResources().getColor(selectedPersons.contains(person) ? R.color.tertiary : R.color.transparent));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The animation runs on the parent that holds both faces, and any animation still running
        // there is cleared first.
        parent.clearAnimation();
        parent.startAnimation(rotation);
    }

    /**
     * Drives the context bar for flipped cards. It reads and changes selectedPersons and the
     * form's persons, and keeps the shared actionMode field current from creation to destruction.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // The function list last shown in the submenu. Submenu item ids are positions in this
        // list, which is how onActionItemClicked maps a click back to a function.
        private @Nullable
        List<TeamPersonFunction> functions;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.team_setup_cab, menu);
            // The mode is stored in the shared actionMode field, so save, approve and flip code
            // can close or invalidate it.
            actionMode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            final ViewGroup actionBarContainer = (ViewGroup) requireActivity().getWindow().getDecorView();
            // Tinting is posted to run 10 ms later on the decor view rather than inside this
            // callback.
            actionBarContainer.postDelayed(() -> tintCloseButton(actionBarContainer), 10);

            // Captain is offered only when exactly one person is selected and that person is not
            // staff, and never when Config.isNHV() holds.
            menu.findItem(R.id.captain).setVisible(!Config.isNHV() && selectedPersons.size() == 1 && !selectedPersons.get(0).isStaff());

            boolean staff = false;
            boolean allStaff = true;
            boolean players = true;
            // After the loop, allStaff is true when no player is selected, and players is true
            // when no staff member is. A mixed selection hides change_function.
            for (MatchFormTeamPerson person : selectedPersons) {
                if (person.isStaff()) {
                    staff = true;
                    players = false;
                } else {
                    allStaff = false;
                }
            }

            menu.findItem(R.id.substitute).setVisible(!staff && info.details.classAttributes.allowsBasePlayers);

            menu.findItem(R.id.change_function).setVisible(allStaff || players);
            if (allStaff || players) {
                Menu menu2 = menu.findItem(R.id.change_function).getSubMenu();
                if (menu2 != null) {
                    menu2.clear();
                }

                // Submenu items get the ids 0, 1, 2 and so on, in the order of the function list.
                int functionId = 0;

                MatchFormInfo matchFormInfo = info;
                // All-staff selections are offered the sorted staff functions; player selections
                // are offered the player functions.
                functions = allStaff ? matchFormInfo.getStaffTeamPersonFunctionsSorted() : matchFormInfo.getPlayerTeamPersonFunctions();
                for (TeamPersonFunction function : functions) {
                    menu2.add(0, functionId++, 0, function.functionDescription);
                }
            }

            // The title shows how many persons are selected.
            Util.setActionModeTitle(requireActivity(), actionMode, selectedPersons.size());
            return true;
        }

        /**
         * Tints the background behind the action mode close button.
         */
        private void tintCloseButton(ViewGroup actionBarContainer) {
            // Looks up the platform's close button id first and then the app's own. If neither is
            // found, nothing is tinted.
            View closeButton = actionBarContainer.findViewById(getResources().getIdentifier("action_mode_close_button", "id", "android"));
            if (closeButton == null) {
                closeButton = actionBarContainer.findViewById(R.id.action_mode_close_button);
            }

            if (closeButton != null) {
                ((View) closeButton.getParent()).setBackgroundColor(getResources().getColor(R.color.primary));
            }
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.substitute:
                    for (MatchFormTeamPerson matchFormTeamPerson : selectedPersons) {
                        // Moves each selected person between base player and substitute, and
                        // clears their formation position, which no longer fits the new role.
                        matchFormTeamPerson.basePlayer = !matchFormTeamPerson.basePlayer;
                        matchFormTeamPerson.formationPosition = null;
                    }
                    hasChanged = true;
                    updateUI();
                    break;
                case R.id.captain:
                    // Clears captain on every person in the full list before setting the selected
                    // person, so only that person ends up as captain.
                    for (MatchFormTeamPerson matchFormTeamPerson : form.matchFormTeamPersons.matchFormTeamPersonList) {
                        matchFormTeamPerson.captain = false;
                    }
                    selectedPersons.get(0).captain = true;
                    hasChanged = true;
                    updateUI();
                    break;
                case R.id.change_function:
                    // Keeps the action mode open for the function submenu
                    return true;
                case R.id.delete:
                    hasChanged = true;
                    for (MatchFormTeamPerson person : selectedPersons) {
                        // Removal only clears onMatchForm on each selected person; the person
                        // objects stay in the form.
                        person.onMatchForm = false;
                    }
                    updateUI();
                    break;
                default:
                    break;
            }

            // Function selection:
            if (functions != null) {
                // Runs after the switch for every click. When the item id equals a position in
                // functions, that function is given to all selected persons.
                int functionId = 0;
                for (TeamPersonFunction function : functions) {
                    if (item.getItemId() == functionId) {
                        for (TeamPerson person : selectedPersons) {
                            hasChanged = true;
                            person.teamPersonFunction = function;
                        }

                        updateUI();
                        break;
                    }
                    functionId++;
                }
            }

            // Every click except change_function closes the mode, and onDestroyActionMode then
            // clears the selection.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the shared field and the selection, then redraws so every card returns to its
            // front face and loses its highlight.
            actionMode = null;
            selectedPersons.clear();

            updateUI();
        }
    };

    public boolean isHome() {
        return home;
    }

    public MatchFormTeamPersonsForm getTeamPersonsForm() {
        return form;
    }

    @NonNull
    public Team getTeam() {
        // Picks the home or away team from the match details according to the side flag.
        return home ? info.details.homeTeam : info.details.awayTeam;
    }

    @Override
    public void removeTeamPerson(TeamPerson person) {
        ((MatchFormTeamPerson) person).onMatchForm = false;
        hasChanged = true;
    }

    @Override
    public boolean refreshOnResume() {
        // Returns false. onResumeImpl only redraws from the in-memory form, so unsaved edits
        // survive a return to this screen.
        return false;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        // The same list that initUIAfterRefresh sets up.
        return findViewById(R.id.list);
    }
}
