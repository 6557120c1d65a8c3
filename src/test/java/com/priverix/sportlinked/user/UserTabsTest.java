/*
 * Robolectric tests cover each tab of the user screen on the stub's demo member and child:
 * program, results, standings, teams, my team, tournaments, official and children. Several tests
 * first compute a count straight from the fragment's static loaders, which is the number a badge
 * or menu would show, and then open the tab and check that its rows match that count. Taps are
 * followed by ScreenHost.current to see which screen was pushed, and feature toggles that the stub
 * serves are changed over HTTP and reloaded before a tab that depends on them opens.
 */
package com.priverix.sportlinked.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.official.OfficialFragment;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.program.TeamOverviewForTaskFragment;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.training.TrainingDetailsFragment;
import com.priverix.sportlinked.union.activity.UnionActivityListFragment;
import com.priverix.sportlinked.user.adapter.MyTeamTaskOverviewAdapter;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * The user screen's tabs and the settings screens of the user's data, on the stub's demo member
 * (union official, team T3001) and child (team T3002).
 */
@RunWith(RobolectricTestRunner.class)
public class UserTabsTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * The Robolectric application context, used for Retrofit callers, toggles and shared
     * preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        ScreenHost.logIn();
    }

    /**
     * Returns the same fragment it was given, so a test can open a tab and keep a typed reference
     * in one line.
     */
    private static <T extends BaseFragment> T open(T tab) {
        ScreenHost.open(tab);
        return tab;
    }

    @Test
    public void userScreen_showsTheTabsThatTheMemberAndChildHave() {
        // The toggles must be loaded before the screen is built, because the number of tabs
        // depends on them.
        FeatureToggle.loadFeatureToggles(context).blockingAwait();
        UserFragment user = open(new UserFragment());
        TabLayout tabs = user.findViewById(R.id.indicator);
        assertEquals(8, tabs.getTabCount());
        // The index and the upper-casing make the check hold whatever capitalisation the tab label
        // uses.
        assertEquals("OFFICIAL", tabs.getTabAt(6).getText().toString().toUpperCase());
    }

    @Test
    public void program_listsEachPersonsItemsInTimeOrder_countsThemForTheBadge_andFiltersAKind() {
        Retrofit retrofit = HttpApiCallerFactory.entity(context, true);
        int badge = 0;
        // The same caller is passed for both parameters, and the badge adds up the full program of
        // every person.
        for (UserProgramFragment.UserChildProgramElement element : UserProgramFragment.getUserProgram(retrofit, retrofit).blockingGet()) {
            badge += element.getProgramElement().getUserProgram().fullProgram().size();
        }
        // 6 = Daan's five items (training, task, match, union activity, club event) plus Lotte's
        // one training.
        assertEquals(6, badge);

        UserProgramFragment program = open(new UserProgramFragment());
        RecyclerView list = program.findViewById(R.id.list);
        // Daan: header, filter, training, task, match, union activity, club event; Lotte: header, filter, training
        assertEquals(10, list.getAdapter().getItemCount());
        // Rows 2 to 6 are Daan's items in time order, so row 5 is the union activity.
        assertEquals("Referee course", ScreenHost.rows(list, R.id.home).get(5));
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertTrue(ScreenHost.current((BaseActivity) program.requireActivity()) instanceof UnionActivityListFragment);
        // Popping back returns to the program; the list is looked up again so that the following
        // checks use the list now on screen.
        program.requireActivity().getSupportFragmentManager().popBackStackImmediate();
        list = program.findViewById(R.id.list);
        assertEquals("Training H1", ScreenHost.rows(list, R.id.home).get(2));

        // Row 1 is Daan's filter row, and tapping it opens the multi-choice dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog filters = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's list view is laid out as well, so that its items exist before they are read
        // and clicked.
        filters.getListView().measure(0, 0);
        filters.getListView().layout(0, 0, 1000, 3000);
        // The Training entry is found by its label, not by a fixed position, so a change in the
        // order of entries does not break the test; if no label starts with Training, getItem
        // throws once the index runs past the end.
        int training = 0;
        while (!filters.getListView().getAdapter().getItem(training).toString().startsWith("Training")) {
            training++;
        }
        // Clicking the entry unchecks Training, and the positive button applies the choice.
        filters.getListView().performItemClick(null, training, training);
        filters.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        // The choice is stored in the GLOBAL preferences under the person id followed by
        // -programShowTraining, and it is now false.
        assertFalse(context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getBoolean("P1001-programShowTraining", true));
        // With Daan's training hidden, his task moves up to row 2.
        assertEquals("Bar duty", ScreenHost.rows(list, R.id.home).get(2));

        // Daan now has 6 rows (0 to 5), so Lotte's header is 6, her filter 7 and her training 8.
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals("Training Meisjes O15", ((TrainingDetailsFragment) ScreenHost.current((BaseActivity) program.requireActivity())).getDynamicTitle());
    }

    @Test
    public void results_showOfficialPoolAndOtherMatchesOfEachPerson_asMany_asTheMenuCounts_andOpenTheirResult() {
        Retrofit retrofit = HttpApiCallerFactory.entity(context, true);
        int counted = 0;
        for (UserResultsFragment.UserChildMatchResultsElement element : UserResultsFragment.getUserMatchResults(retrofit, retrofit, context).blockingGet()) {
            // A person without a match results element adds 0 instead of failing on null.
            counted += element.getMatchResultsElement() == null ? 0 : element.getMatchResultsElement().matchResults.matchResultList.size();
        }
        assertEquals(4, counted);

        UserResultsFragment results = new UserResultsFragment();
        // The results tab is hosted in NavigationActivity rather than the default host.
        ScreenHost.open(NavigationActivity.class, results);
        List<String> rows = ScreenHost.rows(results.findViewById(R.id.list), R.id.header);
        assertEquals("Daan Jansen - Official matches", rows.get(0));
        assertEquals("Daan Jansen - Heren 2e klasse - Poule A", rows.get(2));
        assertEquals("Lotte Jansen - Other matches", rows.get(5));
        // 7 headers in all: Daan's official matches at row 0, his pool at row 2 and Lotte's other
        // matches at row 5 are among them.
        assertEquals(7, rows.size());
        ((RecyclerView) results.findViewById(R.id.list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of("9"), ScreenHost.texts(ScreenHost.current((BaseActivity) results.requireActivity()).requireView().findViewById(R.id.home_score)));
    }

    @Test
    public void standings_fromTheDrawer_showThePoolsOfTheMembersTeams_withoutAPull() {
        // With no delay between fragments, the drawer tap below opens the user screen without
        // waiting for a timer.
        NavigationActivity.BETWEEN_FRAGMENT_OPEN_DELAY = 0;
        NavigationActivity activity = (NavigationActivity) Phone.launch(new android.content.Intent(context, NavigationActivity.class));
        // menuViews is keyed by the menu item's string resource, here the ranking entry.
        activity.menuViews.get(R.string.ranking).performClick();
        UserFragment user = Phone.shown(activity, UserFragment.class);
        ScreenHost.idle();
        // Sub-fragment 2 of the user screen is the standings tab, and it already holds its pools
        // after idle(), with no pull to refresh.
        UserStandingsFragment standings = (UserStandingsFragment) user.getSubFragments().get(2);
        // 4001 is the stub id of the first pool of the member's team.
        assertEquals(4001, (int) standings.getPoolSections().get(0).items.get(0).getPool().poolId);
    }

    @Test
    public void teams_showTheTeamsOfTheMemberAndChild_withTheMembersOwnPoolStatistics() {
        UserTeamsFragment teams = open(new UserTeamsFragment());
        // One section for the member's teams and one for the child's.
        assertEquals(2, teams.teamsAdapter.getSections().size());
        RecyclerView list = teams.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        View team = list.findViewHolderForAdapterPosition(1).itemView;
        // The first pool row inside the team row; its first custom column shows the member's own
        // statistic, 3.
        View pool = ((android.view.ViewGroup) team.findViewById(R.id.pools)).getChildAt(0);
        assertEquals("3", ((TextView) pool.findViewById(R.id.custom_column_0)).getText().toString());
        assertTrue(((TextView) pool.findViewById(R.id.details)).getText().toString().startsWith("Heren 2e klasse-Poule A"));
    }

    /**
     * Sends a PUT with the access token that turns on both team-task toggles in the stub backend,
     * then reloads the toggles so the app reads the new values.
     */
    private void enableTeamTasks() throws Exception {
        Request put = new Request.Builder().url(backend.server.url() + "/entity/common/memberportal/app/featuretoggle/FeatureToggle")
                .header("Authorization", "Bearer " + TokenUtil.getToken(context).accessToken)
                .put(RequestBody.create("{\"TEAM_MY_TEAM_OVERVIEW\":{\"b\":true},\"TEAM_TASKS_MODULE\":{\"b\":true}}", MediaType.get("application/json")))
                .build();
        // The response is closed right away, since only the side effect on the stub matters.
        new OkHttpClient().newCall(put).execute().close();
        FeatureToggle.loadFeatureToggles(context).blockingAwait();
    }

    @Test
    public void myTeam_showsTheTasksAndEachMembersCounts_sortedPerColumn_switchesTeam_andOpensATask() throws Exception {
        // The toggles have to be on before the fragment is created, or the my-team overview would
        // not have its tasks.
        enableTeamTasks();
        try {
            UserMyTeamTaskOverviewFragment myTeam = UserMyTeamTaskOverviewFragment.newInstance();
            ScreenHost.open(NavigationActivity.class, myTeam);
            RecyclerView list = myTeam.findViewById(R.id.list);
            MyTeamTaskOverviewAdapter adapter = myTeam.adapter;
            // spinner, tasks header, 2 tasks, statistics header, column row, 3 persons
            assertEquals(9, adapter.getItemCount());
            assertEquals("Drive to the matches", ScreenHost.rows(list, R.id.task_title).get(2));
            assertEquals("[Bakker, Jansen, Vries]", lastNames(list));

            // Child 1 of the column row (position 5) is the first count column, and tapping it
            // sorts the person rows by that column.
            View taskColumn = ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(5).itemView).getChildAt(1);
            taskColumn.performClick();
            assertEquals("[Jansen, Bakker, Vries]", lastNames(list));
            ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(5).itemView).getChildAt(1).performClick();
            assertEquals("[Vries, Bakker, Jansen]", lastNames(list));

            android.widget.Spinner teams = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filters);
            // Selecting the second team reloads the overview, and idle() lets the load finish
            // before the task titles are read.
            teams.setSelection(1);
            ScreenHost.idle();
            assertEquals("Bring the fruit", ScreenHost.rows(list, R.id.task_title).get(2));

            // Row 2 is the first task, which opens the overview of the team for that task.
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertTrue(ScreenHost.current((BaseActivity) myTeam.requireActivity()) instanceof TeamOverviewForTaskFragment);
        } finally {
            // The toggles are reloaded from the stub even when a check fails, so later code does
            // not keep the values loaded in this test.
            FeatureToggle.loadFeatureToggles(context).blockingAwait();
        }
    }

    /**
     * Lays the list out and collects the last word of the first child text of each row from
     * position 6 on, which are the person rows; a name with no space is kept whole, because
     * lastIndexOf gives -1 and the substring starts at 0.
     */
    private static String lastNames(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        List<String> names = new ArrayList<>();
        for (int i = 6; i < list.getAdapter().getItemCount(); i++) {
            String name = ((TextView) ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(0)).getText().toString();
            names.add(name.substring(name.lastIndexOf(' ') + 1));
        }
        return names.toString();
    }

    @Test
    public void tournaments_showTheClubTournamentsWithTheFunction_andOpenOne() {
        UserTournamentsFragment tournaments = open(new UserTournamentsFragment());
        RecyclerView list = tournaments.findViewById(R.id.list);
        // The first row shows the tournament and, in its function field, the role the member has
        // in it.
        assertEquals("Golf Easter Tournament", ScreenHost.rows(list, R.id.home).get(0));
        assertEquals("Referee", ScreenHost.rows(list, R.id.function).get(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ScreenHost.current((BaseActivity) tournaments.requireActivity()) instanceof ClubTournamentFragment);
    }

    @Test
    public void official_showsTheMembersOfficiating_andOpensTheOfficialArea() {
        UserOfficialFragment official = open(UserOfficialFragment.newInstance(R.string.official_allcaps));
        RecyclerView list = official.findViewById(R.id.list);
        // The official row combines the role with the number of matches officiated, and tapping it
        // opens the official area.
        assertEquals("Union official, 1 matches officiated", ScreenHost.rows(list, R.id.text).get(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ScreenHost.current((BaseActivity) official.requireActivity()) instanceof OfficialFragment);
    }

    @Test
    public void children_listTheChildren_andOpenAChildsPersonalData() {
        UserChildrenFragment children = open(new UserChildrenFragment());
        RecyclerView list = children.findViewById(R.id.list);
        assertEquals("Lotte", ScreenHost.rows(list, R.id.first_name).get(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BaseFragment data = (BaseFragment) ScreenHost.current((BaseActivity) children.requireActivity());
        // The child's personal data screen receives a strategy whose person is the child, P1002.
        assertEquals("P1002", ArgsUtil.fromArgs(data.getArguments(), PersonalDataFragment.PersonalDataStrategy.class).getPerson().personId);
    }
}
