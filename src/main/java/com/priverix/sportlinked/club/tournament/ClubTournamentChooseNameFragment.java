/*
 * Last step of accepting a club tournament invitation. The user types a name, which is written
 * onto the invitation read from the arguments and sent to the server. While the request runs, a
 * non-cancelable progress dialog blocks the screen. Success and condition errors both lead to the
 * done fragment, and condition errors are added as readable text. The warning view opens an info
 * page in an internal web view.
 */
package com.priverix.sportlinked.club.tournament;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentInvitation;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentInvitationService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubTournamentChooseNameFragment extends BaseToolbarFragment {
    // ARGS
    public ClubTournamentInvitation invitation;

    /**
     * Hides the soft keyboard first; any exception there is swallowed so the submit still happens.
     */
    private void onAcceptClicked(View source) {
        try {
            final InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        } catch (Throwable e) {
            // ignore
        }
        // The text is taken as typed, with no trimming or empty check, and overwrites any name
        // already on the invitation.
        invitation.name = ((TextView) findViewById(R.id.name)).getText().toString();
        submitInvitation(invitation);
    }

    private void openNameInfo(View source) {
        openFragment(InternalWebViewFragment.newInstance(
                getString(R.string.choose_name_clubtournament_url),
                null
        ));
    }

    @Override
    public void initUIAfterToolbar() {
        findViewById(R.id.warning).setOnClickListener(this::openNameInfo);
        findViewById(R.id.accept).setOnClickListener(this::onAcceptClicked);
    }

    @Override
    public void setArguments(Bundle arguments, boolean forced) {
        super.setArguments(arguments, forced);
        // Reads the invitation from the arguments; submitInvitation sends its domain, personId and
        // detailsKey together with the invitation itself.
        invitation = ArgsUtil.fromArgs(arguments, ClubTournamentInvitation.class);
    }

    public final void submitInvitation(final ClubTournamentInvitation invitation) {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        final ClubTournamentInvitationService service = HttpApiCallerFactory.entity(getContext(), true).create(ClubTournamentInvitationService.class);
        // The request runs on the io scheduler and results come back on the main thread, where
        // fragments can be opened; autoDisposeConverter ties the subscription to this fragment's
        // lifecycle.
        service.updateClubTournamentInvitation(invitation.domain, invitation.personId, invitation.detailsKey, invitation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        return ClubTournamentChooseNameFragment.this.getContext();
                    }
                    @Override
                    public void onBeforeCallback() {
                        // Dismissing here releases the non-cancelable dialog; nothing else in this
                        // method closes it.
                        progressDialog.dismiss();
                    }
                    // Not an override: it is reached only through onDone. It ignores the returned
                    // invitation and passes on this fragment's arguments instead.
                    public void onSuccess(ClubTournamentInvitation result) {
                        final Fragment fragment = new ClubTournamentInvitationDoneFragment();
                        fragment.setArguments(getArguments());
                        openFragment(fragment);
                    }

                    @Override
                    public void onDone(Object result) {
                        onSuccess((ClubTournamentInvitation) result);
                    }

                    @Override
                    public boolean onConditionErrors(JSONObject response) throws JSONException {
                        final Fragment fragment = new ClubTournamentInvitationDoneFragment();
                        Bundle args = new Bundle(getArguments());
                        args.putString("conditionErrors", ConditionError.toUserFriendlyMessage(response));
                        fragment.setArguments(args);
                        openFragment(fragment);
                        return false;
                    }
                });
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_clubtournament_choose_name;
    }

    @Override
    public int getTitle() {
        return R.string.choose_name_clubtournament_title;
    }
}
