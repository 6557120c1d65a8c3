package com.priverix.sportlinked.pool.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolLogicTest {
    private static final Gson GSON = new Gson();

    @Test
    public void standing_givesTheTeamsPosition() {
        PoolStanding standing = GSON.fromJson("{\"PoolStandingTeam\":[{\"PublicTeamId\":\"T2\",\"Position\":1},"
                + "{\"PublicTeamId\":\"T1\",\"Position\":2}]}", PoolStanding.class);
        assertEquals(Integer.valueOf(2), standing.getPositionOf(GSON.fromJson("{\"PublicTeamId\":\"T1\"}", Team.class)));
        assertNull(standing.getPositionOf(GSON.fromJson("{\"PublicTeamId\":\"T9\"}", Team.class)));
    }

    @Test
    public void assignment_isSameDayOnlyWhenAllTeamsShareThePlayDay() {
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
        pools.sort(PoolAssignmentsComparator.INSTANCE);
        assertEquals(Integer.valueOf(3), pools.get(0).poolId);
        assertEquals(Integer.valueOf(1), pools.get(2).poolId);

        Context context = ApplicationProvider.getApplicationContext();
        assertEquals(context.getString(R.string.competition_kind_cup),
                GSON.fromJson("{\"CompetitionKind\":\"CUP\"}", Pool.class).getCompetitionKindName(context));
    }
}
