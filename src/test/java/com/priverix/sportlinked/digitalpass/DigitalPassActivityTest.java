/*
 * Logs in against the stub backend, has Robolectric build and set up the digital pass activity,
 * and checks the name, person id and club it shows for the logged-in member.
 */
package com.priverix.sportlinked.digitalpass;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigitalPassActivityTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    @Test
    public void showsTheMembersPass() {
        ScreenHost.logIn();
        DigitalPassActivity pass = Robolectric.buildActivity(DigitalPassActivity.class).setup().get();
        // Runs the main looper so the data loaded for the pass reaches its views before they are
        // read.
        ScreenHost.idle();
        assertEquals("Daan Jansen", ((TextView) pass.findViewById(R.id.name)).getText().toString());
        assertEquals("P1001", ((TextView) pass.findViewById(R.id.person_id)).getText().toString());
        assertEquals("ZPC De Golf", ((TextView) pass.findViewById(R.id.club)).getText().toString());
    }
}
