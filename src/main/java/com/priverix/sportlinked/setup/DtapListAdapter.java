/*
 * Feeds a single-choice list with one title per Dtap, in the given order, so a row's position
 * matches its index in the list passed in.
 */
package com.priverix.sportlinked.setup;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Dtap;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The rows of the backend picker: one per backend, by its title.
 */
public class DtapListAdapter extends ArrayAdapter<String> {
    public DtapListAdapter(Context context, Activity activity, List<Dtap> dtaps) {
        super(activity, R.layout.simple_list_item_single_choice, android.R.id.text1,
                dtaps.stream().map(Dtap::getTitle).collect(Collectors.toList()));
    }
}
