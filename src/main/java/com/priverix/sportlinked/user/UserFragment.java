/*
 * Shows a user's details as a row of swipeable tabs whose set depends on data loaded for each of
 * the user's perspectives. refreshImpl fetches the user, expands it into child perspectives, and
 * loads club modules, competition data or both for each one. It sorts the results by sortOrder,
 * stores them, and reaches rebuildTabs through refreshUserUI and updateUI. rebuildTabs adds or
 * removes entries in the shared tabs list, which is the same list handed to the pager's adapter,
 * then notifies the adapter and selects the requested tab once. pager, tabLayout and
 * pageChangeListener are assigned in initUIAfterRefresh, which must run before rebuildTabs,
 * selectCurrentTab or onResumeImpl use them.
 */
package com.priverix.sportlinked.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserClubModules;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserClubModulesService;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.InAppReviewManagerHelper;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.BetaFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;

import retrofit2.Retrofit;

public class UserFragment extends RefreshFragment implements DetailFragment, HasSections {
    @Nullable
    private ViewPager2 pager;
    @Nullable
    private AnalyticsViewPagerOnPageChangeListener pageChangeListener = null;

    private TabLayout tabLayout;

    /**
     * Ordered pairs of tab kind and page fragment; list position equals pager and TabLayout
     * position, and addTabIfAbsent keeps each kind at most once.
     */
    private final List<Tuple<Tab, Fragment>> tabs = new ArrayList<>();
    /**
     * Tab to jump to on the next selectCurrentTab; set from the "tab" argument and cleared to null
     * once it has been selected.
     */
    private Tab selectedTab = Tab.defaultTab();

    /**
     * Replaced as a whole on every successful refresh, already sorted by perspective sortOrder.
     */
    private List<PerspectiveData> perspectiveDataList = new ArrayList<>();
    /**
     * The key strings are the values accepted in the "tab" argument, not the constant names.
     */
    public enum Tab {
        PROGRAM("program"),
        RESULTS("results"),
        STANDINGS("standings"),
        TEAMS("teams"),
        MY_TEAM("myteam"),
        DRIVING_SCHEDULE("driving_schedule"),
        TOURNAMENTS("tournaments"),
        OFFICIAL("official"),
        VOLUNTEER("volunteer"),
        VIDEO("video");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        public static Tab defaultTab() {
            return PROGRAM;
        }

