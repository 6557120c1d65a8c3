/*
 * Shows the target fragment's team persons one per page in a ViewPager2 dialog and lets the user
 * mark each as having a players pass, only identification, or neither, with an optional removal.
 * When DWF controls are shown, a summary bar and a final done page are added. Every action reads
 * the live list from the target fragment, which must implement PlayerPassDialogParent and, for the
 * marking actions, be a TeamSetupFragment. After each change the pager adapter is rebuilt, the
 * pager returns to the same index and updateUI recounts the tallies. Cancelling or dismissing asks
 * the parent to refresh its own UI.
 */
package com.priverix.sportlinked.team;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.PlayerPassDoneFragment;
import com.priverix.sportlinked.matchform.TeamSetupFragment;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PlayersPassDialogFragment extends DialogFragment {
    public static final Logger logger = Logger.getLogger(PlayersPassDialogFragment.class.getName());

    public View rootView;
    /**
     * Read from the "showDWFControls" argument; it decides whether the summary controls are
     * visible and whether the adapter appends the done page.
     */
    public boolean showDwfControls;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Callers must pass a non-null bundle; a missing key reads as false, which hides the
        // controls and the done page.
        showDwfControls = args.getBoolean("showDWFControls");
    }

    public List<? extends TeamManagerTeamPerson> getTeamForPlayerPass() {
        // The cast fails with ClassCastException if the target fragment does not implement
        // PlayerPassDialogParent.
        return ((PlayerPassDialogParent) getTargetFragment()).getTeamForPlayerPass();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Cancelling by back press or an outside touch goes through here rather than dismiss, so
        // the parent is refreshed in both places.
        PlayerPassDialogParent p = (PlayerPassDialogParent) getTargetFragment();
        p.updateUI();
        super.onCancel(dialog);
    }

    @Override
    public void dismiss() {
        PlayerPassDialogParent p = (PlayerPassDialogParent) getTargetFragment();
        p.updateUI();
        super.dismiss();
    }

    public class PlayersPassPagerAdapter extends FragmentStateAdapter {
        /**
         * Pages are built once, in the constructor, so an adapter instance never reflects later
         * list changes; the dialog creates a new adapter instead.
         */
        public final List fragments = new ArrayList<>();

        public PlayersPassPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);

            // Create players pass page's
            List<TeamPerson> teamPersons = (List) getTeamPersons();
            // Page i gets "position" i, so each PlayersPassFragment can find its person by index;
            // for example, with three persons and DWF controls, pages 0 to 2 are persons and page
            // 3 is the done page.
            for (int i = 0; i < teamPersons.size(); i++) {
                PlayersPassFragment playersPassFragment = new PlayersPassFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", i );
                playersPassFragment.setArguments(bundle);
                fragments.add(playersPassFragment);
            }

            if (showDwfControls) {
                PlayerPassDoneFragment finalFragment = new PlayerPassDoneFragment();
                finalFragment.setArguments(new Bundle());
                fragments.add(finalFragment);
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance rather than a new one, so onPageSelected can call it
            // to reach the page being shown.
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // Counted from the live list plus one for the done page, which matches the constructor
            // while the list is unchanged.
            return  getTeamPersons() .size() + (showDwfControls  ? 1 : 0);
        }
    }

    public final List getTeamPersons() {
        return ((PlayerPassDialogParent) getTargetFragment()).getTeamForPlayerPass();
    }

    private void onNotOkClicked(ViewPager2 pager, View v) {
        confirmNoPass(pager.getCurrentItem(), pager);
    }

    private void onOkClicked(ViewPager2 pager, View v) {
        List<TeamPerson> teamPersons = (List) getTeamPersons();
        int index = pager.getCurrentItem();
        // An index equal to the list size can only be the done page, for example index 3 with
        // three persons, so OK there closes the dialog instead of marking anyone.
        if (index == teamPersons.size()) {
            dismiss();
            return;
        }
        ((MatchFormTeamPerson) teamPersons.get(index)).hasPlayersPass = 1;
        ((TeamSetupFragment) getTargetFragment()).hasChanged = true;

        // A new adapter recreates the pages so the marked person's page shows the new state;
        // setCurrentItem without animation puts the pager back on that person before moving on.
        pager.setAdapter(new PlayersPassPagerAdapter(this));
        pager.setCurrentItem(index, false);
        updateUI();

        showNextPage(pager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs before the content view is attached, which requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_playerpass, container, false);
        ViewPager2 pager = rootView.findViewById(R.id.pager);
        pager.setAdapter(new PlayersPassPagerAdapter(this));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page is told to refresh through initUI; the not-OK button is
                // hidden on the done page because no person is there to mark. Failures are logged
                // rather than allowed to crash the callback.
                try {
                    if (((PlayersPassPagerAdapter) pager.getAdapter()).createFragment(position) instanceof PlayersPassFragment) {
                        ((PlayersPassFragment) ((PlayersPassPagerAdapter) pager.getAdapter()).createFragment(position)).initUI();
                        rootView.findViewById(R.id.playerspass_not_ok).setVisibility(View.VISIBLE);

                    } else if (((PlayersPassPagerAdapter) pager.getAdapter()).createFragment(position) instanceof PlayerPassDoneFragment) {
                        ((PlayerPassDoneFragment) ((PlayersPassPagerAdapter) pager.getAdapter()).createFragment(position)).initUI();
                        rootView.findViewById(R.id.playerspass_not_ok).setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without DWF controls the whole summary and button bar is removed from the layout.
        rootView.findViewById(R.id.controls).setVisibility(showDwfControls ? View.VISIBLE : View.GONE);

        rootView.findViewById(R.id.playerspass_not_ok).setOnClickListener(v -> onNotOkClicked(pager, v));

        rootView.findViewById(R.id.playerspass_ok).setOnClickListener(v -> onOkClicked(pager, v));
        // Fills the tallies once the views exist; earlier calls return early or find nothing to
        // update.
        updateUI();
        return rootView;

    }

    public final void showNextPage(ViewPager2 pager) {
        // On the last page ViewPager2 clamps the index, so the pager stays where it is.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        updateUI();
    }

    /**
     * Yes removes the person through the parent; No keeps them and advances to the next page.
     */
    public final void confirmDelete(int index, ViewPager2 pager) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.delete_from_team_setup)
                .setPositiveButton(R.string.yes, (dialog, which) -> onDeleteConfirmed(index, pager, dialog, which))
                .setNegativeButton(R.string.no, (dialog, which) -> onDeleteCancelled(pager, dialog, which))
                .create()
                .show();
    }

    private void onDeleteConfirmed(int index, ViewPager2 pager, DialogInterface dialog, int which) {
        List<? extends TeamPerson> persons = getTeamPersons();
        // The parent removes the person, so the list shrinks and later persons shift down one
        // index.
        TeamPerson person = persons.get(index);
        ((PlayerPassDialogParent) getTargetFragment()).removeTeamPerson(person);

        // Reopening at the same index shows the next person; for example, after deleting index 1
        // of four, index 1 now shows the former index 2.
        pager.setAdapter(new PlayersPassPagerAdapter(this));
        pager.setCurrentItem(index, false);
        updateUI();
    }

    private void onDeleteCancelled(ViewPager2 pager, DialogInterface dialog, int which) {
        showNextPage(pager);
    }

    /**
     * No marks neither pass nor identification and then offers removal; Yes records identification
     * without a pass; Cancel closes the prompt and stays on the current page.
     */
    public final void confirmNoPass(int index, ViewPager2 pager) {

        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.no_playerspass_message)
                .setNegativeButton(R.string.no, (dialog, which) -> onNoPassConfirmed(index, pager, dialog, which))
                .setPositiveButton(R.string.yes, (dialog, which) -> onIdentificationConfirmed(index, pager, dialog, which))
                .setNeutralButton(R.string.cancel,null)
                .create().show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog window is showing, so the window is sized to its
        // content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void onNoPassConfirmed(int index, ViewPager2 pager, DialogInterface dialog, int which) {
        List<TeamPerson> teamPersons = (List) getTeamPersons();

        ((MatchFormTeamPerson) teamPersons.get(index)).hasPlayersPass = 0;
        ((MatchFormTeamPerson) teamPersons.get(index)).hasIdentification = false;
        ((TeamSetupFragment) getTargetFragment()).hasChanged = true;

        pager.setAdapter(new PlayersPassPagerAdapter(this));
        pager.setCurrentItem(index, false);
        updateUI();
        // A person with neither pass nor identification is offered for removal straight away.
        confirmDelete(index, pager);
    }

    private void onIdentificationConfirmed(int index, ViewPager2 pager, DialogInterface dialog, int which) {
        List<TeamPerson> teamPersons = (List) getTeamPersons();

        ((MatchFormTeamPerson) teamPersons.get(index)).hasPlayersPass = 0;
        ((MatchFormTeamPerson) teamPersons.get(index)).hasIdentification = true;
        ((TeamSetupFragment) getTargetFragment()).hasChanged = true;

        pager.setAdapter(new PlayersPassPagerAdapter(this));
        pager.setCurrentItem(index, false);
        updateUI();

        showNextPage(pager);
    }


    /**
     * Recounts the tallies from the live list; it returns early when the fragment is detached,
     * because getString needs a context and dismiss can call this after the activity is gone.
     */
    public final void updateUI() {
        Context ctx = getActivity();
        if (ctx == null)
            return;

        // Tallies exist only with DWF controls; otherwise their views are hidden and left
        // untouched.
        if (showDwfControls) {
            List<TeamPerson> persons = (List) getTeamPersons();

            int identification = 0, noIdentification = 0, approved = 0;

            // Only MatchFormTeamPerson entries count; a hasPlayersPass of -1 is skipped, 1 is
            // approved, and any other value goes to identification or noIdentification depending
            // on hasIdentification. For example, values 1, 0 with identification, 0 without and -1
            // give one of each, with the fourth uncounted.
            for (TeamPerson person : persons) {
                if (person instanceof MatchFormTeamPerson) {
                    if (((MatchFormTeamPerson) person).hasPlayersPass == -1)
                        continue;
                    else if (((MatchFormTeamPerson) person).hasPlayersPass == 1)
                        approved++;
                    else if (((MatchFormTeamPerson) person).hasIdentification)
                        identification++;
                    else
                        noIdentification++;
                }
            }

            TextView approvedTextView = rootView.findViewById(R.id.approved);
            approvedTextView.setText(ctx.getString(R.string.nr_playerspass, String.valueOf(approved)));

            TextView identificationTextView = rootView.findViewById(R.id.identification);
            identificationTextView.setText(ctx.getString(R.string.nr_identification, String.valueOf(identification)));
            // The identification and not-approved rows and their icons are hidden when their count
            // is zero, while the approved row is always shown.
            rootView.findViewById(R.id.identification).setVisibility(identification == 0 ? View.GONE : View.VISIBLE);
            rootView.findViewById(R.id.identification_icon).setVisibility(identification == 0 ? View.GONE : View.VISIBLE);

            TextView noIdentificationTextView = rootView.findViewById(R.id.not_approved);
            noIdentificationTextView.setText(ctx.getString(R.string.nr_no_identification, String.valueOf(noIdentification)));
            rootView.findViewById(R.id.not_approved).setVisibility(noIdentification == 0 ? View.GONE : View.VISIBLE);
            rootView.findViewById(R.id.not_approved_icon).setVisibility(noIdentification == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
