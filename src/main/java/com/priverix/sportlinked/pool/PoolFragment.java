/*
 * Pool detail screen that hosts program, results, standings and assignment tabs in a ViewPager2,
 * under a header showing the pool's class, name and competition kind. `setArguments` reads the
 * pool and an optional "tab" key. `initUIAfterRefresh` then builds the tab list, gives its own
 * arguments to any tab without them, wires the pager, tab titles, beta markers and an analytics
 * page listener, and selects the requested tab once. The `tabs` list is shared by the pager
 * adapter, the tab mediator and the listener, and a tab's index in that list is its page position.
 */
package com.priverix.sportlinked.pool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.BetaFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.util.ArrayList;
import java.util.List;

public class PoolFragment extends BaseFavoriteFragment implements DetailFragment, HasSections {

    private Pool pool;

    /**
     * Ordered pairs of tab key and fragment, with list index equal to pager position.
     * `addTabIfAbsent` keeps one entry per Tab, so repeated UI setup does not duplicate pages.
     */
    private final List<Tuple<Tab, BaseTitleFragment>> tabs = new ArrayList<>();
    /**
     * The tab requested through the arguments. `selectInitialTab` sets it to null after using it,
     * so later setups do not jump back to it.
     */
    private Tab selectedTab = Tab.defaultTab();

    private ViewPager2 pager;

    private static BaseTitleFragment fragmentOf(Tuple<Tab, BaseTitleFragment> tuple) {
        return tuple.y;
    }

    private static boolean isTabOf(Tab tab, Tuple<Tab, BaseTitleFragment> tabFragmentTuple) {
        // Enum identity comparison; a null `tab` never matches, because every stored key is
        // non-null.
        return tabFragmentTuple.x == tab;
    }

    public PoolFragment() {
    }

    @Override
    public List<Fragment> getSubFragments() {
        // Sub-fragments are returned in tab order.
        return tabs.stream().map(PoolFragment::fragmentOf).collect(Collectors.toList());
    }

    @Override
    public Favoritable getFavoritable() {
        return pool;
    }

