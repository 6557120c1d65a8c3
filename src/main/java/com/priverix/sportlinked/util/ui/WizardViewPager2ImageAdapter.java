/*
 * Pages a ViewPager2 with each tab's fragment through a read-only view of the tab list, and builds
 * the matching step views for a tab strip. Only the step at position 0 gets the active circle.
 */
package com.priverix.sportlinked.util.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;

import java.util.AbstractList;
import java.util.List;

/**
 * The steps of a wizard: one page per tab, and for each a tab view with a step circle between two
 * dotted lines. The first step has no line before it and the last none after it.
 */
public class WizardViewPager2ImageAdapter extends BaseViewPager2Adapter {

    /**
     * Kept for inflating tab views with its context; requireContext throws if the fragment is not
     * attached.
     */
    private final Fragment host;
    private final List<WizardTab> tabs;

    public WizardViewPager2ImageAdapter(@NonNull Fragment fragment, @NonNull List<WizardTab> tabs) {
        super(fragment, new AbstractList<Fragment>() {
            @Override
            public Fragment get(int index) {
                return tabs.get(index).fragment;
            }

            @Override
            public int size() {
                return tabs.size();
            }
        });
        this.host = fragment;
        this.tabs = tabs;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(host.requireContext()).inflate(R.layout.tab_wizard_step, null);
        view.findViewById(R.id.tabImageView).setBackgroundResource(position == 0 ? R.drawable.circle_active : R.drawable.circle);
        // End lines are INVISIBLE rather than GONE, so they keep their space. With three tabs,
        // position 0 shows only its end line, 1 shows both lines and 2 shows only its start line;
        // a single tab shows neither.
        view.findViewById(R.id.tabViewDottedLineStart).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.tabViewDottedLineEnd).setVisibility(position == tabs.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public static class WizardTab {
        private final String tabValue;
        /**
         * The page's fragment; its identity hash also serves as the page id in the base adapter.
         */
        public final Fragment fragment;
        public final int index;

        public WizardTab(String tabValue, Fragment fragment, int index) {
            this.tabValue = tabValue;
            this.fragment = fragment;
            this.index = index;
        }

        public String getTabValue() {
            return tabValue;
        }
    }
}
