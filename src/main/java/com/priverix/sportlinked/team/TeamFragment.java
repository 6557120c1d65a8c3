/*
 * Shows one team's detail screen: a header above a pager with four tab pages. setArguments reads
 * the team and the requested tab, and onCreate puts the team into the TeamFragmentViewModel.
 * initUIAfterRefresh fills the header, builds the pager and the tab strip, and then jumps to the
 * requested tab once. The page-change listener is registered only after that jump.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one team: a header with its club logo, name and info, and a tab per page. The
 * pages read the team from the TeamFragmentViewModel of this fragment.
 */
public class TeamFragment extends BaseFavoriteFragment implements DetailFragment, HasSections {

    private Team team;
    /**
     * Each entry pairs a Tab with its page fragment. The list is kept across view rebuilds, and
     * its order is the pager order.
     */
    private final List<Tuple<Tab, BaseTitleFragment>> tabs = new ArrayList<>();
    /**
     * The tab asked for in the arguments; null once it has been selected.
     */
    private Tab selectedTab = Tab.defaultTab();
    private ViewPager2 pager;
    /**
     * Made once and reused by every rebuild of the pager.
     */
    private AnalyticsViewPagerOnPageChangeListener pageChangeListener;

    /**
     * The keys are the strings accepted by the "tab" argument.
     */
    public enum Tab {
        RESULTS("results"),
        STANDINGS("standings"),
        STATISTICS("statistics"),
        TEAM("team");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        public static Tab defaultTab() {
            return RESULTS;
        }

        /**
         * Null for a null or unknown key.
         */
        public static Tab valueOfKey(String key) {
            // Linear search over the four values; calling equals on the constant key means a null
            // key simply matches nothing.
            for (Tab tab : values()) {
                if (tab.key.equals(key)) {
                    return tab;
                }
            }
            return null;
        }
    }

    /**
     * A null tabKey opens the default tab.
     */
    public static TeamFragment newInstance(Team team, @Nullable String tabKey) {
        final TeamFragment fragment = new TeamFragment();
        final Bundle args = ArgsUtil.asBundle(team, Team.class);
        // Stored next to the team, and setArguments reads it back under the same "tab" key.
        args.putString("tab", tabKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        team = ArgsUtil.fromArgs(args, Team.class);
        // An unknown key such as "xyz" falls back to RESULTS, just like a missing one.
        final Tab tab = Tab.valueOfKey(args.getString("tab"));
        selectedTab = tab != null ? tab : Tab.defaultTab();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the pages are created, so each of them finds the team.
        new ViewModelProvider(this).get(TeamFragmentViewModel.class).setTeam(team);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Favoritable getFavoritable() {
        return team;
    }

    @Override
    public int getTitle() {
        return R.string.team_allcaps;
    }

    /**
     * Returns a fresh list of the page fragments, in tab order, each time it is called.
     */
    @Override
    public List<Fragment> getSubFragments() {
        final List<Fragment> fragments = new ArrayList<>();
        for (Tuple<Tab, BaseTitleFragment> tab : tabs) {
            fragments.add(tab.y);
        }
        return fragments;
    }

    /**
     * Matches by Tab, so repeated rebuilds leave one page per tab. The fragment passed for a tab
     * that is already present is dropped, and the first one stays.
     */
    private void addTabIfAbsent(Tab tab, BaseTitleFragment fragment) {
        for (Tuple<Tab, BaseTitleFragment> present : tabs) {
            if (present.x == tab) {
                return;
            }
        }
        tabs.add(new Tuple<>(tab, fragment));
    }

    private void addAllTabs() {
        // The order of these calls fixes the page positions: results 0, standings 1, statistics 2,
        // team 3.
        addTabIfAbsent(Tab.RESULTS, new TeamResultsFragment());
        addTabIfAbsent(Tab.STANDINGS, new TeamStandingsFragment());
        addTabIfAbsent(Tab.STATISTICS, new TeamMatchEventStatisticsFragment());
        addTabIfAbsent(Tab.TEAM, new TeamMembersFragment());
    }

    @Override
    public void initUIAfterRefresh() {
        addAllTabs();

        ((TextView) findViewById(R.id.title)).setText(team.teamName);
        final String info = team.getInfo(requireContext());
        // A null info hides the details line entirely.
        findViewById(R.id.details).setVisibility(info != null ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.details)).setText(info);
        ((ImageView) findViewById(R.id.image)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        new ImageViewHolder(findViewById(R.id.image)).fillWith(new ClubLogoViewModel(team.club, true));

        pager = findViewById(R.id.pager);
        // The page shown after a rebuild comes from selectedTab, not from saved pager state.
        pager.setSaveEnabled(false);
        // A new adapter over the same tabs list on each rebuild.
        pager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabs));
        // The limit equals the tab count, 4 here, so every page stays created beside the visible
        // one.
        pager.setOffscreenPageLimit(tabs.size());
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
                    return getString(tabs.get(position).y.getTitle());
                }

                @Override
                public void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // No pull-to-refresh while the pages are swiped sideways.
                    findViewById(R.id.swipeContainer).setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
                }

                @Override
                public void onPageSelected(int position) {
                    // Ads follow the page that comes into view.
                    reloadAdsSelectedTab(position);
                }
            };
        }
        final TabLayout tabLayout = findViewById(R.id.indicator);
        // Up to three tabs share the width; the four tabs here make the strip scrollable.
        tabLayout.setTabMode(tabs.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // Each tab label is the title of its page, looked up by position in tabs.
        new TabLayoutMediator(tabLayout, pager, this::setTabTitle).attach();

        selectInitialTab();
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabs.get(position).y.getTitle());
    }

    /**
     * Finding the tab clears selectedTab before the jump, so a later rebuild finds no match and
     * only registers the listener. The jump is posted to the pager's queue, so it runs after
     * initUIAfterRefresh returns. For example, a "standings" argument gives position 1.
     */
    private void selectInitialTab() {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).x == selectedTab) {
                final int position = i;
                selectedTab = null;
                pager.post(() -> selectPage(position));
                return;
            }
        }
        pager.registerOnPageChangeCallback(pageChangeListener);
    }

    /**
     * The callback is registered after the jump, so the screen view and ads of the first page are
     * handled here.
     */
    private void selectPage(int position) {
        // Jumps without a scroll animation.
        pager.setCurrentItem(position, false);
        pager.registerOnPageChangeCallback(pageChangeListener);
        pageChangeListener.logScreenView(position);
        reloadAdsSelectedTab(position);
    }

    /**
     * Loads no data of its own. With reread false and a pager in place, it only reloads the ads of
     * the current page, and it always ends the refresh.
     */
    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        if (!reread && pager != null) {
            reloadAdsSelectedTab(pager.getCurrentItem());
        }
        doneRefreshing();
    }
}
