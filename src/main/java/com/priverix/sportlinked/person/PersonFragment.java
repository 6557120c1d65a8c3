/*
 * Shows the person passed in the fragment arguments and hosts that person's tabs in a ViewPager2.
 * setArguments must run before initUIAfterRefresh, which reads person for the title and image and
 * passes the same person on to the PersonTeamsFragment tab. refreshImpl loads nothing, so the
 * screen is drawn from the arguments alone. The same person is also the object the favorite star
 * acts on.
 */
package com.priverix.sportlinked.person;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A person's page, opened with the person in the arguments: photo, name and a star to keep the
 * person as a favorite, and the person's teams with the statistics per pool as its tab.
 */
public class PersonFragment extends BaseFavoriteFragment {
    public Person person;
    /**
     * Returned to the base class through getSubFragments and handed to the pager adapter; the list
     * is rebuilt on each initUIAfterRefresh.
     */
    public final List<Fragment> subFragments = new ArrayList<>();

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        person = ArgsUtil.fromArgs(args, Person.class);
    }

    @Override
    public Favoritable getFavoritable() {
        return person;
    }

    @Override
    public int getTitle() {
        return R.string.person;
    }

    @Override
    public List<Fragment> getSubFragments() {
        return subFragments;
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(person.getFullName(false));
        new ImageViewHolder(findViewById(R.id.image)).fillWith(new PersonImageViewModel(person, false));

        // A new view gets a new tab: the pager's adapter cannot take back a fragment that an
        // earlier view already held.
        subFragments.clear();
        Fragment teams = new PersonTeamsFragment();
        teams.setArguments(ArgsUtil.asBundle(person, Person.class));
        subFragments.add(teams);
        ViewPager2 pager = findViewById(R.id.pager);
        // Without saved state, the pager does not try to bring back pages of an earlier adapter
        // when the view is recreated.
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2Adapter(this, subFragments));
        // Each sub-fragment must be a BaseTitleFragment, as its getTitle string resource names the
        // tab; any other type fails here with a ClassCastException.
        new TabLayoutMediator(findViewById(R.id.indicator), pager,
                (tab, position) -> tab.setText(((BaseTitleFragment) subFragments.get(position)).getTitle())).attach();
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // The tab loads the content; the person comes with the arguments.
        doneRefreshing();
    }
}
