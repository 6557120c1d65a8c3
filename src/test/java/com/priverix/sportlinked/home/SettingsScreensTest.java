/*
 * Robolectric tests of the settings screen reached through the navigation drawer: switching
 * account, logging off, deleting the account, which rows an account and this build get, help links
 * and the beta switch. settings() starts a navigation activity through
 * NavigationScreensTest.start, stores it in the activity field, taps the settings row and returns
 * the inner preference fragment. The other steps read started intents, dialogs and drawer rows
 * from that field, so every test calls settings() first. click taps a preference by its key and
 * idles so that its effect has taken place before the checks.
 */
package com.priverix.sportlinked.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.setup.LoginActivity;
import com.priverix.sportlinked.setup.PostLoginActivity;
import com.priverix.sportlinked.setup.SplashScreen;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.adapter.rxjava2.HttpException;

/** The settings, opened from the drawer of the navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * Set by settings(); every call replaces it with a newly launched activity.
     */
    private NavigationActivity activity;

    private MainPreferencesFragment.PreferenceFragment settings() {
        activity = NavigationScreensTest.start(new Intent());
        activity.menuViews.get(R.string.settings).performClick();
        MainPreferencesFragment screen = Phone.shown(activity, MainPreferencesFragment.class);
        ScreenHost.idle();
        // The preferences live in a child fragment of MainPreferencesFragment, found by its
        // container id.
        return (MainPreferencesFragment.PreferenceFragment) screen.getChildFragmentManager().findFragmentById(R.id.preferences_container);
    }

    private static void click(MainPreferencesFragment.PreferenceFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.performClick();
        ScreenHost.idle();
    }

    private static SharedPreferences global(Context context) {
        // The app-wide preferences file in which the tests read flags such as descendingClock and
        // beta.
        return context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }

    @Test
    public void switchingAccountLogsTheSameUserInAgain() {
        MainPreferencesFragment.PreferenceFragment settings = settings();
        click(settings, "change_link");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen is started with the current user's name as an extra.
        assertEquals("demo@sportlinked.example", intent.getStringExtra("username"));
        // The login was kept, so the log-in screen goes on at once with it.
        assertEquals(PostLoginActivity.class.getName(), shadowOf(Phone.launch(intent)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingOffForgetsTheLogin() throws Exception {
        MainPreferencesFragment.PreferenceFragment settings = settings();
        click(settings, "logoff");
        assertEquals(SplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSharedPreferences("TOKEN", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void deletingTheAccountAfterConfirmingRemovesItOnTheServer() {
        MainPreferencesFragment.PreferenceFragment settings = settings();
        // Deleting asks for confirmation first; only the positive button sends the removal.
        click(settings, "delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        assertEquals(SplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The account is gone: it can no longer log in.
        assertThrows(HttpException.class, ScreenHost::logIn);
    }

    @Test
    public void settingsShowWhatTheAccountAndThisBuildOffer() {
        // The user is fetched first so that its account type can be changed and saved at the end
        // of the test.
        User user = NavigationScreensTest.user();
        MainPreferencesFragment.PreferenceFragment settings = settings();
        // The match form's clock direction is there for users with match form support.
        SwitchPreferenceCompat clock = settings.findPreference("clock_direction");
        // A fresh install shows the clock counting down, as the match form counts it.
        assertTrue(clock.isChecked());
        // The read uses true as its default, so reading false proves that the tap wrote the value.
        clock.performClick();
        assertFalse(global(activity).getBoolean("descendingClock", true));
        // This build has no cookie consent, no language choice, no transfers and no calendars.
        for (String key : new String[]{"my_cookies", "language", "my_transfers", "my_calendars", "beta_settings", "my_children_data"}) {
            assertNull(key, settings.findPreference(key));
        }
        assertTrue(settings.findPreference("delete").isVisible());

        user.accountType = UserEntity.AccountType.Club;
        NavigationScreensTest.save(user);
        // settings() is opened anew for the club account, and the delete row is then missing
        // altogether.
        assertNull(settings().findPreference("delete"));
    }

    @Test
    public void helpPagesAndTheTrainerLicencesOpenInTheApp() {
        MainPreferencesFragment.PreferenceFragment settings = settings();
        click(settings, "push_help");
        assertEquals(activity.getString(R.string.push_help_url), Phone.shown(activity, InternalWebViewFragment.class).requireArguments().getString("url"));
        // The demo member holds a trainer licence; this build's backend is production.
        click(settings(), "my_trainer_licenses");
        assertEquals(activity.getString(R.string.my_trainer_licenses_url), Phone.shown(activity, InternalWebViewFragment.class).requireArguments().getString("url"));
    }

    @Test
    public void joiningTheBetaShowsTheBetaRowsOfTheDrawer() {
        MainPreferencesFragment.PreferenceFragment settings = settings();
        // The beta drawer row exists but stays hidden until the switch is on, and it appears in
        // the open drawer without a restart.
        assertEquals(View.GONE, activity.menuViews.get(R.string.vidicrowd).getVisibility());
        click(settings, "beta");
        assertTrue(global(activity).getBoolean("beta", false));
        assertEquals(View.VISIBLE, activity.menuViews.get(R.string.vidicrowd).getVisibility());
        click(settings, "beta_info");
        assertEquals(activity.getString(R.string.beta_info_url), Phone.shown(activity, InternalWebViewFragment.class).requireArguments().getString("url"));
    }
}
