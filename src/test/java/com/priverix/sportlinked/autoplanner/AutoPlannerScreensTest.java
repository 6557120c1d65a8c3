/*
 * Robolectric tests of the transport auto-planner wizard on the stub backend. The tests walk its
 * pages in order by index: cars needed (0), available drivers (1), always driving (2) and the
 * proposal (3). Helpers reach each page fragment through the wizard's tabs, click driver rows by
 * the name shown, and press a page's own next button. The last test skips the screens and works
 * AutoPlannerViewModel directly against planner data it first writes to the stub.
 */
package com.priverix.sportlinked.autoplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.logic.AutoPlannerPreferencesData;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModel;
import com.priverix.sportlinked.match.logic.MatchTransportSchedulePublish;
import com.priverix.sportlinked.match.service.MatchTransportSchedulePublishService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.team.logic.TeamMatchTransportProposal;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamTransportPlanner;
import com.priverix.sportlinked.team.service.TeamMatchTransportProposalService;
import com.priverix.sportlinked.team.service.TeamTransportPlannerService;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.ui.WizardViewPager2ImageAdapter;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoPlannerScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private AutoPlannerPreferencesFragment wizard;

    /**
     * Runs before each test, so every test starts on page 0 of a freshly opened wizard for team
     * T3001.
     */
    @Before
    public void openTheWizard() {
        ScreenHost.logIn();
        wizard = AutoPlannerPreferencesFragment.newInstance("T3001", "Transport");
        ScreenHost.open(wizard);
    }

    @SuppressWarnings("unchecked")
    private <T> T page(int index) {
        return (T) ((WizardViewPager2ImageAdapter.WizardTab) wizard.tabs.get(index)).fragment;
    }

    private static RecyclerView list(AutoPlannerPageFragment page) {
        return page.findViewById(R.id.list);
    }

    /** Clicks the row of the person in a driver list. */
    private static void tap(RecyclerView list, String name) {
        // Only rows currently laid out as children are searched, so a row off screen is never
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowName = list.getChildAt(i).findViewById(R.id.name);
            // Rows without a name view, such as section headers, are passed over.
            if (rowName != null && rowName.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                ScreenHost.idle();
                return;
            }
        }
        // A name that no row shows fails the test at once.
        throw new AssertionError("no row of " + name);
    }

    private void next(int fromPage) {
        Fragment page = page(fromPage);
        // Each page carries its own next button, and pressing it moves the wizard on from that
        // page.
        page.requireView().findViewById(R.id.include_button_next).performClick();
        ScreenHost.idle();
    }

    private static List<String> names(List<TeamPerson> persons) {
        List<String> names = new ArrayList<>();
        for (TeamPerson person : persons) {
            names.add(person.getFullName(false));
        }
        return names;
    }

    @Test
    public void alwaysDrivingPage_flipsATappedMemberIntoTheAlwaysDrivers() {
        // Passing pages 0 and 1 unchanged reaches the always-driving page at index 2.
        next(0);
        next(1);
        AutoPlannerAlwaysDrivingFragment alwaysDriving = page(2);
        RecyclerView list = alwaysDriving.findViewById(R.id.list);
        TextView header = alwaysDriving.headerViewHolder.itemView.findViewById(R.id.textViewSectionHeader);
        // With nobody chosen, the header shows its no-person text.
        assertEquals(alwaysDriving.getString(R.string.auto_planner_always_driving_section_header_no_person), header.getText().toString());

        tap(list, "Sem Bakker");
        // A second of delayed main-thread work runs, so the list and the header catch up with the
        // tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of("Sem Bakker"), names(wizard.autoPlannerViewModel.getAlwaysDrivingList()));
        // One chosen person switches the header to its one-or-more text, filled with the count 1.
        assertEquals(alwaysDriving.getString(R.string.auto_planner_always_driving_section_header_one_or_more_than_one_person, "1"), header.getText().toString());
    }

    @Test
    public void wizard_setsCarsAndDrivers_getsAProposal_andPublishesIt_whichTheNextVisitShows() {
        NumberPicker cars = ((AutoPlannerPageFragment) page(0)).findViewById(R.id.cars);
        // The picker starts at 5 cars.
        assertEquals(5, cars.getValue());
        cars.setValue(2);
        // Setting the value does not call the listener, so the test calls it by hand with the old
        // value 5 and the new value 2.
        shadowOf(cars).getOnValueChangeListener().onValueChange(cars, 5, 2);
        next(0);

        AutoPlannerAvailableDriversFragment drivers = page(1);
        // The section header counts four available drivers before any tap.
        assertEquals(drivers.getString(R.string.auto_planner_available_drivers_section_header, "4"),
                ((TextView) list(drivers).getChildAt(0).findViewById(R.id.textViewSectionHeader)).getText().toString());
        // Tapping a driver takes them out of the available list, leaving three.
        tap(list(drivers), "Ruud Visser");
        assertEquals(List.of("Daan Jansen", "Bram de Vries", "Sem Bakker"), names(wizard.autoPlannerViewModel.getAvailableDriversList()));
        next(1);
        // Page 2 is left with nobody always driving.
        next(2);

        AutoPlannerProposalFragment proposal = page(3);
        RecyclerView matches = list(proposal);
        // The proposal list lays out three rows. Rows 1 and 2 each name two drivers, matching the
        // two cars chosen.
        assertEquals(3, matches.getChildCount());
        assertEquals("Daan Jansen, Bram de Vries", ((TextView) matches.getChildAt(1).findViewById(R.id.drivers)).getText().toString());
        assertEquals("Sem Bakker, Daan Jansen", ((TextView) matches.getChildAt(2).findViewById(R.id.drivers)).getText().toString());
        // Next on the proposal page publishes it to the stub.
        proposal.requireView().findViewById(R.id.include_button_next).performClick();
        ScreenHost.idle();

        // Reading the planner back shows what was stored: 2 cars and the 3 drivers left available.
        TeamTransportPlanner planner = HttpApiCallerFactory.entity(wizard.requireContext(), LoadingPolicy.refreshOrFail())
                .create(TeamTransportPlannerService.class).getTeamTransportPlanner("T3001", null).blockingGet();
        assertEquals(Integer.valueOf(2), planner.carsNeeded);
        assertEquals(3, planner.teamPersonsAvailableToDriveList.size());

        // A new wizard for the same team must start from what was saved.
        wizard = AutoPlannerPreferencesFragment.newInstance("T3001", "Transport");
        ScreenHost.open(wizard);
        TextView summary = ((AutoPlannerPageFragment) page(0)).findViewById(R.id.summary);
        assertEquals(View.VISIBLE, summary.getVisibility());
        // The summary is filled with 2 cars, 3 available drivers and 0 always driving, and the
        // visible summary shows the planner was already set up.
        assertEquals(summary.getContext().getString(R.string.auto_planner_preferences_summary, "2", "3", "0"), summary.getText().toString());
        assertEquals(2, ((NumberPicker) ((AutoPlannerPageFragment) page(0)).findViewById(R.id.cars)).getValue());
    }

    private static TeamPerson person(String id, String lastName) {
        // Gson fills the person from JSON by its serialized field names. The empty
        // TeamPersonFunction object makes the function an object rather than null.
        return new Gson().fromJson("{\"PersonId\":\"" + id + "\",\"LastName\":\"" + lastName + "\",\"TeamPersonFunction\":{}}", TeamPerson.class);
    }

    @Test
    public void viewModel_countsTheSavedPlanner_keepsOnlyEligibleDrivers_andKnowsWhetherMatchesArePlanned() {
        Context context = wizard.requireContext();
        // The saved planner: 3 cars and two available drivers, one of them P1099, which is not
        // among the team's eligible drivers, with P1001 also always driving.
        TeamTransportPlanner saved = new TeamTransportPlanner();
        saved.publicTeamId = "T3001";
        saved.carsNeeded = 3;
        saved.teamPersonsAvailableToDriveList = new ArrayList<>(List.of(person("P1001", "Jansen"), person("P1099", "Gone")));
        saved.teamPersonsAlwaysDrivingList = new ArrayList<>(List.of(person("P1001", "Jansen")));
        // Storing a proposal with no matches saves this planner to the stub for T3001.
        HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail()).create(TeamMatchTransportProposalService.class)
                .updateTeamMatchTransportProposal(new TeamMatchTransportProposal(new ArrayList<>(), saved)).blockingGet();
        // An empty schedule publication is stored for the same team.
        HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail()).create(MatchTransportSchedulePublishService.class)
                .updateMatchTransportSchedulePublish("T3001", new MatchTransportSchedulePublish()).blockingGet();

        AutoPlannerViewModel viewModel = new AutoPlannerViewModel("T3001");
        // Before anything is loaded, the view model asks for 5 cars.
        assertEquals(5, viewModel.getRequiredCars());
        viewModel.getTeamTransportPlannerPreferences(context);
        ScreenHost.idle();
        assertTrue(viewModel.isAutoPlannerActivated());
        // The preferences data counts the planner as saved: 3 cars, 2 available and 1 always
        // driving, with P1099 still counted at this point.
        assertEquals(new AutoPlannerPreferencesData(3, 2, 1), viewModel.getAutoPlannerPreferencesData().getValue());

        viewModel.getEligibleDrivers(context);
        ScreenHost.idle();
        // Loading the eligible drivers drops P1099 from the available list and keeps P1001.
        assertEquals(List.of("P1001"), ids(viewModel.getAvailableDriversList()));
        // The initial list holds all four drivers the team has as eligible.
        assertEquals(4, viewModel.getInitialAvailableDrivers().getValue().size());

        // No matches count as planned until fetchTeamMatchTransport has loaded the transport for
        // the saved planner.
        assertFalse(viewModel.hasPlannedMatches());
        viewModel.fetchTeamMatchTransport(context, new TeamMatchTransportProposal(new ArrayList<>(), saved));
        ScreenHost.idle();
        assertTrue(viewModel.hasPlannedMatches());

        // A team with nothing saved leaves the auto-planner off and the preferences data at its
        // defaults.
        AutoPlannerViewModel unplanned = new AutoPlannerViewModel("T3002");
        unplanned.getTeamTransportPlannerPreferences(context);
        ScreenHost.idle();
        assertFalse(unplanned.isAutoPlannerActivated());
        assertEquals(new AutoPlannerPreferencesData(), unplanned.getAutoPlannerPreferencesData().getValue());
    }

    private static List<String> ids(List<TeamPerson> persons) {
        // Drivers are compared by personId here, while names compares them by full name.
        List<String> ids = new ArrayList<>();
        for (TeamPerson person : persons) {
            ids.add(person.personId);
        }
        return ids;
    }
}
