/*
 * Serves a ViewPager2 from a list of fragment instances that it holds without copying, so the
 * caller changes the list and then notifies. Each page's id is the identity hash of its fragment.
 * getItemId and containsItem use the same value, which is how the adapter matches pages to
 * fragments and drops the state of a fragment that is no longer in the list.
 */
package com.priverix.sportlinked.util.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2 taken from a live list of fragments: after a change to the list,
 * notifyDataSetChanged shows it. A page is known by its fragment, so a fragment that moves keeps
 * its page and a new one gets a new page.
 */
public class BaseViewPager2Adapter extends FragmentStateAdapter {

    private final List<? extends Fragment> fragments;

    public BaseViewPager2Adapter(@NonNull Fragment fragment, @NonNull List<? extends Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
        // Pages that a former adapter of the screen added (the screen shown again, or refreshed)
        // are taken over as they are.
        Bundle pages = new Bundle();
        // Only fragments already added to the host's child manager go in, under the f# key plus
        // the id getItemId gives, so restoreState hands them back to this adapter and they are not
        // added again.
        for (Fragment page : fragments) {
            if (page.isAdded()) {
                fragment.getChildFragmentManager().putFragment(pages, "f#" + System.identityHashCode(page), page);
            }
        }
        restoreState(pages);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The list's own instance is returned, not a new one, so each fragment may appear on one
        // page only.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragments) {
            if (System.identityHashCode(fragment) == itemId) {
                return true;
            }
        }
        return false;
    }
}
