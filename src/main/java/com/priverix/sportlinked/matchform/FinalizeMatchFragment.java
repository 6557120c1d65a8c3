/*
 * Lets the user pick a final status for the match and shows each team's score, counted from the
 * form's events. The arguments supply the events form, the user's perspective and whether the
 * match started. initUIAfterToolbar decides which status options appear, and chosenStatus maps the
 * checked radio button to a MatchEntity.Status. submit stores that status on the form and sends
 * the form under a blocking progress dialog. Once the server confirms, it returns to the match
 * form through backToMatchForm.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.datamodel.MatchEntity;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * The match status on the digital match form: a played match is finished (played, after extra
 * time, or suspended) with its events and final score; a match that has not started is cancelled
 * or suspended. The status goes to the server with the events, and the match form shows again.
 */
public class FinalizeMatchFragment extends BaseToolbarFragment implements MatchFormStyleFragment {
    /**
     * The back stack name of the match form screen, looked for in backToMatchForm.
     */
    private static final String MATCH_FORM = "MatchFormFragment";
    public MatchFormMatchEventsForm form;
    public UserChildPerspective perspective;
    public boolean matchStarted;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        form = ArgsUtil.fromArgs(args, MatchFormMatchEventsForm.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
        // A missing key reads as false, so the match is then treated as not started.
        matchStarted = args.getBoolean("matchStarted");
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_finalize_match;
    }

    @Override
    public int getTitle() {
        return R.string.to_match_status;
    }

    @Override
    public void initUIAfterToolbar() {
        ((TextView) findViewById(R.id.home)).setText(form.details.homeTeam.teamName);
        ((TextView) findViewById(R.id.away)).setText(form.details.awayTeam.teamName);
        ((TextView) findViewById(R.id.home_score)).setText(String.valueOf(score(form.details.homeTeam.publicTeamId)));
        ((TextView) findViewById(R.id.away_score)).setText(String.valueOf(score(form.details.awayTeam.publicTeamId)));
        // A started match offers played and played after extension and hides cancelled. A match
        // that has not started shows cancelled, and suspended is never hidden by this code. One
        // option is pre-checked, played if started and cancelled otherwise, so chosenStatus reads
        // a checked button unless the layout's group holds none of them.
        findViewById(R.id.status_played).setVisibility(matchStarted ? View.VISIBLE : View.GONE);
        findViewById(R.id.status_played_after_extension).setVisibility(matchStarted ? View.VISIBLE : View.GONE);
        findViewById(R.id.status_cancelled).setVisibility(matchStarted ? View.GONE : View.VISIBLE);
        ((RadioButton) findViewById(matchStarted ? R.id.status_played : R.id.status_cancelled)).setChecked(true);
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    /**
     * The goals of the team in the events, and the other team's own goals.
     */
    public final int score(String publicTeamId) {
        int score = 0;
        for (MatchEvent matchEvent : form.matchEvents.matchEventList) {
            // own tells whether the event belongs to the team being counted. That team's goals
            // count for it, and the other team's own goals count for it too. A home goal plus an
            // own goal by the away team gives home 2. Other event types add nothing.
            boolean own = Objects.equals(publicTeamId, matchEvent.publicTeamId);
            score += matchEvent.getMatchEventType() == MatchEventType.GOAL && own
                    || matchEvent.getMatchEventType() == MatchEventType.OWN_GOAL && !own ? 1 : 0;
        }
        return score;
    }

    public final MatchEntity.Status chosenStatus() {
        int checked = ((RadioGroup) findViewById(R.id.status)).getCheckedRadioButtonId();
        // Any other id, including -1 for nothing checked, gives CANCELLED.
        return checked == R.id.status_played ? MatchEntity.Status.PLAYED
                : checked == R.id.status_played_after_extension ? MatchEntity.Status.PLAYED_AFTER_EXTENSION
                : checked == R.id.status_suspended ? MatchEntity.Status.SUSPENDED : MatchEntity.Status.CANCELLED;
    }

    private void submit() {
        final Activity activity = requireActivity();
        // The status is written into the form before sending, because the form object is the
        // request body.
        form.status = chosenStatus();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.submitting));
        // The dialog cannot be cancelled, so the screen stays blocked until the response arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Without a perspective, the domain and person id are sent as null.
        HttpApiCallerFactory.entity(activity, false).create(MatchFormMatchEventsFormService.class)
                .updateMatchFormMatchEventsForm(perspective == null ? null : perspective.getDomain(), perspective == null ? null : perspective.getPersonId(),
                        form.publicMatchId, form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFormMatchEventsForm>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Closes the progress dialog opened before the request.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchFormMatchEventsForm result) {
                        AlertUtil.showText(activity, R.string.match_status_sent, Style.CONFIRM);
                        // Uses the fragment manager this screen was added to, so its back stack is
                        // the one popped.
                        backToMatchForm(getParentFragmentManager());
                    }
                });
    }

    /**
     * Back to the match form, past the live input; without a match form on the back stack, one
     * screen back.
     */
    public static void backToMatchForm(FragmentManager fragmentManager) {
        // The back stack entry of a screen is named after its class (BaseFragment.openFragment).
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            // A pop by name happens only when an entry with that name exists. Otherwise, one plain
            // pop is done below.
            if (MATCH_FORM.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                // Flag 0 keeps the match form entry and pops only the entries above it, live input
                // included.
                fragmentManager.popBackStack(MATCH_FORM, 0);
                return;
            }
        }
        fragmentManager.popBackStack();
    }
}
