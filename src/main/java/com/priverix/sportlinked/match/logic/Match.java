/*
 * Is the logic form of a match. It adds to MatchEntity a test that sorts public ids into
 * club-planned matches and regular matches.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchEntity;
import com.priverix.sportlinked.team.logic.Team;

public class Match extends MatchEntity {

    /**
     * Matches that the club-app plans itself (club and tournament matches) carry this prefix in
     * their public id; every other match is a regular competition match of the union.
     */
    public static final String CLUB_MATCH_PREFIX = "SLC";

    public Match(@NonNull String publicMatchId, @NonNull Integer matchId, @NonNull String matchDateTime, @NonNull String description, @NonNull Team homeTeam, @NonNull Team awayTeam) {
        super(publicMatchId, matchId, matchDateTime, description, homeTeam, awayTeam);
    }

    /**
     * Tests only the prefix, and the test is case-sensitive: "SLC12" gives false, "12345" gives
     * true and null gives false.
     */
    public static boolean isRegularMatch(String publicMatchId) {
        return publicMatchId != null && !publicMatchId.startsWith(CLUB_MATCH_PREFIX);
    }
}
