/*
 * Robolectric tests of the club, club event and facility screens on the stub backend, each run
 * after logging in and hosted through ScreenHost. Most fetch their input from the stub through the
 * same services the app uses, hand it to the screen as fragment arguments, and compare
 * ScreenHost.texts, the texts shown under a view, with the stub's data. The clicking tests also
 * read the stub back to see what it stored. The tall screen set on the class matters because only
 * rows that are laid out contribute texts.
 */
package com.priverix.sportlinked.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.facility.service.FacilitiesService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserClubModulesService;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import retrofit2.Retrofit;

/** A tall screen, so that every row of a list is laid out. */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * A club with id C2001 built by hand for tests that need no fetch. The favorites and video
     * tests rely on the stub knowing this id.
     */
    static Club demoClub() {
        Club club = new Club("C2001", "ZPC De Golf");
        club.city = "Demostad";
        return club;
    }

    @Test
    public void clubAppFromTheDrawerShowsTheClubInfo() {
        // Only the first club among the member's modules that have the club app is used, as the
        // drawer uses it.
        ScreenHost.logIn();
        // The drawer's club-app slot: the first club of the member's modules with the club app.
        Club club = HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), true).create(UserClubModulesService.class)
                .getUserClubModules(null, "P1001").blockingGet().getClubAppClubs().get(0);
        // A null tab key leaves the choice of the first tab to the fragment.
        BaseActivity activity = ScreenHost.open(ClubFragment.newInstance(club, null));
        // Collects every text under the content view. Each assert looks for one exact string and
        // prints the whole list if it fails.
        List<String> shown = ScreenHost.texts(activity.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("ZPC De Golf"));
        assertTrue(shown.toString(), shown.contains("info@zpcdegolf.example"));
        assertTrue(shown.toString(), shown.contains("Zwembad De Golfslag"));
        assertTrue(shown.toString(), shown.contains("Water polo"));
        assertTrue(shown.toString(), shown.contains("Blue"));
        // As tab labels, this club shows INFO and VIDEO but no PROGRAM tab.
        assertTrue(shown.toString(), shown.containsAll(List.of("INFO", "VIDEO")));
        assertFalse(shown.toString(), shown.contains("PROGRAM"));
    }

    @Test
    public void theStarAddsTheClubToTheFavoritesAndRemovesItAgain() {
        ScreenHost.logIn();
        // ScreenHost.current returns the fragment on top of the opened activity. It is cast back
        // to reach its favorite field.
        ClubFragment page = (ClubFragment) ScreenHost.current(ScreenHost.open(ClubFragment.newInstance(demoClub(), null)));
        FavoritesService favorites = HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), LoadingPolicy.refreshOrFail())
                .create(FavoritesService.class);
        // The star starts off: the club is not a favourite yet.
        assertEquals(Boolean.FALSE, page.favorite);

        // The first click adds the club, and the stub's favorite clubs then start with C2001.
        page.findViewById(R.id.favorite).performClick();
        ScreenHost.idle();
        assertEquals(Boolean.TRUE, page.favorite);
        assertEquals("C2001", favorites.getFavorites().blockingGet().favoriteClubList.get(0).getObjectId());

        // A second click removes the club again, and the stub's favorites list becomes empty.
        page.findViewById(R.id.favorite).performClick();
        ScreenHost.idle();
        assertEquals(Boolean.FALSE, page.favorite);
        assertTrue(favorites.getFavorites().blockingGet().list().isEmpty());
    }

    @Test
    public void videoTabShowsTheClubChannelsWithTheirStories() {
        ScreenHost.logIn();
        // Opens straight on the video tab through the tab's key.
        BaseActivity activity = ScreenHost.open(ClubFragment.newInstance(demoClub(), ClubFragment.Tab.VIDEO.key));
        List<String> shown = ScreenHost.texts(activity.findViewById(android.R.id.content));
        // Both channel names and the titles of their stories must be shown.
        assertTrue(shown.toString(), shown.containsAll(List.of("ZPC De Golf matches", "Golf H1 - Dolfijn H1", "Golf H1 - Zeehond H1", "ZPC De Golf training", "Counter attack drill")));
    }

    @Test
    public void clubEventFromTheProgramTakesTheUsersAnswer() {
        ScreenHost.logIn();
        Retrofit retrofit = HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), true);
        User user = retrofit.create(UserService.class).getUser().blockingGet();
        // The first club event in the logged-in user's program.
        ProgramItemClubEvent event = retrofit.create(UserProgramService.class).getUserProgram(null, null, false).blockingGet().programItemClubEventList.get(0);
        // As a push or link about the event opens it.
        Bundle args = ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class);
        // The event goes into the same bundle as the perspective, so the screen receives both as
        // one set of arguments.
        args.putAll(ArgsUtil.asBundle(event, ProgramItemClubEvent.class));
        Fragment screen = new ClubEventDetailsFragment();
        screen.setArguments(args);
        BaseActivity activity = ScreenHost.open(screen);
        // Only texts under content_frame are searched. The event's day and times and the listed
        // people must be among them.
        List<String> shown = ScreenHost.texts(activity.findViewById(R.id.content_frame));
        assertTrue(shown.toString(), shown.containsAll(List.of("Thursday 14 March 19:00 - 23:00", "Femke de Vries", "Bram Smit")));

        // Answering present sends the user's answer to the stub.
        activity.findViewById(R.id.present).performClick();
        ScreenHost.idle();
        shown = ScreenHost.texts(activity.findViewById(R.id.list));
        // The text right after a name is that person's answer, so the user's row must now read
        // Present. The button is then disabled.
        assertEquals(shown.toString(), "Present", shown.get(shown.indexOf("Jansen") + 1));
        assertFalse(activity.findViewById(R.id.present).isEnabled());
        // The stub keeps what it was sent by entity path and query. The presence list stored for
        // event CE9001 must carry the user's person id.
        assertTrue(backend.server.entities().get("club/ClubEventPresenceList?EventUID=CE9001&PersonId=P1001").toString()
                .contains("\"PersonId\":\"P1001\""));
    }

    @Test
    public void facilityFromTheSearchShowsWhereItIsAndRoutesThere() {
        ScreenHost.logIn();
        // Takes the first facility in the stub's list.
        Facility facility = HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), true).create(FacilitiesService.class)
                .getFacilities().blockingGet().facilityList.get(0);
        // As the drawer's favourite and the search open it.
        Fragment screen = new FacilityFragment();
        // The facility is passed the same way as the event: one object in the bundle under its
        // class.
        screen.setArguments(ArgsUtil.asBundle(facility, Facility.class));
        BaseActivity activity = ScreenHost.open(screen);
        // The name, the city and both address lines must be shown.
        List<String> shown = ScreenHost.texts(activity.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(List.of("Zwembad De Golfslag", "Demostad", "Badweg 1", "1234 AC Demostad")));

        activity.findViewById(R.id.navigate).performClick();
        // The route button starts a geo URI with 0,0 coordinates and the address as a URL-encoded
        // query, which asks a map app to search for that address.
        assertEquals("geo:0,0?q=Badweg%201%2C%201234%20AC%20Demostad", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
