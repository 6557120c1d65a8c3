/*
 * Adapter that lists language names as single-choice rows.
 */
package com.priverix.sportlinked.home;

import android.widget.ArrayAdapter;

import com.priverix.sportlinked.R;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The rows of the language picker of the settings: one per language, by its name.
 */
public class LanguageAdapter extends ArrayAdapter<String> {
    public LanguageAdapter(MainPreferencesFragment.PreferenceFragment fragment, int[] languages) {
        // Each int is a string resource id, resolved through the fragment in the array's order;
        // the text goes into android.R.id.text1.
        super(fragment.requireContext(), R.layout.simple_list_item_single_choice, android.R.id.text1,
                Arrays.stream(languages).mapToObj(fragment::getString).collect(Collectors.toList()));
    }
}
