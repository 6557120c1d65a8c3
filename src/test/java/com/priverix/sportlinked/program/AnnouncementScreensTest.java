/*
 * Opens the location and info tabs of a tournament announcement as a logged-in user against the
 * stub backend, and checks the texts they show and where their clicks lead. Each test hosts one
 * tab fragment on its own, reads every text under a view through ScreenHost.texts, and follows a
 * click either to the activity it starts or to the fragment now current in the host.
 */
package com.priverix.sportlinked.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.priverix.sportlinked.testing.ScreenHost.texts;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The tabs of a tournament announcement (AN6001 of the stub data). */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class AnnouncementScreensTest {
    /**
     * Supplies the announcement's venue, dressing rooms and info items asserted below.
     */
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Searches only the children the list has laid out; a text that is not among them ends in
        // the error, which lists every text shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void venueShowsThePoolItsFieldAndDressingRooms_andTheMapRoutesThere() {
        ScreenHost.logIn();
        BaseActivity activity = ScreenHost.open(AnnouncementLocationFragment.newInstance("AN6001"));
        List<String> shown = texts(activity.findViewById(R.id.content_frame));
        assertTrue(shown.toString(), shown.containsAll(List.of("Sportfondsenbad Oost", "Fronemanstraat 3", "1093 AA Amsterdam", "Bad 1", "50 m pool")));
        // The dressing room labels are format strings filled with the room numbers 2, 5 and 8.
        assertTrue(shown.toString(), shown.containsAll(List.of(activity.getString(R.string.dressing_room_home, "2"),
                activity.getString(R.string.dressing_room_away, "5"), activity.getString(R.string.dressing_room_officials, "8"))));

        activity.findViewById(R.id.maps).performClick();
        // The map button starts an activity with a geo URI whose query is the street line and the
        // postal line joined by a comma.
        assertEquals("geo:0,0?q=Fronemanstraat 3, 1093 AA Amsterdam", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void infoShowsTheItemsUnderTheirCategory_andALinkedItemOpensItsPage() {
        ScreenHost.logIn();
        BaseActivity activity = ScreenHost.open(AnnouncementInfoFragment.newInstance("AN6001"));
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("Tournament", "Start", "09:00", "Rules", "4 x 7 minutes", "Parking", "Free at the pool")));

        // Parking opens another info page of the same kind, while Rules, a linked item, opens the
        // in-app web view.
        row(list, "Parking").performClick();
        assertTrue(ScreenHost.current(activity) instanceof AnnouncementInfoFragment);
        row(list, "Rules").performClick();
        assertTrue(ScreenHost.current(activity) instanceof InternalWebViewFragment);
    }
}
