/*
 * Shows one match's details screen: a header with title, date, match row, team logos and optional
 * pool standing, and below it a tab pager. The tabs are chosen per refresh from who the user is
 * relative to the match. refreshImpl loads the user, the officials, the user's team link and
 * competition data. The combined result reaches applyTeamInfo, which rebinds the header, adds or
 * removes tabs in the shared tabs list, notifies the pager and, once, jumps to the tab named in
 * the arguments. Pool standings load separately whenever the match has a pool, and the page-change
 * listener keeps pull-to-refresh, ads and action buttons in step with the visible tab.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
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
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Triple;

import retrofit2.Retrofit;

public class MatchDetailsFragment extends BaseMatchFragment implements DetailFragment, Shareable, HasSections {

    /**
     * Tabs that can appear in the pager, each with the string key used in the "tab" argument.
     */
    public enum Tab {
        MY_TEAM("myteam"),
        LOCATION("location"),
        PRESENCE("presence"),
        OFFICIALS("officials"),
        TRANSPORT("transport"),
        TEAMMANAGER("teammanager"),
        LIVE("live"),
        VIDEO("video"),
        INFO("info");

        /**
         * Compared with equals in valueOfKey, so keys are case-sensitive.
         */
        public final String key;

        Tab(String key) {
            this.key = key;
        }

        /**
         * Any unknown key, including null (equals on a non-null key never matches null), yields
         * MY_TEAM, so this never returns null.
         */
        public static Tab valueOfKey(String key) {
            for (Tab tab: Tab.values()) {
                if (tab.key.equals(key)) {
                    return tab;
                }
            }

            return defaultTab();
        }

        public static Tab defaultTab() {
            return MY_TEAM;
        }
    }

    /**
     * Pairs a match program item with the child perspective it is viewed from.
     */
    public static class MatchDetailsProgramItem {
        public ProgramItemMatch programItemMatch;
        public UserChildPerspective userChildPerspective;

        public MatchDetailsProgramItem(ProgramItemMatch programItemMatch, UserChildPerspective userChildPerspective) {
            this.programItemMatch = programItemMatch;
            this.userChildPerspective = userChildPerspective;
        }
    }

    /**
     * Pager holding one page per entry in tabs, in list order.
     */
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public MatchDetailsFragmentViewModel viewModel;
    public ProgramItemMatch programItem;
    /**
     * Ordered (tab, fragment) pairs shown by the pager, with at most one entry per Tab, enforced
     * by updateTab. The same list is handed to the pager adapter, and after each change
     * applyTeamInfo calls notifyDataSetChanged.
     */
    public final List<Tuple<Tab, BaseTitleFragment>> tabs = new ArrayList<>();
    /**
     * Tab still waiting to be selected. It starts from the arguments and is set to null by
     * scheduleTabSelection, so later refreshes no longer move the pager.
     */
    public @Nullable Tab selectedTab = Tab.defaultTab();
    /**
     * Set again on every resume and passed into each rebuilt match row.
     */
    public String resumeTimestamp = String.valueOf(System.currentTimeMillis());
    /**
     * Created once in initViews and reused, so unregistering before each registration leaves it
     * registered a single time.
     */
    public AnalyticsViewPagerOnPageChangeListener pageChangeListener = null;
    public UserChildPerspective perspective;
    /**
     * Null until the first competition-data request of a refresh has succeeded; combineLoadedData
     * sets it before the zip result can reach bindLoadedData.
     */
    public UserCompetitionData competitionData;

    /**
     * Asks for an options menu so onCreateOptionsMenuImpl is called.
     */
    public MatchDetailsFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Packs the program item and perspective through ArgsUtil, and the tab key under "tab", into
     * the arguments that onCreate reads back.
     */
    public static MatchDetailsFragment newInstance(@NonNull ProgramItemMatch programItemMatch,
                                                   @NonNull UserChildPerspective userChildPerspective,
                                                   @Nullable String key) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(programItemMatch, ProgramItemMatch.class));
        args.putAll(ArgsUtil.asBundle(userChildPerspective, UserChildPerspective.class));
        // A null key is allowed; it ends up as the default tab.
        args.putString("tab", key);

        MatchDetailsFragment matchDetailsFragment = new MatchDetailsFragment();
        matchDetailsFragment.setArguments(args);
        return matchDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getString returns the default key when "tab" is absent or null, and valueOfKey
        // maps any other unknown key to MY_TEAM. If an exception is thrown, selectedTab keeps its
        // field default, MY_TEAM.
        try {
            Tab tab = Tab.valueOfKey(requireArguments().getString("tab", Tab.defaultTab().key));
            selectedTab = tab != null ? tab : Tab.defaultTab();
        } catch (Exception ignored) {
        }

        // Both values are read on every creation, so the fragment must always be built through
        // newInstance or with equivalent arguments.
        programItem = ArgsUtil.fromArgs(requireArguments(), ProgramItemMatch.class);
        perspective = ArgsUtil.fromArgs(requireArguments(), UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_details;
    }

    @Override
    public int getTitle() {
        return R.string.match_details;
    }

    /**
     * Items already in the menu are dropped before the superclass adds its own.
     */
    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        menu.clear();

        super.onCreateOptionsMenuImpl(menu, inflater);
    }

    @Override
    public void onResumeImpl() {
        super.onResumeImpl();
        // A fresh timestamp each resume, then a data-set change so the visible pages rebind.
        resumeTimestamp = String.valueOf(System.currentTimeMillis());
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The factory receives programItem, so this depends on onCreate having run. The provider
        // is scoped to this fragment, so the same view model returns after a configuration change.
        // The perspective is then set on it and used later by applyTeamInfo.
        viewModel = new ViewModelProvider(this, new MatchDetailsFragmentViewModelFactory(programItem)).get(MatchDetailsFragmentViewModel.class);
        viewModel.setUserChildPerspective(perspective);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs after each refresh via initUIAfterRefresh and rebuilds the header text, the pager
     * adapter and the tab mediator from the current tabs list.
     */
    public final void initViews() {
        TextView matchTitle = findViewById(R.id.match_title);
        matchTitle.setText(
                requireActivity().getString(
                        R.string.match_details_with_competition_subtitle,
                        programItem.getDetailsLabel(getActivity()),
                        String.valueOf(programItem.match.externalMatchId)
                )
        );

        TextView matchDay = findViewById(R.id.match_day);
        // The pattern gives a full weekday, the day number and a full month name; firstCharAsCap
        // then upper-cases the first letter of the result.
        String date = DateUtil.createClientDateString(programItem.timestamp, "EEEE d MMMM");
        matchDay.setText(Util.firstCharAsCap(date));

        viewPager = findViewById(R.id.pager);
        // With state saving off, the pager restores neither its page nor its fragments; pages
        // always come from the tabs list.
        viewPager.setSaveEnabled(false);
        // A new adapter over the same tabs list replaces any earlier one each time initViews runs.
        viewPager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabs));

        // The anonymous listener reads tabs through getTabs at call time, so page titles follow
        // later tab changes.
        if(pageChangeListener == null) {
            pageChangeListener = new AnalyticsViewPagerOnPageChangeListener() {
                @Override
                public String getFragmentTag() {
                    return MatchDetailsFragment.this.getTag();
                }

                @Override
                public String getFragmentTitle() {
                    return MatchDetailsFragment.this.getString(MatchDetailsFragment.this.getTitle());
                }

                @Override
                public String getTabTitle(int position) {
                    // Position indexes tabs directly, so it must be below tabs.size().
                    return MatchDetailsFragment.this.getString(getTabs(MatchDetailsFragment.this).get(position).y.getTitle());
                }

                @Override
                public Context getFragmentContext() {
                    return MatchDetailsFragment.this.getContext();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Only allow pull-to-refresh while the pager is not being dragged
                    View child = MatchDetailsFragment.this.findViewById(R.id.swipeContainer);
                    // The swipe container is re-enabled only at SCROLL_STATE_IDLE; dragging and
                    // settling both disable it.
                    if(state == ViewPager2.SCROLL_STATE_IDLE) {
                        child.setEnabled(true);
                    } else {
                        child.setEnabled(false);
                    }
                }

                @Override
                public void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels) { /* NOP */ }

                // On every page change the ads for that page reload, and the action-button layouts
                // are shown or hidden for the fragment at that position.
                @Override
                public void onPageSelected(int position) {
                    MatchDetailsFragment.this.reloadAdsSelectedTab(position);
                    updateActionButtonsFor(MatchDetailsFragment.this, position);
                }
            };
        }
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        // The mediator asks configureTabTitle for each position's label and keeps tab selection
        // and pager page in sync.
        tabLayout = findViewById(R.id.indicator);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTabTitle(tab, position)).attach();
    }

    /**
     * The label is the string resource returned by the page fragment's getTitle.
     */
    private void configureTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabs.get(position).y instanceof BaseTitleFragment
                ? getString(((BaseTitleFragment) tabs.get(position).y).getTitle())
                : "");
    }

    /**
     * Runs from a posted runnable in scheduleTabSelection, after applyTeamInfo has notified the
     * adapter, so the index refers to the updated tabs list.
     */
    private void selectTab(int index) {
        viewPager.setCurrentItem(index);
        // The page callback is also registered in initViews. Removing it first keeps a single
        // registration.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        // Selection made in code is logged as a screen view and ads reload for that page, as for a
        // swipe.
        pageChangeListener.logScreenView(index);
        reloadAdsSelectedTab(index);
    }

    @Override
    public View getShareView() {
        return findViewById(R.id.share);
    }

    /**
     * Fragments in the same order as tabs; fragmentOfTuple casts each one.
     */
    @Override
    public List<Fragment> getSubFragments() {
        return tabs.stream().map(MatchDetailsFragment::fragmentOfTuple).collect(Collectors.toList());
    }

    /**
     * Loads pool data and fills both teams' league positions and mood bars. It only runs while
     * attached to an activity, and initUIAfterRefresh calls it only when the match has a pool.
     */
    public final void loadPoolStanding() {
        Activity hostActivity = getActivity();
        if (hostActivity == null) {
            return;
        }

        // The pool request always passes true as the second argument, unlike refreshImpl, which
        // passes forceRefresh for its remote caller.
        Retrofit retrofit = HttpApiCallerFactory.entity(getContext(), true);
        retrofit.create(PoolCompetitionDataService.class).getPoolCompetitionData(programItem.match.pool.poolId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<PoolCompetitionData>() {
                    @Override
                    public void onDone(PoolCompetitionData data) {
                        bindPoolData(data);
                    }

                    private void bindPoolData(PoolCompetitionData data) {
                        // Each position is looked up by team in the pool standing and formatted
                        // with position_format_string.
                        findViewById(R.id.home_position).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.home_position)).setText(hostActivity.getString(R.string.position_format_string, String.valueOf(data.poolStanding.getPositionOf(programItem.match.homeTeam))));

                        findViewById(R.id.away_position).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.away_position)).setText(hostActivity.getString(R.string.position_format_string, String.valueOf(data.poolStanding.getPositionOf(programItem.match.awayTeam))));

                        // Progress is scaled against the bar's own star count, so the home and
                        // away scores use the same scale as the layout.
                        int totalStars = ((RatingBar) findViewById(R.id.home_mood)).getNumStars();

                        findViewById(R.id.home_mood).setVisibility(View.VISIBLE);
                        // Both containers show the same help dialog.
                        findViewById(R.id.home_mood_container).setOnTouchListener((view, event) -> onHomeMoodTouch(hostActivity, view, event));
                        findViewById(R.id.away_mood_container).setOnTouchListener((view, event) -> onAwayMoodTouch(hostActivity, view, event));
                        findViewById(R.id.away_mood).setVisibility(View.VISIBLE);
                        ((RatingBar) findViewById(R.id.home_mood)).setProgress(data.getLastNMatchesScore(programItem.match.homeTeam, totalStars));
                        ((RatingBar) findViewById(R.id.away_mood)).setProgress(data.getLastNMatchesScore(programItem.match.awayTeam, totalStars));
                    }

                    // Returning true for every event keeps the gesture coming to this listener, so
                    // ACTION_UP arrives and the dialog opens once per tap.
                    private boolean onHomeMoodTouch(Activity hostActivity, View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            showMoodHelpFor(MatchDetailsFragment.this, hostActivity);
                        }

                        return true;
                    }

                    private boolean onAwayMoodTouch(Activity hostActivity, View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            showMoodHelpFor(MatchDetailsFragment.this, hostActivity);
                        }

                        return true;
                    }

                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsFragment.this.getContext();
                    }
                });
    }

    /**
     * Clearing selectedTab first makes the requested tab a one-time jump: isTabSelected compares
     * each non-null key against null afterwards and never matches.
     */
    public final void scheduleTabSelection(int selectedTabIndex) {
        selectedTab = null;
        // Posted so the page change runs after the current layout pass has taken in the adapter
        // update.
        viewPager.post(() -> selectTab(selectedTabIndex));
    }

    /**
     * Pool standings are only requested when the match has a pool; initViews runs either way.
     */
    @Override
    public void initUIAfterRefresh() {
        if (programItem.match.pool != null) {
            loadPoolStanding();
        }
        initViews();
    }

    /**
     * Opens the team through an in-app deep link built from the team's public id.
     */
    public final void openTeamDeepLink(String publicTeamId) {
        startActivity(ShareUtil.inAppDeepLinkIntent(ShareUtil.deeplinkUri("voetbalnl", Arrays.asList("team", publicTeamId))));
    }

    /**
     * Under Config.isWedstrijdzakenApp the team opens by deep link, otherwise as a TeamFragment.
     * onAwayLogoClick does the same for the away team.
     */
    private void onHomeLogoClick(View view) {
        if (Config.isWedstrijdzakenApp()) {
            openTeamDeepLink(programItem.match.homeTeam.publicTeamId);
        } else {
            openTeamFragment(programItem.match.homeTeam);
        }
    }

    private void onAwayLogoClick(View view) {
        if (Config.isWedstrijdzakenApp()) {
            openTeamDeepLink(programItem.match.awayTeam.publicTeamId);
        } else {
            openTeamFragment(programItem.match.awayTeam);
        }
    }

    /**
     * Opens the team screen with a null second argument.
     */
    public final void openTeamFragment(Team team) {
        openFragment(TeamFragment.newInstance(team, null));
    }

    /**
     * Static forwarder used by the observer's touch handlers.
     */
    public static void showMoodHelpFor(MatchDetailsFragment matchDetailsFragment, Activity hostActivity) {
        matchDetailsFragment.showMoodHelpDialog(hostActivity);
    }

    public final void showMoodHelpDialog(Activity hostActivity) {
        new AlertDialog.Builder(hostActivity)
                .setTitle(R.string.mood_help_title)
                .setMessage(R.string.mood_help_message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Posted from applyTeamInfo so the TabLayout has built its tabs first. Each page whose
     * fragment is a BetaFragment gets the tab_beta custom view, and its title is set again from
     * the fragment's string resource.
     */
    private void markBetaTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).y instanceof BetaFragment) {
                // getTabAt can return null while the TabLayout has fewer tabs than the list; such
                // tabs are skipped.
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.tab_beta);
                    tab.setText(tabs.get(i).y.getTitle());
                }
            }
        }
    }

    /**
     * Identity comparison on enum values; always false once selectedTab is null.
     */
    private boolean isTabSelected(int tabIndex) {
        return tabs.get(tabIndex).x == selectedTab;
    }

    /**
     * Loads everything the screen needs in one chain. User competition data comes first and is
     * stored in competitionData. Then user, officials and team info are zipped, and the result is
     * bound on the main thread.
     */
    @Override
    public void refreshImpl(boolean forceRefresh, Activity hostActivity) {
        // The remote caller gets forceRefresh, while the user and competition data always use the
        // caller built with true.
        Retrofit retrofitRemote = HttpApiCallerFactory.entity(hostActivity, forceRefresh);
        Retrofit retrofitCached = HttpApiCallerFactory.entity(getContext(), true);

        Single<User> singleUser  = retrofitCached.create(UserService.class).getUser();
        // Officials and team info both use the remote caller. The team-info chain never fails: it
        // tries the home team, then the away team, then falls back to all-false.
        Single<MatchOfficials> singleMatchOfficials = retrofitRemote.create(MatchOfficialsService.class).getMatchOfficials(programItem.match.publicMatchId);

        // check if user is part of either team
        Single<MatchDetailsTeamInfo> singleTeamInfo =
                retrofitRemote.create(MatchTeamTaskOverviewService.class).getMatchTeamTaskOverview(programItem.match.publicMatchId, programItem.match.homeTeam.publicTeamId)
                        .map(MatchDetailsFragment::homeTeamInfo)
                        .onErrorResumeNext((throwable) -> loadAwayTeamInfoOnError(retrofitRemote, throwable))
                        .onErrorReturnItem(new MatchDetailsTeamInfo(false, false, false));

        // Competition data is fetched before the zip, so competitionData is set before
        // bindLoadedData reads isEvaluationAllowed. The whole chain runs on the io scheduler and
        // delivers on the main thread.
        Single<Triple<User, MatchOfficials, MatchDetailsTeamInfo>> combinedZip = retrofitCached
                .create(UserCompetitionDataService.class).getUserCompetitionData(perspective.getPersonId(), false)
                .flatMap((Function<UserCompetitionData, SingleSource<Triple<User, MatchOfficials, MatchDetailsTeamInfo>>>) userCompetitionData -> combineLoadedData(singleUser, singleMatchOfficials, singleTeamInfo, userCompetitionData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // If competition data, user or officials fails, the zip fails and onDone is not called, so
        // the tabs are not rebuilt for this refresh.
        combinedZip.as(autoDisposeConverter())
                .subscribe(new BaseObserver<Triple<User, MatchOfficials, MatchDetailsTeamInfo>>() {
                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Triple<User, MatchOfficials, MatchDetailsTeamInfo> loadedData) {
                        bindLoadedData(loadedData);
                    }

                    // The evaluation check gets the match id, the evaluation flag from
                    // competitionData, the program item, the user and the officials. Local
                    // listeners are then told that competition data changed, and the tabs are
                    // rebuilt last.
                    private void bindLoadedData(Triple<User, MatchOfficials, MatchDetailsTeamInfo> loadedData) {
                        checkForEvaluatingOfficial(programItem.match.publicMatchId, getCompetitionData(MatchDetailsFragment.this).isEvaluationAllowed, getProgramItem(MatchDetailsFragment.this), loadedData.component1(), loadedData.component2());

                        LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(new Intent("USERCOMPETITIONDATA_UPDATED"));
                        applyTeamInfoFor(MatchDetailsFragment.this, forceRefresh, loadedData.component3());
                    }

                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsFragment.this.getContext();
                    }
                });

        // Without a forced refresh, ads for the current page reload at once, before the network
        // results arrive.
        if(!forceRefresh) {
            reloadAdsSelectedTab(viewPager.getCurrentItem());
        }
    }

    /**
     * Runs inside flatMap on the io thread; it stores the competition data as a side effect before
     * zipping the three other sources into one Triple.
     */
    private SingleSource<Triple<User, MatchOfficials, MatchDetailsTeamInfo>> combineLoadedData(Single<User> singleUser, Single<MatchOfficials> singleMatchOfficials, Single<MatchDetailsTeamInfo> singleTeamInfo, UserCompetitionData userCompetitionData) {
        this.competitionData = userCompetitionData;
        // Single.zip only emits when all three sources succeed; any error ends the zip.
        return Single.zip(singleUser, singleMatchOfficials, singleTeamInfo, Triple::new);
    }

    /**
     * Result of the team lookup. At most one of the two membership flags is true, and all three
     * are false when both lookups failed.
     */
    public static class MatchDetailsTeamInfo {
        public boolean isPartOfHomeTeam;
        public boolean isPartOfAwayTeam;
        public boolean isTeamAdmin;

        public MatchDetailsTeamInfo(boolean isPartOfHomeTeam, boolean isPartOfAwayTeam, boolean isTeamAdmin) {
            this.isPartOfHomeTeam = isPartOfHomeTeam;
            this.isPartOfAwayTeam = isPartOfAwayTeam;
            this.isTeamAdmin = isTeamAdmin;
        }
    }

    /**
     * Error fallback for the home-team lookup. Any failure of the home request (or its mapping)
     * triggers an away-team request. Example: a user only on the away team gets an error for the
     * home team, then a successful away response, giving (false, true, admin flag).
     */
    private SingleSource<MatchDetailsTeamInfo> loadAwayTeamInfoOnError(Retrofit retrofit, Throwable throwable) {
        return retrofit.create(MatchTeamTaskOverviewService.class).getMatchTeamTaskOverview(programItem.match.publicMatchId, programItem.match.awayTeam.publicTeamId).map(MatchDetailsFragment::awayTeamInfo);
    }

    /**
     * A successful overview for a team means the user belongs to it; the admin flag comes from
     * that overview.
     */
    public static MatchDetailsTeamInfo homeTeamInfo(MatchTeamTaskOverview matchTeamTaskOverview) {
        return new MatchDetailsTeamInfo(true, false, matchTeamTaskOverview.isTeamAdmin());
    }

    public static MatchDetailsTeamInfo awayTeamInfo(MatchTeamTaskOverview matchTeamTaskOverview) {
        return new MatchDetailsTeamInfo(false, true, matchTeamTaskOverview.isTeamAdmin());
    }

    /**
     * Static forwarder so the anonymous page listener can reach the instance method.
     */
    public static void updateActionButtonsFor(MatchDetailsFragment matchDetailsFragment, int tabIndex) {
        matchDetailsFragment.updateActionButtons(tabIndex);
    }

    /**
     * Shows the action-button layouts only for pages whose fragment is a
     * MatchSubFragmentWithActionButtons, and then only as far as the inherited canShow flags
     * allow.
     */
    public final void updateActionButtons(int tabIndex) {
        List<Fragment> fragments = getSubFragments();
        // An index at or past the number of pages changes nothing, so the layouts keep their
        // previous visibility.
        if (fragments.size() > tabIndex) {
            if (fragments.get(tabIndex) instanceof MatchSubFragmentWithActionButtons) {
                findViewById(R.id.include_dwf_button_layout).setVisibility(canShowDwfButton ? View.VISIBLE : View.GONE);
                findViewById(R.id.include_evaluate_officials_button_layout).setVisibility(canShowEvaluateOfficialButton ? View.VISIBLE : View.GONE);
            } else {
                findViewById(R.id.include_dwf_button_layout).setVisibility(View.GONE);
                findViewById(R.id.include_evaluate_officials_button_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a fresh match row for the header from the team flags and resumeTimestamp, and swaps
     * it into the container.
     */
    public final void bindMatchItem(MatchDetailsTeamInfo matchDetailsTeamInfo) {
        ProgramItemMatchViewHolder viewHolder = new ProgramItemMatchViewHolder(findViewById(R.id.list_program_container));
        viewHolder.fillWith(new ProgramItemMatchViewModel(requireActivity(), programItem, matchDetailsTeamInfo.isPartOfHomeTeam, matchDetailsTeamInfo.isPartOfAwayTeam, false, perspective, resumeTimestamp));
        // Tapping the header row does nothing.
        viewHolder.itemView.setOnClickListener(null);
        // The row is made anew on every refresh and shown in the header in place of the last one.
        ViewGroup programContainer = findViewById(R.id.list_program_container);
        programContainer.removeAllViews();
        programContainer.addView(viewHolder.itemView);
        // Stats are shown only when the item is neither a ProgramItemMatchSportlinkClub nor a
        // tournament match.
        findViewById(R.id.stats).setVisibility(!(programItem instanceof ProgramItemMatchSportlinkClub)
                && !(programItem instanceof ClubTournamentProgram.ProgramItemTournamentMatch) ? View.VISIBLE : View.GONE);
        // Logo taps open the team only for regular matches, as judged from the public match id.
        if(Match.isRegularMatch(programItem.match.publicMatchId)) {
            findViewById(R.id.home_logo_container).setOnClickListener(this::onHomeLogoClick);
            findViewById(R.id.away_logo_container).setOnClickListener(this::onAwayLogoClick);
        }
    }

    /**
     * Adds or removes the entry for key while keeping at most one per Tab. A new entry is
     * appended, so a tab that appears on a later refresh goes to the end. A tab that is already
     * present keeps its position and its fragment, and the new fragment is dropped.
     */
    public final void updateTab(Tab key, BaseTitleFragment tabFragment, boolean showTab) {
        Tuple<Tab, BaseTitleFragment> tabToUpdate = null;

        // When showing, an existing entry with this key ends the method at once.
        if (showTab) {
            for (Tuple<Tab, BaseTitleFragment> tab : tabs) {
                if (tab.x == key) {
                    return;
                }
            }

            tabs.add(new Tuple<>(key, tabFragment));
        } else {
            // When hiding, the last match is removed; with one entry per key, that is the only
            // one.
            for (Tuple<Tab, BaseTitleFragment> tab : tabs) {
                if (tab.x == key) {
                    tabToUpdate = tab;
                }
            }

            if (tabToUpdate != null) {
                tabs.remove(tabToUpdate);
            }
        }
    }

    /**
     * Static forwarder called from the refresh observer.
     */
    public static void applyTeamInfoFor(MatchDetailsFragment matchDetailsFragment, boolean forceRefresh, MatchDetailsTeamInfo matchDetailsTeamInfo) {
        matchDetailsFragment.applyTeamInfo(forceRefresh, matchDetailsTeamInfo);
    }

    /**
     * Applies one team lookup to the screen. It sets up the view model, rebuilds the header row,
     * decides each tab, then updates the pager and the tab layout, and finally refreshes the
     * pages.
     */
    public final void applyTeamInfo(boolean forceRefresh, MatchDetailsTeamInfo matchDetailsTeamInfo) {
        // A user not on the home team gets the away team's id, and so does a user on neither team.
        viewModel.setPublicTeamId(matchDetailsTeamInfo.isPartOfHomeTeam ? programItem.match.homeTeam.publicTeamId : programItem.match.awayTeam.publicTeamId);
        viewModel.setTeamManager(matchDetailsTeamInfo.isTeamAdmin);

        bindMatchItem(matchDetailsTeamInfo);

        // True only when the feature is on, the item is not a ProgramItemMatchSportlinkClub, the
        // user is on one of the teams, and the perspective has a person. MY_TEAM, TRANSPORT and
        // TEAMMANAGER all depend on it.
        boolean hasHomeOrAwayTeamAssociation = FeatureToggle.MATCH_MY_TEAM_OVERVIEW.isEnabled()
                && !(programItem instanceof ProgramItemMatchSportlinkClub)
                && (matchDetailsTeamInfo.isPartOfHomeTeam || matchDetailsTeamInfo.isPartOfAwayTeam) && perspective.getPerson() != null;

        // Each call creates a new fragment, but updateTab keeps an existing entry, so only tabs
        // that were absent get the new instance.
        updateTab(Tab.MY_TEAM, new MatchDetailsMyTeamFragment(), hasHomeOrAwayTeamAssociation);
        updateTab(Tab.LIVE, new MatchDetailsLiveFragment(), Config.isLiveEnabled() && !(programItem instanceof ProgramItemMatchSportlinkClub));
        updateTab(Tab.LOCATION, new MatchDetailsLocationFragment(), !(programItem instanceof ClubTournamentProgram.ProgramItemTournamentMatch));
        // OFFICIALS is always shown, so tabs is never empty after this point.
        updateTab(Tab.OFFICIALS, new MatchDetailsOfficialsFragment(), true);
        // TRANSPORT needs the team link, and neither the team-tasks feature nor
        // Config.isWedstrijdzakenApp may be on.
        updateTab(Tab.TRANSPORT, new MatchDetailsTransportFragment(), !(FeatureToggle.TEAM_TASKS_MODULE.isEnabled() || Config.isWedstrijdzakenApp()) && hasHomeOrAwayTeamAssociation);
        updateTab(Tab.TEAMMANAGER, new MatchDetailsTeamManagerFragment(), hasHomeOrAwayTeamAssociation && matchDetailsTeamInfo.isTeamAdmin);
        updateTab(Tab.INFO, new MatchDetailsInfoFragment(), !(programItem instanceof ProgramItemMatchSportlinkClub) && !programItem.isLocal() && !(programItem instanceof ClubTournamentProgram.ProgramItemTournamentMatch));

        // Tells the pager adapter the list changed so pages are added or removed.
        viewPager.getAdapter().notifyDataSetChanged();
        // Keeps every page alive; with OFFICIALS always present the limit is at least 1, which
        // ViewPager2 requires.
        viewPager.setOffscreenPageLimit(tabs.size());
        // Example: three tabs such as LOCATION, OFFICIALS and INFO fit in fixed mode, while a
        // fourth switches the layout to scrolling.
        tabLayout.setTabMode(tabs.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);

        // Posted because the mediator fills the TabLayout after the data change.
        tabLayout.post(this::markBetaTabs);

        // Looks for the requested tab. If it is not in the list yet, for example TEAMMANAGER for a
        // non-admin, selectedTab stays set and a later refresh that adds the tab can still select
        // it.
        OptionalInt indexedSelectedTab = IntStream.range(0, tabs.size())
                .filter(tabIndex -> isTabIndexSelected(this, tabIndex))
                .findFirst();
        // The buttons are set for the target index right away, because the jump itself runs later
        // from a posted runnable.
        if (indexedSelectedTab.isPresent()) {
            updateActionButtons(indexedSelectedTab.getAsInt());
            scheduleTabSelection(indexedSelectedTab.getAsInt());
        } else {
            updateActionButtons(viewPager.getCurrentItem());
        }

        // Refreshes the tabs (added or kept) without loading this screen again.
        refresh(forceRefresh, false, true);
    }

    /**
     * Static accessors and forwarders used by the anonymous listener, the stream filters and the
     * observer.
     */
    public static List<Tuple<Tab, BaseTitleFragment>> getTabs(MatchDetailsFragment matchDetailsFragment) {
        return matchDetailsFragment.tabs;
    }

    public static boolean isTabIndexSelected(MatchDetailsFragment matchDetailsFragment, int tabIndex) {
        return matchDetailsFragment.isTabSelected(tabIndex);
    }

    public static ProgramItemMatch getProgramItem(MatchDetailsFragment matchDetailsFragment) {
        return matchDetailsFragment.programItem;
    }

    /**
     * Used by getSubFragments to turn each entry into its fragment.
     */
    public static BaseTitleFragment fragmentOfTuple(Tuple<?, ? extends Fragment> tuple) {
        return castFragment(tuple);
    }

    /**
     * The cast throws ClassCastException if a tuple holds any other kind of fragment.
     */
    public static BaseTitleFragment castFragment(Tuple<?, ? extends Fragment> tuple) {
        return (BaseTitleFragment) tuple.y;
    }

    /**
     * Null before the first successful competition-data load of a refresh.
     */
    public static UserCompetitionData getCompetitionData(MatchDetailsFragment matchDetailsFragment) {
        return matchDetailsFragment.competitionData;
    }
}
