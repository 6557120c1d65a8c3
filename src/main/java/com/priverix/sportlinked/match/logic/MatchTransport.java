/*
 * Logic-layer transport record of one person for a team's match; its constructor only forwards the
 * four required values to the entity.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchTransportEntity;

public class MatchTransport extends MatchTransportEntity {
    public MatchTransport(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId, @NonNull MatchTransportState matchTransportState) {
        super(publicMatchId, publicTeamId, personId, matchTransportState);
    }
}
