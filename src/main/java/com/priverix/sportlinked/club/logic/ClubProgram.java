/*
 * Holds a club's program as two match lists, a list of club events and a list of club tournaments,
 * and derives views of it by sport. filterBySportDesc merges the lists into one sorted list
 * narrowed to one sport. getSportDescriptions collects the distinct sports the matches and
 * tournaments cover, so each value it returns is a filter the first method accepts.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubProgramEntity;
import com.priverix.sportlinked.program.datamodel.ProgramItemClubTournamentEntity;
import com.priverix.sportlinked.program.datamodel.ProgramItemMatchEntity;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubProgram extends ClubProgramEntity {
    public ClubProgram(@NonNull String clubId, @NonNull List<ProgramItemMatch> programItemMatchClubList, @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList, @NonNull List<ProgramItemClubEvent> programItemClubEventList, @NonNull List<ProgramItemClubTournament> programItemClubTournamentList) {
        super(clubId,programItemMatchClubList,programItemMatchSportlinkClubList,programItemClubEventList,programItemClubTournamentList);
    }

    /**
     * Events are returned only when the filter is null. Otherwise the result holds matches whose
     * home team's sport equals the filter, plus tournaments of that sport or of no sport. Example:
     * filter "Hockey" keeps a match with a Hockey home team and a tournament with a null sport,
     * and drops every event.
     */
    public List<ProgramItem> filterBySportDesc(String sportDescriptionFilter) {
        final List<ProgramItem> programItems = new ArrayList<>();
        // Filter on null returns everything
        if (sportDescriptionFilter == null) {
            programItems.addAll(programItemClubEventList);
            programItems.addAll(programItemMatchClubList);
            programItems.addAll(programItemMatchSportlinkClubList);
            programItems.addAll(programItemClubTournamentList);
        }

        // Filter matches on sportDescription attribute
        final List<ProgramItemMatch> matchItems = new ArrayList<>();
        matchItems.addAll(programItemMatchClubList);
        matchItems.addAll(programItemMatchSportlinkClubList);
        for (final ProgramItemMatch programItemMatch : matchItems) {
            if (programItemMatch.match.homeTeam.sportDescription.equals(sportDescriptionFilter)) {
                programItems.add(programItemMatch);
            }
        }

        //  Filter tournaments on sportDescription attribute
        for (final ProgramItemClubTournament programItemClubTournament : programItemClubTournamentList) {
            final String curSportDesc = programItemClubTournament.clubTournament.sportDescription;
            // Tournaments without a sport description pass every filter.
            if ((curSportDesc == null || curSportDesc.equals(sportDescriptionFilter)) && !programItems.contains(programItemClubTournament)) {
                programItems.add(programItemClubTournament);
            }
        }

        // Sorting uses ProgramItem's natural order, so items from the different lists end up
        // interleaved.
        Collections.sort(programItems);
        return programItems;
    }

    /**
     * Returns the distinct descriptions in order of first appearance, match home teams first and
     * then tournaments. The linear scan over the growing list removes duplicates while keeping
     * that order.
     */
    public List<String> getSportDescriptions() {
        List<String> sportDescriptions = new ArrayList<>();

        // Get all unique sportDescriptions from matches
        final List<ProgramItemMatchEntity> matchItems = new ArrayList<>();
        matchItems.addAll(programItemMatchClubList);
        matchItems.addAll(programItemMatchSportlinkClubList);

        for (ProgramItemMatchEntity matchEntity : matchItems) {
            boolean uniqueDesc = true;
            for (String descr : sportDescriptions) {
                if (descr.equals(matchEntity.match.homeTeam.sportDescription)) {
                    uniqueDesc = false;
                    break;
                }
            }
            if (uniqueDesc) {
                sportDescriptions.add(matchEntity.match.homeTeam.sportDescription);
            }
        }

        // Get all unique sportDescriptions from tournaments
        for (final ProgramItemClubTournamentEntity programItemClubTournament : programItemClubTournamentList) {
            // Starts false for a null description, and the null test in the loop gives the same
            // outcome, so tournaments never add null.
            boolean uniqueDesc = programItemClubTournament.clubTournament.sportDescription != null;
            for (String descr : sportDescriptions) {
                if (descr.equals(programItemClubTournament.clubTournament.sportDescription)
                        || programItemClubTournament.clubTournament.sportDescription == null) {
                    uniqueDesc = false;
                    break;
                }
            }
            if (uniqueDesc) {
                sportDescriptions.add(programItemClubTournament.clubTournament.sportDescription);
            }
        }
        return sportDescriptions;
    }
}
