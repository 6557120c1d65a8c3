/*
 * Adds no fields or behaviour; it passes the address text and editable flag straight to
 * SearchAddressEntity.
 */
package com.priverix.sportlinked.address.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.address.datamodel.SearchAddressEntity;

public class SearchAddress extends SearchAddressEntity {

    public SearchAddress(final @NonNull String address, final @NonNull Boolean editable) {
        super(address, editable);
    }

}
