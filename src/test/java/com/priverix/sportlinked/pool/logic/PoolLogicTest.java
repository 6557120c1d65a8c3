/*
 * Unit tests for the pool data classes, each object parsed from a JSON fragment by one shared
 * Gson. They check a standing's position lookup, whether an assignment falls on one day, the sort
 * order of a team's pools, the display name of a cup, and how a pool's match results are filtered
 * and scored for one team or for a user's teams.
 */
package com.priverix.sportlinked.pool.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolLogicTest {
    /**
     * Gson keeps no state between calls, so one instance serves every test.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void standing_givesTheTeamsPosition() {
        PoolStanding standing = GSON.fromJson("{\"PoolStandingTeam\":[{\"PublicTeamId\":\"T2\",\"Position\":1},"
                + "{\"PublicTeamId\":\"T1\",\"Position\":2}]}", PoolStanding.class);
        // The position is looked up by PublicTeamId; a team absent from the standing gives null,
        // not a number.
        assertEquals(Integer.valueOf(2), standing.getPositionOf(GSON.fromJson("{\"PublicTeamId\":\"T1\"}", Team.class)));
        assertNull(standing.getPositionOf(GSON.fromJson("{\"PublicTeamId\":\"T9\"}", Team.class)));
    }

    @Test
    public void assignment_isSameDayOnlyWhenAllTeamsShareThePlayDay() {
        // Both teams play on "za", so it is the same day; one "zo" makes it false.
        assertTrue(GSON.fromJson("{\"PublishType\":\"ALL\",\"TeamInPoolAssignment\":[{\"PlayDay\":\"za\"},{\"PlayDay\":\"za\"}]}",
                PoolAssignment.class).isSameDay());
        assertFalse(GSON.fromJson("{\"PublishType\":\"ALL\",\"TeamInPoolAssignment\":[{\"PlayDay\":\"za\"},{\"PlayDay\":\"zo\"}]}",
                PoolAssignment.class).isSameDay());
    }

    @Test
    public void pools_sortByNextMatchWithoutOneLast_andNameTheirKind() {
        List<TeamPoolAssignments.TeamPool> pools = Arrays.asList(
                GSON.fromJson("{\"PoolId\":1}", TeamPoolAssignments.TeamPool.class),
                GSON.fromJson("{\"PoolId\":2,\"NextMatchDate\":\"2024-06-01 10:00:00\"}", TeamPoolAssignments.TeamPool.class),
                GSON.fromJson("{\"PoolId\":3,\"NextMatchDate\":\"2024-05-01 10:00:00\"}", TeamPoolAssignments.TeamPool.class));
        // Pools sort by NextMatchDate, earlier first, so pool 3 comes before pool 2, and pool 1,
        // which has no date, goes last.
        pools.sort(PoolAssignmentsComparator.INSTANCE);
        assertEquals(Integer.valueOf(3), pools.get(0).poolId);
        assertEquals(Integer.valueOf(1), pools.get(2).poolId);

        Context context = ApplicationProvider.getApplicationContext();
        assertEquals(context.getString(R.string.competition_kind_cup),
                GSON.fromJson("{\"CompetitionKind\":\"CUP\"}", Pool.class).getCompetitionKindName(context));
    }

    /**
     * Builds one MatchResult JSON; a null score prints as the JSON literal null, as a planned
     * match has no score.
     */
    private static String result(String home, String away, String status, Integer homeScore, Integer awayScore) {
        return "{\"HomeTeam\":{\"PublicTeamId\":\"" + home + "\"},\"AwayTeam\":{\"PublicTeamId\":\"" + away + "\"},\"Status\":\"" + status
                + "\",\"HomeResult\":{\"Score\":" + homeScore + "},\"AwayResult\":{\"Score\":" + awayScore + "}}";
    }

    @Test
    public void competitionData_filtersOwnMatchesAndScoresTheLastFinalMatches() {
        // T1 plays the first two: a 3-1 home win, then a 2-2 away draw; the third, T2 against T3,
        // is only planned.
        PoolCompetitionData data = GSON.fromJson("{\"MatchResult\":[" + result("T1", "T2", "PLAYED", 3, 1) + ","
                + result("T3", "T1", "PLAYED", 2, 2) + "," + result("T2", "T3", "PLANNED", null, null) + "],\"ResultsFiltered\":false,"
                + "\"PoolStanding\":{\"PoolStandingTeam\":[]},\"PeriodStanding\":[{\"PeriodNumber\":1},{\"PeriodNumber\":2}]}",
                PoolCompetitionData.class);
        Team t1 = GSON.fromJson("{\"PublicTeamId\":\"T1\"}", Team.class);

        // Mode 0 returns the very same object unfiltered; mode 1 keeps only the matches the team
        // plays, here two.
        assertSame(data, data.filterOnOwnMatches(0, t1));
        assertEquals(2, data.filterOnOwnMatches(1, t1).matchResultList.size());
        assertEquals(2, data.totalMatches(t1));
        // With a win worth 2 and a draw 1, the last match alone (the draw) scores 1 and the last
        // two score 1 + 2 = 3.
        assertEquals("a draw after a win", 3, data.getLastNMatchesScore(t1, 2));
        assertEquals(1, data.getLastNMatchesScore(t1, 1));
        // Period names are the PeriodNumber values as text.
        assertEquals(Arrays.asList("1", "2"), data.getPeriodNames());

        // For a user whose team is T3, mode 1 also keeps two: T3's draw with T1 and its planned
        // match with T2.
        UserCompetitionData own = GSON.fromJson("{\"UserTeam\":[{\"PublicTeamId\":\"T3\"}]}", UserCompetitionData.class);
        assertEquals(2, data.filterOnOwnMatches(1, own).matchResultList.size());
    }
}
