/*
 * Wraps the invitation entity as the logic-layer type that the invitation service returns and
 * accepts back as a body. It adds no fields or behaviour of its own.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentInvitationEntity;

public class ClubTournamentInvitation extends ClubTournamentInvitationEntity {
    public ClubTournamentInvitation(@NonNull String detailsKey, @NonNull ClubTournament clubTournament,
                                    @NonNull String functionDescription) {
        super(detailsKey, clubTournament, functionDescription);
    }
}
