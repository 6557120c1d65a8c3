/*
 * Logic type for live access to a match form, built from a match id, a push id and a push type,
 * all passed unchanged to its entity.
 */
package com.priverix.sportlinked.matchform.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.matchform.datamodel.MatchFormLiveAccessEntity;

public class MatchFormLiveAccess extends MatchFormLiveAccessEntity {
    public MatchFormLiveAccess(@NonNull String publicMatchId, @NonNull String pushId, @NonNull String pushType) {
        super(publicMatchId, pushId, pushType);
    }
}
