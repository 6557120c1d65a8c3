/*
 * A club tournament entry of the program. The constructor only passes id, timestamp and tournament
 * on to ProgramItemClubTournamentEntity.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.program.datamodel.ProgramItemClubTournamentEntity;

public class ProgramItemClubTournament extends ProgramItemClubTournamentEntity {
    public ProgramItemClubTournament(@NonNull String id, @NonNull String timestamp, @NonNull ClubTournament clubTournament) {
        super(id, timestamp, clubTournament);
    }
}
