/*
 * Hosts the official area as tabs in a ViewPager2. setArguments decides from the union flag which
 * tabs exist. initUIAfterRefresh then builds one fresh fragment per tab, attaches them to the
 * pager and the tab strip, and jumps to the requested tab. Instances should come from the
 * newInstance methods, because setArguments reads the "isUnionOfficial" and "tab" keys that they
 * write.
 */
package com.priverix.sportlinked.official;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The official area: availability per weekday, unavailable periods and, for the association's own
 * officials, financial details and questionnaires, each a tab. The "tab" argument, a Tab key,
 * selects the tab that shows first.
 */
public class OfficialFragment extends RefreshFragment {

    /**
     * Each key is the value the "tab" argument is compared with. The tab order comes from
     * setArguments, not from the order here.
     */
    public enum Tab {
        AVAILABILITY("availability"),
        BLACKOUT_DAYS("blackoutdays"),
        FINANCIAL_DETAILS("financialdetails"),
        QUESTIONNAIRES("questionnaires");

        public final String key;

        Tab(String key) {
            this.key = key;
        }
    }

    /**
     * Set only in setArguments, from the "isUnionOfficial" argument.
     */
    public boolean isUnionOfficial;
    /**
     * Rebuilt on every setArguments call: always availability and black-out days, plus financial
     * details and questionnaires for the association's own officials, in that order.
     */
    public final List<Tab> tabs = new ArrayList<>();
    /**
     * Same order and size as tabs. Refilled in initUIAfterRefresh and handed to the base class
     * through getSubFragments.
     */
    public final List<Fragment> subFragments = new ArrayList<>();

    public static OfficialFragment newInstance(boolean isUnionOfficial) {
        // The cast selects the String overload. With a null key no tab matches, so the pager opens
        // on the first tab.
        return newInstance(isUnionOfficial, (String) null);
    }

    /**
     * With showQuestionnaires the questionnaires tab shows first.
     */
    public static OfficialFragment newInstance(boolean isUnionOfficial, boolean showQuestionnaires) {
        return newInstance(isUnionOfficial, showQuestionnaires ? Tab.QUESTIONNAIRES.key : null);
    }

    public static OfficialFragment newInstance(boolean isUnionOfficial, String tabKey) {
        OfficialFragment fragment = new OfficialFragment();
        Bundle args = new Bundle();
        args.putBoolean("isUnionOfficial", isUnionOfficial);
        // A null key is stored as it is, and initUIAfterRefresh then matches no tab.
        args.putString("tab", tabKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        // A missing flag reads as false, which gives only the first two tabs.
        isUnionOfficial = args.getBoolean("isUnionOfficial");
        // Clearing first keeps repeated calls from adding the tabs twice.
        tabs.clear();
        tabs.add(Tab.AVAILABILITY);
        tabs.add(Tab.BLACKOUT_DAYS);
        // Reimbursements and evaluations are the association's: only its own officials have them.
        if (isUnionOfficial) {
            tabs.add(Tab.FINANCIAL_DETAILS);
            tabs.add(Tab.QUESTIONNAIRES);
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_official;
    }

    @Override
    public int getTitle() {
        return R.string.official;
    }

    @Override
    public List<Fragment> getSubFragments() {
        return subFragments;
    }

    public static Fragment createTabFragment(Tab tab) {
        // Any tab other than the first three gets the questionnaires list.
        switch (tab) {
            case AVAILABILITY:
                return new OfficialAvailabilityFragment();
            case BLACKOUT_DAYS:
                return new OfficialBlackOutDaysFragment();
            case FINANCIAL_DETAILS:
                return new OfficialFinancialDetailsFragment();
            default:
                return new OfficialQuestionnairesFragment();
        }
    }

    @Override
    public void initUIAfterRefresh() {
        // A new view gets new tab fragments: the pager's adapter cannot take back fragments that
        // an earlier view already held.
        subFragments.clear();
        for (Tab tab : tabs) {
            subFragments.add(createTabFragment(tab));
        }
        ViewPager2 pager = findViewById(R.id.pager);
        // Saved state is off, so after recreation the page shown comes from the "tab" argument,
        // not from restored pager state.
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2Adapter(this, subFragments));
        // Every tab stays alive once created, for example all four for an association official, so
        // switching tabs keeps each list and its loaded items.
        pager.setOffscreenPageLimit(subFragments.size());
        new TabLayoutMediator(findViewById(R.id.indicator), pager,
                (tab, position) -> tab.setText(((BaseTitleFragment) subFragments.get(position)).getTitle())).attach();
        for (int i = 0; i < tabs.size(); i++) {
            // Calling equals on the constant key copes with a null argument. For example,
            // "financialdetails" for an official outside the association matches no tab, so the
            // first tab stays selected.
            if (tabs.get(i).key.equals(requireArguments().getString("tab"))) {
                pager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // The tabs load their own content.
        doneRefreshing();
    }
}
