/*
 * Drives the team manager screens end to end against the stub backend. Each test logs in, opens
 * the team list inside NavigationActivity and picks the first team, then works on that team's
 * setup screen. Members are selected by tapping their card and acted on through the action
 * toolbar's menu. Results are checked in the fragment's own fields and by reading the team back
 * through the service, so the backend must keep what a save wrote within a test.
 */
package com.priverix.sportlinked.teammanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.PersonPhotoPreviewFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeam;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;
import com.priverix.sportlinked.teammanager.service.TeamManagerTeamService;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TeamManagerScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private BaseActivity activity;
    private TeamManagerSetupFragment setup;

    /** Opens the team manager screen and, from its list, the selection of team T3001. */
    @Before
    public void openTheSelection() {
        // Logs in before any screen opens, so the screens' first loads run with the stored token.
        ScreenHost.logIn();
        activity = ScreenHost.open(NavigationActivity.class, new TeamManagerFragment());
        RecyclerView teams = activity.findViewById(R.id.list);
        // Confirms that the first row is the expected team before clicking it; the service reads
        // below use team T3001.
        assertEquals("ZPC De Golf H1", ((TextView) teams.getChildAt(0).findViewById(R.id.first_name)).getText().toString());
        // Clicking the row replaces the content with the setup fragment, which current returns
        // after running pending work.
        teams.getChildAt(0).performClick();
        setup = (TeamManagerSetupFragment) ScreenHost.current(activity);
    }

    private RecyclerView members() {
        return setup.findViewById(R.id.list);
    }

    /** Taps the member's card, which flips and selects the member. */
    private void select(String lastName) {
        // Only laid-out rows are children, so a member scrolled out of view is not found and the
        // AssertionError below is thrown.
        RecyclerView list = members();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.last_name);
            if (name != null && name.getText().toString().equals(lastName)) {
                list.getChildAt(i).performClick();
                // ScreenHost.idle runs only tasks due now; advancing the clock by one second also
                // lets the delayed steps of the card flip finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("no row of " + lastName);
    }

    /**
     * Runs the toolbar item as if tapped, then idles so that the item's effects are applied before
     * the test reads the screen.
     */
    private void action(int item) {
        ((Toolbar) activity.findViewById(R.id.action_toolbar)).getMenu().performIdentifierAction(item, 0);
        ScreenHost.idle();
    }

    /**
     * Reads team T3001 for person P1001 back from the stub backend, so assertions see what the
     * save sent rather than the fragment's copy.
     */
    private TeamManagerTeam saved() {
        return HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(TeamManagerTeamService.class)
                .getTeamManagerTeam(null, "P1001", "T3001").blockingGet();
    }

    @Test
    public void selection_makesABasePlayerSubstitute_andSavesIt() {
        // There are two base players before the change and one afterwards, P1001, so the selected
        // member is the other one.
        assertEquals(2, setup.teamManagerTeam.getBasePlayers().size());
        select("de Vries");
        action(R.id.substitute);
        // The change only marks the screen dirty; nothing is sent until save is clicked.
        assertTrue(setup.dirty);
        setup.findViewById(R.id.save).performClick();
        ScreenHost.idle();

        assertFalse(setup.dirty);
        assertEquals(1, saved().getBasePlayers().size());
        assertEquals("P1001", saved().getBasePlayers().get(0).personId);
    }

    @Test
    public void photo_ofTheSelectedMember_isPickedAndPreviewed() throws Exception {
        select("Jansen");
        action(R.id.person_photo);
        // The photo action starts a chooser for a result. The test never answers that chooser and
        // calls onActivityResult directly below instead.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A 600 by 800 PNG written to the cache directory serves as the picked picture.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(600, 800, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 1337 and a file Uri reach the fragment the way a pick from the chooser
        // would.
        setup.onActivityResult(1337, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        PersonPhotoPreviewFragment preview = (PersonPhotoPreviewFragment) ScreenHost.current(activity);
        // The preview receives the selected member as a Person argument, and a bitmap 400 wide, so
        // the 600-wide picture arrives scaled down.
        assertEquals("P1001", ArgsUtil.fromArgs(preview.requireArguments(), Person.class).personId);
        assertEquals(400, ((android.graphics.Bitmap) preview.requireArguments().getParcelable("bitmap")).getWidth());
    }

    @Test
    public void search_addsAPersonAsStaffWhoNeedsAFunction() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add_person, 0);
        TeamManagerSearchFragment search = (TeamManagerSearchFragment) ScreenHost.current(activity);
        ((EditText) search.findViewById(R.id.query)).setText("Jong");
        search.findViewById(R.id.search).performClick();
        ScreenHost.idle();
        ((RecyclerView) search.findViewById(R.id.list)).getChildAt(0).performClick();
        ScreenHost.idle();

        assertTrue(ScreenHost.current(activity) instanceof TeamManagerSetupFragment);
        List<String> staff = new ArrayList<>();
        for (TeamManagerTeamPerson person : setup.teamManagerTeam.getStaff()) {
            staff.add(person.personId);
        }
        // The added person joins the staff, which now holds these two members in this order.
        assertEquals(List.of("P1005", "P1007"), staff);
        // The new staff member has no function yet, so the problems view shows and the save button
        // is hidden.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.problems).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.save).getVisibility());
    }
}
