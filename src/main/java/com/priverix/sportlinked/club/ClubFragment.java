/*
 * Shows one club taken from the fragment arguments, with two tabs whose order follows the Tab
 * enum. setArguments reads the club, onCreate copies it into the screen's view model before the
 * tabs are made, and initUIAfterRefresh draws it and picks the first tab from the "tab" argument.
 * Refreshing loads nothing here and ends at once.
 */
package com.priverix.sportlinked.club;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A club's page: its logo, name and city with the favourite star, and its tabs. The tabs read the club
 * from the ClubFragmentViewModel of this screen.
 */
public class ClubFragment extends BaseFavoriteFragment {
    /**
     * The tabs, in their order on the page.
     */
    public enum Tab {
        /**
         * Each key is what newInstance stores under "tab" and valueOfKey matches. A tab's ordinal
         * is also its index in tabs, so a new constant needs a fragment added at the same place in
         * onCreate.
         */
        INFO("info"),
        VIDEO("video");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        /**
         * A null or unknown key gives the default tab.
         */
        public static Tab valueOfKey(@Nullable String key) {
            // Matching uses tab.key.equals(key), so a null key is compared without throwing, and
            // the match is case-sensitive: "video" gives VIDEO, "Video" gives INFO.
            for (Tab tab : values()) {
                if (tab.key.equals(key)) {
                    return tab;
                }
            }
            return defaultTab();
        }

        public static Tab defaultTab() {
            return INFO;
        }
    }

    public Club club;
    /**
     * Filled once in onCreate. getSubFragments hands out copies of it, and initUIAfterRefresh
     * passes it to showTabs.
     */
    public final List<BaseTitleFragment> tabs = new ArrayList<>();

    /**
     * @param tab the key of the tab to show first, or null for the default tab
     */
    public static ClubFragment newInstance(Club club, @Nullable String tab) {
        final Bundle args = ArgsUtil.asBundle(club, Club.class);
        args.putString("tab", tab);
        final ClubFragment fragment = new ClubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle arguments, boolean firstCreation) {
        super.setArguments(arguments, firstCreation);
        club = ArgsUtil.fromArgs(arguments, Club.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is owned by this fragment and gets the club on every onCreate, so its
        // lateinit club is set before any tab below exists.
        new ViewModelProvider(this).get(ClubFragmentViewModel.class).club = club;
        // The guard keeps a second onCreate on the same instance from adding the tabs twice.
        if (tabs.isEmpty()) {
            tabs.add(new ClubInfoFragment());
            tabs.add(new ClubVideoFragment());
        }
    }

    @Override
    public Favoritable getFavoritable() {
        return club;
    }

    @Override
    public List<Fragment> getSubFragments() {
        return new ArrayList<>(tabs);
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(club.clubName);
        ((TextView) findViewById(R.id.details)).setText(club.city);
        findViewById(R.id.details).setVisibility(club.city != null ? View.VISIBLE : View.GONE);
        new ImageViewHolder(findViewById(R.id.image)).fillWith(new ClubLogoViewModel(club, true));
        // The stored key becomes an index into tabs: "video" gives ordinal 1, ClubVideoFragment,
        // and a missing key gives 0, ClubInfoFragment.
        showTabs(tabs, Tab.valueOfKey(requireArguments().getString("tab")).ordinal());
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // The club comes with the arguments; the tabs load their own content.
        doneRefreshing();
    }

    @Override
    public int getTitle() {
        return R.string.club_allcaps;
    }
}
