/*
 * Shows one match's result screen, reloading all of its data on every refresh. refreshImpl fetches
 * the match details in parallel with favourites, the user, competition data and officials,
 * refetching the details when the match is live. It then adds a team task overview and applies the
 * combined state on the main thread. applyMatchResult rebuilds the shared tabs list that feeds the
 * ViewPager2 and TabLayout, chooses which page to show and fills the header views. While the
 * fragment is resumed, a local broadcast for this match triggers a refresh. A bottom-sheet widget
 * for adding match events appears only under set conditions; events inserted through it go through
 * the view model, which hides the widget and refreshes. The options menu toggles the push style,
 * opens the complaint editor and downloads the PDF form.
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEventLocalCache;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.match.logic.MatchPWF;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultDetailsExtension;
import com.priverix.sportlinked.match.logic.MatchResultDetailsLiveUpdate;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.match.service.MatchPWFService;
import com.priverix.sportlinked.match.service.MatchResultDetailsLiveUpdateService;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.match.viewholder.MatchResultViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModel;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModelFactory;
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel;
import com.priverix.sportlinked.matchform.datamodel.MatchFormLiveAccessEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormLiveAccess;
import com.priverix.sportlinked.matchform.service.MatchFormLiveAccessService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ErrorDialogUtil;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.program.BaseMatchFragment;
import com.priverix.sportlinked.program.MatchDetailsMyTeamFragment;
import com.priverix.sportlinked.program.MatchSubFragmentWithActionButtons;
import com.priverix.sportlinked.pushsettings.FavoriteTeamNotificationPopupFragment;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.Shareable;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.BetaFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.OptionalInt;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kotlin.Triple;
import kotlin.Unit;

public class MatchResultFragment extends BaseMatchFragment implements DetailFragment, Shareable, HasSections {

    /**
     * Read from the arguments in onCreate; it is the key for every service call, for the broadcast
     * action and for the local match event cache.
     */
    public String publicMatchId;
    /**
     * Null until the first refresh succeeds; the menu, team, tab and widget methods return early
     * or keep items hidden while it is null.
     */
    public MatchResultDetails matchDetails;
    /**
     * Null when no push style was passed and none has come back from the server yet; in that case
     * neither bell menu item is shown.
     */
    public MatchFormLiveAccessEntity.PushStyle pushStyle;
    public User user;
    public ViewPager2 pager;
    /**
     * Ordered keys and fragments, shared by reference with the pager adapter; addTab and removeTab
     * change it, and applyMatchResult calls notifyDataSetChanged afterwards.
     */
    public final List<Tuple<Tab, BaseTitleFragment>> tabs = new ArrayList<>();
    public TabLayout tabLayout;
    /**
     * Kept apart from the pager because widget visibility depends on it; set in onCreate from the
     * requested tab and again on each page selection.
     */
    public boolean reportTabSelected;
    /**
     * Consumed once: the first time the widget is shown it expands the bottom sheet, then this
     * flag is cleared.
     */
    public boolean addMatchEventOpen;
    /**
     * The tab still to be opened; selectTab sets it to null, so later applyMatchResult calls keep
     * the page the user is on.
     */
    public Tab selectedTab = Tab.defaultTab();

    public MatchResultFragmentViewModel viewModel;
    /**
     * Built lazily in initUIAfterRefresh and reused, so each unregister and register call on the
     * pager acts on the same instance.
     */
    public AnalyticsViewPagerOnPageChangeListener pageChangeListener = null;

    /**
     * Held so that setLoading(false) dismisses the same dialog that the last setLoading(true)
     * created.
     */
    public ProgressDialog progressDialog;

    /**
     * Registered for this match's action only between onResumeImpl and onPauseImpl; each broadcast
     * reloads the screen, calling refreshImpl with cached set to true.
     */
    public final BroadcastReceiver liveUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshImpl(true, getActivity());
            // The extra defaults to false when absent, so only broadcasts that set isFinal open
            // the dialog, and they do so after the refresh has started.
            final boolean isFinal = intent.getBooleanExtra("isFinal", false);
            if (isFinal) {
                showFinalDialog();
            }
        }

        // A plain dialog with a title and an OK button that only closes it.
        private void showFinalDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle(R.string.live_final)
                    .setPositiveButton(R.string.ok, null);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    };

    /**
     * Each key is the string form of a tab, used in the "tab" argument; valueOfKey maps a key back
     * to its constant.
     */
    public enum Tab {
        HOME("home"),
        REPORT("report"),
        AWAY("away"),
        MY_TEAM("myteam");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        /**
         * Used when no tab is requested or the key is unknown, and as the fallback when the
         * requested tab is not in the list.
         */
        public static Tab defaultTab() {
            return REPORT;
        }

        /**
         * Linear scan over the four constants; an unknown key such as "stats" gives null, and so
         * does a null key, because equals(null) is false.
         */
        public static Tab valueOfKey(String key) {
            for (Tab value : values()) {
                if (value.key.equals(key)) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * The options menu is enabled in the constructor so that onCreateOptionsMenuImpl gets called.
     */
    public MatchResultFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Registered in onCreate for results from player pickers; reads the Serializable under its key
     * and passes it to the match event widget.
     */
    private void onGoalScorerResult(String key, Bundle bundle) {
        final SelectedGoalScorer selectedGoalScorer = (SelectedGoalScorer) bundle.getSerializable("keySelectedGoalScorer");
        ((MatchEventWidgetBottomSheet) findViewById(R.id.match_event_widget)).updateGoalScorer(selectedGoalScorer);
    }

    /**
     * The substitute-out and substitute-in results call the same widget method; only the bundle
     * key differs.
     */
    private void onSubstitutePlayerOutResult(String key, Bundle bundle) {
        final SelectedSubstitutePlayer selectedSubstitutePlayer = (SelectedSubstitutePlayer) bundle.getSerializable("keySelectedSubstitutePlayerOut");
        ((MatchEventWidgetBottomSheet) findViewById(R.id.match_event_widget)).updateSubstitutePlayer(selectedSubstitutePlayer);
    }

    private void onSubstitutePlayerInResult(String key, Bundle bundle) {
        final SelectedSubstitutePlayer selectedSubstitutePlayer = (SelectedSubstitutePlayer) bundle.getSerializable("keySelectedSubstitutePlayerIn");
        ((MatchEventWidgetBottomSheet) findViewById(R.id.match_event_widget)).updateSubstitutePlayer(selectedSubstitutePlayer);
    }

    /**
     * tab and pushStyle may be null; a non-null pushStyle must be the exact name of a PushStyle
     * constant, such as "SILENT", because onCreate parses it with valueOf.
     */
    public static MatchResultFragment newInstance(@NonNull String publicMatchId, @Nullable String tab, @Nullable String pushStyle, final boolean isAddMatchEventOpen) {
        Bundle args = new Bundle();
        args.putString("publicMatchId", publicMatchId);
        args.putString("tab", tab);
        args.putString("pushStyle", pushStyle);
        args.putBoolean("isAddMatchEventOpen", isAddMatchEventOpen);
        MatchResultFragment fragment = new MatchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is swallowed, which leaves selectedTab at REPORT and
        // reportTabSelected at false.
        try {
            // Bundle.getString with a default returns "report" when the key is absent or mapped to
            // null, as happens when newInstance gets a null tab.
            String tabKey = requireArguments().getString("tab", Tab.defaultTab().key);
            Tab tab = tabKey == null ? Tab.defaultTab() : Tab.valueOfKey(tabKey);
            // An unknown key falls back to REPORT; for example "stats" gives null from valueOfKey
            // and therefore REPORT.
            selectedTab = tab != null ? tab : Tab.defaultTab();
            // The widget is first considered for the report tab only when that is the requested
            // start tab.
            reportTabSelected = selectedTab == Tab.REPORT;
        } catch (Exception ignored) {
        }

        publicMatchId = requireArguments().getString("publicMatchId");
        addMatchEventOpen = requireArguments().getBoolean("isAddMatchEventOpen", false);

        if (requireArguments().getString("pushStyle") != null) {
            // valueOf throws IllegalArgumentException for any string that is not a constant name;
            // this line is outside the try block.
            pushStyle = MatchFormLiveAccessEntity.PushStyle.valueOf(requireArguments().getString("pushStyle"));
        }
        // The listeners sit on the parent fragment manager and are tied to this fragment's
        // lifecycle; each forwards the picker's choice to the widget.
        getParentFragmentManager().setFragmentResultListener("keyGoalScorerFragmentResult", this, this::onGoalScorerResult);
        getParentFragmentManager().setFragmentResultListener("keySubstitutePlayerOutFragmentResult", this, this::onSubstitutePlayerOutResult);
        getParentFragmentManager().setFragmentResultListener("keySubstitutePlayerInFragmentResult", this, this::onSubstitutePlayerInResult);
    }

    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        // Clears the menu before inflating, so items left from an earlier pass do not remain.
        menu.clear();
        super.onCreateOptionsMenuImpl(menu, inflater);
        inflater.inflate(R.menu.match_details_menu, menu);

        MenuItem menuExportPwf = menu.findItem(R.id.download_pwf);
        MenuItem menuComplaint = menu.findItem(R.id.complaint);
        MenuItem menuBellOn = menu.findItem(R.id.bell_on);
        MenuItem menuBellOff = menu.findItem(R.id.bell_off);

        // All four items start hidden and are shown case by case; while matchDetails is null,
        // before the first load, they all stay hidden.
        menuExportPwf.setVisible(false);
        menuComplaint.setVisible(false);
        menuBellOn.setVisible(false);
        menuBellOff.setVisible(false);

        if (matchDetails != null) {
            // PDF export and complaint appear only for the app variants checked through Config,
            // and only when the match details grant the matching authorization.
            if (Config.isWedstrijdzakenApp() || Config.isKNBSB() || Config.isNHV() || Config.isNBB() || Config.isKBHB()) {
                if (matchDetails.isPWFAuthorized) {
                    menuExportPwf.setVisible(true);
                }
                if (matchDetails.isComplaintAuthorized) {
                    menuComplaint.setVisible(true);
                }
            }

            // Bells show only for a live match: SILENT shows bell_off, NOTIFICATION shows bell_on,
            // and any other value shows neither.
            if (matchDetails.isLive()) {
                if (pushStyle != null) {
                    switch (pushStyle) {
                        case SILENT:
                            menuBellOff.setVisible(true);
                            break;
                        case NOTIFICATION:
                            menuBellOn.setVisible(true);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = requireActivity();
        switch (item.getItemId()) {
            case R.id.bell_on:
            case R.id.bell_off:
                SharedPreferences prefs = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
                String pushId = prefs.getString("pushId", null);

                // Toggles the style: SILENT becomes NOTIFICATION, and anything else, null
                // included, becomes SILENT.
                MatchFormLiveAccessEntity.PushStyle newPushStyle = pushStyle == MatchFormLiveAccessEntity.PushStyle.SILENT ? MatchFormLiveAccessEntity.PushStyle.NOTIFICATION :
                        MatchFormLiveAccessEntity.PushStyle.SILENT;

                // Without a stored push id nothing is sent, and the item falls through to the call
                // to super.
                if (pushId == null) break;

                /* START PROGRESS DIALOG */
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getString(R.string.loading));
                progressDialog.show();

                // Sends the match id, the push id and a fixed channel string together with the
                // requested style.
                MatchFormLiveAccess postEntity = new MatchFormLiveAccess(publicMatchId, pushId, "ANDROID-FIREBASE");
                postEntity.pushStyle = newPushStyle;

                HttpApiCallerFactory.entity(activity, false).create(MatchFormLiveAccessService.class)
                        .updateMatchFormLiveAccess(publicMatchId, pushId, "ANDROID-FIREBASE", postEntity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(autoDisposeConverter())
                        .subscribe(new BaseObserver<MatchFormLiveAccess>() {

                            private void onAccessUpdated(final MatchFormLiveAccess item) {
                                // The style in the server's reply, not the requested one, decides
                                // which bell shows after invalidateOptionsMenu.
                                pushStyle = item.pushStyle;
                                invalidateOptionsMenu();
                            }

                            @Override
                            public Context getContextForObserver() {
                                return MatchResultFragment.this.getContext();
                            }

                            @Override
                            public void onBeforeCallback() {
                                // The progress dialog is closed from onBeforeCallback rather than
                                // from onDone.
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onDone(MatchFormLiveAccess item) {
                                onAccessUpdated(item);
                            }
                        });
                break;
            case R.id.complaint:
                // Asks for confirmation first; only the OK button opens the complaint editor.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.complaints_title_formatted))
                        .setMessage(R.string.complaints_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> openComplaintEditor(dialog, which))
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();
                break;
            case R.id.download_pwf:
                final ProgressDialog progressDialog2 = new ProgressDialog(activity);
                progressDialog2.setMessage(activity.getString(R.string.loading));
                progressDialog2.show();
                HttpApiCallerFactory.entity(getContext(), true)
                        .create(MatchPWFService.class)
                        .getMatchPWF(publicMatchId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(autoDisposeConverter())
                        .subscribe(new BaseObserver<MatchPWF>() {

                            private void onPwfLoaded(final MatchPWF pwf) {
                                try {
                                    // Example name: home "A", away "B" and the raw matchDateTime
                                    // value d give "-A-B-d"; this relies on matchDetails, which
                                    // the menu item only shows for once it is loaded.
                                    String fileName = "-" + matchDetails.homeTeam.teamName + "-" + matchDetails.awayTeam.teamName +
                                            "-" + matchDetails.matchDateTime;
                                    // The pwf field carries Base64 text that is decoded to bytes
                                    // before being shown as a PDF; an IOException is only logged.
                                    Util.readAndShowPdf(Base64.decode(pwf.pwf, Base64.DEFAULT), activity, fileName);
                                } catch (IOException e) {
                                    LOGGER.log(Level.SEVERE, "Fail to open PDF", e);
                                }
                            }

                            @Override
                            public Context getContextForObserver() {
                                return MatchResultFragment.this.getContext();
                            }

                            @Override
                            public void onBeforeCallback() {
                                progressDialog2.dismiss();
                            }

                            @Override
                            public void onDone(MatchPWF pwf) {
                                onPwfLoaded(pwf);
                            }
                        });
                break;
        }
        // Every item, handled or not, also goes to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPauseImpl() {
        super.onPauseImpl();
        // Unregistering on pause means live broadcasts cause no refresh while the fragment is not
        // resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(liveUpdateReceiver);
    }

    @Override
    public void onResumeImpl() {
        super.onResumeImpl();
        // The action is "live" followed by the match id; for example, id "123" listens on
        // "live123".
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(liveUpdateReceiver, new IntentFilter("live" + publicMatchId));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model is keyed to this match by its factory; all three observers are bound to
        // the view lifecycle.
        viewModel = new ViewModelProvider(this, new MatchResultFragmentViewModelFactory(publicMatchId)).get(MatchResultFragmentViewModel.class);
        viewModel.getMatchEventLiveData().observe(getViewLifecycleOwner(), (matchEvent) -> onMatchEventInserted(matchEvent));
        viewModel.isLoading().observe(getViewLifecycleOwner(), (isLoading) -> setLoading(isLoading));
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), (networkError) -> showNetworkError(networkError));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns Unit so that it matches the function type the widget model takes as its insert
     * callback.
     */
    private Unit insertMatchEvent(Context context, Integer matchEventTypeId, String periodPublicId, MatchEvent matchEvent) {
        viewModel.insertMatchEvent(context, matchEventTypeId, periodPublicId, matchEvent);
        return Unit.INSTANCE;
    }

    private void onMatchEventInserted(MatchEvent matchEvent) {
        ((MatchEventWidgetBottomSheet) findViewById(R.id.match_event_widget)).setVisibility(View.GONE);
        refresh(false);
    }

    /**
     * Each true value creates a fresh non-cancelable dialog and replaces the field; a false value
     * dismisses whichever dialog the field holds.
     */
    private void setLoading(Boolean isLoading) {
        if (isLoading) {
            progressDialog = new ProgressDialog(requireContext());
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * The error dialog cannot be cancelled by back or outside touch; only the Close button
     * dismisses it.
     */
    private void showNetworkError(Throwable networkError) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.validation_error_title)
                .setMessage(ErrorDialogUtil.getNetworkErrorText(requireContext(), networkError))
                .setPositiveButton(R.string.close, MatchResultFragment::dismissDialog)
                .setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Static, so that it can serve as a method reference for the dialog button listener.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_result;
    }

    @Override
    public int getTitle() {
        return R.string.match_result_title;
    }

    @Override
    public View getShareView() {
        return findViewById(R.id.share);
    }

    @Override
    public void initUIAfterRefresh() {
        // Logo clicks use matchDetails, which is set before this runs after a refresh.
        findViewById(R.id.home_logo_container).setOnClickListener(this::onHomeLogoClicked);
        findViewById(R.id.away_logo_container).setOnClickListener(this::onAwayLogoClicked);

        pager = findViewById(R.id.pager);
        // Turning off the pager's own state saving leaves page choice to the selectedTab logic in
        // applyMatchResult.
        pager.setSaveEnabled(false);
        // The adapter keeps a reference to the shared tabs list, so later addTab and removeTab
        // calls show up after notifyDataSetChanged.
        pager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabs));


        // Created only once; the pager registration itself happens in showTab or in the last
        // branch of applyMatchResult.
        if (pageChangeListener == null) {
            pageChangeListener = new AnalyticsViewPagerOnPageChangeListener() {
                @Override
                public Context getFragmentContext() {
                    return getContext();
                }

                @Override
                public String getFragmentTag() {
                    return getTag();
                }

                @Override
                public String getFragmentTitle() {
                    return getString(getTitle());
                }

                @Override
                public String getTabTitle(int position) {
                    return getString(getTabFragment(tabs.get(position)).getTitle());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Swipe-to-refresh is turned off while the pager is dragging or settling, so
                    // horizontal swipes do not start a refresh.
                    findViewById(R.id.swipeContainer).setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
                }

                @Override
                public void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    reloadAdsSelectedTab(position);
                    updateEvaluateOfficialsButton(position);
                    // Recomputes reportTabSelected before updateMatchEventWidget, so the widget
                    // shows or hides with the page.
                    reportTabSelected = tabs.get(position).x == Tab.REPORT;
                    updateMatchEventWidget(matchDetails, user);
                }
            };
        }

        tabLayout = findViewById(R.id.indicator);
        // The mediator names each tab from its fragment's title through setTabTitle.
        new TabLayoutMediator(tabLayout, pager, this::setTabTitle).attach();
    }

    /**
     * Static so that it can be used as a method reference in getSubFragments.
     */
    public static BaseTitleFragment getTabFragment(Tuple<Tab, BaseTitleFragment> tuple) {
        return tuple.y;
    }

    private boolean isTabAt(Tab tab, int tabIndex) {
        return tabs.get(tabIndex).x == tab;
    }

    public static boolean tabTupleHasTab(Tab tab, Tuple<Tab, BaseTitleFragment> tabFragmentTuple) {
        return tabFragmentTuple.x == tab;
    }

    private void setTabTitle(TabLayout.Tab tab, int i) {
        // The instanceof test is true for any non-null element, so only a null fragment gives an
        // empty title.
        tab.setText(getTabFragment(tabs.get(i)) instanceof BaseTitleFragment ? getString(getTabFragment(tabs.get(i)).getTitle()) : "");
    }

    private void onHomeLogoClicked(View view) {
        // The Config check decides between leaving through a deep link and opening the team
        // fragment in the app.
        if (Config.isWedstrijdzakenApp()) {
            openTeamDeepLink(matchDetails.homeTeam.publicTeamId);
        } else {
            openTeamFragment(matchDetails.homeTeam);
        }
    }

    private void onAwayLogoClicked(View view) {
        if (Config.isWedstrijdzakenApp()) {
            openTeamDeepLink(matchDetails.awayTeam.publicTeamId);
        } else {
            openTeamFragment(matchDetails.awayTeam);
        }
    }

    private void openComplaintEditor(DialogInterface dialog, int which) {
        // Initialize fragment
        Fragment fragment = new ComplaintEditFragment();

        // Set arguments
        Bundle arguments = new Bundle();
        // The editor receives the match details converted into argument entries as a MatchResult
        // through ArgsUtil.
        arguments.putAll(ArgsUtil.asBundle(matchDetails, MatchResult.class));
        fragment.setArguments(arguments);

        openFragment(fragment);
    }

    @Override
    public List<Fragment> getSubFragments() {
        // The raw cast turns the list of BaseTitleFragment into a List of Fragment; the order
        // matches tabs and the pager pages.
        return (List) tabs.stream().map(MatchResultFragment::getTabFragment).collect(Collectors.toList());
    }

    private void showTab(int selectedTab) {
        // The callback is removed during setCurrentItem so the jump does not run onPageSelected;
        // the screen view and ads are then handled directly, and re-registering leaves a single
        // registration.
        pager.unregisterOnPageChangeCallback(pageChangeListener);
        pager.setCurrentItem(selectedTab);
        pager.registerOnPageChangeCallback(pageChangeListener);
        pageChangeListener.logScreenView(selectedTab);
        reloadAdsSelectedTab(selectedTab);
    }

    public final void selectTab(int selectedTab) {
        // Clearing selectedTab makes later applyMatchResult calls take the final branch and keep
        // the current page; post runs showTab after the pager has handled pending changes.
        this.selectedTab = null;
        pager.post(() -> showTab(selectedTab));
    }

    public final void openTeamDeepLink(String teamId) {
        // Builds an in-app deep link with the path segments "team" and the team id.
        startActivity(ShareUtil.inAppDeepLinkIntent(ShareUtil.deeplinkUri("voetbalnl", Arrays.asList(
                "team",
                teamId
        ))));
    }

    public final void openTeamFragment(Team team) {
        // Does nothing until the match details are loaded.
        if (matchDetails == null) return;
        openFragment(TeamFragment.newInstance(team, null));
    }

    public final void applyMatchResult(final MatchResultState state) {
        if (matchDetails == null) return;

        // isHome is true only when an overview exists and belongs to the home team; without an
        // overview the team id is null.
        viewModel.setHome(state.getOverview() != null && matchDetails.homeTeam.publicTeamId.equals(state.getOverview().publicTeamId));
        viewModel.setPublicTeamId(state.getOverview() != null ? state.getOverview().publicTeamId : null);
        viewModel.setUserChildPerspective(state.getPerspective());

        // The home and away tabs are added or removed together, whenever either roster is
        // non-empty; a new fragment is built each time but dropped if the tab already exists.
        boolean showTeamTabs = !matchDetails.homeTeamPersonList.isEmpty() || !matchDetails.awayTeamPersonList.isEmpty();
        MatchResultTeamFragment homeTeamFragment = MatchResultTeamFragment.newInstance(true);
        if (showTeamTabs) {
            addTab(Tab.HOME, homeTeamFragment);
        } else {
            removeTab(Tab.HOME);
        }
        // addTab skips keys that already exist, so on later refreshes the existing tabs keep their
        // fragments and positions.
        addTab(Tab.REPORT, new MatchResultSummaryFragment());
        MatchResultTeamFragment awayTeamFragment = MatchResultTeamFragment.newInstance(false);
        if (showTeamTabs) {
            addTab(Tab.AWAY, awayTeamFragment);
        } else {
            removeTab(Tab.AWAY);
        }

        // My team needs the feature toggle, an overview, team admin rights and the club-match flag
        // to be false; otherwise the tab is removed.
        if (FeatureToggle.MATCH_MY_TEAM_OVERVIEW.isEnabled() && state.getOverview() != null && state.getOverview().isTeamAdmin() && !matchDetails.isSportlinkClubMatch) {
            addTab(Tab.MY_TEAM, new MatchDetailsMyTeamFragment());
        } else {
            removeTab(Tab.MY_TEAM);
        }

        ((TextView) findViewById(R.id.match_title)).setText(getString(R.string.match_details_subtitle,
                matchDetails.externalMatchId + (matchDetails.isSportlinkClubMatch ? " " + getString(R.string.sportlinkclubmatch) : "")));
        ((TextView) findViewById(R.id.match_day)).setText(Util.firstCharAsCap(DateUtil
                .createClientTimestampString(matchDetails.matchDateTime, "EEEE d MMMM, HH:mm") + " " + getString(R.string.hour)));

        // Compares the overview's team with each side so the result row can mark the user's team.
        boolean teamIsHome = state.getOverview() != null && state.getOverview().publicTeamId.equals(matchDetails.homeTeam.publicTeamId);
        boolean teamIsAway = state.getOverview() != null && state.getOverview().publicTeamId.equals(matchDetails.awayTeam.publicTeamId);
        new MatchResultViewHolder(findViewById(R.id.list_match_result), true)
                .fillWith(new MatchResultViewModel(matchDetails, false, teamIsHome, teamIsAway));

        updateDisciplineStatus();

        // Example: home, report and away give 3 tabs and a fixed mode; adding my team gives 4 tabs
        // and a scrollable mode.
        tabLayout.setTabMode(tabs.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        pager.getAdapter().notifyDataSetChanged();
        // The offscreen limit equals the tab count, so every page stays created.
        pager.setOffscreenPageLimit(tabs.size());

        // Posted so that the tab views exist before the custom beta layouts are applied.
        tabLayout.post(this::updateTabCustomViews);

        int tabToOpen = pager.getCurrentItem(); // Do not change the selected tab unless specified
        OptionalInt selectedTabIndex = findTabIndex(selectedTab);
        // Example: requested MY_TEAM but not added, so findTabIndex gives null and the next branch
        // opens REPORT; after selectTab, selectedTab is null and later refreshes reach the final
        // branch.
        if (selectedTabIndex != null && selectedTabIndex.isPresent()) { // If a tab is specified explicitly -> use that and select it
            tabToOpen = selectedTabIndex.getAsInt();
            selectTab(tabToOpen);
        } else if (selectedTab != null) { // Specified tab is not available -> fall back to the default tab
            selectedTabIndex = findTabIndex(Tab.defaultTab());
            if (selectedTabIndex != null && selectedTabIndex.isPresent()) {
                tabToOpen = selectedTabIndex.getAsInt();
                selectTab(tabToOpen);
            }
        } else {
            // No tab is chosen any more, as for a rebuilt view, so the page callback is put on
            // this pager here, once.
            pager.unregisterOnPageChangeCallback(pageChangeListener);
            pager.registerOnPageChangeCallback(pageChangeListener);
        }
        // Uses tabToOpen straight away, although the actual page change from selectTab runs later
        // through post.
        updateEvaluateOfficialsButton(tabToOpen);
        refresh(true, false, true);
    }

    private void updateTabCustomViews() {
        for (int i = 0; i < tabs.size(); i++) {
            // Only tabs whose fragment is a BetaFragment get the beta layout, and their text is
            // set again after it.
            if (tabs.get(i).y instanceof BetaFragment) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.tab_beta);
                    tab.setText(getTabFragment(tabs.get(i)).getTitle());
                }
            }
        }
    }

    public final OptionalInt findTabIndex(Tab tab) {
        // Returns null, not an empty OptionalInt, for an empty list or a missing tab; callers
        // check for null and isPresent.
        if (tabs == null || tabs.isEmpty()) {
            return null;
        }
        OptionalInt optional = IntStream.range(0, tabs.size())
                .filter(tabIndex -> isTabAt(tab, tabIndex))
                .findFirst();
        if (optional.isPresent()) {
            return optional;
        }
        return null;
    }

    @Override
    public void refreshImpl(final boolean cached, final Activity activity) {
        // Favourites and the user are always requested with true as the second argument, while the
        // officials and details use the caller's cached flag.
        final Single<Favorites> favoriteTeams = HttpApiCallerFactory
                .entity(activity, true)
                .create(FavoritesService.class)
                .getFavorites();
        final Single<User> userSingle = HttpApiCallerFactory
                .entity(requireContext(), true)
                .create(UserService.class)
                .getUser();
        final Single<MatchOfficials> matchOfficials = HttpApiCallerFactory
                .entity(requireContext(), cached)
                .create(MatchOfficialsService.class)
                .getMatchOfficials(publicMatchId);

        // The user is fetched first because the competition data request needs its personId; the
        // result is then zipped with the officials.
        final Single<Triple<User, UserCompetitionData, MatchOfficials>> entitySingle = userSingle.flatMap((currentUser) -> zipUserCompetitionData(matchOfficials, currentUser));

        // The zip emits only after the details, favourites and user triple have all arrived; an
        // error in any of them fails the whole chain.
        Single.zip(HttpApiCallerFactory
                        .entity(activity, cached)
                        .create(MatchResultDetailsService.class)
                        .getMatchResultDetails(publicMatchId)
                        .flatMap((cachedMatchResultDetails) -> fetchLiveUpdateIfLive(activity, cachedMatchResultDetails)),
                favoriteTeams, entitySingle, Triple::new)
                .flatMap((combinedResult) -> loadOverviews(cached, combinedResult))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Triple<MatchResultState, Favorites, Triple<User, UserCompetitionData, MatchOfficials>>>() {

                    private void onDataLoaded(final Triple<MatchResultState, Favorites, Triple<User, UserCompetitionData, MatchOfficials>> result) {
                        matchDetails = result.getFirst().getDetails();
                        // The server's events are combined with locally cached events for this
                        // match, using its period list, before anything reads them.
                        matchDetails.matchEvents = MatchEventLocalCache.INSTANCE.getCombinedMatchEvents(publicMatchId, matchDetails.matchEvents, matchDetails.matchPeriodList);

                        final Favorites favorites = result.getSecond();
                        user = result.getThird().getFirst();
                        UserCompetitionData userCompetitionData = result.getThird().getSecond();
                        MatchOfficials matchOfficials = result.getThird().getThird();
                        checkForEvaluatingOfficial(publicMatchId, userCompetitionData.isEvaluationAllowed, null, user, matchOfficials);
                        final SharedPreferences pref = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
                        final FavoriteTeamNotificationPopupFragment popup = new FavoriteTeamNotificationPopupFragment();
                        // The popup opens only for a live match that involves a favourite team,
                        // and only once for the app, since the flag in GLOBAL is not stored per
                        // match.
                        if (matchDetails.isLive() && (favorites.favoriteTeamList.contains(matchDetails.homeTeam) || favorites.favoriteTeamList.contains(matchDetails.awayTeam))) {
                            if (!pref.getBoolean("liveNotificationShown", false)) {
                                pref.edit().putBoolean("liveNotificationShown", true).apply();
                                popupFragment(popup);
                            }
                        }

                        // The menu depends on matchDetails and pushStyle, so it is rebuilt once
                        // the new details are set.
                        invalidateOptionsMenu();
                        findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
                        applyMatchResult(result.getFirst());
                        // Runs after applyMatchResult, so the widget sees the reportTabSelected
                        // value updated by any page selection.
                        updateMatchEventWidget(matchDetails, user);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Triple<MatchResultState, Favorites, Triple<User, UserCompetitionData, MatchOfficials>> item) {
                        onDataLoaded(item);
                    }
                });

        // Not tied to the asynchronous result; ads for the current page reload right away when the
        // refresh is not cached.
        if (!cached) {
            reloadAdsSelectedTab(pager.getCurrentItem());
        }
    }

    /**
     * Combines the details with the overview of whichever team answered, or null when neither did,
     * plus the perspective used by the view model.
     */
    public class MatchResultState {
        public MatchResultDetails details;
        public MatchTeamTaskOverview overview;
        public UserChildPerspective perspective;
        public User user;

        public MatchResultState(MatchResultDetails details, MatchTeamTaskOverview overview, User user, UserChildPerspective perspective) {
            this.details = details;
            this.overview = overview;
            this.user = user;
            this.perspective = perspective;
        }

        public MatchResultDetails getDetails() {
            return details;
        }

        public MatchTeamTaskOverview getOverview() {
            return overview;
        }

        public UserChildPerspective getPerspective() {
            return perspective;
        }
    }


    private Single<MatchResultDetails> fetchLiveUpdateIfLive(final Activity activity, final MatchResultDetails cachedMatchResultDetails) {
        // Only details that report a live match trigger a live update request; otherwise they pass
        // through unchanged.
        if (cachedMatchResultDetails.isLive()) {
            return HttpApiCallerFactory.entity(activity, false).create(MatchResultDetailsLiveUpdateService.class)
                    .getMatchResultDetailsLiveUpdate(publicMatchId)
                    .flatMap((liveUpdate) -> applyLiveUpdate(cachedMatchResultDetails, activity, liveUpdate));
        }

        return Single.just(cachedMatchResultDetails);
    }

    private Single<MatchResultDetails> applyLiveUpdate(MatchResultDetails cachedMatchResultDetails, Activity activity, MatchResultDetailsLiveUpdate liveUpdate) {
        // If the update still reports a live match, the cached details are patched in place;
        // otherwise the full details are fetched again.
        if (liveUpdate.isLive) {
            cachedMatchResultDetails.updateWith(liveUpdate);
            return Single.just(cachedMatchResultDetails);
        }
        return HttpApiCallerFactory.entity(activity, false).create(MatchResultDetailsService.class)
                .getMatchResultDetails(publicMatchId);
    }

    private Single<Triple<MatchResultState, Favorites, Triple<User, UserCompetitionData, MatchOfficials>>> loadOverviews(boolean cached,
                                                                                                                         Triple<MatchResultDetails, Favorites, Triple<User, UserCompetitionData, MatchOfficials>> result) {
        MatchResultDetails details = result.getFirst();
        User user = result.getThird().getFirst();
        // The perspective is built from the fetched user, with 0 as its first argument.
        UserChildPerspective perspective = new UserChildPerspective(0, user);

        // Load the task overview for the home team
        return HttpApiCallerFactory
                .entity(requireContext(), cached)
                .create(MatchTeamTaskOverviewService.class)
                .getMatchTeamTaskOverview(publicMatchId, details.homeTeam.publicTeamId)
                .map((overview) -> createHomeState(details, user, perspective, overview))
                // If request fails -> try again with away team
                .onErrorResumeNext((throwable) -> fallbackTeamOverview(cached, details, user, perspective, throwable))
                // If that fails too -> continue without overview
                .onErrorReturnItem(new MatchResultState(details, null, user, perspective))
                .map((state) -> new Triple<>(state, result.getSecond(), result.getThird()));
    }

    /**
     * Identical to createAwayState; which team an overview belongs to is worked out later by
     * comparing team ids.
     */
    private MatchResultState createHomeState(MatchResultDetails details, User user, UserChildPerspective perspective,
                                             MatchTeamTaskOverview overview) {
        return new MatchResultState(details, overview, user, perspective);
    }

    private MatchResultState createAwayState(MatchResultDetails details, User user, UserChildPerspective perspective,
                                             MatchTeamTaskOverview overview) {
        return new MatchResultState(details, overview, user, perspective);
    }

    /**
     * Called only after the home team request fails; tries the away team, and if that also fails,
     * onErrorReturnItem gives a state with a null overview.
     */
    private SingleSource<? extends MatchResultState> fallbackTeamOverview(boolean cached, MatchResultDetails details, User user,
                                                                          UserChildPerspective perspective, Throwable throwable) {
        return HttpApiCallerFactory
                .entity(requireContext(), cached)
                .create(MatchTeamTaskOverviewService.class)
                .getMatchTeamTaskOverview(publicMatchId, details.awayTeam.publicTeamId)
                .map((overview) -> createAwayState(details, user, perspective, overview));
    }

    private Single<Triple<User, UserCompetitionData, MatchOfficials>> zipUserCompetitionData(Single<MatchOfficials> matchOfficialsSingle, User user) {
        Single<UserCompetitionData> userCompetitionDataSingle = HttpApiCallerFactory
                .entity(requireContext(), true)
                .create(UserCompetitionDataService.class)
                .getUserCompetitionData(user.personId, false);
        // Wraps the already fetched user in a Single so all three values come out together as one
        // Triple.
        return Single.zip(Single.just(user),
                userCompetitionDataSingle,
                matchOfficialsSingle,
                Triple::new);
    }

    public void setSwipeRefreshPadding(boolean every) {
        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setClipToPadding(false);
        // The bottom padding equals the sheet's peek height, so the list can scroll clear of the
        // peeking sheet; when false the bottom padding is 0.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.bottom_sheet_peek_height);
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingLeft = 0;
        swipeRefreshLayout.setPadding(paddingLeft, paddingTop, paddingRight, every ? dimensionPixelSize : paddingRight);
    }

    public final void updateMatchEventWidget(MatchResultDetails matchDetails, User user) {
        if (matchDetails == null) return;

        MatchEventWidgetBottomSheet widget = findViewById(R.id.match_event_widget);
        boolean enabled = FeatureToggle.MATCH_EVENT_EDITOR.isEnabled();
        boolean eventEditorAuthorized = matchDetails.isHomeMatchEventEditorAuthorized || matchDetails.isAwayMatchEventEditorAuthorized;
        boolean finalResultSet = matchDetails.isFinal();
        // Example: toggle on, home editor authorized, final result set and the report tab selected
        // show the widget; any one false hides it and resets the padding.
        boolean showWidget = enabled && eventEditorAuthorized && finalResultSet && reportTabSelected;

        if (showWidget) {
            widget.initializeMatchEventWidget(new AddMatchEventModel(
                    MatchResultDetailsExtension.isGoalEnabled(matchDetails),
                    MatchResultDetailsExtension.isSubstitutionEnabled(matchDetails),
                    MatchResultDetailsExtension.isHomeTeamEnabledForGoal(matchDetails),
                    MatchResultDetailsExtension.isAwayTeamEnabledForGoal(matchDetails),
                    MatchResultDetailsExtension.isHomeTeamSelectedForGoal(matchDetails),
                    MatchResultDetailsExtension.getExtraTimeSelectionList(matchDetails),
                    matchDetails.isHomeMatchEventEditorAuthorized,
                    matchDetails.isAwayMatchEventEditorAuthorized,
                    matchDetails.publicMatchId,
                    matchDetails.homeTeam.club.clubLogo,
                    matchDetails.awayTeam.club.clubLogo,
                    user.personId,
                    matchDetails.homeTeam.publicTeamId,
                    matchDetails.awayTeam.publicTeamId,
                    matchDetails.matchPeriodList,
                    this::insertMatchEvent
            ));
            widget.setVisibility(View.VISIBLE);
            setSwipeRefreshPadding(true);
            // The sheet opens expanded only on the first showing after the fragment was created
            // with isAddMatchEventOpen.
            if (addMatchEventOpen) {
                BottomSheetBehavior.from(widget).setState(BottomSheetBehavior.STATE_EXPANDED);
                addMatchEventOpen = false;
            }
        } else {
            widget.setVisibility(View.GONE);
            setSwipeRefreshPadding(false);
        }
    }

    public final void updateEvaluateOfficialsButton(int currentItem) {
        List<Fragment> subFragments = getSubFragments();
        // Index guard: a position past the current sub-fragment list leaves the button unchanged.
        if (subFragments.size() > currentItem) {
            if (subFragments.get(currentItem) instanceof MatchSubFragmentWithActionButtons) {
                // The button shows only on pages whose fragment implements
                // MatchSubFragmentWithActionButtons, and only when canShowEvaluateOfficialButton
                // is set.
                findViewById(R.id.include_evaluate_officials_button_layout).setVisibility(canShowEvaluateOfficialButton ? View.VISIBLE : View.GONE);
            } else {
                findViewById(R.id.include_evaluate_officials_button_layout).setVisibility(View.GONE);
            }
        }
    }

    public final void updateDisciplineStatus() {
        FragmentActivity activity = getActivity();
        // Nothing is shown for a regular match with no penalty text, no extension and no auto
        // result; otherwise the container becomes visible.
        if (matchDetails.isRegular() && TextUtils.isEmpty(matchDetails.getPenaltyString(activity)) && !matchDetails.hasExtension() && !matchDetails.shouldShowAutoResult()) {
            return;
        }

        findViewById(R.id.discipline_status_container).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.discipline_status)).setText(matchDetails.getStatusString() + matchDetails.getExtensionString(activity) +
                matchDetails.getPenaltyString(activity) + matchDetails.getSuspendedString(activity));
    }

    public final void addTab(Tab tab, BaseTitleFragment fragment) {
        // The first fragment given for a key is kept; later calls with the same key change
        // nothing.
        for (Tuple<Tab, BaseTitleFragment> tabTuple : tabs) {
            if (tabTuple.x == tab)
                return;
        }

        tabs.add(new Tuple<>(tab, fragment));
    }

    public final void removeTab(Tab tab) {
        // Removes every entry whose key matches; a key that is absent leaves the list unchanged.
        tabs.removeIf(tabTuple -> tabTupleHasTab(tab, tabTuple));
    }

}
