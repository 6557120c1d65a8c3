/*
 * Wraps a list of Club objects as the logic-layer type that the all-clubs call returns.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubsEntity;

import java.util.List;

public class Clubs extends ClubsEntity {
    public Clubs(@NonNull List<Club> clubList) {
        super(clubList);
    }
}
