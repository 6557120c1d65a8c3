/*
 * Opens the person screen for a member built from JSON inside NavigationActivity. It checks the
 * joined name, the first team row with its per-pool statistics, and that tapping the team header
 * moves to the team screen.
 */
package com.priverix.sportlinked.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    @Before
    public void logIn() {
        ScreenHost.logIn();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void personScreen_showsThePersonsTeamsWithTheStatisticsPerPool_andATeamOpensItsScreen() {
        PersonFragment screen = new PersonFragment();
        // The person travels as a Person in the fragment arguments. The title joins first name,
        // infix and last name, giving "Bram de Vries".
        screen.setArguments(ArgsUtil.asBundle(new Gson().fromJson(
                "{\"PersonId\": \"P1003\", \"FirstName\": \"Bram\", \"Infix\": \"de\", \"LastName\": \"Vries\", \"Gender\": \"Male\"}", Person.class), Person.class));
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, screen);
        assertEquals("Bram de Vries", text(screen.requireView(), R.id.title));

        // The first sub-fragment lists the teams. It is laid out by hand because a RecyclerView
        // binds no rows until it is measured and laid out.
        RecyclerView teams = ((PersonTeamsFragment) screen.getSubFragments().get(0)).requireView().findViewById(R.id.list);
        teams.measure(0, 0);
        teams.layout(0, 0, 1000, 4000);
        View team = teams.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ZPC De Golf H1", text(team, R.id.title));
        // Each team row holds one child view per pool, showing a statistic column and details that
        // start with the pool name.
        View pool = ((android.view.ViewGroup) team.findViewById(R.id.pools)).getChildAt(0);
        assertEquals("4", text(pool, R.id.custom_column_0));
        assertTrue(text(pool, R.id.details).startsWith("Heren 2e klasse-Poule A"));

        team.findViewById(R.id.header_row).performClick();
        assertTrue(ScreenHost.current(activity) instanceof TeamFragment);
    }
}
