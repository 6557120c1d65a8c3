/*
 * Logic type returned by the black-out config endpoint; both minimums pass straight to the entity.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialBlackOutConfigEntity;

public class OfficialBlackOutConfig extends OfficialBlackOutConfigEntity {
    public OfficialBlackOutConfig(@NonNull Integer minimumDaysAdd, @NonNull Integer minimumDaysDelete) {
        super(minimumDaysAdd, minimumDaysDelete);
    }
}
