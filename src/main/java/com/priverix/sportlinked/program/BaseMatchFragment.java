/*
 * Base for match screens that decide whether a match-form button and an evaluate-officials button
 * may be shown, and that attach their click handlers. checkForEvaluatingOfficial sets both canShow
 * flags: the match-form flag through updateDwfButton, and the evaluate flag from deputy status and
 * the list of linked officials. The flags are left for subclasses to read, and these methods
 * synchronize on the fragment instance. The evaluate button posts a questionnaire request and, on
 * success, opens the officials screen; condition errors are shown in a dialog instead.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.matchform.MatchFormFragment;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.OfficialFragment;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.questionnaire.logic.UnionOfficialsQuestionnaireRequest;
import com.priverix.sportlinked.questionnaire.service.UnionOfficialsQuestionnaireRequestService;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMatchFragment extends RefreshFragment {
	/**
	 * Written by updateDwfButton and checkForEvaluatingOfficial; nothing here reads it, so acting
	 * on it is left to subclasses.
	 */
	protected boolean canShowDwfButton;
	protected boolean canShowEvaluateOfficialButton;

	private void openMatchForm(ProgramItemMatch programItemMatch) {
		// Open match form for this match.
		MatchFormFragment matchFormFragment = new MatchFormFragment();
		// Copies this fragment's arguments, so the match form inherits them before the
		// match-specific keys are added.
		Bundle arguments = new Bundle(getArguments());
		// Marks tournament matches, so the form receives that flag in its arguments.
		if (programItemMatch instanceof ClubTournamentProgram.ProgramItemTournamentMatch) {
			arguments.putBoolean("IS_CLUBTOURNAMENT_MATCH", true);
		}
		arguments.putString("publicMatchId", programItemMatch.match.publicMatchId);
		arguments.putBoolean("is_secretary", programItemMatch.isSecretary);
		matchFormFragment.setArguments(arguments);
		openFragment(matchFormFragment);

	}

	private void openMatchFormOnUiThread(ProgramItemMatch programItemMatch, View v) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		// Posts the opening of the form to the UI thread; a detached fragment opens nothing.
		activity.runOnUiThread(() -> openMatchForm(programItemMatch));
	}

	public synchronized void updateDwfButton(ProgramItemMatch match) {
		// In the Voetbalnl app configuration only club tournament matches get the match-form
		// button; in other configurations every match gets it.
		if (Config.isVoetbalnlApp() && !(match instanceof ClubTournamentProgram.ProgramItemTournamentMatch)) {
			canShowDwfButton = false;
			return;
		}
		canShowDwfButton = true;
		// Needs dwf_button in the layout; each call replaces the listener, so the most recent
		// match is the one the button opens.
		findViewById(R.id.dwf_button).setOnClickListener((v) -> openMatchFormOnUiThread(match, v));
	}

	public synchronized void checkForEvaluatingOfficial(String matchId, boolean isMatchDeputy, ProgramItemMatch programItemMatch, User me, MatchOfficials matchOfficials) {
		if (programItemMatch != null) {
			updateDwfButton(programItemMatch);
		} else {
			canShowDwfButton = false;
		}

		// True for a deputy when the match has at least one linked official and the user's
		// personId is not among them. For example, a deputy with officials A and B who is neither
		// gets true, and one who is A gets false. The && short-circuit reads matchOfficialList and
		// me only after the first two checks pass.
		boolean isOfficialToEvaluate = isMatchDeputy && MatchOfficials.hasOfficialLinkedToTheMatch(matchOfficials) && !MatchOfficials.isOfficialLinkedToTheMatch(matchOfficials.matchOfficialList, me.personId);
		if (isOfficialToEvaluate) {
			setupEvaluateOfficialsButton(matchId);
		} else {
			canShowEvaluateOfficialButton = false;
		}
	}

	public synchronized void setupEvaluateOfficialsButton(String matchId) {
		canShowEvaluateOfficialButton = true;
		findViewById(R.id.evaluate_officials_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// requireActivity throws IllegalStateException if the fragment is no longer
				// attached when the button is clicked.
				Activity activity = requireActivity();

				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(getString(R.string.loading));
				progressDialog.setCancelable(false);
				progressDialog.show();

				HttpApiCallerFactory
						.entity(getContext(), false)
						.create(UnionOfficialsQuestionnaireRequestService.class)
						.insertUnionOfficialsQuestionnaireRequest(matchId, new UnionOfficialsQuestionnaireRequest(matchId, null))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.as(autoDisposeConverter())
						.subscribe(new BaseObserver() {
							// Only a QUESTIONNAIRE_COMPLETED condition leads on to the officials
							// screen; any other error just closes the dialog.
							private void onQuestionnaireDialogOption(JSONObject object, DialogInterface dialog, int whichButton) {
								if (ConditionError.contains(object, "QUESTIONNAIRE_COMPLETED")) {
									openFragment(OfficialFragment.newInstance(true, true));
								} else {
									dialog.dismiss();
								}
							}

							// On success the officials screen opens on its questionnaires tab.
							public void onRequestSuccess(UnionOfficialsQuestionnaireRequest result) {
								OfficialFragment officialFragment = OfficialFragment.newInstance(true, OfficialFragment.Tab.QUESTIONNAIRES.key);
								openFragment(officialFragment);
							}

							@Override
							public Context getContextForObserver() {
								return BaseMatchFragment.this.getContext();
							}

							@Override
							public void onBeforeCallback() {
								progressDialog.dismiss();
							}

							@Override
							public boolean onConditionErrors(JSONObject errors) throws JSONException {
								progressDialog.dismiss();
								// Joins the condition errors into one message; the OK button
								// passes the same error object to onQuestionnaireDialogOption.
								String errorMessage = ConditionError.toString(errors);
								new AlertDialog.Builder(activity)
										.setMessage(errorMessage)
										.setPositiveButton(android.R.string.ok, (dialog, whichButton) -> onQuestionnaireDialogOption(errors, dialog, whichButton))
										.setCancelable(true)
										.create()
										.show();
								return false;
							}

							@Override
							public void onDone(Object result) {onRequestSuccess((UnionOfficialsQuestionnaireRequest)result);}
						});
			}
		});
	}
}
