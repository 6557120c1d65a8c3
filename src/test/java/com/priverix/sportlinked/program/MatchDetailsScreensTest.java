/*
 * Drives the match details of a home match whose team the logged-in member manages, tab by tab,
 * against the stub backend. Each test calls open, which logs in, runs the post-login screen so it
 * stores a push id, loads feature toggles, fetches the user's perspective and the match through
 * the app's own services, and hosts the screen on the chosen tab. Clicks are then checked in two
 * ways: by the JSON the stub server stored, read through find, attendee and taskStatus, and by the
 * fragment now current in the activity.
 */
package com.priverix.sportlinked.program;

import static com.priverix.sportlinked.testing.ScreenHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.MatchPresenceListFragment;
import com.priverix.sportlinked.match.MatchTransportListFragment;
import com.priverix.sportlinked.matchform.MatchFormFragment;
import com.priverix.sportlinked.official.OfficialFragment;
import com.priverix.sportlinked.share.MatchDetailsShareTransportDialogFragment;
import com.priverix.sportlinked.match.logic.MatchTaskAssignment;
import com.priverix.sportlinked.match.service.MatchTaskAssignmentService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.setup.PostLoginActivity;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.HttpException;

import java.util.ArrayList;
import java.util.List;

/** The match details of the demo member's home match M5002, of which he manages the team. */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsScreensTest {
    /**
     * Key of the stored task overview of match M5002 for team T3001; attendee reads the attendees
     * and their task states from it.
     */
    private static final String OVERVIEW = "match/MatchTeamTaskOverview?PublicMatchId=M5002&PublicTeamId=T3001";

    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private MatchDetailsFragment screen;
    /**
     * Set in open after the post-login screen ran; the stored live notification record is keyed on
     * it.
     */
    private String pushId;

    private BaseActivity open(String tab) {
        ScreenHost.logIn();
        Context context = RuntimeEnvironment.getApplication();
        // The post-login screen stores this phone's push id.
        Phone.launch(new Intent(context, PostLoginActivity.class));
        pushId = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("pushId", null);
        assertNotNull(pushId);
        // blockingAwait holds the test until the toggles are loaded, so they are in place before
        // the screen is built.
        FeatureToggle.loadFeatureToggles(context).blockingAwait();
        // Takes the first perspective emitted for the Person account type; the screen gets it
        // together with the match.
        UserChildPerspective perspective = UserChildPerspective.getUserChildPerspectives(HttpApiCallerFactory.entity(context, true)
                .create(UserService.class).getUser().blockingGet(), UserEntity.AccountType.Person).blockingFirst();
        // The match is fetched through the same service the app uses; a null tab leaves the first
        // tab to the screen.
        screen = MatchDetailsFragment.newInstance(HttpApiCallerFactory.entity(context, true).create(ProgramItemMatchService.class)
                .getProgramItemMatch("M5002").blockingGet(), perspective, tab);
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, screen);
        // Runs pending loads and transactions so the tabs are filled before any test looks at
        // them.
        ScreenHost.idle();
        return activity;
    }

    /** The fragment of the type that the manager shows. */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        // Idles first so pending fragment transactions finish, then takes the first fragment of
        // the type, or fails naming the type.
        ScreenHost.idle();
        return manager.getFragments().stream().filter(type::isInstance).map(type::cast).findFirst()
                .orElseThrow(() -> new AssertionError(type.getSimpleName() + " not shown"));
    }

    /**
     * Returns the view of the tab fragment of the type among the screen's own child fragments.
     */
    private View tab(Class<? extends Fragment> type) {
        return shown(screen.getChildFragmentManager(), type).requireView();
    }

    /** The row of the list that shows the text. */
    private static View row(View list, String text) {
        // Like the lookup in the announcement test, but for any ViewGroup, so lists inside dialogs
        // and tabs can be searched too.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (texts(((ViewGroup) list).getChildAt(i)).contains(text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The object of the stored list's array whose field has the value. */
    private static JsonObject find(JsonObject list, String array, String field, String value) {
        // Compares the field as a string; an object lacking the field throws a
        // NullPointerException instead of being skipped.
        for (JsonElement each : list.getAsJsonArray(array)) {
            if (each.getAsJsonObject().get(field).getAsString().equals(value)) {
                return each.getAsJsonObject();
            }
        }
        throw new AssertionError(value);
    }

    private JsonObject attendee(String personId) {
        return find(backend.server.entities().get(OVERVIEW).getAsJsonObject(), "TeamPersonAttendee", "PersonId", personId);
    }

    /** The person's stored status of the task, or null. */
    private JsonElement taskStatus(String personId, String teamTaskId) {
        // Returns the Status element itself, so a task state without Status gives null, while a
        // missing task state fails inside find.
        return find(attendee(personId), "TeamTaskState", "TeamTaskId", teamTaskId).get("Status");
    }

    @Test
    public void showsTheMatchWithTheTabsOfATeamManager_explainsTheFormStars_andTheLogoOpensTheTeam() {
        BaseActivity activity = open(null);
        List<String> header = texts(activity.findViewById(R.id.list_program_container));
        assertTrue(header.toString(), header.containsAll(List.of("ZPC De Golf H1", "De Dolfijn H1")));
        assertEquals(List.of("Heren 2e klasse - Poule A · match 123457"), texts(activity.findViewById(R.id.match_title)));
        TabLayout tabs = activity.findViewById(R.id.indicator);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Seven tabs, MY TEAM first, as the team manager sees them.
        assertEquals(List.of("MY TEAM", "LIVE", "LOCATION", "OFFICIALS", "TRANSPORT", "PRESENCE", "INFO"), titles);

        // A single ACTION_UP touch is dispatched on the home form stars, and a dialog explaining
        // them must then appear.
        activity.findViewById(R.id.home_mood_container).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        assertNotNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.away_logo_container).performClick();
        Fragment team = ScreenHost.current(activity);
        assertTrue(team instanceof TeamFragment);
        // The away logo opens TeamFragment with the away team T3101 in its arguments.
        assertEquals("T3101", ArgsUtil.fromArgs(team.requireArguments(), Team.class).publicTeamId);
    }

    @Test
    public void evaluateOfficialsButton_requestsTheQuestionnaire_andOpensTheOfficialsScreen() {
        BaseActivity activity = open(MatchDetailsFragment.Tab.LIVE.key);
        View button = activity.findViewById(R.id.evaluate_officials_button);
        assertTrue(button.isShown());
        button.performClick();
        ScreenHost.idle();
        // The request made the evaluation of this match, which the officials screen lists to fill in.
        Fragment official = ScreenHost.current(activity);
        assertTrue(official instanceof OfficialFragment);
        assertTrue(texts(official.requireView()).toString(), texts(official.requireView()).contains("ZPC De Golf H1 - De Dolfijn H1"));
        // The click stored an OPEN officials evaluation questionnaire for M5002 on the stub
        // server.
        assertEquals("OPEN", backend.stored("questionnaire/QuestionnaireResult?PublicMatchId=M5002&Type=OFFICIALS_EVALUATION").get("Status").getAsString());

        // Back on the match details, the tab and its buttons are as they were.
        activity.onBackPressed();
        ScreenHost.idle();
        TabLayout tabs = activity.findViewById(R.id.indicator);
        // The LIVE tab is still selected after the trip to the officials screen and back.
        assertEquals("LIVE", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
        assertTrue(activity.findViewById(R.id.dwf_button).isShown());
        assertTrue(activity.findViewById(R.id.evaluate_officials_button).isShown());
    }

    @Test
    public void myTeamTab_givesATaskToATeamMember() {
        BaseActivity activity = open(MatchDetailsFragment.Tab.MY_TEAM.key);
        View list = tab(MatchDetailsMyTeamFragment.class).findViewById(R.id.list);
        // Tasks and team members appear together in one list.
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Transport", "Wash the caps", "Bar duty", "D. Jansen", "B. de Vries")));

        // The assign sheet opens in the My Team tab's own child manager, not the screen's, which
        // is why the lookups go through tabManager.
        row(list, "Bar duty").performClick();
        FragmentManager tabManager = shown(screen.getChildFragmentManager(), MatchDetailsMyTeamFragment.class).getChildFragmentManager();
        RecyclerView assignList = shown(tabManager, AssignTaskDialogFragment.class).requireView().findViewById(R.id.list);
        // First choose to assign the task, then pick the member by the last name shown in the
        // person list.
        row(assignList, activity.getString(R.string.team_task_assign)).performClick();
        row(shown(tabManager, AssignPersonListDialogFragment.class).requireView().findViewById(R.id.list), "de Vries").performClick();
        ScreenHost.idle();

        // P1003's stored Bar duty becomes ASSIGNED with AssignedBy TEAM_MANAGER, and the sheet's
        // list then names him in full.
        assertEquals("ASSIGNED", taskStatus("P1003", "BAR").getAsString());
        assertEquals("TEAM_MANAGER", find(attendee("P1003"), "TeamTaskState", "TeamTaskId", "BAR").get("AssignedBy").getAsString());
        assertTrue(texts(assignList).toString(), texts(assignList).contains("Bram de Vries"));

        // The same for a match that the team does not play is not found.
        Throwable unknown = HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(MatchTaskAssignmentService.class)
                .updateMatchTaskAssignment(new MatchTaskAssignment("M5001", "T3001", "P1003", "BAR")).ignoreElement().blockingGet();
        assertEquals(404, ((HttpException) unknown).code());
    }

    @Test
    public void myTeamTab_aMemberWhoWillNotBeThereGivesBackTheTasks() {
        open(MatchDetailsFragment.Tab.MY_TEAM.key);
        // Saying absent stores ABSENT for P1001, the logged-in member, and opens a popup listing
        // his tasks.
        tab(MatchDetailsMyTeamFragment.class).findViewById(R.id.toggle_button_absent).performClick();
        ScreenHost.idle();
        assertEquals("ABSENT", attendee("P1001").getAsJsonObject("MatchPresenceState").get("Status").getAsString());

        MyTeamTasksAbsentPopupFragment popup = shown(screen.getChildFragmentManager(), MyTeamTasksAbsentPopupFragment.class);
        View transport = row(popup.requireView().findViewById(R.id.list), "Transport");
        // Switching Transport on and saving gives the task back, which leaves its stored state
        // with no Status.
        transport.findViewById(R.id.switch_activation).performClick();
        popup.requireView().findViewById(R.id.button_save).performClick();
        ScreenHost.idle();
        assertEquals(null, taskStatus("P1001", "TRANSPORT"));
    }

    @Test
    public void myTeamTab_aMemberWhoWillBeThereSignsUpForATask() {
        open(MatchDetailsFragment.Tab.MY_TEAM.key);
        tab(MatchDetailsMyTeamFragment.class).findViewById(R.id.toggle_button_present).performClick();
        ScreenHost.idle();
        MyTeamTasksPresencePopupFragment popup = shown(screen.getChildFragmentManager(), MyTeamTasksPresencePopupFragment.class);
        // Switching Bar duty on in the presence popup and saving signs him up, stored as ASSIGNED.
        row(popup.requireView().findViewById(R.id.list), "Bar duty").findViewById(R.id.switch_activation).performClick();
        popup.requireView().findViewById(R.id.button_save).performClick();
        ScreenHost.idle();
        assertEquals("ASSIGNED", taskStatus("P1001", "BAR").getAsString());
    }

    @Test
    public void teamManagerTab_setsTheAssemblyTime_andOpensTheAttendanceAndTransportLists() {
        BaseActivity activity = open(MatchDetailsFragment.Tab.TEAMMANAGER.key);
        View teamManager = tab(MatchDetailsTeamManagerFragment.class);
        // The assembly time shows as 14:00 followed by the word for hour.
        assertTrue(texts(teamManager).toString(), texts(teamManager).contains("14:00 " + activity.getString(R.string.hour)));
        teamManager.findViewById(R.id.cLayoutTime).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(R.id.timepicker)).setCurrentHour(13);
        ((TimePicker) dialog.findViewById(R.id.timepicker)).setCurrentMinute(30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();

        assertEquals("13:30:00", backend.server.entities().get("match/MatchTeamManagerInfo?PublicMatchId=M5002&PublicTeamId=T3001")
                .getAsJsonObject().get("AssemblyTime").getAsString());
        assertTrue(texts(teamManager).toString(), texts(teamManager).contains("13:30 " + activity.getString(R.string.hour)));
        // Back on MY TEAM, it shows the new time.
        ((TabLayout) activity.findViewById(R.id.indicator)).getTabAt(0).select();
        assertTrue(texts(tab(MatchDetailsMyTeamFragment.class)).contains("13:30"));
        ((TabLayout) activity.findViewById(R.id.indicator)).getTabAt(5).select();

        teamManager.findViewById(R.id.cLayoutAttendance).performClick();
        assertTrue(ScreenHost.current(activity) instanceof MatchPresenceListFragment);
        activity.onBackPressed();
        ScreenHost.idle();
        // Back on the match details, the user goes to the presence tab again.
        ((TabLayout) activity.findViewById(R.id.indicator)).getTabAt(5).select();
        tab(MatchDetailsTeamManagerFragment.class).findViewById(R.id.cLayoutTransport).performClick();
        assertTrue(ScreenHost.current(activity) instanceof MatchTransportListFragment);
    }

    @Test
    public void liveTab_switchesTheScoreNotificationsOn_opensTheMatchForm_andTheLiveMatch() {
        BaseActivity activity = open(MatchDetailsFragment.Tab.LIVE.key);
        // Nothing is stored yet for this phone's push id: the notifications are off.
        CompoundButton toggle = tab(MatchDetailsLiveFragment.class).findViewById(R.id.toggle);
        assertFalse(toggle.isChecked());
        // One click turns notifications on and stores PushStyle NOTIFICATION under a key made of
        // the match, the push id and ANDROID-FIREBASE.
        toggle.performClick();
        ScreenHost.idle();
        assertTrue(toggle.isChecked());
        assertEquals("NOTIFICATION", backend.server.entities()
                .get("matchform/MatchFormLiveAccess?PublicMatchId=M5002&PushId=" + pushId + "&PushType=ANDROID-FIREBASE")
                .getAsJsonObject().get("PushStyle").getAsString());

        View matchForm = activity.findViewById(R.id.dwf_button);
        assertTrue(matchForm.isShown());
        matchForm.performClick();
        assertTrue(ScreenHost.current(activity) instanceof MatchFormFragment);
        // The match form receives the public match id as its publicMatchId argument.
        assertEquals("M5002", ScreenHost.current(activity).requireArguments().getString("publicMatchId"));

        activity.onBackPressed();
        // The live button opens the live match, whose title is Match followed by the match number.
        tab(MatchDetailsLiveFragment.class).findViewById(R.id.live_button).performClick();
        assertEquals(List.of("Match 123457"), texts(ScreenHost.current(activity).requireView().findViewById(R.id.match_title)));
    }

    @Test
    public void transportTab_theUserChoosesToGetALift_andTheManagerChangesTheList() {
        BaseActivity activity = open(MatchDetailsFragment.Tab.TRANSPORT.key);
        View transport = tab(MatchDetailsTransportFragment.class);
        // Choosing to get a lift stores LIFT both in the presence list's transport state of its
        // first attendee and in P1001's TRANSPORT task in the overview.
        transport.findViewById(R.id.toggle_button_reserve).performClick();
        ScreenHost.idle();
        JsonObject list = backend.server.entities().get("match/MatchPresenceList?PublicMatchId=M5002&PublicTeamId=T3001").getAsJsonObject();
        assertEquals("LIFT", list.getAsJsonArray("TeamPersonAttendee").get(0).getAsJsonObject()
                .getAsJsonObject("MatchTransportState").get("Status").getAsString());
        assertEquals("LIFT", taskStatus("P1001", "TRANSPORT").getAsString());

        transport.findViewById(R.id.buttonChange).performClick();
        assertTrue(ScreenHost.current(activity) instanceof MatchTransportListFragment);
    }

    @Test
    public void myTeamTab_theAssemblyTimeOpensTheMembersShareMenu() {
        BaseActivity activity = open(MatchDetailsFragment.Tab.MY_TEAM.key);
        // The row showing the venue opens the share menu for team members.
        row(tab(MatchDetailsMyTeamFragment.class).findViewById(R.id.list), "Zwembad De Golfslag").performClick();
        assertTrue(ScreenHost.current(activity) instanceof MatchDetailsTeamMemberShareFragment);
        // Each of the four share rows must show at least one non-empty text.
        for (int row : new int[]{R.id.layoutMatchDay, R.id.layoutTime, R.id.layoutAttendance, R.id.layoutTransport}) {
            assertTrue(texts(activity.findViewById(row)).stream().anyMatch(text -> !text.isEmpty()));
        }
        activity.findViewById(R.id.layoutTransport).performClick();
        // The transport row opens its share dialog in the activity's own manager; shown fails if
        // it does not appear.
        shown(activity.getSupportFragmentManager(), MatchDetailsShareTransportDialogFragment.class);
    }

    @Test
    public void transportTask_theUserPicksAStatus_sharesTheCounts_andManagesTheList() {
        BaseActivity activity = open(MatchDetailsFragment.Tab.MY_TEAM.key);
        row(tab(MatchDetailsMyTeamFragment.class).findViewById(R.id.list), "Transport").performClick();
        FragmentManager tabManager = shown(screen.getChildFragmentManager(), MatchDetailsMyTeamFragment.class).getChildFragmentManager();
        View dialog = shown(tabManager, AssignTaskDialogFragment.class).requireView();
        String setByTheManager = activity.getString(R.string.team_task_warning_teamadmin_unlocked);
        // Before the member picks a status himself, the sheet warns that the team manager set this
        // task.
        assertTrue(texts(dialog).contains(setByTheManager));
        ViewGroup statuses = dialog.findViewById(R.id.container_single_person_status);
        // The second status button is the lift choice; it stores LIFT at once, with no save step.
        statuses.getChildAt(1).performClick();
        ScreenHost.idle();
        assertEquals("LIFT", taskStatus("P1001", "TRANSPORT").getAsString());

        dialog.findViewById(R.id.button_share).performClick();
        // The share button opens a sheet in the activity's manager, which is closed again straight
        // away.
        shown(activity.getSupportFragmentManager(), TeamManagerShareItemMyTeamFragment.class).dismiss();

        // Refreshed, the task shows no warning (he took it himself), and the TRANSPORT tab counts him among those who get a lift.
        shown(tabManager, AssignTaskDialogFragment.class).dismiss();
        // refresh(false) reloads the match, so the sheet opened next is built from the stored
        // LIFT.
        screen.refresh(false);
        row(tab(MatchDetailsMyTeamFragment.class).findViewById(R.id.list), "Transport").performClick();
        dialog = shown(tabManager, AssignTaskDialogFragment.class).requireView();
        assertFalse(texts(dialog).contains(setByTheManager));
        ((TabLayout) activity.findViewById(R.id.indicator)).getTabAt(4).select();
        // Index 4 is TRANSPORT, which now counts two members getting a lift.
        assertTrue(texts(tab(MatchDetailsTransportFragment.class)).contains("2 GET A LIFT"));
        // The manage button of the reopened sheet opens the transport list and closes the sheet.
        dialog.findViewById(R.id.button_manage_team).performClick();
        assertTrue(ScreenHost.current(activity) instanceof MatchTransportListFragment);
        assertFalse("the task sheet closed", tabManager.getFragments().stream().anyMatch(AssignTaskDialogFragment.class::isInstance));
        assertTrue(texts(ScreenHost.current(activity).requireView()).contains("2 GET A LIFT"));
    }
}
