/*
 * Checks the team logic classes by building them from JSON with Gson and asserting what their
 * helpers derive. The tests cover which pools a team keeps and in what order, and per-column
 * statistic maxima for the season and for each pool. They also cover how team persons split into
 * players and staff and sort, and how a team's info line and equality are formed. Small builder
 * methods assemble the JSON, so each test lists only the fields it varies.
 */
package com.priverix.sportlinked.team.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.pool.datamodel.PoolAssignmentEntity.PublishType;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamLogicTest {
    /**
     * One Gson instance serves every test; it holds no per-test state.
     */
    private static final Gson GSON = new Gson();

    /**
     * Builds one pool with an empty team list; poolId also forms the pool name, and only the
     * publish type and date vary between calls.
     */
    private static String pool(int poolId, String publishType, String publishDate) {
        return "{\"CompetitionKind\":\"REGULAR\",\"ClassName\":\"Heren\",\"PoolId\":" + poolId + ",\"PoolName\":\"Poule " + poolId + "\","
                + "\"CompetitionId\":1,\"PoolAssignment\":{\"PublishType\":\"" + publishType + "\",\"PublishDate\":\"" + publishDate + "\","
                + "\"TeamInPoolAssignment\":[]}}";
    }

    @Test
    public void poolAssignments_keepUnpublishedPoolsByPublishTypeThenDate() {
        TeamPoolAssignments assignments = GSON.fromJson("{\"TeamPool\":[" + pool(1, "ALL", "2024-03-01 10:00:00") + ","
                + pool(2, "NONE", "2024-02-01 10:00:00") + "," + pool(3, "POOL_ASSIGNMENT_ONLY", "2024-06-01 10:00:00") + ","
                + pool(4, "POOL_ASSIGNMENT_ONLY", "2024-04-01 10:00:00") + "]}", TeamPoolAssignments.class);

        // Of the four pools, the ALL one is expected to be dropped. The two POOL_ASSIGNMENT_ONLY
        // ones come first by date, so pool 4 (April) precedes pool 3 (June), and the NONE one
        // comes last.
        List<TeamPoolAssignments.TeamPool> sorted = assignments.getSortedTeamPoolListByPublishType();

        assertEquals(3, sorted.size());
        assertEquals(Integer.valueOf(4), sorted.get(0).poolId);
        assertEquals(Integer.valueOf(3), sorted.get(1).poolId);
        assertEquals(PublishType.NONE, TeamPoolAssignments.getPublishType(sorted.get(2)));
    }

    /**
     * Each value becomes one statistic column in order, so person("A", "PLAYER", true, 5, 0) has 5
     * in column 0 and 0 in column 1.
     */
    private static String person(String id, String function, boolean member, double... values) {
        StringBuilder statistics = new StringBuilder();
        for (double value : values) {
            // The comma is added only once the builder holds text, so the first entry gets no
            // leading separator.
            statistics.append(statistics.length() == 0 ? "" : ",").append("{\"Value\":").append(value).append('}');
        }
        return "{\"PersonId\":\"" + id + "\",\"LastName\":\"" + id + "\",\"TeamPersonFunction\":{\"FunctionId\":\"" + function + "\"},"
                + "\"TeamPerson\":" + member + ",\"Statistic\":[" + statistics + "]}";
    }

    @Test
    public void matchEventStatistics_markTheMaximumPerColumnWithinTheirOwnList() {
        // The season list holds two persons with 5 and 3 in column 0. The pool 7 list holds only
        // the second person, with 2 and 1.
        TeamMatchEventStatistics statistics = GSON.fromJson("{\"TeamPersonStatistics\":[" + person("A", "PLAYER", true, 5, 0)
                + "," + person("B", "KEEPER", true, 3, 0) + "],\"PoolTeamPersonMatchEventStatistics\":[{\"CompetitionKind\":\"CUP\","
                + "\"PoolId\":7,\"PoolName\":\"Beker\",\"TeamPersonStatistics\":[" + person("B", "KEEPER", true, 2, 1) + "]}]}",
                TeamMatchEventStatistics.class);
        TeamPersonStatistics a = statistics.getList().get(0);
        TeamPersonStatistics b = statistics.getList().get(1);

        assertTrue(statistics.isMax(a, 0));
        assertFalse(statistics.isMax(b, 0));
        // Column 1 is 0 for both persons, so a zero column marks nobody even though 0 is its
        // largest value.
        assertFalse("nobody scored in this column", statistics.isMax(a, 1));

        Pool cup = GSON.fromJson("{\"PoolId\":7}", Pool.class);
        TeamPersonStatisticsWithMax cupStatistics = statistics.getTeamPersonStatisticsForPool(cup);
        // Within pool 7 the only person is the maximum with 2, although the season list has a 5:
        // maxima are taken within each list.
        assertTrue(cupStatistics.isMax(cupStatistics.getList().get(0), 0));
        // Without a pool, the season statistics object itself is returned.
        assertSame(statistics, statistics.getTeamPersonStatisticsForPool(null));
        // A pool with no entry gives an empty list, in which nobody is a maximum, not even a
        // person from the season list.
        TeamPersonStatisticsWithMax other = statistics.getTeamPersonStatisticsForPool(GSON.fromJson("{\"PoolId\":8}", Pool.class));
        assertTrue(other.getList().isEmpty());
        assertFalse(other.isMax(a, 0));
    }

    @Test
    public void teamPersons_areOrderedAndSplitIntoPlayersAndStaff() {
        TeamPersons persons = GSON.fromJson("{\"TeamPersonOverview\":[{\"PersonId\":\"1\",\"LastName\":\"Zwart\",\"TeamPerson\":true},"
                + "{\"PersonId\":\"2\",\"LastName\":\"Adema\",\"TeamPerson\":true,\"Staff\":true,"
                + "\"TeamPersonFunction\":{\"FunctionId\":\"COACH\",\"FunctionDescription\":\"Coach\"}}]}", TeamPersons.class);
        TeamPersonOverview zwart = persons.teamPersonOverviewList.get(0);
        TeamPersonOverview adema = persons.teamPersonOverviewList.get(1);

        assertTrue(zwart.isPlayer());
        assertTrue(adema.isStaff());
        // The staff member sorts before the player. The two differ in both last name and staff
        // flag, so this pins the order without showing which field decides it.
        assertTrue(adema.compareTo(zwart) < 0);
        // The function text is the function description in lower case, "Coach" giving "coach".
        assertEquals("coach", TeamPersonExtension.getFunctionText(adema));
    }

    @Test
    public void teamInfo_joinsSportAndGender() {
        Team team = GSON.fromJson("{\"PublicTeamId\":\"T1\",\"TeamName\":\"Heren 1\",\"SportDescription\":\"Waterpolo\",\"Gender\":\"Male\"}", Team.class);
        // The info line joins the sport description and the localized gender string with " - ".
        assertEquals("Waterpolo - " + ApplicationProvider.getApplicationContext().getString(com.priverix.sportlinked.R.string.gender_male),
                team.getInfo(ApplicationProvider.getApplicationContext()));
        // Equality needs only the same PublicTeamId: the second team has no name, sport or gender,
        // yet it equals the first.
        assertEquals(team, GSON.fromJson("{\"PublicTeamId\":\"T1\"}", Team.class));
    }
}
