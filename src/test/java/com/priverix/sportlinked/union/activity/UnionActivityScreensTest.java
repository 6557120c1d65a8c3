/*
 * Drives the union activity screens against the stub backend as member P1001. It covers the
 * registration list, where attendance is marked per person and saved together, and that list's
 * status filter. It also covers the QR scan screen, which checks people in or out, and the
 * location screen. Each test logs in, builds the arguments the program passes, opens one screen
 * through ScreenHost, and checks both the screen and the registrations read back through the
 * service. Scanned codes are supplied through QRCamera.show.
 */
package com.priverix.sportlinked.union.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationsEntity.CheckType;
import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationsEntity.RegistrationEntity.Status;
import com.priverix.sportlinked.union.activity.helper.QRCamera;
import com.priverix.sportlinked.union.activity.logic.UnionActivityRegistrations;
import com.priverix.sportlinked.union.activity.service.UnionActivityRegistrationsService;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class UnionActivityScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * Set by whichever screen a test opens; service calls and started-intent checks use it.
     */
    private BaseActivity activity;

    @Before
    public void logIn() {
        // Every test needs the stored token before its screen loads.
        ScreenHost.logIn();
    }

    /** The arguments with which the program opens an activity of the demo member. */
    private static Bundle arguments() {
        // A person account with personId P1001, the same id the service reads below use.
        User user = new User("demo@sportlinked.example", UserEntity.AccountType.Person);
        user.personId = "P1001";
        // The program item carries activity UA5001's title, times and id. The child perspective is
        // merged into the same bundle, so the screen receives both from one set of arguments.
        Bundle args = ArgsUtil.asBundle(new UserProgram.ProgramItemUnionActivity("UA5001", "2025-03-01 19:00", "2025-03-01 21:00", "Referee course", "UA5001", true), UserProgram.ProgramItemUnionActivity.class);
        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
        return args;
    }

    private UnionActivityListFragment openList() {
        UnionActivityListFragment list = new UnionActivityListFragment();
        list.setArguments(arguments());
        activity = ScreenHost.open(list);
        return list;
    }

    /**
     * Finds the laid-out row whose name matches; rows not laid out are never searched.
     */
    private static View row(UnionActivityListFragment list, String name) {
        RecyclerView recycler = list.findViewById(R.id.list);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView rowName = recycler.getChildAt(i).findViewById(R.id.name);
            if (rowName != null && rowName.getText().toString().equals(name)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    private static int rows(UnionActivityListFragment list) {
        // The list's first item is the header holding the filter and the QR button, so one is
        // subtracted to count only registration rows.
        return ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount() - 1;
    }

    private static void click(View view) {
        view.performClick();
        // Idling after each click applies the click's effects before the test reads the UI.
        ScreenHost.idle();
    }

    @Test
    public void attendance_isMarkedPerPersonAndSavedAllAtOnce() {
        UnionActivityListFragment list = openList();
        // The title comes from the program item in the arguments.
        assertEquals("Referee course", list.getDynamicTitle());
        assertEquals(3, rows(list));
        // The save bar stays hidden until something changes.
        assertFalse(list.findViewById(R.id.save_container).isShown());

        // One person is checked in and another is marked unregistered; neither change is sent
        // before save.
        click(row(list, "Anna Visser").findViewById(R.id.check));
        click(row(list, "Cas Smit").findViewById(R.id.unregistered));
        assertTrue(row(list, "Anna Visser").findViewById(R.id.check).isSelected());
        assertTrue(list.findViewById(R.id.save_container).isShown());

        click(list.findViewById(R.id.save));
        // Reads UA5001's registrations for P1001 back from the backend after the save.
        UnionActivityRegistrations saved = HttpApiCallerFactory.entity(activity, true).create(UnionActivityRegistrationsService.class)
                .getUnionActivityRegistrations(null, "P1001", "UA5001").blockingGet();
        // filter(null) gives every registration in list order: the first is now checked in and the
        // third unregistered.
        assertEquals(Status.CHECKIN, saved.filter(null).get(0).status);
        assertEquals(Status.UNREGISTERED, saved.filter(null).get(2).status);
        // After the save, the bar hides again.
        assertFalse(list.findViewById(R.id.save_container).isShown());
    }

    @Test
    public void filter_showsTheRegistrationsOfOneStatus_withCheckOutOnlyWhenTheActivityKeepsBoth() {
        UnionActivityListFragment list = openList();
        Spinner filter = ((RecyclerView) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.registration_types);
        // The filter has four entries for an activity that keeps both check-in and check-out.
        assertEquals(4, filter.getAdapter().getCount());
        // Entry 3 selects check-out and leaves one row; entry 1 also leaves one row.
        filter.setSelection(3);
        ScreenHost.idle();
        assertEquals(Status.CHECKOUT, list.status);
        assertEquals(1, rows(list));
        filter.setSelection(1);
        ScreenHost.idle();
        assertEquals(1, rows(list));
        // Where both checks are kept, a row shows the second check mark.
        assertEquals(View.VISIBLE, row(list, "Anna Visser").findViewById(R.id.double_check).getVisibility());

        // a check-out activity: "registered" means checked out, and a row has one check mark
        list.registrations.checkType = CheckType.CHECKOUT;
        // updateUI rebuilds the list for the changed check type, which removes one filter entry.
        list.updateUI();
        filter.setSelection(2);
        ScreenHost.idle();
        // With three entries, entry 2 now selects check-out.
        assertEquals(3, filter.getAdapter().getCount());
        assertEquals(Status.CHECKOUT, list.status);
        // On a check-out activity, the single check mark sets the status to check-out.
        click(row(list, "Cas Smit").findViewById(R.id.check));
        assertEquals(Status.CHECKOUT, list.registrations.filter(null).get(2).status);
        // The second check mark is hidden, since this activity keeps only one check.
        assertEquals(View.GONE, row(list, "Cas Smit").findViewById(R.id.double_check).getVisibility());
    }

    /** The person's status among the activity's registrations, as the list reads them. */
    private Status status(String personId) {
        // Fetches the registrations and takes the first one with the person's id; get throws if
        // the person has none.
        return HttpApiCallerFactory.entity(activity, false).create(UnionActivityRegistrationsService.class).getUnionActivityRegistrations(null, "P1001", "UA5001")
                .blockingGet().registrationList.stream().filter(registration -> registration.personId.equals(personId)).findFirst().get().status;
    }

    private static void show(String qr) {
        // Hands the code to QRCamera as a scan would, then idles so the screen's reaction and any
        // request complete.
        QRCamera.show(qr);
        ScreenHost.idle();
    }

    @Test
    public void qrScan_checksTheScannedPersonInOrOut_inTheModeChosenFirst_onceForEachCode() {
        UnionActivityListFragment list = openList();
        // The QR button in the header opens the scan screen, which asks at once whether to check
        // in or check out.
        click(((RecyclerView) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.qr_scan));
        UnionActivityQRScanFragment scan = (UnionActivityQRScanFragment) ScreenHost.current(activity);
        AlertDialog mode = (AlertDialog) ShadowDialog.getLatestDialog();
        // A code read before a mode is chosen changes nothing.
        show("P5101");
        assertEquals(Status.UNREGISTERED, status("P5101"));

        // The negative button chooses check-in, which the screen then shows as its label.
        mode.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ScreenHost.idle();
        assertEquals("Check in", ((TextView) scan.findViewById(R.id.check_type)).getText().toString());
        show("P5101");
        assertEquals(Status.CHECKIN, status("P5101"));
        // A successful scan shows the approved view.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.approved).getVisibility());

        // Scanning the same code again opens no new dialog: each code is handled once.
        int requests = ShadowDialog.getShownDialogs().size();
        show("P5101");
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        // A different code is still checked in.
        show("P5103");
        assertEquals(Status.CHECKIN, status("P5103"));
    }

    private void openScan(CheckType checkType) {
        // A registrations object carrying only the check type is added to the usual arguments, and
        // the scan screen reads it as its mode.
        UnionActivityRegistrations registrations = new UnionActivityRegistrations();
        registrations.checkType = checkType;
        Bundle args = arguments();
        args.putAll(ArgsUtil.asBundle(registrations, UnionActivityRegistrations.class));
        UnionActivityQRScanFragment scan = new UnionActivityQRScanFragment();
        scan.setArguments(args);
        activity = ScreenHost.open(scan);
    }

    @Test
    public void qrScan_ofACheckOutActivity_needsNoModeChoice() {
        openScan(CheckType.CHECKOUT);
        // A check-out activity needs no mode choice, so the first code is checked out at once.
        show("P5102");
        assertEquals(Status.CHECKOUT, status("P5102"));
    }

    @Test
    public void qrScan_ofSomeoneCheckedInOrNotRegistered_isRefused_saysWhy_andReadsTheCodeAgainOnceThatIsDismissed() {
        openScan(CheckType.CHECKIN);
        // In a check-in activity, a person already checked in is refused with a dialog whose
        // message ends with the reason.
        show("P5102");
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(android.R.id.message)).getText().toString().endsWith("This person has already checked in."));
        show("P5102");
        // While that dialog shows, another scan opens no new one.
        assertEquals(refused, ShadowDialog.getLatestDialog());
        // Dismissing the dialog lets scanning resume; an unknown code then gives the
        // not-registered reason.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        show("P5999");
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().endsWith("This person is not registered for the activity."));
    }

    @Test
    public void location_showsWhereTheActivityTakesPlace_andRoutesOrCallsThere() {
        UnionActivityLocationFragment location = new UnionActivityLocationFragment();
        location.setArguments(arguments());
        activity = ScreenHost.open(location);
        // address1 and address3 show the location's first and last address lines.
        assertEquals("Zwembad De Vijver", ((TextView) location.findViewById(R.id.address1)).getText().toString());
        assertEquals("1000 AB Amsterdam", ((TextView) location.findViewById(R.id.address3)).getText().toString());

        click(location.findViewById(R.id.navigate));
        // Navigate starts a geo intent at 0,0 with the encoded street and town as the query, so a
        // maps app searches for the place.
        assertEquals("geo:0,0?q=" + Uri.encode("Badweg 3, 1000 AB Amsterdam"), shadowOf(activity).getNextStartedActivity().getDataString());
        click(location.findViewById(R.id.call));
        // Call starts a tel intent with the location's phone number.
        assertEquals("tel:020 123 4567", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
