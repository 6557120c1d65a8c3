/*
 * Drives the tournament screens on a logged-in session against the stub backend: a tournament with
 * its tabs, accepting an invitation for a child or under a chosen name, rejecting one, and how the
 * chosen person sets the invitation's domain and person id. The @Before method logs in, makes the
 * entity API and reads the user. openTournament then packs the tournament, a perspective on that
 * user and any invitation into the arguments of ClubTournamentFragment. Acceptance goes from the
 * tournament screen through the person step (only when the user has children) and the name step to
 * the done screen, and the tests then read what the stub server stored.
 */
package com.priverix.sportlinked.club.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentInvitation;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentInvitationService;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentService;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The 3000dp tall screen lets the tabs and lists lay out their rows, so every checked text and
 * every needed view holder exists.
 */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class ClubTournamentScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * The entity API of the logged-in session, reused by each test to fetch stub objects.
     */
    private Retrofit retrofit;
    /**
     * Read once per test in logIn; the guest test replaces it after logging in again.
     */
    private User user;

    @Before
    public void logIn() {
        ScreenHost.logIn();
        retrofit = HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), true);
        user = retrofit.create(UserService.class).getUser().blockingGet();
    }

    /** The tournament screen with the arguments that the drawer, the search and the links give it. */
    private BaseActivity openTournament(ClubTournament tournament, ClubTournamentInvitation invitation) {
        // ArgsUtil files each object in the bundle under its class, and the fragment reads it back
        // by that class.
        Bundle args = ArgsUtil.asBundle(tournament, ClubTournament.class);
        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
        if (invitation != null) {
            args.putAll(ArgsUtil.asBundle(invitation, ClubTournamentInvitation.class));
        }
        Fragment screen = new ClubTournamentFragment();
        screen.setArguments(args);
        return ScreenHost.open(screen);
    }

    private static List<String> shown(BaseActivity activity) {
        return ScreenHost.texts(activity.findViewById(R.id.content_frame));
    }

    @Test
    public void tournamentShowsItsTabs() {
        ClubTournament tournament = retrofit.create(ClubTournamentService.class).getClubTournament("T6001").blockingGet();
        BaseActivity activity = openTournament(tournament, null);
        ScreenHost.idle();
        List<String> shown = shown(activity);
        // The date line is taken from the tournament's own getDetailsString, so the check holds
        // whatever date format it produces; only the club name line is fixed.
        assertTrue(shown.toString(), shown.containsAll(List.of("Golf Easter Tournament", "ZPC De Golf\n" + tournament.getDetailsString().split("\n")[1],
                "NEWS", "PROGRAM", "RESULTS", "STANDINGS", "TEAMS", "Schedule published", "Golf Sharks - Anker Anchors", "7 - 5", "Fri 12 Apr 10:00", "Anker Anchors",
                "Poule A", "Dolfijn Dolphins", "Golf Sharks", "ZPC De Golf · team manager")));
        // The program is in time order.
        assertTrue(shown.indexOf("Fri 12 Apr 10:00") < shown.indexOf("Fri 12 Apr 11:00"));
    }

    @Test
    public void invitationIsAcceptedForAChildUnderAChosenName_andItsLinkThenTellsItIsUsed() {
        // As the invitation link opens it.
        ClubTournamentInvitation invitation = retrofit.create(ClubTournamentInvitationService.class).getClubTournamentInvitation(null, null, "INV6001").blockingGet();
        // The invitation carries its own tournament, and the two are opened together, as the link
        // does.
        BaseActivity activity = openTournament(invitation.clubTournament, invitation);
        assertTrue(shown(activity).contains("You have been invited as coach of Golf Sharks. Do you accept the invitation?"));

        // Accepting leads to the person step because the demo user has children.
        activity.findViewById(R.id.accept).performClick();
        ClubTournamentChoosePersonFragment choosePerson = (ClubTournamentChoosePersonFragment) ScreenHost.current(activity);
        RecyclerView persons = choosePerson.findViewById(R.id.list);
        // The user's own person, then the children: the child Lotte.
        persons.findViewHolderForAdapterPosition(3).itemView.performClick();

        ClubTournamentChooseNameFragment chooseName = (ClubTournamentChooseNameFragment) ScreenHost.current(activity);
        ((TextView) chooseName.findViewById(R.id.name)).setText("Lotte J.");
        // The name typed just before is the one stored with the acceptance.
        chooseName.findViewById(R.id.accept).performClick();
        // Runs the main looper so the save reaches the stub server and the done screen is shown.
        ScreenHost.idle();

        assertTrue(ScreenHost.current(activity) instanceof ClubTournamentInvitationDoneFragment);
        assertTrue(shown(activity).contains("You have accepted the invitation for Golf Easter Tournament."));
        JsonObject accepted = backend.stored("club/ClubTournamentInvitation?DetailsKey=INV6001");
        // The stored acceptance holds the chosen name and Lotte's person id P1002, and it has no
        // domain.
        assertEquals(List.of("Lotte J.", "P1002"), List.of(accepted.get("Name").getAsString(), accepted.get("PersonId").getAsString()));
        assertNull(accepted.get("Domain"));

        // Used now, its link (read afresh, not from the app's cache) opens the done screen, which tells why.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(RuntimeEnvironment.getApplication()));
        // Set before the launch so NavigationActivity opens the linked fragment with no delay; the
        // field is static.
        NavigationActivity.BETWEEN_FRAGMENT_OPEN_DELAY = 0;
        // The link goes in as the intent's data, and Phone.shown gives the done fragment that the
        // activity routed it to.
        NavigationActivity navigation = (NavigationActivity) Phone.launch(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .setData(Uri.parse("https://apps.club-app.example/app/tournament_activate/INV6001")));
        Phone.shown(navigation, ClubTournamentInvitationDoneFragment.class);
        assertTrue(shown(navigation).contains("This invitation has already been accepted."));
    }

    @Test
    public void anAccountWithoutChildrenAcceptsUnderAChosenNameOnly() {
        // The guest's user has no "UserChildren", so the person step is skipped.
        ScreenHost.logIn("guest@sportlinked.example", "visitor22");
        // Clears the cache so that getUser answers with the guest's user instead of the one cached
        // for the demo member.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(RuntimeEnvironment.getApplication()));
        user = retrofit.create(UserService.class).getUser().blockingGet();
        ClubTournamentInvitation invitation = retrofit.create(ClubTournamentInvitationService.class).getClubTournamentInvitation(null, null, "INV6001").blockingGet();
        BaseActivity activity = openTournament(invitation.clubTournament, invitation);
        // With no children, accepting goes straight to the name step.
        activity.findViewById(R.id.accept).performClick();

        ClubTournamentChooseNameFragment chooseName = (ClubTournamentChooseNameFragment) ScreenHost.current(activity);
        ((TextView) chooseName.findViewById(R.id.name)).setText("Guest G.");
        chooseName.findViewById(R.id.accept).performClick();
        ScreenHost.idle();
        assertTrue(ScreenHost.current(activity) instanceof ClubTournamentInvitationDoneFragment);
        // The name lands on the same invitation key as in the child test.
        assertEquals("Guest G.", backend.stored("club/ClubTournamentInvitation?DetailsKey=INV6001").get("Name").getAsString());
    }

    @Test
    public void invitationRules() {
        ClubTournamentInvitation invitation = retrofit.create(ClubTournamentInvitationService.class).getClubTournamentInvitation(null, null, "INV6001").blockingGet();
        // Rejecting only takes the banner away.
        BaseActivity activity = openTournament(invitation.clubTournament, invitation);
        // Rejecting removes the accept button and stores no acceptance: the server copy keeps its
        // DetailsKey and still has no Name.
        activity.findViewById(R.id.reject).performClick();
        assertNull(activity.findViewById(R.id.accept));
        assertEquals(invitation.detailsKey, backend.server.entities().get("club/ClubTournamentInvitation?DetailsKey=INV6001").getAsJsonObject().get("DetailsKey").getAsString());
        assertNull(backend.server.entities().get("club/ClubTournamentInvitation?DetailsKey=INV6001").getAsJsonObject().get("Name"));

        // A club person accepts in the club's domain with the internal id; a guest as nobody.
        user.person = new Person("GUEST", "Guest", Person.Gender.Unknown, Person.PrivacyLevel.NORMAL, Person.RelationType.SELF);
        user.userChildren.childList = List.of(new ClubPerson("P1003", "Jansen", Person.Gender.Male, Person.PrivacyLevel.NORMAL, Person.RelationType.CHILD, 77, "C2001"));
        // These preset values show that each tap below overwrites both fields.
        invitation.domain = "D";
        invitation.personId = "X";
        // The chooser is opened directly with the same perspective and invitation arguments that
        // openTournament builds, but without the tournament.
        Bundle args = ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class);
        args.putAll(ArgsUtil.asBundle(invitation, ClubTournamentInvitation.class));
        Fragment choosePerson = new ClubTournamentChoosePersonFragment();
        choosePerson.setArguments(args);
        activity = ScreenHost.open(choosePerson);
        RecyclerView persons = activity.findViewById(R.id.list);
        // Row 3 is the club child: its club "C2001" becomes the domain and its number 77 becomes
        // the person id, as a string.
        persons.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(List.of("C2001", "77"), Arrays.asList(invitation.domain, invitation.personId));
        // Row 1 is the guest, and tapping it sets both fields to null.
        persons.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(null, null), Arrays.asList(invitation.domain, invitation.personId));
    }
}
