package com.priverix.sportlinked.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.service.UserPersonalDataService;
import com.priverix.sportlinked.user.volunteer.VolunteerTimeAvailabilityFragment;
import com.priverix.sportlinked.user.volunteer.service.UserVolunteerTimeAvailabilityService;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    @Before
    public void logIn() {
        ScreenHost.logIn();
    }

    /** The text of the list's row at the position, after laying the list out. */
    static String rowText(RecyclerView list, int position, int textId) {
        list.measure(0, 0);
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

        clubs.findViewHolderForAdapterPosition(1).itemView.performClick();
        VolunteerTimeAvailabilityFragment availability = (VolunteerTimeAvailabilityFragment) ScreenHost.current(activity);
        RecyclerView days = availability.findViewById(R.id.list);
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("18:00", rowText(days, 1, R.id.from));

        SwitchCompat monday = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.available);
        monday.setPressed(true);
        monday.performClick();
        ScreenHost.idle();
        assertTrue(HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(UserVolunteerTimeAvailabilityService.class)
                .getUserVolunteerTimeAvailability("C2001", null, "P1001").blockingGet().timeAvailability.getAvailabilityItemList().get(0).available);
    }

    @Test
    public void consents_showTheBenefits_andTheMatchReportSwitchStoresTheConsent() {
        UserConsentMatchReportFragment consents = new UserConsentMatchReportFragment();
        BaseActivity activity = ScreenHost.open(consents);
        RecyclerView list = consents.findViewById(R.id.list);
        assertEquals("Your name is shown with your goals and cards.", rowText(list, 1, R.id.text));
        SwitchCompat consent = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.switch_match_report);
        assertFalse(consent.isChecked());

        consent.performClick();
        ScreenHost.idle();
        assertTrue(HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(UserPersonalDataService.class)
                .getUserPersonalData(null, null).blockingGet().consentMatchReport);
    }
}
