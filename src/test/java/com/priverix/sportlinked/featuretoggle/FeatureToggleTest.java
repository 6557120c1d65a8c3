/*
 * Checks that loading feature toggles applies the server's flags, keeps a flag's default when the
 * server leaves it out, and still completes when the request fails. The test logs in through the
 * token service and stores the token, loads the toggles and checks them. It then clears the token
 * and the cached entity caller and loads again.
 */
package com.priverix.sportlinked.featuretoggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.setup.TokenService;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.util.SponsorFeatureToggle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureToggleTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void loadFeatureToggles_takesTheServersFlags_keepsTheDefaultOfAFlagItLeavesOut_andCompletesWhenItFails() {
        // The token is stored before the first load so that the toggle request can be authorised;
        // blockingGet waits for the login to finish.
        TokenUtil.update(context, HttpApiCallerFactory.oauth(context).create(TokenService.class)
                .login("password", "demo@sportlinked.example", "waterpolo1", TokenUtil.getClientId(), TokenUtil.getClientSecret())
                .blockingGet());

        FeatureToggle.loadFeatureToggles(context).blockingAwait();
        // MENU_SHOP defaults to off, so finding it on after the load can only come from the
        // server's flags.
        assertFalse(FeatureToggle.MENU_SHOP.defaultValue);
        assertTrue(FeatureToggle.MENU_SHOP.isEnabled());
        assertTrue(SponsorFeatureToggle.SPONSOR_ATTENDANCE.isEnabled());
        // The server sends no value for this flag, so it must equal its default, whichever way
        // that default is set.
        assertEquals(FeatureToggle.TEAM_TASKS_MODULE.defaultValue, FeatureToggle.TEAM_TASKS_MODULE.isEnabled());

        // With no token and no cached caller the second load fails. blockingAwait still returns,
        // and MENU_SHOP keeps the value from the earlier load.
        TokenUtil.update(context, null);
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context));
        FeatureToggle.loadFeatureToggles(context).blockingAwait();
        assertTrue(FeatureToggle.MENU_SHOP.isEnabled());
    }
}
