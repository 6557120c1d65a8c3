/*
 * Once the toolbar is set up, places getPreferenceFragment() as a child fragment in the
 * preferences container.
 */
package com.priverix.sportlinked.util.fragments;

import androidx.preference.PreferenceFragmentCompat;

import com.priverix.sportlinked.R;

/**
 * A settings screen: the toolbar with the title above the list of getPreferenceFragment().
 */
public abstract class BasePreferencesFragment extends BaseToolbarFragment {

    public abstract PreferenceFragmentCompat getPreferenceFragment();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_preferences;
    }

    @Override
    public void initUIAfterToolbar() {
        // Skipped when the container already holds a child, e.g. one restored by the fragment
        // manager, so the list is not added twice.
        if (getChildFragmentManager().findFragmentById(R.id.preferences_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.preferences_container, getPreferenceFragment())
                    .commit();
        }
    }
}
