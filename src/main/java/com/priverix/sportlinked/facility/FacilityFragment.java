/*
 * Shows a facility whose data comes from the fragment arguments alone; refreshImpl loads nothing
 * and only reports that it is done. setArguments reads the Facility, and onCreate builds a single
 * location tab with the same arguments. initUIAfterRefresh then fills the header and shows that
 * tab. The favourite star works through getFavoritable, which returns the facility.
 */
package com.priverix.sportlinked.facility;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseLocationFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A facility's page, opened from a favourite or a search result with the Facility in its arguments:
 * its name and city with the favourite star, and where it is.
 */
public class FacilityFragment extends BaseFavoriteFragment {
    public Facility facility;
    public final List<BaseTitleFragment> tabs = new ArrayList<>();

    @Override
    public void setArguments(Bundle arguments, boolean firstCreation) {
        super.setArguments(arguments, firstCreation);
        // Runs whether or not this is the first creation, so facility is read again after the
        // fragment is recreated.
        facility = ArgsUtil.fromArgs(arguments, Facility.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a repeated onCreate on the same instance from adding a second location
        // tab.
        if (tabs.isEmpty()) {
            final BaseTitleFragment location = new FacilityLocationFragment();
            // The tab receives this fragment's own arguments, so it reads the same Facility.
            location.setArguments(getArguments());
            tabs.add(location);
        }
    }

    @Override
    public Favoritable getFavoritable() {
        return facility;
    }

    @Override
    public List<Fragment> getSubFragments() {
        // Returns a copy, so a caller that changes the returned list does not change tabs.
        return new ArrayList<>(tabs);
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(facility.facilityName);
        ((TextView) findViewById(R.id.details)).setText(facility.city);
        // The details row is hidden only when city is null.
        findViewById(R.id.details).setVisibility(facility.city != null ? View.VISIBLE : View.GONE);
        showTabs(tabs, 0);
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        doneRefreshing();
    }

    @Override
    public int getTitle() {
        return R.string.facility;
    }

    /**
     * The facility's address on the map, with route and call buttons.
     */
    public static class FacilityLocationFragment extends BaseLocationFragment {
        private Facility facility;

        @Override
        public void setArguments(Bundle arguments, boolean firstCreation) {
            super.setArguments(arguments, firstCreation);
            facility = ArgsUtil.fromArgs(arguments, Facility.class);
        }

        @Override
        public Facility getFacility() {
            return facility;
        }

        @Override
        public String getNavigationQuery() {
            return getDefaultNavigationQuery(facility);
        }

        @Override
        public String getPhoneNumber() {
            return facility.phoneNumber;
        }

        @Override
        public void refreshImpl(boolean reread, Activity activity) {
            // updateUI runs before doneRefreshing, so the map and buttons already show the
            // facility when refreshing ends.
            updateUI();
            doneRefreshing();
        }
    }
}
