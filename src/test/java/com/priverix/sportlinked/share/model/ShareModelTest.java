/*
 * Checks how PoolAssignmentsShareInputModel turns a pool's team list into row models for the share
 * picture. Eight teams give big single-column rows, nine give small ones, and eleven are paired
 * two to a row. At most nine rows are made, and the last of them counts the teams left over.
 */
package com.priverix.sportlinked.share.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The pool assignment share image lays out the pool's teams by their number, on JSON in the app's
 * shape.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareModelTest {

    /**
     * Builds a pool of T1 to Tteams with each SortOrder equal to the team's number and T3 as the
     * own team, checks that the header ends with the class and pool names joined by a dash, and
     * returns the rows.
     */
    private static List<BasePoolAssignmentItemModel> rows(int teams) {
        StringBuilder json = new StringBuilder("{'PoolId':4,'ClassName':'U13','PoolName':'Pool A','CompetitionKind':'REGULAR','PoolAssignment':{'PublishType':'ALL','TeamInPoolAssignment':[");
        for (int i = 1; i <= teams; i++) {
            json.append(i > 1 ? "," : "").append("{'PublicTeamId':'T").append(i).append("','TeamName':'Team ").append(i)
                    .append("','Gender':'Mixed','Club':{'ClubId':'C','ClubName':'Club'},'SortOrder':").append(i).append("}");
        }
        TeamPoolAssignments.TeamPool pool = new Gson().fromJson(json.append("]}}").toString(), TeamPoolAssignments.TeamPool.class);
        Context context = ApplicationProvider.getApplicationContext();
        PoolAssignmentsShareInputModel model = PoolAssignmentsShareInputModel.createModel(context, pool, pool.poolAssignment.teamInPoolAssignmentList, "T3");
        assertTrue(model.getHeaderTitle().endsWith("U13 - Pool A"));
        return model.getBasePoolAssignmentItemModelList();
    }

    @Test
    public void poolAssignment_rowsFollowTheNumberOfTeams() {
        // Eight teams give eight single rows, and index 2 is T3, the own team.
        List<BasePoolAssignmentItemModel> big = rows(8);
        assertEquals(8, big.size());
        assertTrue(((SingleColumnBigPoolAssignmentItemModel) big.get(2)).isHighlightedTeam());
        assertTrue(rows(9).get(0) instanceof SingleColumnSmallPoolAssignmentItemModel);

        // Eleven teams give ceil(11 / 2) = 6 rows. Row 1 has T3 on its left, highlighted, and its
        // right side not, and row 5 has no right team because 11 is odd.
        List<BasePoolAssignmentItemModel> pairs = rows(11);
        assertEquals(6, pairs.size());
        DoubleColumnPoolAssignmentItemModel second = (DoubleColumnPoolAssignmentItemModel) pairs.get(1);
        assertEquals("T3", second.getLeftTeam().publicTeamId);
        assertTrue(second.isLeftHighlightedTeam());
        assertFalse(second.isRightHighlightedTeam());
        assertNull(((DoubleColumnPoolAssignmentItemModel) pairs.get(5)).getRightTeam());

        // Twenty-five teams stop at 9 rows: eight pairs hold T1 to T16, and the ninth row shows
        // T17 with a more text that counts the 8 teams T18 to T25.
        List<BasePoolAssignmentItemModel> capped = rows(25);
        assertEquals(9, capped.size());
        DoubleColumnMorePoolAssignmentItemModel more = (DoubleColumnMorePoolAssignmentItemModel) capped.get(8);
        assertEquals("T17", more.getLeftTeam().publicTeamId);
        assertTrue(more.getMoreText().contains("8"));
    }
}
