/*
 * Checks three tabs of the match details screen by hosting each one inside a small parent fragment
 * that owns the screen's view model. openTab logs in, loads the feature toggles, fetches match
 * M5002 through the same service the app uses, and passes it to the parent with the tab's class
 * name. The parent builds the view model from that match, adds the tab by name into its frame, and
 * refreshes it. Each test reads the texts under a view; the location and officials tests also
 * click an action and check the data URI of the activity it starts.
 */
package com.priverix.sportlinked.program;

import static com.priverix.sportlinked.testing.ScreenHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The tabs of the match details of M5002 that read the match from the screen's view model. */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTabsTest {
    /**
     * Every HTTP call in these tests, including the match fetch in openTab and any reads the tabs
     * make, goes to this stub backend.
     */
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /** Stands in for MatchDetailsFragment: holds its view model and shows and refreshes one tab. */
    public static class Parent extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The frame gets R.id.pager so that the child transaction in onViewCreated has a
            // container with that id to add the tab into.
            FrameLayout frame = new FrameLayout(requireContext());
            frame.setId(R.id.pager);
            return frame;
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            // The result is not kept because ViewModelProvider stores the model in this fragment's
            // store. Creating it here, before the tab is added, means it already holds the match
            // from the arguments when the tab looks for it.
            new ViewModelProvider(this, new MatchDetailsFragmentViewModelFactory((ProgramItemMatch) requireArguments().getSerializable("match")))
                    .get(MatchDetailsFragmentViewModel.class);
            // The tab is built from its class name through the fragment factory, so any tab class
            // with a public no-argument constructor can be passed to openTab.
            Fragment tab = getChildFragmentManager().getFragmentFactory().instantiate(requireContext().getClassLoader(), requireArguments().getString("tab"));
            // commitNow runs the add at once, so the tab's view exists before refresh is called on
            // the next line.
            getChildFragmentManager().beginTransaction().add(R.id.pager, tab).commitNow();
            // As the match details screen refreshes its tabs.
            ((RefreshableSubFragment) tab).refresh(true);
        }
    }

    private BaseActivity openTab(Class<? extends Fragment> tab) {
        // Logging in comes first, so the feature toggle load and the match request run for a
        // logged-in account.
        ScreenHost.logIn();
        // As the app loads the feature flags at its start.
        FeatureToggle.loadFeatureToggles(RuntimeEnvironment.getApplication()).blockingAwait();
        Bundle arguments = new Bundle();
        // The match goes into the bundle as a Serializable, and the parent reads it back with
        // getSerializable and a cast to ProgramItemMatch.
        arguments.putSerializable("match", HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), true)
                .create(ProgramItemMatchService.class).getProgramItemMatch("M5002").blockingGet());
        arguments.putString("tab", tab.getName());
        Parent parent = new Parent();
        parent.setArguments(arguments);
        BaseActivity activity = ScreenHost.open(parent);
        // Waiting here lets the work queued by opening and refreshing the tab finish before a test
        // reads its views.
        ScreenHost.idle();
        return activity;
    }

    @Test
    public void infoTabShowsTheMatchInfo() {
        List<String> shown = texts(openTab(MatchDetailsInfoFragment.class).findViewById(R.id.list));
        // containsAll ignores order and extra rows. Passing the whole list as the message shows
        // what was on screen when the check fails.
        assertTrue(shown.toString(), shown.containsAll(List.of("Referee fee", "Home club", "Ball", "Size 5")));
    }

    @Test
    public void locationTabShowsThePool_andRoutesThere() {
        BaseActivity activity = openTab(MatchDetailsLocationFragment.class);
        assertTrue(texts(activity.findViewById(R.id.content_frame)).containsAll(List.of("Zwembad De Golfslag", "Badweg 1", "1234 AC Demostad")));
        activity.findViewById(R.id.navigate).performClick();
        // The expected data is a geo query at 0,0 with the address percent-encoded: spaces become
        // %20 and the comma between street and postcode becomes %2C.
        assertEquals("geo:0,0?q=Badweg%201%2C%201234%20AC%20Demostad", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void officialsTabShowsTheRefereesAndOpenSlots_andMailsAReferee() {
        BaseActivity activity = openTab(MatchDetailsOfficialsFragment.class);
        List<String> shown = texts(activity.findViewById(R.id.list));
        assertTrue(shown.toString(), shown.containsAll(List.of("K. Mulder", "first referee", "second referee")));
        activity.findViewById(R.id.email).performClick();
        // Clicking the email action must start an activity whose data is a mailto URI for the
        // referee shown in the list.
        assertEquals("mailto:karin.mulder@referees.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
