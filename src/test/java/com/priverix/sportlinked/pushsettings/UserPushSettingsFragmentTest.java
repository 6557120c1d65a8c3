/*
 * Opens the push settings from the favourite team popup's settings button and checks the rows each
 * account gets. openSettings lays the list out at a fixed, tall size so every row has a bound view
 * holder. Flipping a switch must reach the backend, which the test confirms by reading the
 * settings back through the service.
 */
package com.priverix.sportlinked.pushsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.service.UserPushSettingsService;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPushSettingsFragmentTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * openSettings sets this field, and the first test later uses it as the context for the
     * service call.
     */
    private BaseActivity activity;

    /** The settings' list, laid out whole, opened from the popup's settings button. */
    private RecyclerView openSettings() {
        FavoriteTeamNotificationPopupFragment popup = new FavoriteTeamNotificationPopupFragment();
        activity = ScreenHost.open(popup);
        popup.findViewById(R.id.settings).performClick();
        RecyclerView list = ((UserPushSettingsFragment) ScreenHost.current(activity)).findViewById(R.id.list);
        list.measure(0, 0);
        // Without this explicit measure and layout at 1000 by 5000 pixels, rows would have no view
        // holders and findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    @Test
    public void showsTheGeneralPersonAndTeamSettings_andASwitchStoresTheChange() {
        ScreenHost.logIn();
        RecyclerView list = openSettings();
        // general (header + 2), Daan (header + 2), Lotte (header + 2), team (header + 1)
        assertEquals(11, list.getAdapter().getItemCount());
        // Position 10 is the last of the 11 rows, which is the team's single setting under its
        // header.
        SwitchCompat live = list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.push_setting);
        assertEquals("Live score", live.getText().toString());

        live.performClick();
        ScreenHost.idle();
        // The setting is read back through the service with LoadingPolicy.refreshOrFail. One click
        // must leave the first team's first setting enabled.
        assertTrue(HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(UserPushSettingsService.class)
                .getUserPushSettings().blockingGet().teamPushSettingsList.get(0).userPushSettingList.get(0).enabled);
    }

    @Test
    public void anotherAccountHasItsOwnSettings_withoutTheDemoMembersPersonsAndTeams() {
        // This account logs in with its own credentials and gets only the three general rows.
        ScreenHost.logIn("club@sportlinked.example", "clubdesk3");
        // general (header + 2) only
        assertEquals(3, openSettings().getAdapter().getItemCount());
    }
}
