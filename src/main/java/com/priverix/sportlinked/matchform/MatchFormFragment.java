/*
 * Shows the digital match form for one match and lets the user move on to team setup, official
 * setup, match events, live input and finalizing. refreshImpl first loads the match info, then
 * loads the home team-person form, the away team-person form and the officials form in parallel,
 * stores all four in fields and renders them. setArguments must run before any load, because every
 * request uses the match id, secretary flag and user perspective it reads. The loaded fields are
 * state shared by updateUI, the options menu, the officials adapter and each navigation method;
 * every navigation method copies this fragment's arguments plus some of the forms into the next
 * fragment's bundle. Officials can be removed through dialogs (union officials get a cancel
 * status, others are deleted), optionally followed by a search for a replacement in the same slot.
 * If the server reports DWF_NOT_ENABLED, the screen is swapped for SimpleMatchFormFragment.
 */
package com.priverix.sportlinked.matchform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchPWF;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.match.service.MatchPWFService;
import com.priverix.sportlinked.matchform.datamodel.MatchFormOfficialEntity.Status;
import com.priverix.sportlinked.matchform.live.LiveViewAccessUtil;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficial;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialSlot;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormInfoService;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialService;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.viewholder.OfficialViewHolder;
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AnimateBottomAnimation;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Digital match form: shows the setup status of both teams and the match
 * officials, and gives access to team setup, official setup and match events.
 */
public class MatchFormFragment extends RefreshFragment implements MatchFormStyleFragment
{
	/**
	 * Argument key for the secretary flag; setArguments reads it and each team-form request sends
	 * it.
	 */
	public static final String IS_SECRETARY = "is_secretary";
	public String publicMatchId;
	/**
	 * Null until the first successful refresh; onResumeImpl checks it before touching any view.
	 */
	public MatchFormInfo matchFormInfo;
	/**
	 * The home and away forms are fetched with the same call and told apart only by the Boolean
	 * TRUE (home) or FALSE (away) argument in fetchAllForms.
	 */
	public MatchFormTeamPersonsForm homeTeamPersonsForm;
	public MatchFormTeamPersonsForm awayTeamPersonsForm;
	public MatchFormOfficialsForm officialsForm;
	/**
	 * Supplies the domain and person id sent with every request.
	 */
	public UserChildPerspective userPerspective;
	public boolean isSecretary;
	
	public MatchFormFragment()
	{
		// Without this, onCreateOptionsMenuImpl would not be called and the cancel and download
		// items would never appear.
		setHasOptionsMenu(true);
	}

	/**
	 * These static accessors give LiveInputObserver and the slot click handler read access to the
	 * loaded state; they return whatever the field holds, including null before loading.
	 */
	public static MatchFormTeamPersonsForm getAwayTeamPersonsForm(MatchFormFragment fragment)
	{
		return fragment.awayTeamPersonsForm;
	}

	public static MatchFormTeamPersonsForm getHomeTeamPersonsForm(MatchFormFragment fragment)
	{
		return fragment.homeTeamPersonsForm;
	}

	public static MatchFormInfo getMatchFormInfo2(MatchFormFragment fragment)
	{
		return fragment.matchFormInfo;
	}

	public static MatchFormOfficialsForm getOfficialsForm(MatchFormFragment fragment)
	{
		return fragment.officialsForm;
	}

