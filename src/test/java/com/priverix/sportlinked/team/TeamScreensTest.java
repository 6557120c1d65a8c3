/*
 * Opens the team screen on its statistics tab against the stub backend, with a user logged in
 * before each test, and checks the statistics table. It covers the row order as loaded, a bold
 * first cell, and the order after a column header is tapped twice. It also checks the staff rows
 * that appear after show staff is chosen from the filter menu, a choice kept in shared
 * preferences.
 */
package com.priverix.sportlinked.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.BaseActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {
    /**
     * Each test runs under this rule; the members and counts asserted below are not built in this
     * file.
     */
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * Team opened by these tests and by TeamTabsTest; the standings element there marks the row
     * whose id equals T3001.
     */
    static final Team TEAM = new Gson().fromJson("{\"PublicTeamId\":\"T3001\",\"TeamName\":\"ZPC De Golf H1\",\"SportDescription\":\"Waterpolo\","
            + "\"Gender\":\"Male\",\"Club\":{\"ClubId\":\"C2001\",\"ClubName\":\"ZPC De Golf\"}}", Team.class);

    @Before
    public void logIn() {
        ScreenHost.logIn();
    }

    /**
     * Returns the tab page of the given type among the screen's sub fragments, and fails the test
     * if no such page is present.
     */
    private static <T extends Fragment> T page(TeamFragment screen, Class<T> type) {
        for (Fragment fragment : screen.getSubFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    /** Names in the rows of the statistics table, and the row's first column. */
    private static List<String> rows(TeamStatisticsBaseFragment statistics) {
        TableLayout table = statistics.findViewById(R.id.team_members_details);
        List<String> rows = new ArrayList<>();
        // Starts at child 1, so child 0 of the table is never read as a row.
        for (int i = 1; i < table.getChildCount(); i++) {
            rows.add(((TextView) table.getChildAt(i).findViewById(R.id.name)).getText() + " "
                    + ((TextView) table.getChildAt(i).findViewById(R.id.custom_column_0)).getText());
        }
        return rows;
    }

    @Test
    public void statisticsTab_listsTheSelectedPlayers_sortsByAColumn_andShowsStaffOnRequest() {
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, TeamFragment.newInstance(TEAM, TeamFragment.Tab.STATISTICS.key));
        TeamFragment screen = (TeamFragment) ScreenHost.current(activity);
        assertEquals("ZPC De Golf H1", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        TeamMatchEventStatisticsFragment statistics = page(screen, TeamMatchEventStatisticsFragment.class);
        // Idling after the page is found lets its data load and the table fill before any rows are
        // read.
        ScreenHost.idle();

        assertEquals(List.of("Sem Bakker 5", "Daan Jansen 4", "Bram de Vries 5"), rows(statistics));
        // Child 1 is the first row read by rows, and its first custom column must be bold.
        TextView bramMatches = ((TableLayout) statistics.findViewById(R.id.team_members_details)).getChildAt(1).findViewById(R.id.custom_column_0);
        assertEquals(Typeface.BOLD, bramMatches.getTypeface().getStyle());

        // The same header is tapped twice, first sorting ascending and then descending; the second
        // order is the exact reverse of the first.
        statistics.findViewById(R.id.custom_column_1).performClick();
        assertEquals("ascending by goals", List.of("Sem Bakker 5", "Bram de Vries 5", "Daan Jansen 4"), rows(statistics));
        statistics.findViewById(R.id.custom_column_1).performClick();
        assertEquals("descending by goals", List.of("Daan Jansen 4", "Bram de Vries 5", "Sem Bakker 5"), rows(statistics));

        // Opening the filter sets up popupMenu, whose show staff action is then run directly.
        statistics.findViewById(R.id.filter).performClick();
        statistics.popupMenu.getMenu().performIdentifierAction(R.id.show_staff, 0);
        assertTrue(rows(statistics).contains("Ruud Visser 5"));
        // The value is read with false as its default, so this passes only if the choice was
        // written as true.
        assertTrue(ApplicationProvider.getApplicationContext().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
                .getBoolean("teamStatisticsShowStaff", false));
        assertEquals(View.GONE, statistics.findViewById(R.id.no_results_container).getVisibility());
    }
}
