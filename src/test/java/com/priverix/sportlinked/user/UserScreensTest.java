/*
 * Robolectric tests open single user screens against the stub backend and drive them the way a
 * user would: they lay lists out, tap rows and switches, and then read the result back. Where a
 * tap saves something, the test lets the main looper go idle and fetches the value again from the
 * stub through a fresh Retrofit caller, so the assertion checks what was stored and not only what
 * the screen shows. The detail screens are given the same bundle arguments that push routing
 * builds: a child perspective and a program item taken from the stub's program.
 */
package com.priverix.sportlinked.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.training.TrainingDetailsFragment;
import com.priverix.sportlinked.user.calendar.CalendarsFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.user.service.UserPersonalDataService;
import com.priverix.sportlinked.user.volunteer.VolunteerTaskDetailsFragment;
import com.priverix.sportlinked.user.volunteer.VolunteerTimeAvailabilityFragment;
import com.priverix.sportlinked.user.volunteer.service.UserVolunteerTimeAvailabilityService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * Every test starts from a logged-in session on the stub's demo data, so the expected texts and
 * ids below come from that data set.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    @Before
    public void logIn() {
        // Logging in first is required because each screen loads the member's data as soon as it
        // opens.
        ScreenHost.logIn();
    }

    /** The text of the list's row at the position, after laying the list out. */
    static String rowText(RecyclerView list, int position, int textId) {
        // A RecyclerView binds no rows until it is measured and laid out; without these two calls
        // findViewHolderForAdapterPosition returns null and the cast below throws.
        list.measure(0, 0);
        // 4000 pixels of height is enough room to bind every row that these tests read.
        list.layout(0, 0, 1000, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void volunteerTab_listsTheVolunteerClubsPerPerson_andTheWeeklyAvailabilityIsSaved() {
        UserVolunteerDataFragment volunteer = new UserVolunteerDataFragment();
        BaseActivity activity = ScreenHost.open(volunteer);
        RecyclerView clubs = volunteer.findViewById(R.id.list);
        // a section for the member and one for the child, each with its club
        assertEquals(4, clubs.getAdapter().getItemCount());
        assertEquals("Availability at ZPC De Golf", rowText(clubs, 1, R.id.text));

        // Tapping the club row pushes the availability screen, which ScreenHost.current returns as
        // the screen now on top.
        clubs.findViewHolderForAdapterPosition(1).itemView.performClick();
        VolunteerTimeAvailabilityFragment availability = (VolunteerTimeAvailabilityFragment) ScreenHost.current(activity);
        RecyclerView days = availability.findViewById(R.id.list);
        // One row for each day of the week; the stub gives the second day a start time of 18:00.
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("18:00", rowText(days, 1, R.id.time_from));

        // Row 0 is the first day of the week.
        SwitchCompat monday = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.available);
        // The switch is set as pressed before the click so that it changes the way a finger would
        // change it, not only as a programmatic toggle.
        monday.setPressed(true);
        monday.performClick();
        // Idling runs the queued save call before the check reads the data back.
        ScreenHost.idle();
        // The availability is fetched again from the stub for club C2001 and person P1001, and its
        // first day must now be marked available.
        assertTrue(HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(UserVolunteerTimeAvailabilityService.class)
                .getUserVolunteerTimeAvailability("C2001", null, "P1001").blockingGet().timeAvailability.getAvailabilityItemList().get(0).available);
    }

    @Test
    public void consents_showTheBenefits_andTheMatchReportSwitchStoresTheConsent() {
        UserConsentMatchReportFragment consents = new UserConsentMatchReportFragment();
        BaseActivity activity = ScreenHost.open(consents);
        RecyclerView list = consents.findViewById(R.id.list);
        // Row 1 is the first benefit text shown above the consent switch.
        assertEquals("Your name is shown with your goals and cards.", rowText(list, 1, R.id.text));
        // Row 4 holds the match report switch, which the stub's personal data leaves unchecked.
        SwitchCompat consent = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.switch_match_report);
        assertFalse(consent.isChecked());

        // Clicking the switch turns the consent on and starts the save, which idle() then
        // completes.
        consent.performClick();
        ScreenHost.idle();
        // The stored personal data must now have consentMatchReport set to true.
        assertTrue(HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(UserPersonalDataService.class)
                .getUserPersonalData(null, null).blockingGet().consentMatchReport);
    }

    @Test
    public void calendars_listTheProgramCalendars_andATapHandsTheFeedToTheCalendarApp() {
        CalendarsFragment calendars = new CalendarsFragment();
        BaseActivity activity = ScreenHost.open(calendars);
        RecyclerView list = calendars.findViewById(R.id.list);
        // Row 1 is the child's calendar; the tap below uses row 0.
        assertEquals("Programme of Lotte Jansen", rowText(list, 1, R.id.text));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records started activities without launching them, so the test reads the
        // intent that went out and checks its webcal feed for person P1001.
        assertEquals("webcal://calendar.info.example/program/P1001.ics", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** A program item's details screen with the arguments that the push routing gives it. */
    private static <T extends BaseFragment> T programItemDetails(T details, Class<? extends ProgramItem> type, int index) {
        Retrofit retrofit = HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), LoadingPolicy.refreshOrFail());
        User user = retrofit.create(UserService.class).getUser().blockingGet();
        // In the stub program, index 0 is a training and index 1 is a volunteer task, which the
        // two tests below rely on.
        ProgramItem item = retrofit.create(UserProgramService.class).getUserProgram(null, null, false).blockingGet().fullProgram().get(index);
        assertTrue(type.isInstance(item));
        Bundle args = ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class);
        // putAll adds the item's entries to the bundle that already holds the perspective, so the
        // fragment receives both.
        args.putAll(ArgsUtil.asBundle(item, type));
        details.setArguments(args);
        ScreenHost.open(details);
        return details;
    }

    private static String text(BaseFragment screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void trainingDetails_showWhenAndWhereTheTrainingIs() {
        // The title comes from the training, the time from its start and end, and the dressing
        // room from its location data.
        TrainingDetailsFragment training = programItemDetails(new TrainingDetailsFragment(), UserProgram.ProgramItemTraining.class, 0);
        assertEquals("Training H1", training.getDynamicTitle());
        assertEquals("20:00 - 21:30", text(training, R.id.time));
        assertEquals("Dressing room: 3", text(training, R.id.dressing_room));
    }

    @Test
    public void volunteerTaskDetails_showTheTaskAndItsVolunteers() {
        VolunteerTaskDetailsFragment task = programItemDetails(new VolunteerTaskDetailsFragment(), UserProgram.ProgramItemVolunteerTask.class, 1);
        assertEquals("Bar duty", task.getDynamicTitle());
        assertEquals("Canteen", text(task, R.id.location));
        // The attendee line counts the volunteers signed up against the number needed: 1 of 2,
        // followed by their names.
        assertEquals("Volunteers (1 of 2): Daan Jansen", text(task, R.id.attendees));
    }

    @Test
    public void transfers_showEachPartysStatus_andTheDetailsWhileNotAllApproved() {
        UserTransfersFragment transfers = new UserTransfersFragment();
        ScreenHost.open(transfers);
        RecyclerView list = transfers.findViewById(R.id.list);
        assertEquals("ZC Oosterbad", rowText(list, 0, R.id.from_club_name));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The details block stays visible because the stub's transfer is still waiting for the
        // union's signature, as the remark below shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.transfer_details).getVisibility());
        assertEquals("Awaiting the signature of the union.", rowText(list, 0, R.id.union_remarks));
    }
}
