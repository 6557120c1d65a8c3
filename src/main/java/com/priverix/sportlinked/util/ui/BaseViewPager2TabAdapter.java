/*
 * Gives the base adapter a read-only view of the tabs that takes each page's fragment from the
 * tab's y on every call, so later changes to the tab list show through once the adapter is
 * notified.
 */
package com.priverix.sportlinked.util.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.networking.Tuple;

import java.util.AbstractList;
import java.util.List;

/**
 * Pages from a live list of tabs, each a tab key with its fragment.
 */
public class BaseViewPager2TabAdapter<T, F extends Fragment> extends BaseViewPager2Adapter {

    public BaseViewPager2TabAdapter(@NonNull Fragment fragment, @NonNull List<Tuple<T, F>> tabs) {
        super(fragment, new AbstractList<F>() {
            @Override
            public F get(int index) {
                return tabs.get(index).y;
            }

            @Override
            public int size() {
                return tabs.size();
            }
        });
    }
}