        /**
         * Linear scan over the keys; "myteam" gives MY_TEAM, while "MY_TEAM" or a null key matches
         * nothing and returns null.
         */
        @Nullable
        public static Tab valueOfKey(String key) {
            for (Tab t: values()) {
                if (t.key.equals(key)) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * A missing "tab" entry falls back to PROGRAM's key, and an unknown key also ends as PROGRAM.
     * The catch covers requireArguments throwing when no arguments are set.
     */
    @Override
    public void setArguments(Bundle args, boolean onService) {
        super.setArguments(args, onService);
        try {
            Tab possibleSelectedTab = Tab.valueOfKey(requireArguments().getString("tab", Tab.defaultTab().key));
            selectedTab = (possibleSelectedTab == null) ? Tab.defaultTab() : possibleSelectedTab;
        } catch (Exception e) {
            // Missing arguments keep the default tab
        }
    }

    private void selectCurrentTab() {
        // Finds the first position holding the requested tab. If that tab is not shown, or was
        // already selected, no tab is selected and only the page change listener is registered.
        OptionalInt index = IntStream.range(0, tabs.size())
                .filter(i -> tabs.get(i).x == selectedTab)
                .findFirst();
        if (index.isPresent()) {
            // post defers selection to the pager's message queue, after the adapter has seen the
            // current tab list.
            pager.post(() -> selectTabAtIndex(index));
        } else {
            // Unregistering first keeps the listener registered at most once, however often this
            // path runs.
            pager.unregisterOnPageChangeCallback(pageChangeListener);
            pager.registerOnPageChangeCallback(pageChangeListener);
        }
    }

    /**
     * The listener is detached while setCurrentItem runs, so its onPageSelected does not fire for
     * this programmatic switch. The screen view log, ad reload and standings review prompt are
     * done here directly instead.
     */
    private void selectTabAtIndex(OptionalInt index) {
        pager.unregisterOnPageChangeCallback(pageChangeListener);
        pager.setCurrentItem(index.getAsInt());
        pager.registerOnPageChangeCallback(pageChangeListener);
        pageChangeListener.logScreenView(index.getAsInt());
        reloadAdsSelectedTab(index.getAsInt());
        if (selectedTab == Tab.STANDINGS) {
            InAppReviewManagerHelper.INSTANCE.showInAppReview(requireActivity());
        }
        // The requested tab is only selected once
        selectedTab = null;
    }

    /**
     * Removes every entry of that kind; does nothing when the kind is absent.
     */
    private void removeTab(final Tab tab) {
        tabs.removeIf(tuple -> tuple.x == tab);
    }

    /**
     * Only the first tab whose fragment is a BetaFragment gets the beta layout. Its title is set
     * again after the custom view replaces the default one. getTabAt returns null when the
     * TabLayout has fewer tabs than the list, so that case is skipped.
     */
    private void markBetaTab() {
        OptionalInt index =  IntStream.range(0, tabs.size())
                .filter(i -> tabs.get(i).y instanceof BetaFragment)
                .findFirst();
        if (index.isPresent()) {
            TabLayout.Tab betaTab = tabLayout.getTabAt(index.getAsInt());
            if (betaTab != null) {
                betaTab.setCustomView(R.layout.tab_beta);
                betaTab.setText(((BaseTitleFragment) tabs.get(index.getAsInt()).y).getTitle());
            }
        }
    }

    /**
     * New tabs are appended, so a kind that was removed and later shown again ends up after the
     * tabs already present. The fragment passed in is built by the caller even when it is then
     * discarded.
     */
    private void addTabIfAbsent(final Tab tab, final BaseTitleFragment fragment) {
        if (!tabs.stream().filter(tuple -> tuple.x == tab).findFirst().isPresent()) {
            tabs.add(new Tuple<>(tab, fragment));
        }
    }

    /**
     * Each flag is ORed across all perspectives: one perspective that qualifies is enough to show
     * a tab. Guest perspectives have null data and add nothing.
     */
    @SuppressLint("WrongConstant")
    private void rebuildTabs() {

        final boolean isVoetbalnlApp = Config.isVoetbalnlApp();
        // Tournaments are decided only by app configuration, not by perspective data.
        boolean shouldShowTournaments = !isVoetbalnlApp;
        boolean shouldShowResults = false;
        boolean shouldShowStandings = false;
        boolean shouldShowMyTeam = false;
        boolean shouldShowTeams = false;
        boolean shouldShowOfficial = false;
        boolean shouldShowVolunteer = false;

        for (PerspectiveData perspectiveData : perspectiveDataList) {
            // data() is null for guest perspectives
            if (perspectiveData.data() != null) {

                // Show volunteer tab when any club has the volunteer module.
                if (null != perspectiveData.data().clubModules()) {
                    // Stops at the first club with the volunteer module; other perspectives are
                    // still scanned for the other flags.
                    for (UserClubModules.UserClub club : perspectiveData.data().clubModules().userClubList) {
                        if (club.modules.hasVolunteer) {
                            shouldShowVolunteer = true;
                            break;
                        }
                    }
                }

                // Show special tabs for users.
                if (perspectiveData.perspective().isUser()) {

                    // Only Person and Club accounts set flags here; any other account type on a
                    // user perspective leaves all flags unchanged.
                    switch (perspectiveData.perspective().getUser().accountType) {

                        // Show regular tabs for persons.
                        case Person:
                            // My Team is shown when the person has at least one own team or guest
                            // team.
                            if (!perspectiveData.data().competitionData().userTeamList.isEmpty()
                                    || !perspectiveData.data().competitionData().guestTeamsList.isEmpty()) {
                                shouldShowMyTeam = true;
                            }
                            // Both branches show results, standings and teams; they differ only in
                            // the official flag. Example: isUnionOfficial false with two official
                            // match results goes to the else branch, so Official is shown; false
                            // with zero results does not show it.
                            if (!perspectiveData.data().competitionData().isUnionOfficial
                                    && perspectiveData.data().competitionData().officialMatchResults.matchResultList.size() <= 0) {
                                shouldShowResults = true;
                                shouldShowStandings = true;
                                shouldShowTeams = true;
                            } else {
                                shouldShowOfficial = true;
                                shouldShowResults = true;
                                shouldShowStandings = true;
                                shouldShowTeams = true;
                            }
                            break;

                        // Show only results and standings for clubs.
                        case Club:
                            shouldShowResults = true;
                            shouldShowStandings = true;
                            break;
                    }

                }
                else if (!perspectiveData.perspective().isUser() && !(perspectiveData.perspective().getPerson() instanceof ClubPerson)) {
                    if (!perspectiveData.data().competitionData().isUnionOfficial
                            && perspectiveData.data().competitionData().officialMatchResults.matchResultList.size() <= 0) {
                        shouldShowResults = true;
                        shouldShowStandings = true;
                        shouldShowTeams = true;
                    } else {
                        shouldShowOfficial = true;
                        shouldShowResults = true;
                        shouldShowStandings = true;
                        shouldShowTeams = true;
                    }
                }

            }
        }

        // PROGRAM is never removed, so after the first rebuild it stays at position 0 and the list
        // is never empty.
        addTabIfAbsent(Tab.PROGRAM, new UserProgramFragment());
        if (shouldShowResults) {
            addTabIfAbsent(Tab.RESULTS, new UserResultsFragment());
        } else {
            removeTab(Tab.RESULTS);
        }
        // The Wedstrijdzaken app never shows standings, whatever the data says.
        if (!Config.isWedstrijdzakenApp() && shouldShowStandings) {
            addTabIfAbsent(Tab.STANDINGS, new UserStandingsFragment());
        } else {
            removeTab(Tab.STANDINGS);
        }
        if (FeatureToggle.TEAM_MY_TEAM_OVERVIEW.isEnabled() && shouldShowMyTeam) {
            addTabIfAbsent(Tab.MY_TEAM, UserMyTeamTaskOverviewFragment.newInstance());
        } else {
            removeTab(Tab.MY_TEAM);
        }
        // In the Wedstrijdzaken app these four kinds are neither added nor removed here.
        if (!Config.isWedstrijdzakenApp()) {
            if (shouldShowTeams) {
                addTabIfAbsent(Tab.TEAMS, new UserTeamsFragment());
            } else {
                removeTab(Tab.TEAMS);
            }
            if (shouldShowTournaments) {
                addTabIfAbsent(Tab.TOURNAMENTS, new UserTournamentsFragment());
            } else {
                removeTab(Tab.TOURNAMENTS);
            }
            if (shouldShowOfficial) {
                addTabIfAbsent(Tab.OFFICIAL, UserOfficialFragment.newInstance(R.string.official_allcaps));
            } else {
                removeTab(Tab.OFFICIAL);
            }
            if (shouldShowVolunteer) {
                addTabIfAbsent(Tab.VOLUNTEER, new UserVolunteerDataFragment());
            } else {
                removeTab(Tab.VOLUNTEER);
            }
        }

        // Example: three tabs fit as fixed equal-width tabs, a fourth switches the strip to
        // scrolling.
        tabLayout.setTabMode(tabs.size() <= 3
                ? TabLayout.MODE_FIXED
                : TabLayout.MODE_SCROLLABLE);
        tabLayout.setVisibility(View.VISIBLE);

        try {
            // The adapter is notified after the list changed so pages match the new positions
            // before a tab is selected by index.
            final RecyclerView.Adapter adapter = pager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Keeps every tab page alive off screen; the count is at least one because PROGRAM is
            // always present.
            pager.setOffscreenPageLimit(tabs.size());
            selectCurrentTab();

            // Runs after notifying the adapter so the TabLayout has tabs for getTabAt to find.
            markBetaTab();

            refresh(true, false, true);
        } catch (Throwable th) {
            // Errors while updating the pager are ignored
        }
    }

    /**
     * Pages in tab order; each fragment is cast to BaseTitleFragment.
     */
    @Override
    public List<Fragment> getSubFragments() {
        return tabs.stream().<Fragment>map(tuple -> (BaseTitleFragment) tuple.y).collect(Collectors.toList());
    }

    /**
     * Saving of the pager's own state is turned off, and a new adapter is attached over the shared
     * tabs list. The listener is created only on the first call and reused after that. The tab
     * strip stays hidden until rebuildTabs makes it visible.
     */
    @Override
    public void initUIAfterRefresh() {
        pager = findViewById(R.id.pager);
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabs));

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
                    // Titles come from the page fragment at that position, so the list must still
                    // hold that position when the callback runs.
                    return getString(((BaseTitleFragment) tabs.get(position).y).getTitle());
                }

