/*
 * Opens the team screen on its standings and team tabs against the stub backend and checks what
 * their lists show. It also builds a TeamPoolElement directly to check how it splits a standing
 * and which team it marks. The tall screen set in the configuration gives each RecyclerView room
 * to lay out its rows, which the tests read by child position. The team comes from
 * TeamScreensTest, so both classes share its id.
 */
package com.priverix.sportlinked.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.stubs.StubBackendRule;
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
public class TeamTabsTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    @Before
    public void logIn() {
        ScreenHost.logIn();
    }

    /**
     * The unchecked cast is made only after the isInstance test, which keeps it to the requested
     * type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(TeamFragment screen, Class<T> type) {
        for (Fragment page : screen.getSubFragments()) {
            if (type.isInstance(page)) {
                return (T) page;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The pool heading comes first among the name texts, then the teams in order; child 3 must
     * carry the primary colour and child 2 must not.
     */
    @Test
    public void standingsTab_showsTheTablesOfTheTeamsPools_withTheTeamMarked() {
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, TeamFragment.newInstance(TeamScreensTest.TEAM, TeamFragment.Tab.STANDINGS.key));
        TeamStandingsFragment standings = page((TeamFragment) ScreenHost.current(activity), TeamStandingsFragment.class);
        ScreenHost.idle();
        RecyclerView list = standings.requireView().findViewById(R.id.list);

        assertEquals(List.of("Heren 2e klasse Poule A", "De Dolfijn H1", "ZPC De Golf H1", "ZPC Zwemlust H1", "ZC Het Anker H2"), ScreenHost.texts(list, R.id.name));
        // Colour resolved once and compared against both rows below.
        int primary = ContextCompat.getColor(activity, R.color.primary);
        assertEquals(primary, ((TextView) list.getChildAt(3).findViewById(R.id.name)).getCurrentTextColor());
        assertTrue(primary != ((TextView) list.getChildAt(2).findViewById(R.id.name)).getCurrentTextColor());
    }

    /**
     * Players, staff and guests each sit in their own container holding a list with the same id,
     * so every lookup is scoped by its container first.
     */
    @Test
    public void teamTab_showsPlayersStaffAndGuests_andOpensAMember() {
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, TeamFragment.newInstance(TeamScreensTest.TEAM, TeamFragment.Tab.TEAM.key));
        TeamMembersFragment members = page((TeamFragment) ScreenHost.current(activity), TeamMembersFragment.class);
        ScreenHost.idle();
        RecyclerView players = members.requireView().findViewById(R.id.players_container).findViewById(R.id.team_members);
        RecyclerView staff = members.requireView().findViewById(R.id.staff_container).findViewById(R.id.team_members);
        RecyclerView guests = members.requireView().findViewById(R.id.guests_container).findViewById(R.id.team_members);

        assertEquals(List.of("Bakker", "Jansen", "de Vries"), ScreenHost.texts(players, R.id.last_name));
        assertEquals(List.of("Visser"), ScreenHost.texts(staff, R.id.last_name));
        assertEquals(List.of("Smit"), ScreenHost.texts(guests, R.id.last_name));

        // Tapping the second player row makes a PersonFragment the current fragment, with
        // arguments that carry that member as P1001.
        players.getChildAt(1).performClick();
        Fragment person = ScreenHost.current(activity);
        assertTrue(person instanceof PersonFragment);
        assertEquals("P1001", ArgsUtil.fromArgs(person.requireArguments(), Person.class).personId);
    }

    /**
     * Built without a screen: setting team gives the element the team to mark, and no view is
     * created.
     */
    @Test
    public void teamPoolElement_splitsTheTableAtTheExtraHeader_andMarksOnlyTheScreensTeam() {
        TeamStandingsFragment standings = new TeamStandingsFragment();
        standings.team = TeamScreensTest.TEAM;
        Gson gson = new Gson();
        // ExtraHeaderPosition 1 splits the three standing teams after the first one, leaving one
        // team in the first section and two in the second.
        PoolCompetitionData data = gson.fromJson("{\"MatchResult\":[],\"ResultsFiltered\":false,\"PoolStanding\":{\"ExtraHeaderPosition\":1,"
                + "\"PoolStandingTeam\":[{\"PublicTeamId\":\"T3101\"},{\"PublicTeamId\":\"T3001\"},{\"PublicTeamId\":\"T3102\"}]},\"PeriodStanding\":[]}",
                PoolCompetitionData.class);
        TeamPoolElement element = new TeamPoolElement(standings, data, gson.fromJson("{\"PoolId\":4001,\"PoolName\":\"Poule A\"}", Pool.class));

        List<Tuple<String, List<PoolStandingTeam>>> sections = element.getTeams();
        assertEquals(2, sections.size());
        assertEquals(1, sections.get(0).y.size());
        assertEquals(2, sections.get(1).y.size());
        // The second section starts with T3001, the id of the shared team, so that row is marked,
        // while T3101 in the first section is not.
        assertTrue(element.shouldHighlight(sections.get(1).y.get(0)));
        assertFalse(element.shouldHighlight(sections.get(0).y.get(0)));
    }
}