    @Override
    public int getTitle() {
        return R.string.pool_details;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initUIAfterRefresh() {
        final FragmentActivity activity = getActivity();

        // Tabs must exist before the adapter, offscreen limit and mediator below read the list.
        addAllTabs();

        ((TextView) findViewById(R.id.title)).setText(pool.className + " " + pool.poolName);
        findViewById(R.id.details).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.details)).setText(pool.getCompetitionKindName(activity));
        ((ImageView) findViewById(R.id.image)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ImageView) findViewById(R.id.image)).setImageResource(R.drawable.default_club_logo);

        pager = findViewById(R.id.pager);
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabs));
        // The limit equals the tab count (four here), so every page stays alive instead of being
        // recreated on swipe.
        pager.setOffscreenPageLimit(tabs.size());
        // Created once and reused when the UI is set up again, so `selectInitialTab` can
        // unregister and re-register the same instance.
        if (pageChangeListener == null) {
            pageChangeListener = new AnalyticsViewPagerOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Swipe-to-refresh is enabled only while the pager is idle, so a horizontal
                    // drag or settle cannot start a refresh.
                    findViewById(R.id.swipeContainer).setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
                }

                @Override
                public String getFragmentTitle() {
                    return getString(getTitle());
                }

                @Override
                public String getFragmentTag() {
                    return getTag();
                }

                @Override
                public String getTabTitle(int position) {
                    return getString(getTabFragment(tabs.get(position)).getTitle());
                }

                @Override
                public Context getFragmentContext() {
                    return getContext();
                }

                @Override
                public void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    reloadAdsSelectedTab(position);
                }
            };
        }
        final TabLayout tabLayout = findViewById(R.id.indicator);
        final TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, findViewById(R.id.pager), (tab, position) -> setTabTitle(tab, position));
        tabLayoutMediator.attach();
        // Posted so the beta markers are applied after the mediator's tabs have been created in
        // this setup pass.
        tabLayout.post(() -> markBetaTabs(tabLayout));

        selectInitialTab();
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabs.get(position).y instanceof BaseTitleFragment ? getString(((BaseTitleFragment) tabs.get(position).y).getTitle()) : "");
    }

    private void markBetaTabs(TabLayout tabLayout) {
        for (int i = 0; i < tabs.size(); i++) {
            // Beta tabs get a custom layout, and their text is set again for that custom view.
            if (tabs.get(i).y instanceof BetaFragment) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(R.layout.tab_beta);
                    tabAt.setText(tabs.get(i).y.getTitle());
                }
            }
        }
    }

    @Override
    public void setArguments(Bundle args, boolean isSameFragment) {
        super.setArguments(args, isSameFragment);

        pool = ArgsUtil.fromArgs(args, Pool.class);

        try {
            // A missing "tab" argument falls back to the default key, and an unknown key gives
            // null and then the default. `requireArguments` throws when no arguments are attached;
            // the catch then keeps the current selection.
            Tab tab = Tab.valueOfKey(requireArguments().getString("tab", Tab.defaultTab().key));
            selectedTab = (tab != null) ? tab : Tab.defaultTab();
        } catch (Exception ignore) {
            // arguments not available, keep the current tab
        }
    }

    @Override
    public void refreshImpl(boolean forceRefresh,Activity activity) {
        // Only a non-forced refresh reloads ads for the current page. Both paths end the refresh,
        // since this container loads no data itself.
        if (!forceRefresh) {
            reloadAdsSelectedTab(((ViewPager2) findViewById(R.id.pager)).getCurrentItem());
        }
        doneRefreshing();
    }

    private boolean isTabSelected(int position) {
        // Once `selectedTab` is null, no position matches.
        return isTabOf(selectedTab, tabs.get(position));
    }

    private AnalyticsViewPagerOnPageChangeListener pageChangeListener = null;

    /**
     * Only called with a present value. The jump happens before the listener is registered, so the
     * screen view and ad reload are triggered directly for that position.
     */
    private void selectPage(OptionalInt selectedPagePosition) {
        pager.setCurrentItem(selectedPagePosition.getAsInt());
        pager.registerOnPageChangeCallback(pageChangeListener);
        pageChangeListener.logScreenView(selectedPagePosition.getAsInt());
        reloadAdsSelectedTab(selectedPagePosition.getAsInt());
    }

    private void selectInitialTab() {
        // Finds the first page whose tab equals the requested one; for example, STANDINGS gives
        // position 2.
        final OptionalInt selectedPagePosition = IntStream.range(0, tabs.size()).filter(position -> isTabSelected(position)).findFirst();
        if (selectedPagePosition.isPresent()) {
            // Select the requested tab only once
            selectedTab = null;
            // Scrolling to Tab
            pager.post(() -> selectPage(selectedPagePosition));
        } else {
            // Unregistering first keeps the reused listener from being registered twice when setup
            // runs again.
            pager.unregisterOnPageChangeCallback(pageChangeListener);
            pager.registerOnPageChangeCallback(pageChangeListener);
        }
    }

    /**
     * The keys are the accepted values of the "tab" argument. VIDEO has no fragment added in
     * `addAllTabs`, so requesting it matches no page and no tab is jumped to.
     */
    public enum Tab {
        PROGRAM("program"),
        RESULTS("results"),
        STANDINGS("standings"),
        ASSIGNMENTS("assignments"),
        VIDEO("video");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        public static Tab defaultTab() {
            return PROGRAM;
        }

        /**
         * Linear scan; returns null for an unknown or null key.
         */
        public static Tab valueOfKey(String key) {
            for (Tab tab : Tab.values()) {
                if (tab.key.equals(key)) {
                    return tab;
                }
            }
            return null;
        }
    }

    /**
     * New fragment instances are built on every call, but `addTabIfAbsent` discards those whose
     * tab is already present.
     */
    private void addAllTabs() {

        addTabIfAbsent(Tab.PROGRAM, new PoolProgramFragment());
        addTabIfAbsent(Tab.RESULTS, new PoolResultsFragment());
        addTabIfAbsent(Tab.STANDINGS, new PoolStandingFragment());
        addTabIfAbsent(Tab.ASSIGNMENTS, new PoolAssignmentFragment());

        for (final Tuple<Tab, BaseTitleFragment> tab : tabs) {
            // Tabs without arguments receive this fragment's arguments so they read the same pool;
            // tabs that already have arguments keep them.
            if (getTabFragment(tab) != null && getTabFragment(tab).getArguments() == null) {
                getTabFragment(tab).setArguments(getArguments());
            }
        }
    }

    private void addTabIfAbsent(Tab tab, BaseTitleFragment fragment) {
        // Linear search of the tab list by key.
        if (!tabs.stream().filter(relation -> matchesTab(tab, relation)).findFirst().isPresent()) {
            tabs.add(new Tuple<>(tab, fragment));
        }
    }

    private static boolean matchesTab(Tab tab, Tuple<Tab, BaseTitleFragment> tabFragmentRelation) {
        return isTabOf(tab, tabFragmentRelation);
    }

    private static BaseTitleFragment getTabFragment(Tuple<Tab, BaseTitleFragment> tabFragmentRelation) {
        return fragmentOf(tabFragmentRelation);
    }
}
