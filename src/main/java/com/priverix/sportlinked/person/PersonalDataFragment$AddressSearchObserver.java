/*
 * Observer of an address lookup that writes the result into the street_name and city fields of
 * PersonalDataFragment, after closing the progress dialog shown for the lookup.
 */
package com.priverix.sportlinked.person;

import android.content.Context;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.address.logic.SearchAddress;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.util.ui.ProgressDialog;

/**
 * Fills in the street and the town that the zip code belongs to; the address comes as
 * "Street, Town". When the address is not editable, the two fields can no longer be changed.
 */
public class PersonalDataFragment$AddressSearchObserver extends BaseObserver<SearchAddress> {
    private final PersonalDataFragment fragment;
    private final ProgressDialog dialog;

    public PersonalDataFragment$AddressSearchObserver(PersonalDataFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public Context getContextForObserver() {
        return fragment.getContext();
    }

    @Override
    public void onBeforeCallback() {
        dialog.dismiss();
    }

    @Override
    public void onDone(SearchAddress result) {
        // The split is at the last comma-space, so only the final part goes to the city: "A, B, C"
        // gives street "A, B" and city "C". With no comma, the whole text is the street and the
        // city field keeps its old value.
        int comma = result.address.lastIndexOf(", ");
        ((TextView) fragment.findViewById(R.id.street_name)).setText(comma < 0 ? result.address : result.address.substring(0, comma));
        if (comma >= 0) {
            ((TextView) fragment.findViewById(R.id.city)).setText(result.address.substring(comma + 2));
        }
        fragment.findViewById(R.id.street_name).setEnabled(result.editable);
        fragment.findViewById(R.id.city).setEnabled(result.editable);
    }
}
