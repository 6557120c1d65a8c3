/*
 * Robolectric tests that fill in the digital match form of match M5002 inside a
 * NavigationActivity, on a tablet-sized configuration, while a stub backend rule answers the
 * screens' calls and keeps what they send. Each test logs in first and then opens a screen through
 * navigate, usually via openForm. It then clicks views and answers the latest AlertDialog with
 * pick or confirm, calling ScreenHost.idle after each step before it reads views. Later lookups of
 * shown fragments go through the navigation field, so navigate must run before any
 * Phone.shown(navigation, ...) call. Results are checked on screen, in fragment state and in the
 * JSON the backend rule kept for a form path.
 */
package com.priverix.sportlinked.matchform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.backend.SearchMatchFragment;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.matchform.live.LiveInputFragment;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.team.PlayersPassDialogFragment;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.util.ArgsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The digital match form of M5002 as the demo member, team manager of the home team, fills it in:
 * on a tablet, which the live input is made for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp-xhdpi")
public class DigitalMatchFormScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * The home team's line-up form of M5002 for person P1001, not as secretary. The line-up test
     * reads the saved form back under exactly this path.
     */
    static final String FORM = "matchform/MatchFormTeamPersonsForm?AsSecretary=false&IsHome=true&PersonId=P1001&PublicMatchId=M5002";

    /**
     * Set by navigate and null until then. Each call replaces it with a newly launched activity.
     */
    private NavigationActivity navigation;

    @Before
    public void logIn() {
        // Runs before every test, so each screen opens with a logged-in user.
        ScreenHost.logIn();
    }

    /**
     * Launches a fresh NavigationActivity, opens the given fragment in it and gets the fragment
     * back through Phone.shown as the asked type. It idles once more so work the fragment started
     * runs before the caller reads its views.
     */
    private <T extends Fragment> T navigate(Fragment screen, Class<T> type) {
        navigation = (NavigationActivity) Phone.launch(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class));
        navigation.openFragment(screen);
        T shown = Phone.shown(navigation, type);
        ScreenHost.idle();
        return shown;
    }

    private MatchFormFragment openForm() {
        // A Person account with personId P1001. The same id and the match id M5002 appear as query
        // parameters in FORM.
        User user = new User("demo@sportlinked.example", UserEntity.AccountType.Person);
        user.personId = "P1001";
        // ArgsUtil puts the perspective into the bundle. publicMatchId is added next to it because
        // the form needs both to open M5002.
        Bundle args = ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class);
        args.putString("publicMatchId", "M5002");
        MatchFormFragment form = new MatchFormFragment();
        form.setArguments(args);
        return navigate(form, MatchFormFragment.class);
    }

    private static String text(Fragment screen, int id) {
        // requireView throws if the fragment has no view yet, and the cast fails if the id is not
        // a TextView.
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    private static void pick(int position) {
        // Acts on the most recently shown dialog, so call it right after the click that opens that
        // dialog.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Gets the row view from the adapter rather than from the list's children, so no laid-out
        // row is needed for the click.
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, 0);
        ScreenHost.idle();
    }

    /**
     * Presses the positive button of the most recent dialog and then idles. As with pick, the
     * dialog must be the last one opened.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
    }

    /**
     * The home side shows the not-yet-entered text in its action form, the away side the plain
     * one, and three official positions are listed. The warning leads to the preceding match, with
     * its away team, home score and status.
     */
    @Test
    public void matchForm_showsBothLineUpsAndTheOfficials_andThePrecedingMatch() {
        MatchFormFragment form = openForm();
        assertEquals(form.getString(R.string.not_yet_entered_action), text(form, R.id.home_player_setup_status));
        assertEquals(form.getString(R.string.not_yet_entered), text(form, R.id.away_player_setup_status));
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.officials)).getAdapter().getItemCount());

        form.findViewById(R.id.warning).performClick();
        PrecedingMatchFragment preceding = Phone.shown(navigation, PrecedingMatchFragment.class);
        ScreenHost.idle();
        assertEquals("ZV De Oever H1", text(preceding, R.id.away));
        assertEquals("6", text(preceding, R.id.home_score));
        assertEquals("In progress", text(preceding, R.id.status));
    }

    @Test
    public void officials_aUnionRefereeIsCancelledAndReplacedThroughTheSearch_whichTheFormShowsAgain() {
        MatchFormFragment form = openForm();
        ((RecyclerView) form.findViewById(R.id.officials)).getChildAt(0).performClick();
        confirm();
        pick(0);
        assertNull(form.officialsForm.matchFormOfficialSlotList.get(0).matchOfficial);
        // A referee position of a water polo match may take a club referee too: the union's.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ScreenHost.idle();
        OfficialSetupSearchResultsFragment search = Phone.shown(navigation, OfficialSetupSearchResultsFragment.class);
        // The negative button opens the search without the club referee flag set.
        assertTrue(!search.clubReferee);
        // Only the officials are searched: of the many persons with an "e" in their name, the two officials.
        ((EditText) search.findViewById(R.id.query)).setText("e");
        search.findViewById(R.id.search).performClick();
        ScreenHost.idle();
        RecyclerView found = search.findViewById(R.id.list);
        assertEquals(List.of("H. Scheffer", "A. Kramer"), ScreenHost.texts(found, R.id.text_primary));
        // Clicking the second result picks A. Kramer, which returns to the match form.
        found.getChildAt(1).performClick();
        // Back on the form, which reads its officials again: the referee picked is on the position.
        form = Phone.shown(navigation, MatchFormFragment.class);
        ScreenHost.idle();
        assertEquals("A. Kramer", ScreenHost.texts(form.findViewById(R.id.officials)).get(0));
    }

    /**
     * The line-up starts with no problems. Each change to the first substitute's shirt number or
     * to the first base player's captain flag must make collectProblems report the matching
     * message. The pass check, the save and the captain's approval must then end up in the stored
     * form.
     */
    @Test
    public void lineUp_showsItsProblems_andPlayAuthorizations_passesAreChecked_isSaved_andApprovedByTheCaptain() {
        MatchFormFragment form = openForm();
        form.findViewById(R.id.home_team_container).performClick();
        TeamSetupFragment setup = Phone.shown(navigation, TeamSetupFragment.class);
        assertTrue(setup.collectProblems().isEmpty());
        MatchFormTeamPerson tim = setup.form.matchFormTeamPersons.getSubstitutes().get(0);
        // 4 is used by another person on the form, so the first problem names "4" as a double
        // shirt number.
        tim.shirtNumber = 4;
        assertEquals(setup.getString(R.string.double_shirt_numbers, "4"), setup.collectProblems().get(0));
        setup.form.matchFormTeamPersons.getBasePlayers().get(0).captain = false;
        assertTrue(setup.collectProblems().contains(setup.getString(R.string.no_captain_in_base)));
        setup.form.matchFormTeamPersons.getBasePlayers().get(0).captain = true;
        tim.shirtNumber = 16;
        // The captain is back, so the only problem checked now is that 16 is too high.
        assertTrue(setup.collectProblems().contains(setup.getString(R.string.too_high_shirt_numbers, "16")));
        // 9 leaves the line-up with no shirt number problem for the rest of the test.
        tim.shirtNumber = 9;

        // The check pages through the persons by last name: Sem Bakker shows a pass, Daan Jansen only an identification.
        View list = setup.findViewById(R.id.list);
        // In play authorization mode the rows load each person's authorization, the staff's too.
        setup.getToolbar().getMenu().performIdentifierAction(R.id.play_authorization, 0);
        // Measuring and laying out the list by hand makes it create and bind its rows in the new
        // mode before idling.
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        ScreenHost.idle();
        // Loading every row's authorization, staff included, opened no alert.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(AlertDialog.class::isInstance));
        setup.getToolbar().getMenu().performIdentifierAction(R.id.shirt_number, 0);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        // In shirt number mode, findViewById returns the first row's pass check button. The click
        // opens the PlayersPassDialogFragment, which is found by its tag.
        list.findViewById(R.id.playerspass_check).performClick();
        ScreenHost.idle();
        PlayersPassDialogFragment check = (PlayersPassDialogFragment) navigation.getSupportFragmentManager().findFragmentByTag("PlayersPassDialogFragment");
        // The first person is marked ok. For the next person, not_ok asks a question that confirm
        // answers, and cancel then closes the check.
        check.rootView.findViewById(R.id.playerspass_ok).performClick();
        check.rootView.findViewById(R.id.playerspass_not_ok).performClick();
        // Yes and No answer a question.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().endsWith("?"));
        confirm();
        check.requireDialog().cancel();
        ScreenHost.idle();
        // Saves from the toolbar. The problems view is clicked next, and then the captain_approve
        // button found in the setup view.
        setup.getToolbar().getMenu().performIdentifierAction(R.id.save, 0);
        ScreenHost.idle();
        setup.findViewById(R.id.problems).performClick();
        TextView approve = setup.findViewById(R.id.captain_approve);
        approve.performClick();
        // The button names the action that its dialog confirms.
        assertEquals(approve.getText(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText());
        confirm();
        // The stored form must carry the approval in InputForm and the pass check answers in the
        // person array. HasPlayersPass is an int, while HasIdentification is a boolean.
        JsonObject saved = backend.stored(FORM);
        assertTrue(saved.getAsJsonObject("InputForm").get("CaptainApproved").getAsBoolean());
        JsonArray persons = saved.getAsJsonObject("MatchFormTeamPersons").getAsJsonArray("MatchFormTeamPerson");
        assertEquals(1, persons.get(2).getAsJsonObject().get("HasPlayersPass").getAsInt());
        assertTrue(persons.get(0).getAsJsonObject().get("HasIdentification").getAsBoolean());
    }

    /**
     * The match events button opens the live input for M5002. Back on the form,
     * toFinalizeMatchFragment(false) shows the cancelled status, and submitting it stores Status
     * CANCELLED under the match events form path.
     */
    @Test
    public void matchEvents_openTheLiveInput_andCancellingSendsTheStatus() {
        MatchFormFragment form = openForm();
        form.findViewById(R.id.to_match_events).performClick();
        LiveInputFragment live = Phone.shown(navigation, LiveInputFragment.class);
        assertEquals("M5002", live.match.publicMatchId);
        // Pops the live input so the form is shown again, then looks it up anew, since the earlier
        // reference may no longer be the shown instance.
        navigation.getSupportFragmentManager().popBackStackImmediate();

        form = Phone.shown(navigation, MatchFormFragment.class);
        form.toFinalizeMatchFragment(false);
        FinalizeMatchFragment status = Phone.shown(navigation, FinalizeMatchFragment.class);
        assertEquals(View.VISIBLE, status.findViewById(R.id.status_cancelled).getVisibility());
        status.findViewById(R.id.submit).performClick();
        ScreenHost.idle();
        assertEquals("CANCELLED", backend.stored("matchform/MatchFormMatchEventsForm?PersonId=P1001&PublicMatchId=M5002").get("Status").getAsString());
    }

    /**
     * A match found by its id opens the match form as secretary, and the home line-up then allows
     * team approval.
     */
    @Test
    public void searchMatch_opensTheMatchFormAsSecretary() {
        SearchMatchFragment search = navigate(new SearchMatchFragment(), SearchMatchFragment.class);
        ((EditText) search.findViewById(R.id.matchid)).setText("M5002");
        search.findViewById(R.id.search).performClick();
        MatchFormFragment form = Phone.shown(navigation, MatchFormFragment.class);
        ScreenHost.idle();
        assertTrue(form.isSecretary);
        assertTrue(form.homeTeamPersonsForm.permissions.teamApproveAllowed);
    }
}
