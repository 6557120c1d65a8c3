/*
 * Drives the start of the app through real activity launches against the stub backend. It covers
 * the splash forwarding, the pre-login choices, log-in and register modes of LoginActivity,
 * password reset, terms acceptance, and the screens chosen after log-in. Helpers launch a screen
 * with an intent, fill and submit the log-in form, confirm the latest dialog, and read the class
 * of the next started activity. State shared between steps lives in the "GLOBAL" shared
 * preferences and in the stub backend, whose stored entities the tests read back.
 */
package com.priverix.sportlinked.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;


/** The start of the app: the splash, the log-in screen in its three modes, the screens after it. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private static SharedPreferences global() {
        // The "GLOBAL" preferences hold the flags the splash and post-login screens read, such as
        // LOGIN_FLOW_COMPLETED, userId and LANGUAGE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        return Phone.launch(intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    private static LoginActivity login(int mode, String email, String password) {
        // The "id" extra picks the mode of the log-in screen. The form is then submitted and
        // idled, so the caller sees the resulting dialog or started activity.
        LoginActivity login = (LoginActivity) start(LoginActivity.class, new Intent().putExtra("id", mode));
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.button).performClick();
        ScreenHost.idle();
        return login;
    }

    private static void okOnDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // next returns null when nothing was started, which lets a test assert that a screen is
        // still waiting, for example on a dialog.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashForwardsToPostLoginWithASession_elseToPreLogin() {
        // splashShown is static, so it is reset to false first; otherwise an earlier test could
        // make the splash forward without waiting.
        SplashScreen.splashShown = false;
        Activity splash = start(SplashScreen.class, new Intent());
        assertNull(next(splash));
        // Nothing is started until the main looper has run for two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PreLoginActivity.class.getName(), next(splash));
        // Within the hour, and for later creations in the process, the splash forwards at once.
        assertEquals(PreLoginActivity.class.getName(), next(start(SplashScreen.class, new Intent())));

        ScreenHost.logIn();
        // With a session and the login flow marked done, the splash goes to PostLoginActivity
        // instead of PreLoginActivity.
        global().edit().putBoolean("LOGIN_FLOW_COMPLETED", true).commit();
        // A push or link that started the app goes on with it.
        Intent forwarded = shadowOf(start(SplashScreen.class, new Intent().setData(Uri.parse("sportlinked://app/team/T1"))
                .putExtra("type", "MATCH_CHANGE").putExtra("detailskey", "M7").putExtra("other", "x"))).getNextStartedActivity();
        assertEquals(PostLoginActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("sportlinked://app/team/T1", forwarded.getDataString());
        assertEquals("MATCH_CHANGE", forwarded.getStringExtra("type"));
        assertEquals("M7", forwarded.getStringExtra("detailskey"));
        assertFalse(forwarded.hasExtra("other"));

        // A session of an old version asks to log in again, and then starts without one.
        global().edit().putString("userId", "1").commit();
        splash = start(SplashScreen.class, new Intent());
        assertNull(next(splash));
        okOnDialog();
        assertEquals(PreLoginActivity.class.getName(), next(splash));
        assertFalse(global().contains("userId"));
    }

    @Test
    public void preLoginOpensTheLogInScreenToLogInOrToRegister() {
        Activity preLogin = start(PreLoginActivity.class, new Intent());
        preLogin.findViewById(R.id.login).performClick();
        ScreenHost.idle();
        // The log-in button passes mode 1236 and the register button mode 1235 in the "id" extra.
        assertEquals(1236, shadowOf(preLogin).getNextStartedActivity().getIntExtra("id", 0));
        preLogin.findViewById(R.id.register).performClick();
        ScreenHost.idle();
        assertEquals(1235, shadowOf(preLogin).getNextStartedActivity().getIntExtra("id", 0));
        // This build offers no backend and no language to pick.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logInWithEmailAndPassword_thenThePostLoginScreen() throws Exception {
        LoginActivity login = login(LoginActivity.REQUEST_CODE_LOGIN, "demo@sportlinked.example", "waterpolo1");
        assertEquals(PostLoginActivity.class.getName(), next(login));
        // A successful log-in leaves an access token that TokenUtil can read.
        assertNotNull(TokenUtil.getToken(login).accessToken);
    }

    /** Registers an account for the address on the log-in screen, then logs in with it on the screen that reopens. */
    private static Activity registerAndLogIn(String email) {
        // Registering in mode 1235 reopens the log-in screen with REQUEST_CODE_LOGIN and the
        // address filled in. Submitting it logs in with the new account, and the helper returns
        // whatever screen that starts.
        LoginActivity register = login(1235, email, "secret123");
        Intent reopened = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.REQUEST_CODE_LOGIN, reopened.getIntExtra("id", 0));
        Activity login = Phone.launch(reopened);
        assertEquals(email, ((TextView) login.findViewById(R.id.email)).getText().toString());
        login.findViewById(R.id.button).performClick();
        ScreenHost.idle();
        return Phone.next(login);
    }

    @Test
    public void aNewAccountLinksThePersonOfItsAddress_thenRegisters() {
        Activity choose = registerAndLogIn("eva.dejong@sportlinked.example");
        RecyclerView list = choose.findViewById(R.id.list);
        // Picking the first person offered links the account to it. The registration screen then
        // shows that person's last name.
        list.getChildAt(0).performClick();
        ScreenHost.idle();
        Activity registration = Phone.next(choose);
        PersonalDataFragment data = (PersonalDataFragment) ((RegistrationActivity) registration).getSupportFragmentManager().findFragmentById(R.id.personal_data);
        assertEquals("Jong", ((TextView) data.findViewById(R.id.last_name)).getText().toString());

        // A password under 8 characters is refused before anything is sent; an address that has an account is refused by the server.
        assertNull(next(login(1235, "short@sportlinked.example", "secret1")));
        // Registering an address that already has an account starts nothing and shows a dialog
        // containing "already an account".
        assertNull(next(login(1235, "eva.dejong@sportlinked.example", "secret456")));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("already an account"));
    }

    @Test
    public void aNewAccountWithoutAPersonRegistersItsOwnData() {
        Activity registration = registerAndLogIn("noor.smits@sportlinked.example");
        PersonalDataFragment data = (PersonalDataFragment) ((RegistrationActivity) registration).getSupportFragmentManager().findFragmentById(R.id.personal_data);
        assertEquals("noor.smits@sportlinked.example", ((TextView) data.findViewById(R.id.email)).getText().toString());
        // Not linked to a person yet, the account types its own name, date of birth and gender.
        ((TextView) data.findViewById(R.id.first_name)).setText("Noor");
        ((TextView) data.findViewById(R.id.last_name)).setText("Smits");
        ((TextView) data.findViewById(R.id.day)).setText("3");
        ((TextView) data.findViewById(R.id.month)).setText("7");
        ((TextView) data.findViewById(R.id.year)).setText("1995");
        ((Spinner) data.findViewById(R.id.gender_spinner)).setSelection(2);
        data.findViewById(R.id.save).performClick();
        ScreenHost.idle();
        assertEquals(PostLoginActivity.class.getName(), next(registration));
        // The account is now linked to the person it registered.
        JsonObject person = backend.stored("user/User").getAsJsonObject("Person");
        assertEquals(List.of("Noor", "Smits", "Female"), List.of(person.get("FirstName").getAsString(), person.get("LastName").getAsString(), person.get("Gender").getAsString()));
        assertEquals("1995-07-03", backend.stored("user/UserPersonalData").get("DateOfBirth").getAsString());
    }

    @Test
    public void forgottenPasswordIsRequestedForTheEmailAddress() {
        LoginActivity login = (LoginActivity) start(LoginActivity.class, new Intent().putExtra("id", 1236));
        ((TextView) login.findViewById(R.id.email)).setText("demo@sportlinked.example");
        login.findViewById(R.id.forgot_password).performClick();
        Activity reset = Phone.next(login);
        // The reset screen hides the password field and reuses the address typed on the log-in
        // screen.
        assertEquals(View.GONE, reset.findViewById(R.id.password_container).getVisibility());
        reset.findViewById(R.id.button).performClick();
        ScreenHost.idle();
        // The request to the stub backend must carry that address as Username. The reset screen
        // then finishes with RESULT_OK.
        assertEquals("demo@sportlinked.example", backend.server.entities().get("registration/RequestNewPassword")
                .getAsJsonObject().get("Username").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void failedLogInTellsAWrongPassword_orAsksToAcceptTheTerms_thenLogsIn() {
        LoginActivity login = login(LoginActivity.REQUEST_CODE_LOGIN, "terms@sportlinked.example", "wrong-password");
        // A wrong password shows a dialog saying it is "not correct". With the right one, a terms
        // dialog must be accepted before PostLoginActivity starts.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("not correct"));
        login = login(LoginActivity.REQUEST_CODE_LOGIN, "terms@sportlinked.example", "newterms4");
        assertNull(next(login));
        okOnDialog();
        assertEquals(PostLoginActivity.class.getName(), next(login));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accountSetupHelpAndTheTermsOfUseOpenFromTheLogInScreen() {
        Activity login = start(LoginActivity.class, new Intent().putExtra("id", 1236));
        login.findViewById(R.id.warning).performClick();
        assertEquals(InternalWebViewActivity.class.getName(), next(login));

        TextView terms = login.findViewById(R.id.agree_terms);
        Spanned text = (Spanned) terms.getText();
        // The tap lands on the second character of the first link span. It is placed one pixel
        // below the top of that character's line and shifted by the view's padding, and the
        // ACTION_UP is what makes the link open the terms URL.
        int start = text.getSpanStart(text.getSpans(0, text.length(), URLSpan.class)[0]);
        Layout layout = terms.getLayout();
        terms.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                terms.getTotalPaddingLeft() + layout.getPrimaryHorizontal(start + 1),
                terms.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(start)) + 1, 0));
        assertEquals(login.getString(R.string.url_terms_information), shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void afterLogInTheAccountDecidesTheNextScreen() {
        LoginActivity login = (LoginActivity) start(LoginActivity.class, new Intent().putExtra("id", 1236));
        User guest = new User("g@sportlinked.example", UserEntity.AccountType.Guest);
        // navigateToNextScreen chooses by account. A guest goes to GuestActivity; a person account
        // with no person and no link options goes to RegistrationActivity, with link options to
        // ChooseLinkActivity, and with a personId to PostLoginActivity.
        login.navigateToNextScreen(guest);
        assertEquals(GuestActivity.class.getName(), next(login));
        User unlinked = new User("u@sportlinked.example", UserEntity.AccountType.Person);
        login.navigateToNextScreen(unlinked);
        assertEquals(RegistrationActivity.class.getName(), next(login));
        unlinked.linkOptionList = List.of(new Person("P1001", "Jansen", null, null, null));
        login.navigateToNextScreen(unlinked);
        assertEquals(ChooseLinkActivity.class.getName(), next(login));
        unlinked.personId = "P1001";
        login.navigateToNextScreen(unlinked);
        Intent post = shadowOf(login).getNextStartedActivity();
        assertEquals(PostLoginActivity.class.getName(), post.getComponent().getClassName());
        // The mask keeps just the two flags, so other flags on the intent do not affect the check.
        // Both must be set, starting post-login in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, post.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void guestGoesOnToTheApp() {
        Activity guest = start(GuestActivity.class, new Intent());
        guest.findViewById(R.id.next).performClick();
        assertEquals(PostLoginActivity.class.getName(), next(guest));
    }

    @Test
    public void postLoginWarnsOfAnOldPhone_syncsTheLanguage_andOpensTheApp() {
        ScreenHost.logIn();
        Context context = RuntimeEnvironment.getApplication();
        User user = HttpApiCallerFactory.entity(context, false).create(UserService.class).getUser().blockingGet();
        // A minimum SDK version of 99 is stored on the backend's user, which is expected to make
        // post-login show the old phone warning.
        user.minimumSDKVersionAndroid = 99;
        HttpApiCallerFactory.entity(context, false).create(UserService.class).updateUser(user).blockingGet();
        global().edit().putString("LANGUAGE", "en").commit();
        Activity postLogin = start(PostLoginActivity.class, new Intent());
        // Starting post-login sends the stored LANGUAGE "en" to the backend. The app opens only
        // after the warning is confirmed, and the interstitial view stays GONE.
        assertEquals("en", backend.server.entities().get("user/UserLanguage?Language=en").getAsJsonObject().get("Language").getAsString());
        assertNull(next(postLogin));
        okOnDialog();
        // No interstitial ad is served, so the app opens at once.
        assertEquals(View.GONE, postLogin.findViewById(R.id.interstitial).getVisibility());
        assertEquals(NavigationActivity.class.getName(), next(postLogin));
    }
}