                @Override
                public void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(final int position) {
                    reloadAdsSelectedTab(position);
                    // Tab.valueOfKey(Tab.STANDINGS.key) resolves to STANDINGS itself, so this is a
                    // plain check for the standings page.
                    if (tabs.get(position).x == Tab.valueOfKey(Tab.STANDINGS.key)) {
                        InAppReviewManagerHelper.INSTANCE.showInAppReview(requireActivity());
                    }
                }

                @Override
                public void onPageScrollStateChanged(final int state) {
                    // The pull-to-refresh container is enabled only while paging is idle and
                    // disabled during drags and settling.
                    View swipeContainer = findViewById(R.id.swipeContainer);
                    boolean isIdle = state == ViewPager.SCROLL_STATE_IDLE;
                    swipeContainer.setEnabled(isIdle);
                }
            };
        }

        tabLayout = findViewById(R.id.indicator);
        tabLayout.setVisibility(View.GONE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The mediator names each tab through setTabTitle, using the position in tabs.
        new TabLayoutMediator(tabLayout, pager, this::setTabTitle).attach();
        selectCurrentTab();

        markBetaTab();
    }

    /**
     * Skipped while detached, because getString needs a context; pages that are not
     * BaseTitleFragment get an empty title.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        if (getContext() != null) {
            tab.setText(tabs.get(position).y instanceof BaseTitleFragment
                    ? getString(((BaseTitleFragment) tabs.get(position).y).getTitle()) : "");
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_user;
    }

    /**
     * Notifies the adapter on every resume so pages are bound again against the current tab list.
     */
    @Override
    public void onResumeImpl() {
        super.onResumeImpl();

        final RecyclerView.Adapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String[] refreshFor() {
        return new String[]{ "FINALIZE" };
    }

    /**
     * The club client follows refreshStaticData while the competition client always passes true;
     * the user itself is loaded through the competition client. All perspective results are
     * collected into one list off the main thread and delivered on the main thread. An error from
     * any request ends the whole list, so no partial tab rebuild happens.
     */
    @Override
    @SuppressLint("CheckResult")
    public void refreshImpl(boolean refreshStaticData, Activity context) {
        final Retrofit clubRetrofit = HttpApiCallerFactory.entity(context, refreshStaticData);
        final Retrofit competitionRetrofit = HttpApiCallerFactory.entity(context, true);

        final Single<User> userSingle = competitionRetrofit.create(UserService.class).getUser();

        userSingle.flatMapObservable(user -> {
            return userPerspectiveSource(clubRetrofit, competitionRetrofit, user);
        }).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<PerspectiveData>>() {
                    @Override
                    public void onBeforeCallback() {
                        // Runs before the result or error callback, so the refresh indicator stops
                        // in both cases.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<PerspectiveData> d) {
                        // Ascending sortOrder by subtraction: orders 1 and 3 compare as -2, so 1
                        // comes first.
                        Collections.sort(d, (o1, o2) -> o1.perspective().sortOrder - o2.perspective().sortOrder);
                        setPerspectiveDataList(d);
                        refreshUserUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }
                });

        // On a non-static refresh the ads for the current page reload at once, without waiting for
        // the data requests.
        if (!refreshStaticData) {
            reloadAdsSelectedTab(pager.getCurrentItem());
        }
    }

    private void setPerspectiveDataList(List<PerspectiveData> perspectiveDataList) {
        this.perspectiveDataList = perspectiveDataList;
    }

    private void refreshUserUI() {
        updateUI();
    }

    /**
     * Each child perspective of the four listed account types becomes one request chain, and their
     * results are merged in arrival order, sorted later in onDone.
     */
    private static ObservableSource<PerspectiveData> userPerspectiveSource(Retrofit clubRetrofit, Retrofit competitionRetrofit, User user) {
        return UserChildPerspective
                .getUserChildPerspectives(user, UserEntity.AccountType.Guest, UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson, UserEntity.AccountType.Club)
                .flatMap(perspective -> perspectiveSource(clubRetrofit, competitionRetrofit, perspective));
    }

    /**
     * Guest users get a result with null data and no request. Club modules are skipped in the
     * Wedstrijdzaken app and competition data is skipped for club persons. When both are skipped
     * the perspective emits nothing and is missing from the list. With both requests, zip waits
     * for the two results and pairs them into one bundle.
     */
    private static ObservableSource<PerspectiveData> perspectiveSource(Retrofit clubRetrofit, Retrofit competitionRetrofit, UserChildPerspective perspective) {
        if (perspective.isUser() && perspective.getUser().accountType == UserEntity.AccountType.Guest) {
            return Observable.just(new PerspectiveData(perspective, null));
        }

        final Single<UserClubModules> loadUserClubModuleList;
        if (!Config.isWedstrijdzakenApp()) {
            loadUserClubModuleList = clubRetrofit.create(UserClubModulesService.class).getUserClubModules(perspective.getDomain(), perspective.getPersonId());
        } else {
            loadUserClubModuleList = null;
        }

        final Single<UserCompetitionData> loadUserCompetitionData;
        if (!(perspective.getPerson() instanceof ClubPerson)) {
            loadUserCompetitionData = competitionRetrofit.create(UserCompetitionDataService.class).getUserCompetitionData(perspective.getPersonId(), true);
        } else {
            loadUserCompetitionData = null;
        }

        if (null == loadUserCompetitionData && null == loadUserClubModuleList) {
            return Observable.empty();
        }

        if (null == loadUserClubModuleList) {
            return loadUserCompetitionData.map(data -> createDataFromCompetition(perspective, data)).toObservable();
        }

        if (null == loadUserCompetitionData) {
            return loadUserClubModuleList.map(clubModules -> createDataFromClubModules(perspective, clubModules)).toObservable();
        }

        return Single.zip(loadUserClubModuleList, loadUserCompetitionData, (clubModules, data) -> createDataFromBoth(perspective, clubModules, data)).toObservable();
    }

    private static PerspectiveData createDataFromBoth(UserChildPerspective perspective, UserClubModules clubModules, UserCompetitionData data) {
        UserDataBundle dataBundle = new UserDataBundle(data, clubModules);
        return new PerspectiveData(perspective, dataBundle);
    }

    private static PerspectiveData createDataFromClubModules(UserChildPerspective perspective, UserClubModules clubModules) {
        UserDataBundle dataBundle = new UserDataBundle(null, clubModules);
        return new PerspectiveData(perspective, dataBundle);
    }

    private static PerspectiveData createDataFromCompetition(UserChildPerspective perspective, UserCompetitionData data) {
        UserDataBundle dataBundle = new UserDataBundle(data, null);
        return new PerspectiveData(perspective, dataBundle);
    }

    /**
     * One loaded perspective; data is null only for guest users.
     */
    private static final class PerspectiveData {

        private final UserChildPerspective perspective;
        private final UserDataBundle data;

        private PerspectiveData(UserChildPerspective perspective, UserDataBundle data) {
            this.perspective = perspective;
            this.data = data;
        }

        public UserChildPerspective perspective() {
            return perspective;
        }

        public UserDataBundle data() {
            return data;
        }

    }

    /**
     * Either part can be null, depending on which requests perspectiveSource made for the
     * perspective.
     */
    private static final class UserDataBundle {

        private final UserCompetitionData competitionData;
        private final UserClubModules clubModules;

        private UserDataBundle(UserCompetitionData competitionData, UserClubModules clubModules) {
            this.competitionData = competitionData;
            this.clubModules = clubModules;
        }

        public UserCompetitionData competitionData() {
            return competitionData;
        }

        public UserClubModules clubModules() {
            return clubModules;
        }
    }

    @Override
    public @StringRes
    int getTitle() {
        return R.string.user_details_title;
    }

    /**
     * Called from refreshUserUI after each successful data refresh; the tab list is rebuilt from
     * the stored perspective data.
     */
    private void updateUI(){
        rebuildTabs();
    }
}
