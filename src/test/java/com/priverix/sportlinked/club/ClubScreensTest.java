package com.priverix.sportlinked.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.facility.service.FacilitiesService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A tall screen, so that every row of a list is laid out. */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /** Every text that the view shows, in view order. */
    public static List<String> texts(View view) {
        return ScreenHost.texts(view);
    }

    static Club demoClub() {
        Club club = new Club("C2001", "ZPC De Golf");
        club.city = "Demostad";
        return club;
    }

    @Test
    public void clubAppShowsTheClubInfo() {
        ScreenHost.logIn();
        BaseActivity activity = ScreenHost.open(ClubFragment.newInstance(demoClub(), null));
        List<String> shown = texts(activity.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("ZPC De Golf"));
        assertTrue(shown.toString(), shown.contains("info@zpcdegolf.example"));
        assertTrue(shown.toString(), shown.contains("Zwembad De Golfslag"));
        assertTrue(shown.toString(), shown.contains("Water polo"));
        assertTrue(shown.toString(), shown.contains("Blue"));
    }

    @Test
    public void videoTabShowsTheClubChannelsWithTheirStories() {
        ScreenHost.logIn();
        BaseActivity activity = ScreenHost.open(ClubFragment.newInstance(demoClub(), ClubFragment.Tab.VIDEO.key));
        List<String> shown = texts(activity.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(List.of("ZPC De Golf matches", "Golf H1 - Dolfijn H1", "Golf H1 - Zeehond H1", "ZPC De Golf training", "Counter attack drill")));
    }

    @Test
    public void facilityFromTheSearchShowsWhereItIsAndRoutesThere() {
        ScreenHost.logIn();
        Facility facility = HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), true).create(FacilitiesService.class)
                .getFacilities().blockingGet().facilityList.get(0);
        // As the drawer's favourite and the search open it.
        Fragment screen = new FacilityFragment();
        screen.setArguments(ArgsUtil.asBundle(facility, Facility.class));
        BaseActivity activity = ScreenHost.open(screen);
        List<String> shown = texts(activity.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(List.of("Zwembad De Golfslag", "Demostad", "Badweg 1", "1234 AC Demostad")));

        activity.findViewById(R.id.navigate).performClick();
        assertEquals("geo:0,0?q=Badweg%201%2C%201234%20AC%20Demostad", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
