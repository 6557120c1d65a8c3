/*
 * Robolectric tests of the result screens of a finished match against the stub backend: the score
 * header, the team tabs and the report, adding, changing and removing events, the menu's form
 * download and complaint, a live push with its bell and final broadcast, the transport list and
 * the vote for the best player. Before each test the user logs in and the feature toggles are
 * loaded. Screens are then opened in a NavigationActivity the way the app opens them, and the
 * tests check what the backend stored through backend.stored or backend.entity. rows lays a list
 * out on a large fixed area so that all of its rows are bound before they are read.
 */
package com.priverix.sportlinked.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.manofthematch.ManOfTheMatchVoteFragment;
import com.priverix.sportlinked.share.ShareDialogsTest;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.setup.PostLoginActivity;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.google.gson.JsonArray;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The result of match M5001 (11-7), of which the demo member may edit the home team's events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class MatchResultScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * The backend key of the match's details; events() reads the stored event array under it after
     * each edit.
     */
    static final String DETAILS = "match/MatchResultDetails?PublicMatchId=M5001";

    /**
     * The activity holding the last opened screen. It is set by open and by the live push test and
     * is read for its fragment manager and started intents.
     */
    private BaseActivity activity;

    @Before
    public void logIn() {
        ScreenHost.logIn();
        // The toggles are loaded before each test so that screens which check them see the
        // server's values.
        FeatureToggle.loadFeatureToggles(RuntimeEnvironment.getApplication()).blockingAwait();
    }

    /** The result of M5001 on the tab, opened as the navigation screen opens a match result. */
    private MatchResultFragment open(String tab) {
        NavigationActivity navigation = (NavigationActivity) Phone.launch(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class));
        activity = navigation;
        // A null tab opens the default page, which the tests expect to be page 1 (the report);
        // "home" opens page 0.
        navigation.openMatchResultFor("M5001", tab, null);
        MatchResultFragment screen = Phone.shown(navigation, MatchResultFragment.class);
        ScreenHost.idle();
        return screen;
    }

    private static <T extends Fragment> T page(MatchResultFragment screen, Class<T> type) {
        // Returns the first of the pager's pages that has the given type, and fails if there is
        // none.
        for (Fragment fragment : screen.getSubFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows of a list whose view has the text, in list order, once the list is laid out. */
    private static List<View> rows(RecyclerView list, int id) {
        // Measuring and laying the list out on a 1000 by 10000 area makes RecyclerView bind all of
        // its rows; rows without a view of the given id are skipped.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private JsonArray events() {
        // Read fresh from the backend on every call, so it reflects edits made since the screen
        // opened.
        return backend.stored(DETAILS).getAsJsonObject("MatchEvents").getAsJsonArray("MatchEvent");
    }

    @Test
    public void resultPage_showsTheScoreTheTeamTabsAndTheReportWithItsEvents() {
        MatchResultFragment screen = open(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.top_bar).getVisibility());
        assertEquals("11", ((TextView) screen.findViewById(R.id.home_score)).getText().toString());
        assertEquals("7", ((TextView) screen.findViewById(R.id.away_score)).getText().toString());
        // Three tabs, with the report as page 1 when no tab is named.
        assertEquals(3, screen.tabLayout.getTabCount());
        assertEquals(1, screen.pager.getCurrentItem());

        MatchResultSummaryFragment report = page(screen, MatchResultSummaryFragment.class);
        List<View> events = rows(report.findViewById(R.id.list), R.id.time);
        // Six events: the first row shows the scorer and the running score 1 - 0, while the fifth
        // row's text is a player name.
        assertEquals(6, events.size());
        assertEquals("Daan Jansen", ((TextView) events.get(0).findViewById(R.id.name)).getText().toString());
        assertEquals("1 - 0", ((TextView) events.get(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Tim Smit", ((TextView) events.get(4).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void lineUpTab_showsThePlayersWithWhatTheyDid() {
        MatchResultFragment screen = open("home");
        assertEquals(0, screen.pager.getCurrentItem());
        MatchResultTeamFragment home = page(screen, MatchResultTeamFragment.class);
        // The second row that has a primary text is the player checked below.
        View bram = rows(home.findViewById(R.id.list), R.id.text_primary).get(1);
        assertEquals("B. de Vries", ((TextView) bram.findViewById(R.id.text_primary)).getText().toString());
        // This player's goals badge shows one goal and the yellow card icon is visible.
        assertEquals("1", ((TextView) bram.findViewById(R.id.include_goals).findViewById(R.id.text_badge_vertical)).getText().toString());
        assertEquals(View.VISIBLE, bram.findViewById(R.id.include_yellow_card).getVisibility());
    }

    @Test
    public void eventSheet_addsAGoalOfThePickedScorer() {
        MatchResultFragment screen = open(null);
        View sheet = screen.findViewById(R.id.match_event_widget);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // The scorer comes from the stored details' home team list, so the picked person exists on
        // the server.
        MatchResultDetails details = backend.entity(DETAILS, MatchResultDetails.class);
        // The sheet receives the scorer through this fragment result, under the keys the scorer
        // picker sends it with.
        activity.getSupportFragmentManager().setFragmentResult("keyGoalScorerFragmentResult",
                BundleKt.bundleOf(new Pair<>("keySelectedGoalScorer", new PlayerGoalScorer(details.homeTeamPersonList.get(2)))));
        ((EditText) sheet.findViewById(R.id.edit_offset_time)).setText("31");
        sheet.findViewById(R.id.button_footer2).performClick();
        ScreenHost.idle();
        // The new goal is added as the seventh event, carrying the picked person's id and period
        // id 7.
        assertEquals(7, events().size());
        assertEquals("P1004", events().get(6).getAsJsonObject().get("PersonId").getAsString());
        assertEquals(7, events().get(6).getAsJsonObject().get("PeriodId").getAsInt());
    }

    /** The editor sheet that a tap on an event of the report opened. */
    private static <T extends Fragment> T shown(Fragment report, Class<T> type) {
        // Searches the report's sibling fragments in its parent manager, where the editor overlays
        // are added; get() throws if none matches.
        return type.cast(report.getParentFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void aTappedGoalIsChanged_andATappedSubstitutionRemoved() {
        MatchResultFragment screen = open(null);
        MatchResultSummaryFragment report = page(screen, MatchResultSummaryFragment.class);
        // In the report, row 2 is a goal and row 4 a substitution, and tapping a row opens its own
        // editor overlay.
        rows(report.findViewById(R.id.list), R.id.time).get(2).performClick();
        ScreenHost.idle();
        EditGoalOverlayDialogFragment goal = shown(report, EditGoalOverlayDialogFragment.class);
        EditText minute = goal.requireView().findViewById(R.id.edit_offset_time);
        minute.setText("12");
        goal.requireView().findViewById(R.id.button_footer2).performClick();
        ScreenHost.idle();
        // The changed minute is saved to the stored event at the same index.
        assertEquals("12", events().get(2).getAsJsonObject().get("OffsetTime").getAsString());

        rows(report.findViewById(R.id.list), R.id.time).get(4).performClick();
        ScreenHost.idle();
        EditSubstitutionOverlayDialogFragment substitution = shown(report, EditSubstitutionOverlayDialogFragment.class);
        substitution.requireView().findViewById(R.id.include_edit_substitution_delete_button).performClick();
        ScreenHost.idle();
        // Deleting the substitution removes the event with id 5, so five of the six events remain.
        assertEquals(5, events().size());
        assertTrue(events().asList().stream().noneMatch(event -> event.getAsJsonObject().get("EventId").getAsInt() == 5));
    }

    @Test
    public void menu_opensTheComplaint_andShowsTheMatchForm() throws Exception {
        // The share tests' helper is run first, so the download starts with no shared folder
        // remembered.
        new ShareDialogsTest().forgetSharedFolders();
        MatchResultFragment screen = open(null);
        // Menu choices are handed straight to onOptionsItemSelected as a RoboMenuItem that carries
        // only the id.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.download_pwf));
        ScreenHost.idle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertNotNull(viewer);
        // The downloaded match form is offered through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, viewer.getAction());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.complaint));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirmation the complaint editor is the current screen.
        assertTrue(ScreenHost.current(activity) instanceof ComplaintEditFragment);
    }

    @Test
    public void aLivePushShowsTheLiveScore_itsBellTurnsTheNotificationsOff_andTheFinalBroadcastSaysSo() {
        // The stored match is marked live before the push comes in; the header then shows 12
        // instead of the 11 of the finished result.
        backend.stored(DETAILS).addProperty("IsLive", true);
        // After the log-in, the post-login screen stores this phone's push id.
        Phone.launch(new Intent(RuntimeEnvironment.getApplication(), PostLoginActivity.class));
        // The push id saved in GLOBAL is part of the key under which the backend stores the bell
        // setting.
        String pushId = RuntimeEnvironment.getApplication().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("pushId", null);
        assertNotNull(pushId);
        activity = (BaseActivity) Phone.launch(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("type", "MATCH_LIVE_UPDATE").putExtra("detailskey", "M5001"));
        MatchResultFragment screen = Phone.shown(activity, MatchResultFragment.class);
        ScreenHost.idle();
        assertEquals("12", ((TextView) screen.findViewById(R.id.home_score)).getText().toString());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.bell_on).isVisible());
        // Turning the bell off stores SILENT as the push style for this match and this phone's
        // push id, and swaps which bell item is visible.
        menu.performIdentifierAction(R.id.bell_on, 0);
        ScreenHost.idle();
        assertEquals("SILENT", backend.stored("matchform/MatchFormLiveAccess?PublicMatchId=M5001&PushId=" + pushId + "&PushType=ANDROID-FIREBASE")
                .get("PushStyle").getAsString());
        assertTrue(menu.findItem(R.id.bell_off).isVisible());
        assertFalse(menu.findItem(R.id.bell_on).isVisible());

        // A local broadcast named after the match, with isFinal set to true, makes the screen show
        // a dialog.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("liveM5001").putExtra("isFinal", true));
        ScreenHost.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static UserChildPerspective demoMember() {
        // Builds the demo member's perspective locally, with person P1001 related to the user as
        // SELF, without asking the server.
        User user = new User("demo@sportlinked.example", UserEntity.AccountType.Person);
        user.personId = "P1001";
        user.person = new com.priverix.sportlinked.person.logic.Person("P1001", "Jansen", com.priverix.sportlinked.person.datamodel.PersonEntity.Gender.Male,
                com.priverix.sportlinked.person.datamodel.PersonEntity.PrivacyLevel.NORMAL, com.priverix.sportlinked.person.datamodel.PersonEntity.RelationType.SELF);
        return new UserChildPerspective(0, user);
    }

    /** A screen opened in the navigation screen, as the app opens it. */
    private static <T extends Fragment> T navigate(Fragment screen, Class<T> type) {
        // Each call launches a new navigation activity and opens the given fragment in it.
        NavigationActivity navigation = (NavigationActivity) Phone.launch(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class));
        navigation.openFragment(screen);
        T shown = Phone.shown(navigation, type);
        ScreenHost.idle();
        return shown;
    }

    @Test
    public void transport_theTeamManagerSetsWhoDrives_andSavesTheList() {
        MatchTransportListFragment transport = navigate(MatchTransportListFragment.newInstance(demoMember(), "M5002", "T3001"), MatchTransportListFragment.class);
        RecyclerView list = transport.findViewById(R.id.list);
        // The row is chosen by last name, so the test does not rely on the order of the list.
        View bram = rows(list, R.id.present_image).stream()
                .filter(row -> ((TextView) row.findViewById(R.id.last_name)).getText().toString().equals("de Vries")).findFirst().get();
        // At first one person drives and two have no transport. Tapping the player's status image
        // raises the drivers to two before anything is saved.
        assertEquals("1", transport.driveTotal.getText().toString());
        assertEquals("2", transport.noneTotal.getText().toString());
        bram.findViewById(R.id.present_image).performClick();
        assertEquals("2", transport.driveTotal.getText().toString());
        transport.findViewById(R.id.buttonSave).performClick();
        ScreenHost.idle();
        // Saving writes the list to the server, where the attendee at index 1 now drives and is
        // marked as updated by the team manager.
        JsonArray attendees = backend.stored("match/MatchPresenceList?PublicMatchId=M5002&PublicTeamId=T3001").getAsJsonArray("TeamPersonAttendee");
        assertEquals("DRIVE", attendees.get(1).getAsJsonObject().getAsJsonObject("MatchTransportState").get("Status").getAsString());
        assertEquals("TEAMMANAGER", attendees.get(1).getAsJsonObject().getAsJsonObject("MatchTransportState").get("UpdateBy").getAsString());
    }

    @Test
    public void manOfTheMatch_isVotedFromTheElection() {
        // The vote screen's arguments are the first vote request in the stored home content,
        // packed with ArgsUtil the way the app passes them.
        UserHomeContent content = backend.entity("user/UserHomeContent", UserHomeContent.class);
        ManOfTheMatchVoteFragment vote = new ManOfTheMatchVoteFragment();
        vote.setArguments(ArgsUtil.asBundle(content.notifications.manOfTheMatchRequestToVoteNotificationList.get(0),
                UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification.class));
        vote = navigate(vote, ManOfTheMatchVoteFragment.class);
        View bram = rows(vote.findViewById(R.id.list), R.id.last_name).get(1);
        // Tapping the second player and confirming casts a vote, which is stored under the person,
        // match and team ids.
        bram.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        assertEquals("P1003", backend.stored("match/ManOfTheMatchVote?PersonId=P1003&PublicMatchId=M5001&PublicTeamId=T3001").get("PersonId").getAsString());
    }
}
