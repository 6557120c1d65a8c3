/*
 * Drives the pool screen under Robolectric against the stub backend. A logged-in user opens a
 * REGULAR pool on its standings tab, and the tests read its sub-pages' lists and click through
 * them. The setup builds the Pool from JSON, packs it into the fragment's arguments and hosts it
 * in NavigationActivity. Each test then finds a page among the screen's sub-fragments by type and
 * collects the texts of one view id across that page's list rows.
 */
package com.priverix.sportlinked.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PoolScreensTest {
    /**
     * Serves the data the pool pages load; the team names, slots, scores and standings asserted
     * below come from it.
     */
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private BaseActivity activity;
    private PoolFragment screen;

    @Before
    public void openThePool() {
        ScreenHost.logIn();
        Pool pool = new Gson().fromJson("{\"CompetitionKind\":\"REGULAR\",\"ClassName\":\"Heren 2e klasse\",\"PoolId\":4001,\"PoolName\":\"Poule A\",\"CompetitionId\":501}", Pool.class);
        screen = new PoolFragment();
        Bundle args = ArgsUtil.asBundle(pool, Pool.class);
        // The tab argument only picks the page to start on; all four pages still exist, as the
        // first test counts them.
        args.putString("tab", PoolFragment.Tab.STANDINGS.key);
        screen.setArguments(args);
        activity = ScreenHost.open(NavigationActivity.class, screen);
    }

    /**
     * Returns the first sub-fragment that is an instance of the type, or fails the test with the
     * type's name, so a missing page gives a clear error instead of a null.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment page : screen.getSubFragments()) {
            if (type.isInstance(page)) {
                return (T) page;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the views with the id in the list's rows, rows without it left out. */
    private static List<String> texts(Fragment page, int id) {
        // Assumes every page has a RecyclerView with id list; a page without one fails on the cast
        // or on a null view.
        return ScreenHost.texts((RecyclerView) page.requireView().findViewById(R.id.list), id);
    }

    @Test
    public void poolPage_showsItsNameAndTabs_withTheProgramAndTheResults() {
        // The title joins the class name and the pool name with one space.
        assertEquals("Heren 2e klasse Poule A", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(4, screen.getSubFragments().size());
        assertEquals(List.of("ZPC De Golf H1"), texts(page(PoolProgramFragment.class), R.id.home));
        assertEquals(List.of("ZPC De Golf H1"), texts(page(PoolResultsFragment.class), R.id.home));
        // The results page holds a single match, and its home score reads 11.
        assertEquals(List.of("11"), texts(page(PoolResultsFragment.class), R.id.home_score));
    }

    @Test
    public void assignment_listsTheTeamsWithSlotAndTime_hasNoShareInThisApp_andOpensATeam() {
        PoolAssignmentFragment assignment = page(PoolAssignmentFragment.class);
        // The teams come in slot order, so the slot texts 1 to 4 line up with the names one to
        // one.
        assertEquals(List.of("ZPC De Golf H1", "De Dolfijn H1", "ZC Het Anker H2", "ZPC Zwemlust H1"), texts(assignment, R.id.team_name));
        assertEquals(List.of("1", "2", "3", "4"), texts(assignment, R.id.slot));
        assertEquals("14:00", texts(assignment, R.id.details).get(0));
        // No row has a share view, so collecting that id yields an empty list.
        assertTrue(texts(assignment, R.id.share).isEmpty());

        ((RecyclerView) assignment.requireView().findViewById(R.id.list)).getChildAt(1).performClick();
        assertTrue(ScreenHost.current(activity) instanceof TeamFragment);
    }

    @Test
    public void standingsTable_showsDetailsOnRequest_aPeriod_andThePenaltyNote() {
        PoolStandingFragment standings = page(PoolStandingFragment.class);
        ScreenHost.idle();
        // The pool choice above the table shows its name too.
        assertEquals(List.of("Heren 2e klasse Poule A", "De Dolfijn H1", "ZPC De Golf H1", "ZPC Zwemlust H1", "ZC Het Anker H2"), texts(standings, R.id.name));
        // "P" is the header's label; "2*" marks the team with penalty points, whose note names ZPC
        // Zwemlust H1.
        assertEquals(List.of("P", "9", "6", "2*", "0"), texts(standings, R.id.nr_points));
        assertTrue(texts(standings, R.id.penalty_points).get(0).contains("ZPC Zwemlust H1"));
        RecyclerView list = standings.requireView().findViewById(R.id.list);
        // Index 2 is the second team row; its wins column stays hidden until details are switched
        // on.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.nr_wins).getVisibility());

        ((SwitchCompat) list.getChildAt(0).findViewById(R.id.toggle)).setChecked(true);
        ScreenHost.idle();
        assertEquals(1, activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getInt("rankingMode", 2));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.nr_wins).getVisibility());

        AppCompatSpinner periods = list.getChildAt(0).findViewById(R.id.poolperiods);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.poolperiod_container).getVisibility());
        // Choosing the second period reorders the table, putting ZPC De Golf H1 in the first row
        // after the header.
        periods.setSelection(1);
        ScreenHost.idle();
        assertEquals("ZPC De Golf H1", texts(standings, R.id.name).get(1));
        assertNotNull(periods.getSelectedItem());
    }
}
