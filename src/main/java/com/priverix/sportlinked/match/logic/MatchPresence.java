/*
 * Holds one person's presence state for a match and team, keyed by the public match and team ids;
 * the constructor only passes these values to MatchPresenceEntity.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchPresenceEntity;

public class MatchPresence extends MatchPresenceEntity {
    public MatchPresence(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId, @NonNull MatchPresenceState matchPresenceState) {
        super(publicMatchId, publicTeamId, personId, matchPresenceState);
    }
}