	public static String getPublicMatchId(MatchFormFragment fragment)
	{
		return fragment.publicMatchId;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater)
	{
		// Returns early when detached from its activity, leaving the menu untouched.
		if (getActivity() == null) return;
		menu.clear();
		inflater.inflate(R.menu.dwf_menu, menu);
		// The form view is hidden while loading and shown only after onFormsLoaded, so both items
		// stay hidden until data exists.
		if (findViewById(R.id.match_form).getVisibility() == View.VISIBLE) {
			// Cancel is shown regardless of permissions when Config.isKBHB() holds; otherwise it
			// needs a loaded officials form with cancelAllowed.
			menu.findItem(R.id.cancel_action_parent).setVisible(Config.isKBHB() || (officialsForm != null && officialsForm.permissions.cancelAllowed));
			menu.findItem(R.id.download_pwf).setVisible(officialsForm != null && officialsForm.permissions.downloadPWF);
		} else {
			menu.findItem(R.id.cancel_action_parent).setVisible(false);
			menu.findItem(R.id.download_pwf).setVisible(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		final Activity activity = requireActivity();
		int itemId = item.getItemId();
		// Cancel opens the finalize screen with matchStarted false; download fetches the PWF and
		// shows it as a PDF.
		if (itemId == R.id.cancel_action)
		{
			toFinalizeMatchFragment(false);
		}
		else if (itemId == R.id.download_pwf)
		{
				final ProgressDialog dialog3 = new ProgressDialog(activity);
				dialog3.setMessage(getString(R.string.loading));
				dialog3.show();
				// The false argument means the request is not forced to refresh, as opposed to
				// removeOfficial, which passes true.
				Single<MatchPWF> matchPwf = HttpApiCallerFactory.entity(getContext(), false).create(MatchPWFService.class).getMatchPWF(publicMatchId);
				matchPwf.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(autoDisposeConverter()).subscribe(new BaseObserver<MatchPWF>()
				{
					@Override
					public Context getContextForObserver()
					{
						return MatchFormFragment.this.getContext();
					}

					@Override
					public void onBeforeCallback()
					{
						// Closes the loading dialog before onDone handles the result.
						dialog3.dismiss();
					}

					private void showPwf(MatchPWF response)
					{
						try
						{
							// Builds the file name suffix from both team names and the match id,
							// for example teams "A" and "B" and id "123" give "-A-B-123".
							String nameSuffix = "-"
									+ MatchFormFragment.this.matchFormInfo.details.homeTeam.teamName + "-"
									+ MatchFormFragment.this.matchFormInfo.details.awayTeam.teamName + "-"
									+ MatchFormFragment.this.publicMatchId;
							// The server sends the PDF as Base64 text, so it is decoded to bytes
							// before Util.readAndShowPdf receives it.
							Util.readAndShowPdf(Base64.decode(response.pwf, Base64.DEFAULT), activity,nameSuffix);
						}
						catch (IOException e)
						{
							// A read or show failure is only logged; the user gets no message.
							MatchFormFragment.this.LOGGER.log(Level.SEVERE, "", e);
						}
					}

					@Override
					public void onDone(MatchPWF response)
					{
						showPwf(response);
					}
				});
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResumeImpl()
	{
		// Skips the update before the first load, since updateUI reads every form field.
		if (matchFormInfo != null)
			updateUI();
	}

	@Override
	public int getRootLayout()
	{
		return R.layout.fragment_match_form;
	}

	@Override
	public int getTitle()
	{
		return R.string.digital_match_form;
	}

	/**
	 * Immutable holder that lets the zipped requests emit all four loaded parts as a single value.
	 */
	public static class CombinedForms
	{
		public final MatchFormInfo info;
		public final MatchFormTeamPersonsForm homeForm;
		public final MatchFormTeamPersonsForm awayForm;
		public final MatchFormOfficialsForm officialsForm;

		/**
		 * The second argument is the home form and the third the away form; fetchAllForms passes
		 * them in that order.
		 */
		public CombinedForms(
				MatchFormInfo matchFormInfo,
				MatchFormTeamPersonsForm matchFormTeamPersonsFormTrue,
				MatchFormTeamPersonsForm matchFormTeamPersonsForm,
				MatchFormOfficialsForm matchOfficialsForm)
		{
			info = matchFormInfo;
			homeForm = matchFormTeamPersonsFormTrue;
			awayForm = matchFormTeamPersonsForm;
			officialsForm = matchOfficialsForm;
		}
	}

	public static CombinedForms combineForms(MatchFormInfo info, MatchFormTeamPersonsForm homeForm,
			MatchFormTeamPersonsForm awayForm, MatchFormOfficialsForm officials)
	{
		return new CombinedForms(info, homeForm, awayForm, officials);
	}

	/**
	 * Loads the home and away team setups and the officials form together.
	 */
	private SingleSource<CombinedForms> fetchAllForms(Retrofit retrofit, MatchFormInfo info)
	{
		// Single.zip subscribes to all three requests and emits only after each has succeeded; if
		// any one fails, the combined Single fails and nothing is stored. The match info is not
		// fetched here but passed through from the earlier request.
		return Single.zip(
				retrofit.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm(userPerspective.getDomain(), userPerspective.getPersonId(), publicMatchId, Boolean.TRUE, Boolean.valueOf(isSecretary)),
				retrofit.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm(userPerspective.getDomain(), userPerspective.getPersonId(), publicMatchId, Boolean.FALSE, Boolean.valueOf(isSecretary)),
				retrofit.create(MatchFormOfficialsFormService.class).getMatchFormOfficialsForm(userPerspective.getDomain(), userPerspective.getPersonId(), publicMatchId),
				(homeForm, awayForm, officials) -> combineForms(info, homeForm, awayForm, officials));
	}

	@Override
	public String[] refreshFor()
	{
		return new String[] { MatchFormOfficialsForm.class.getName(), MatchFormTeamPersonsForm.class.getName() };
	}

	@Override
	public void refreshImpl(boolean forceRefresh, final Activity activity)
	{

		// Hiding the content and invalidating the menu removes the menu items for the duration of
		// the load.
		findViewById(R.id.status).setVisibility(View.GONE);
		findViewById(R.id.match_form).setVisibility(View.GONE);
		invalidateOptionsMenu();

		// forceRefresh comes from the caller and is passed on to the network factory, which all
		// four requests then share.
		final Retrofit retrofit = HttpApiCallerFactory.entity(activity, forceRefresh);
		MatchFormInfoService matchFormInfoService = retrofit.create(MatchFormInfoService.class);

		Single<MatchFormInfo> matchFormInfoSingle = matchFormInfoService.getMatchFormInfo(userPerspective.getDomain(), userPerspective.getPersonId(), publicMatchId);
		// flatMap starts the three form requests only after the match info has arrived, so the
		// info always belongs to the same load as the forms.
		Single<CombinedForms> combinedFormsSingle = matchFormInfoSingle.flatMap(info2 -> fetchAllForms(retrofit, info2));
		// Requests run on the IO scheduler and the results are delivered on the main thread, where
		// the views are updated.
		combinedFormsSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(autoDisposeConverter()).subscribe(new BaseObserver<CombinedForms>()
		{

			@Override
			public void onDone(CombinedForms response)
			{
				onFormsLoaded(response);
			}
			
			public void onFormsLoaded(CombinedForms response)
			{
				// All four fields are assigned before updateUI, which reads every one of them.
				MatchFormFragment.this.matchFormInfo = response.info;
				homeTeamPersonsForm = response.homeForm;
				awayTeamPersonsForm = response.awayForm;
				officialsForm = response.officialsForm;

				// Making match_form visible is what lets onCreateOptionsMenuImpl show the menu
				// items on the next menu invalidation, which updateUI triggers.
				findViewById(R.id.status).setVisibility(View.VISIBLE);
				findViewById(R.id.match_form).setVisibility(View.VISIBLE);
				try
				{
					updateUI();
				}
				catch (IllegalStateException e)
				{
					return;
				}
			}

			@Override
			public Context getContextForObserver()
			{
				return activity;
			}

			@Override
			public void onBeforeCallback()
			{
				// Ends the refresh state before the result or error is handled.
				doneRefreshing();
			}

			@Override
			public boolean onConditionErrors(JSONObject e) throws JSONException
			{
				// When the match has no digital form, the same arguments are handed to the simple
				// form screen, which replaces this one without animation; other condition errors
				// get the default handling.
				if (ConditionError.contains(e, "DWF_NOT_ENABLED"))
				{
					SimpleMatchFormFragment simpleMatchFormFragment = new SimpleMatchFormFragment();
					simpleMatchFormFragment.setArguments(MatchFormFragment.this.getArguments());
					replaceFragmentWithoutAnimation(simpleMatchFormFragment);
					return false;
				}
				return super.onConditionErrors(e);
			}

		});
	}

	@Override
	public void setArguments(Bundle bundle, boolean replace)
	{
		// The base implementation runs first; then the three values every request depends on are
		// taken from the bundle.
		super.setArguments(bundle, replace);

		// The bundle is copied into each child fragment's arguments, so these keys travel on to
		// the screens opened from here.
		publicMatchId = bundle.getString("publicMatchId");
		isSecretary = bundle.getBoolean(IS_SECRETARY);
		userPerspective = ArgsUtil.fromArgs(bundle, UserChildPerspective.class);
	}

	/**
	 * In case of KNZB or NBB, check screen size first, otherwise, just go to
	 * match events.
	 */
	private void onToMatchEventsClicked(Activity activity, View v)
	{
		// Assumes the hosting activity is a NavigationActivity.
		if (((NavigationActivity) getActivity()).isDualColumn())
		{
			AppCompatActivity actv = (AppCompatActivity) activity;
			if (actv.getSupportFragmentManager().findFragmentById(R.id.content_frame_2) instanceof TeamSetupFragment && actv.getSupportFragmentManager().findFragmentById(R.id.content_frame_2).isVisible())
			{
				actv.getSupportFragmentManager().popBackStackImmediate();
				return;
			}
		}

		try
		{
			// KNZB and NBB builds go to live input through a screen size check; all others open
			// the match events list. Any exception is logged and nothing opens.
			if (Config.isKNZB() || Config.isNBB())
			{
				openLiveView();
			}
			else
			{
				openMatchEvents();
			}
		}
		catch (Exception e)
		{
			LOGGER.log(Level.SEVERE, "", e);
		}
	}

	/**
	 * Goes to the live view after checking the screen size.
	 */
	public final void openLiveView()
	{
		Activity activity = getActivity();
		// loadLiveInput is handed to checkScreenDiagonal as the action to run after the check.
		LiveViewAccessUtil.checkScreenDiagonal(activity, () -> loadLiveInput(activity));
	}

	/**
	 * Opens {@link MatchEventsFragment}.
	 */
	public final void openMatchEvents()
	{
		Fragment matchEventFragment = new MatchEventsFragment();
		// Copies this fragment's arguments and adds the info, both team forms under "home" and
		// "away", and the officials form.
		Bundle matchFormFragmentArgs = new Bundle(getArguments());
		matchFormFragmentArgs.putAll(ArgsUtil.asBundle(matchFormInfo, MatchFormInfo.class));
		matchFormFragmentArgs.putAll(ArgsUtil.asBundle(homeTeamPersonsForm, MatchFormTeamPersonsForm.class, "home"));
		matchFormFragmentArgs.putAll(ArgsUtil.asBundle(awayTeamPersonsForm, MatchFormTeamPersonsForm.class, "away"));
		matchFormFragmentArgs.putAll(ArgsUtil.asBundle(officialsForm, MatchFormOfficialsForm.class));
		matchEventFragment.setArguments(matchFormFragmentArgs);
		openFragment(matchEventFragment);
	}

	/**
	 * Fetches the current match events form first, then opens FinalizeMatchFragment with it, the
	 * matchStarted flag, the officials form and the match info. It uses
	 * matchFormInfo.publicMatchId, so matchFormInfo must already be loaded.
	 */
	public void toFinalizeMatchFragment(boolean matchStarted)
	{
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.loading));
        dialog.show();
        MatchFormMatchEventsFormService matchFormService = HttpApiCallerFactory.entity(getContext(), false).create(MatchFormMatchEventsFormService.class);
        String domain = userPerspective.getDomain();
        String userId = userPerspective.getPersonId();
        Single<MatchFormMatchEventsForm> matchFormObservable = matchFormService.getMatchFormMatchEventsForm(domain, userId, matchFormInfo.publicMatchId);
        matchFormObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(autoDisposeConverter()).subscribe(new BaseObserver<MatchFormMatchEventsForm>()
        {
            @Override
            public Context getContextForObserver()
            {
                return MatchFormFragment.this.getContext();
            }

            @Override
            public void onBeforeCallback()
            {
                // Closes the loading dialog before the result is handled.
                dialog.dismiss();
            }

            @Override
            public void onDone(MatchFormMatchEventsForm response)
            {
                openFinalize(response);
            }
            
            private void openFinalize(MatchFormMatchEventsForm response)
            {
                Fragment finalizeMatchFragment = new FinalizeMatchFragment();
                Bundle matchFormFragmentArgs = new Bundle(MatchFormFragment.this.getArguments());
                // matchStarted is false when this is reached from the cancel menu item.
                matchFormFragmentArgs.putBoolean("matchStarted", matchStarted);
                matchFormFragmentArgs.putAll(ArgsUtil.asBundle(response, MatchFormMatchEventsForm.class));
                matchFormFragmentArgs.putAll(ArgsUtil.asBundle(officialsForm, MatchFormOfficialsForm.class));
                matchFormFragmentArgs.putAll(ArgsUtil.asBundle(matchFormInfo, MatchFormInfo.class));
                finalizeMatchFragment.setArguments(matchFormFragmentArgs);
                openFragment(finalizeMatchFragment);
            }
        });
	}

	@Override
	public void initUIAfterRefresh()
	{
		initViews();
	}

	/**
	 * Sets up the back navigation, the officials list and the click handlers. It must run before
	 * updateUI, which casts the list's adapter to OfficialsAdapter.
	 */
	public final void initViews()
	{
		Activity activity = getActivity();
		// Returns early when detached, so nothing is set up.
		if (activity == null) return;
		
		NavigationActivity navigationActivity = (NavigationActivity) activity;
        // Back navigation is wired only when the activity has a drawer toggle; the click then goes
        // to the activity's back handling.
        if (navigationActivity.getActionBarDrawerToggle() != null) {
            navigationActivity.enableToolbarBackNavigation();
            navigationActivity.getActionBarDrawerToggle()
                    .setToolbarNavigationClickListener(v -> onToolbarBackClicked(navigationActivity, v));
        }

		((RecyclerView) findViewById(R.id.officials)).setNestedScrollingEnabled(false);
		((RecyclerView) findViewById(R.id.officials)).setLayoutManager(new LinearLayoutManager(getActivity()));
		((RecyclerView) findViewById(R.id.officials)).setAdapter(new OfficialsAdapter());
		((RecyclerView) findViewById(R.id.officials)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
		((RecyclerView) findViewById(R.id.officials)).addItemDecoration(new StickyHeaderItemDecoration());

        // These handlers read the loaded forms when clicked, so they depend on a completed
        // refresh.
        findViewById(R.id.home_team_container).setOnClickListener(v -> openHomeTeamSetup(activity, v));
        findViewById(R.id.away_team_container).setOnClickListener(v -> openAwayTeamSetup(activity, v));
        findViewById(R.id.to_match_events).setOnClickListener(v -> onToMatchEventsClicked(activity, v));
	}

	/**
	 * Shows a loading dialog and fetches the match events form; LiveInputObserver closes the
	 * dialog and opens live input with the loaded forms.
	 */
	private void loadLiveInput(final Activity activity)
	{
		// For NBB, base players are marked as having played before opening live input.
		if (Config.isNBB()) {
			// Changes the loaded forms in memory only; LiveInputObserver later copies these
			// changed forms into the live input arguments.
			markBasePlayersPlayed(homeTeamPersonsForm.matchFormTeamPersons.matchFormTeamPersonList);
			markBasePlayersPlayed(awayTeamPersonsForm.matchFormTeamPersons.matchFormTeamPersonList);
		}

		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(getString(R.string.loading));
		dialog.show();

		// Uses matchFormInfo.publicMatchId, so the match info must have loaded.
		HttpApiCallerFactory.entity(activity, false).create(MatchFormMatchEventsFormService.class).getMatchFormMatchEventsForm(userPerspective.getDomain(), userPerspective.getPersonId(), matchFormInfo.publicMatchId)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(autoDisposeConverter()).subscribe(new LiveInputObserver(this, dialog, activity));
	}

	/**
	 * Sets hasPlayed to true for each base player and leaves all other entries unchanged,
	 * including any that already had it set; an empty list does nothing.
	 */
	public final void markBasePlayersPlayed(List<MatchFormTeamPerson> matchFormTeamPersonList) {
		for (MatchFormTeamPerson matchFormTeamPerson : matchFormTeamPersonList) {
			if (matchFormTeamPerson.isBasePlayer()) {
				matchFormTeamPerson.hasPlayed = true;
			}
		}
	}

	/**
	 * Opens team setup with isHome true, the match info and the home form, but only when the form
	 * grants teamViewAllowed; otherwise it shows an info message. The form is stored without a
	 * "home" suffix here, unlike for the match events screen.
	 */
	private void openHomeTeamSetup(Activity activity,  View v)
	{
		if (homeTeamPersonsForm.permissions.teamViewAllowed)
		{
			Bundle args = new Bundle(getArguments());
			args.putBoolean("isHome", true);
			args.putAll(ArgsUtil.asBundle(matchFormInfo, MatchFormInfo.class));
			args.putAll(ArgsUtil.asBundle(homeTeamPersonsForm, MatchFormTeamPersonsForm.class));
			Fragment teamSetupFragment = new TeamSetupFragment();
			teamSetupFragment.setArguments(args);
			openFragment(teamSetupFragment);
		}
		else
			AlertUtil.showText(activity, R.string.view_not_allowed, Style.INFO);
	}

	/**
	 * Mirrors openHomeTeamSetup for the away team, with isHome false.
	 */
	private void openAwayTeamSetup(Activity activity,  View view)
	{
		if (awayTeamPersonsForm.permissions.teamViewAllowed)
		{
			Bundle args = new Bundle(getArguments());
			args.putBoolean("isHome", false);
			args.putAll(ArgsUtil.asBundle(matchFormInfo, MatchFormInfo.class));
			args.putAll(ArgsUtil.asBundle(awayTeamPersonsForm, MatchFormTeamPersonsForm.class));
			Fragment teamSetupFragment = new TeamSetupFragment();
			teamSetupFragment.setArguments(args);
			openFragment(teamSetupFragment);
		}
		else
			AlertUtil.showText(activity, R.string.view_not_allowed, Style.INFO);
	}


	public final void updateProblems()
	{
		FragmentActivity activity = getActivity();
		if (activity == null) return;
		
		ViewGroup problemsBar = (ViewGroup) findViewById(R.id.problems);
		// The bar is rebuilt from scratch on each call, so repeated updates do not pile up rows.
		problemsBar.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(activity);
		// Becomes false as soon as any required slot has no official assigned.
		boolean allRequired = true;
		StringBuilder requiredOfficials = new StringBuilder();
		// The text collects the function of every required slot, filled or not. For example, a
		// filled required "Referee" and an empty required "Timekeeper" give "referee, timekeeper,
		// " with allRequired false.
		for (MatchFormOfficialSlot slot : officialsForm.matchFormOfficialSlotList) {
			if (slot.required) {
				requiredOfficials.append(slot.functionDescription.toLowerCase());
				requiredOfficials.append(", ");
				if (slot.matchOfficial == null)
					allRequired = false;
			}
		}
		// The row appears only if a required slot is empty, so at least one function followed by
		// ", " was appended, and removing the last two characters is always in range: "referee,
		// timekeeper, " becomes "referee, timekeeper".
		if (!allRequired)
		{
			View requiredOfficialsView = inflater.inflate(R.layout.table_row_problem, problemsBar, false);
			((ImageView) requiredOfficialsView.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
			((TextView) requiredOfficialsView.findViewById(R.id.text)).setText(getString(R.string.not_all_required_officials, requiredOfficials.substring(0, requiredOfficials.length() - 2)));
			problemsBar.addView(requiredOfficialsView);
		}
		View homeTeamSetupStatus = inflater.inflate(R.layout.table_row_problem, problemsBar, false);
		// Green check when the team is locked, or when the captain approved and this user cannot
		// approve; otherwise the red alert icon.
		if (homeTeamPersonsForm.inputForm.teamLocked || (homeTeamPersonsForm.inputForm.captainApproved && !homeTeamPersonsForm.permissions.teamApproveAllowed)) 
			((ImageView) homeTeamSetupStatus.findViewById(R.id.icon)).setImageResource(R.drawable.check_circle_positive_color);
		else
			((ImageView) homeTeamSetupStatus.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
		// Exactly one of the four combinations of captainApproved and teamLocked matches and picks
		// the text. For example, approved and not locked gives
		// team_captain_approved_and_not_locked with the home team name.
		if (homeTeamPersonsForm.inputForm.captainApproved && homeTeamPersonsForm.inputForm.teamLocked)
			((TextView) homeTeamSetupStatus.findViewById(R.id.text)).setText(getString(R.string.team_captain_approved_and_locked, matchFormInfo.details.homeTeam.teamName));
		else if (!homeTeamPersonsForm.inputForm.captainApproved && homeTeamPersonsForm.inputForm.teamLocked)
			((TextView) homeTeamSetupStatus.findViewById(R.id.text)).setText(getString(R.string.team_not_captain_approved_and_locked, matchFormInfo.details.homeTeam.teamName));
		else if (homeTeamPersonsForm.inputForm.captainApproved && !homeTeamPersonsForm.inputForm.teamLocked)
			((TextView) homeTeamSetupStatus.findViewById(R.id.text)).setText(getString(R.string.team_captain_approved_and_not_locked, matchFormInfo.details.homeTeam.teamName));
		else if (!homeTeamPersonsForm.inputForm.captainApproved && !homeTeamPersonsForm.inputForm.teamLocked)
			((TextView) homeTeamSetupStatus.findViewById(R.id.text)).setText(getString(R.string.team_not_captain_approved_and_not_locked, matchFormInfo.details.homeTeam.teamName));
		problemsBar.addView(homeTeamSetupStatus);

		View awayTeamSetupStatus = inflater.inflate(R.layout.table_row_problem, problemsBar, false);
		// Same rule as for the home team, applied to the away form and team name.
		if (awayTeamPersonsForm.inputForm.teamLocked || (awayTeamPersonsForm.inputForm.captainApproved && !awayTeamPersonsForm.permissions.teamApproveAllowed))
			((ImageView) awayTeamSetupStatus.findViewById(R.id.icon)).setImageResource(R.drawable.check_circle_positive_color);
		else
			((ImageView) awayTeamSetupStatus.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
		if (awayTeamPersonsForm.inputForm.captainApproved && awayTeamPersonsForm.inputForm.teamLocked)
			((TextView) awayTeamSetupStatus.findViewById(R.id.text)).setText(getString(R.string.team_captain_approved_and_locked, matchFormInfo.details.awayTeam.teamName));
		else if (!awayTeamPersonsForm.inputForm.captainApproved && awayTeamPersonsForm.inputForm.teamLocked)
			((TextView) awayTeamSetupStatus.findViewById(R.id.text)).setText(getString(R.string.team_not_captain_approved_and_locked, matchFormInfo.details.awayTeam.teamName));
		else if (awayTeamPersonsForm.inputForm.captainApproved && !awayTeamPersonsForm.inputForm.teamLocked)
			((TextView) awayTeamSetupStatus.findViewById(R.id.text)).setText(getString(R.string.team_captain_approved_and_not_locked, matchFormInfo.details.awayTeam.teamName));
		else if (!awayTeamPersonsForm.inputForm.captainApproved && !awayTeamPersonsForm.inputForm.teamLocked)
			((TextView) awayTeamSetupStatus.findViewById(R.id.text)).setText(getString(R.string.team_not_captain_approved_and_not_locked, matchFormInfo.details.awayTeam.teamName));
		problemsBar.addView(awayTeamSetupStatus);
		
		// This row appears only when the user may view both teams' setups.
		if (homeTeamPersonsForm.permissions.teamViewAllowed && awayTeamPersonsForm.permissions.teamViewAllowed)
		{
			View opponentTeamSetupStatus = inflater.inflate(R.layout.table_row_problem, problemsBar, false);
			((ImageView) opponentTeamSetupStatus.findViewById(R.id.icon)).setImageResource(R.drawable.check_circle_positive_color);
			((TextView) opponentTeamSetupStatus.findViewById(R.id.text)).setText(getString(R.string.allowed_player_setup_opponent));
			problemsBar.addView(opponentTeamSetupStatus);
		}

		// The match events button is passed to the bottom animation only when editing match events
		// is allowed; otherwise the button is left as it is.
		if (officialsForm.permissions.matchEventEditAllowed)
			AnimateBottomAnimation.animateBottom(findViewById(R.id.to_match_events), true, getActivity());
	}

	/**
	 * Renders everything from the loaded fields, so it needs the info and all three forms to be
	 * non-null, and initViews must already have set the OfficialsAdapter.
	 */
	public void updateUI()
	{
		updateProblems();

		((OfficialsAdapter) ((RecyclerView) findViewById(R.id.officials)).getAdapter()).notifySectionsChanged();

		// Triggers onCreateOptionsMenuImpl again, now that the form view is visible and the
		// permissions are known.
		invalidateOptionsMenu();

		Util.highlight(homeTeamPersonsForm.permissions.teamHighlight, (TextView) findViewById(R.id.home), getResources());
		Util.highlight(awayTeamPersonsForm.permissions.teamHighlight, (TextView) findViewById(R.id.away), getResources());

		View teamsContainer = findViewById(R.id.select_players_container);
		new ImageViewHolder(teamsContainer.findViewById(R.id.home_logo)).fillWith(new ClubLogoViewModel(matchFormInfo.details.homeTeam.club, false));
		new ImageViewHolder(teamsContainer.findViewById(R.id.away_logo)).fillWith(new ClubLogoViewModel(matchFormInfo.details.awayTeam.club, false));
		((TextView) teamsContainer.findViewById(R.id.home)).setText(matchFormInfo.details.homeTeam.teamName);
		((TextView) teamsContainer.findViewById(R.id.away)).setText(matchFormInfo.details.awayTeam.teamName);

		findViewById(R.id.select_players_home).setEnabled(true);
		findViewById(R.id.select_players_away).setEnabled(true);

		updateHomePlayerSetupStatus();
		updateAwayPlayerSetupStatus();
		
		// The warning is shown only when the match has a preceding match id; a click then opens
		// PrecedingMatchFragment with the match info.
		findViewById(R.id.warning).setVisibility(TextUtils.isEmpty(matchFormInfo.details.precedingPublicMatchId) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(matchFormInfo.details.precedingPublicMatchId)) {
			((TextView)findViewById(R.id.warning)).setText(R.string.warning_preceding_match);
			findViewById(R.id.warning).setOnClickListener(v -> openPrecedingMatch(v));
		}
	}

	private void openPrecedingMatch(View v) {
		// Arguments are this fragment's arguments plus the match info.
		BaseFragment matchFormFragment = new PrecedingMatchFragment();
		Bundle args = new Bundle(getArguments());
		args.putAll(ArgsUtil.asBundle(matchFormInfo, MatchFormInfo.class));
		matchFormFragment.setArguments(args);
		openFragment(matchFormFragment);
	}
	
	public final void updateHomePlayerSetupStatus()
	{
		// The icon is hidden first, so only the branches that set an icon show one.
		findViewById(R.id.home_player_setup_status_icon).setVisibility(View.GONE);
		// Branch precedence: locked, then captain approved, then editable and highlighted, then
		// not yet entered. For example, approved but not locked with teamApproveAllowed false
		// shows not_yet_approved with no icon.
		if (homeTeamPersonsForm.inputForm.teamLocked)
		{
			((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.approved);
			findViewById(R.id.home_player_setup_status_icon).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.home_player_setup_status_icon)).setImageResource(R.drawable.check_circle_positive_color);
		}
		else if (homeTeamPersonsForm.inputForm.captainApproved)
		{
			// A user who may approve gets the action text with a red alert icon, showing that the
			// next step is theirs.
			if (homeTeamPersonsForm.permissions.teamApproveAllowed)
			{
				((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.not_yet_approved_action);
				findViewById(R.id.home_player_setup_status_icon).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.home_player_setup_status_icon)).setImageResource(R.drawable.alert_circle_negative_color);
			}
			else
				((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.not_yet_approved);
		}
		else if (homeTeamPersonsForm.permissions.teamEditAllowed && homeTeamPersonsForm.permissions.teamHighlight)
		{
			((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.not_yet_entered_action);
			findViewById(R.id.home_player_setup_status_icon).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.home_player_setup_status_icon)).setImageResource(R.drawable.alert_circle_negative_color);
		}
		else
			((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.not_yet_entered);
	}
	
	public final void updateAwayPlayerSetupStatus()
	{
		findViewById(R.id.away_player_setup_status_icon).setVisibility(View.GONE);
		// Same precedence as updateHomePlayerSetupStatus, applied to the away form and views.
		if (awayTeamPersonsForm.inputForm.teamLocked)
		{
			((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.approved);
			findViewById(R.id.away_player_setup_status_icon).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.away_player_setup_status_icon)).setImageResource(R.drawable.check_circle_positive_color);
		}
		else if (awayTeamPersonsForm.inputForm.captainApproved)
		{
			if (awayTeamPersonsForm.permissions.teamApproveAllowed)
			{
				((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.not_yet_approved_action);
				findViewById(R.id.away_player_setup_status_icon).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.away_player_setup_status_icon)).setImageResource(R.drawable.alert_circle_negative_color);
			}
			else
				((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.not_yet_approved);
		}
		else if (awayTeamPersonsForm.permissions.teamEditAllowed && awayTeamPersonsForm.permissions.teamHighlight)
		{
			((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.not_yet_entered_action);
			findViewById(R.id.away_player_setup_status_icon).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.away_player_setup_status_icon)).setImageResource(R.drawable.alert_circle_negative_color);
		}
		else
			((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.not_yet_entered);
	}

	/**
	 * Shows a dialog to cancel or delete the official, with or without
	 * replacing it. Union officials are cancelled, others are deleted.
	 * 
	 * @param officialSlot of the selected match official.
	 */
	public final void showChangeOfficialDialog(final MatchFormOfficialSlot officialSlot)
	{
		// Does nothing for an empty slot, since there is no official to change.
		if (officialSlot.matchOfficial == null) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		builder.setTitle(R.string.change_official);
		// Union officials are cancelled and others are deleted, so the wording of all three texts
		// depends on isUnionOfficial.
		int positiveText = officialSlot.matchOfficial.isUnionOfficial() ? R.string.cancel_and_replace_official : R.string.delete_and_replace_official;
        // The positive button removes the official and then opens a search for a replacement.
        builder.setPositiveButton(positiveText, (dialog, which) -> onReplaceConfirmed(officialSlot, dialog, which));
        String lowerCaseFunc = officialSlot.matchOfficial.functionDescription.toLowerCase();
		String message = getString(officialSlot.matchOfficial.isUnionOfficial() ? R.string.replace_and_cancel_official_message : R.string.replace_and_delete_official_message, lowerCaseFunc, officialSlot.matchOfficial.getFullName(false));
		builder.setMessage(message);
		int negativeText = officialSlot.matchOfficial.isUnionOfficial() ? R.string.cancel_official : R.string.delete_official;
		// The negative button removes the official without opening a search.
		builder.setNegativeButton(negativeText, (dialog, which) -> onReplaceDeclined(officialSlot, dialog, which));
		// The neutral button only closes the dialog.
		builder.setNeutralButton(R.string.cancel, null);
		builder.create().show();
	}

	private void onReplaceConfirmed(MatchFormOfficialSlot officialSlot, DialogInterface dialog, int which)
	{
	    // Union officials first need a cancel status from showCancelStatusDialog; others are
	    // deleted directly. True means a replacement search opens after removal.
	    if (officialSlot.matchOfficial.isUnionOfficial()) {
	        showCancelStatusDialog(officialSlot, true);
	    }
	    else {
	        removeOfficial(officialSlot, Status.DELETE, true);
	    }
	}

	private void onReplaceDeclined(MatchFormOfficialSlot officialSlot, DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Same branching as onReplaceConfirmed, but false means no replacement search follows.
		if (officialSlot.matchOfficial.isUnionOfficial())
            showCancelStatusDialog(officialSlot, false);
        else
            removeOfficial(officialSlot, Status.DELETE, false);
	}

	/**
	 * Shows a dialog to choose the cancel status (DROPOUT or DNSO).
	 * 
	 * @param officialSlot of the selected match official.
	 */
	public final void showCancelStatusDialog(final MatchFormOfficialSlot officialSlot, boolean openAwayScreen)
	{
		final Activity activity = getActivity();
		if (activity == null) return;
		// The order of this array is what maps a tapped row index to a status.
		final Status[] statuses = new Status[] { Status.DROPOUT, Status.DNSO };
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.cancel_status);
        builder.setAdapter(new BaseAdapter()
        {
            @Override
            public int getCount()
            {
                // Always two rows, one for each status in the array.
                return statuses.length;
            }

            @Override
            public Object getItem(int position)
            {
                return statuses[position];
            }

            @Override
            public long getItemId(int position)
            {
                return 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                // The dropdown row and the normal row inflate the same layout and show the same
                // text.
                if (convertView == null) convertView = LayoutInflater.from(activity).inflate(R.layout.simple_list_item_single_choice, parent, false);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(getStatusTextResId(MatchFormFragment.this, statuses[position]));
                return convertView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                if (convertView == null) convertView = LayoutInflater.from(activity).inflate(R.layout.simple_list_item_single_choice, parent, false);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(getStatusTextResId(MatchFormFragment.this, statuses[position]));
                return convertView;
            }
        }, (dialog, which) -> onStatusSelected(officialSlot, statuses, openAwayScreen, dialog, which));
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}

	/**
	 * which is the tapped row index, so 0 sends DROPOUT and 1 sends DNSO.
	 */
	private void onStatusSelected(MatchFormOfficialSlot officialSlot, Status[] statuses, boolean openAwayScreen, DialogInterface dialog, int which)
	{
		removeOfficial(officialSlot, statuses[which], openAwayScreen);
	}

	public static int getStatusTextResId(MatchFormFragment matchFormFragment, Status status)
	{
		return matchFormFragment.resolveStatusString(status);
	}

	/**
	 * Maps DNSO and DROPOUT to their labels; any other status, such as DELETE, falls through to
	 * no_value.
	 */
	public final int resolveStatusString(Status status) {
		switch(status) {
			case DNSO:
				return R.string.official_dnso;
			case DROPOUT:
				return R.string.official_dropout;
		}
		return R.string.no_value;
	}

	/**
	 * Removes match official from {@link MatchFormOfficialSlot}.
	 * 
	 * @param officialSlot of selected official.
	 */
	public final void removeOfficial(final MatchFormOfficialSlot officialSlot, final Status status, boolean openAwayScreen)
	{
	    ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.saving));
        dialog.setCancelable(true);
        dialog.show();
        // Sends the official's person id, the slot position and the status name; a null status is
        // sent as null rather than calling name(). The true argument forces the refresh, unlike
        // the reads in this class.
        Single<MatchFormOfficial> removeMatchFormObservable = HttpApiCallerFactory.entity(getContext(), true).create(MatchFormOfficialService.class).removeMatchFormOfficial(userPerspective.getDomain(), userPerspective.getPersonId(), publicMatchId, officialSlot.matchOfficial.personId, officialSlot.position, status == null ? null : status.name());
        removeMatchFormObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(autoDisposeConverter()).subscribe(new BaseObserver<MatchFormOfficial>()
        {
            @Override
            public Context getContextForObserver()
            {
                return MatchFormFragment.this.getContext();
            }

            @Override
            public void onBeforeCallback()
            {
                // Closes the saving dialog before the result is handled.
                dialog.dismiss();
            }
            
            private void onOfficialRemoved(MatchFormOfficial response)
            {
                // Clearing the slot locally lets updateUI show the empty slot without reloading
                // the officials form.
                officialSlot.matchOfficial = null;
                updateUI();
                // Only when the removal came from a replace choice is the search for the same slot
                // opened.
                if (openAwayScreen)
                    invokeOfficialSearch(MatchFormFragment.this, officialSlot);
            }

            @Override
            public void onDone(MatchFormOfficial response)
            {
                onOfficialRemoved(response);
            }
        });
	}

	public static void invokeOfficialSearch(MatchFormFragment fragment, MatchFormOfficialSlot officialSlot) {
	fragment.openOfficialSearch(officialSlot);
}

	/**
	 * Returns early when detached. Otherwise the slot is added to a copy of this fragment's
	 * arguments and the search screen is opened.
	 */
	public final void openOfficialSearch(MatchFormOfficialSlot matchFormOfficialSlot) {

        FragmentActivity activity = getActivity();
        if(activity == null) {
            return;
        }
		/*
		 * A little variation here: if it's KNZB, first ask whether to search
		 * for union official or club official (scheidsrechter).
		 */
		Bundle args = new Bundle(getArguments());
		args.putAll(ArgsUtil.asBundle(matchFormOfficialSlot, MatchFormOfficialSlot.class));

		// Only KNZB builds whose match class allows club referees, and only for slot positions 1
		// and 2, get the club-or-union choice. For example, position 3 goes straight to the union
		// search.
		if(Config.isKNZB() && matchFormInfo.details.classAttributes.clubRefereeAllowed) {
		    if(matchFormOfficialSlot.position <= 2) {
	            new AlertDialog.Builder(activity).setTitle(R.string.choose_offical_search_target)
	                .setPositiveButton(R.string.offical_search_target_club, (dialog,which) -> openClubRefereeSearch(args, dialog, which))
	                .setNegativeButton(R.string.offical_search_target_union, (dialog,which) -> openUnionRefereeSearch(args, dialog, which))
	                .create().show();
		    } else {
		        openUnionRefereeSearch(args, null, 0);
		    }
		} else {
		    openUnionRefereeSearch(args, null, 0);
		}
	}

	private void openClubRefereeSearch(Bundle args, DialogInterface dialog, int which)
	{
		// The only difference from the union search is the club_referee flag, which the union path
		// leaves unset.
		args.putBoolean("club_referee", true);
		Fragment officialSetupFragment = new OfficialSetupSearchResultsFragment();
		officialSetupFragment.setArguments(args);
		openFragment(officialSetupFragment);
	}

    private void openUnionRefereeSearch(Bundle args, DialogInterface dialog, int which)
    {
        Fragment officialSetupFragment = new OfficialSetupSearchResultsFragment();
        officialSetupFragment.setArguments(args);
        openFragment(officialSetupFragment);
    }

    /**
     * Forwards the toolbar back click to the activity's back handling.
     */
    public static void onToolbarBackClicked(NavigationActivity activity, View v) {
        activity.onBackPressed();
    }
	
	public static void invokeChangeOfficialDialog(MatchFormFragment fragment, MatchFormOfficialSlot officialSlot) {
		fragment.showChangeOfficialDialog(officialSlot);
	}

	/**
	 * Shows all officials slots of the loaded officials form as one section and routes slot clicks
	 * through the permission checks to either the change dialog or the official search.
	 */
	public class OfficialsAdapter extends AdvancedRecyclerViewAdapter
	{

        public OfficialsAdapter()
        {
            super(false);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item)
	    {
			// Every content item is expected to be a MatchFormOfficialSlot shown in an
			// OfficialViewHolder.
			bindOfficialSlot((OfficialViewHolder)holder, (MatchFormOfficialSlot) item);
	    }

        public void bindOfficialSlot(OfficialViewHolder holder, final MatchFormOfficialSlot officialSlot)
        {
            // An empty slot shows an add background and a placeholder official built by
            // getEmptyOfficial; a filled slot shows its official.
            if (officialSlot.matchOfficial == null)
            {
                holder.itemView.findViewById(R.id.image).setBackgroundResource(R.drawable.circle_primary_add);
                holder.fillWith(new OfficialItemViewModel(officialSlot.getEmptyOfficial(requireActivity()), false, false));
            }
            else
            {
                holder.itemView.findViewById(R.id.image).setBackgroundResource(R.drawable.empty);
                holder.fillWith(new OfficialItemViewModel(officialSlot.matchOfficial, false, false));
            }
            
            // The listener is set again on each bind, so it always refers to the slot currently
            // bound to this holder.
            holder.itemView.setOnClickListener((v) -> onSlotClicked(officialSlot, holder, v));
        }

        private void onSlotClicked(final MatchFormOfficialSlot officialSlot, OfficialViewHolder holder, View v)
        {
            // When there's already a multi-backstack, clear the stack
            // up to this parent.
            int backStackEntryCount = requireActivity().getSupportFragmentManager().getBackStackEntryCount();
            boolean shouldPopSeveral = false;
            // Index of the first back stack entry named after this class, or -1 if there is none.
            int entryIndex = -1;
            for (int i=0; i < backStackEntryCount; i++) {
                if (MatchFormFragment.class.getSimpleName()
                        .equals(requireActivity().getSupportFragmentManager().getBackStackEntryAt(i).getName())) {
                    entryIndex = i;
                    break;
                }
            }
            // Pops every entry above that one. For example, with 5 entries and the match form at
            // index 1, i runs from 1 to 3, so three pops leave entries 0 and 1, and the click then
            // returns without acting.
            if(entryIndex > -1) 
                for (int i = entryIndex; i < backStackEntryCount - 1; i++) {
                    try {
                        requireActivity().getSupportFragmentManager().popBackStackImmediate();
                    } catch (IllegalStateException e) {
                    }
                    shouldPopSeveral = true;
                }
              // The click acts only when nothing had to be popped; if the match form entry is
              // already on top, the loop above does not run and handling goes on.
              if(shouldPopSeveral && entryIndex != backStackEntryCount - 1)
                  return;
              
              // Slots marked not editable cannot be changed at all.
              if(!officialSlot.editable) {
                    AlertUtil.showText(getActivity(), R.string.official_change_only_allowed_for_union, Style.INFO);
                    return;
                }
    
                // Slots that are the away side's responsibility need officialEditAwayAllowed, and
                // all others need officialEditHomeAllowed.
                if(officialSlot.awayResponsibility) {
                    if(!officialsForm.permissions.officialEditAwayAllowed) {
                        AlertUtil.showText(getActivity(), R.string.official_change_not_allowed_for_home, Style.INFO);
                    return;
                }
                } else {
                    if(!officialsForm.permissions.officialEditHomeAllowed) {
                        AlertUtil.showText(getActivity(), R.string.official_change_not_allowed_for_away, Style.INFO);
                        return;
                    }
                }
                
                // Without officialEditDateAllowed, a slot already filled by a union official is
                // locked; empty slots and non-union officials pass this check.
                if(!officialsForm.permissions.officialEditDateAllowed && officialSlot.matchOfficial != null && officialSlot.matchOfficial.isUnionOfficial()) {
                    AlertUtil.showText(getActivity(), R.string.official_change_not_allowed, Style.INFO);
                    return;
                }
    
                // The slot is re-read from the form list at the holder's current position, and
                // that slot's official decides between the change dialog and the search.
                MatchFormOfficialSlot observeSlot = officialsForm.matchFormOfficialSlotList.get(holder.getAdapterPosition());
                // The official may have changed. Clearing the cache to make sure
                // that officials-screens load the latest version of their lists when opened
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), MatchOfficialsService.class, getPublicMatchId(MatchFormFragment.this));
                // A filled slot opens the change dialog; an empty one opens the official search
                // directly.
                if (observeSlot.matchOfficial != null)
                    invokeChangeOfficialDialog(MatchFormFragment.this, officialSlot);
                else
                	invokeOfficialSearch(MatchFormFragment.this, observeSlot);
        }

        @Override
        public OfficialViewHolder onCreateContentViewHolder(ViewGroup parent)
	    {
	        // Every content row uses an OfficialViewHolder; the true flag is passed to its
	        // constructor.
	        return new OfficialViewHolder(parent, true);
	    }

        /**
         * Builds a single section from the current officials slot list on each call, so it needs a
         * loaded officialsForm.
         */
        public void notifySectionsChanged()
        {

            List<AdapterSection> sections = new ArrayList<AdapterSection>();
            sections.add(new AdapterSection(officialsForm.matchFormOfficialSlotList));
            setSections(sections);
        }
        
    }
}
