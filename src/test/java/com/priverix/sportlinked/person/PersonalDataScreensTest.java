/*
 * Robolectric tests of the personal data screen against the stub backend. The screen is opened
 * with a strategy passed in its arguments (the member's own data or a child's), and its fields are
 * filled in by hand. The saved data is then read back through UserPersonalDataService with
 * refreshOrFail. Error messages appear as croutons, which shows finds by walking the window's view
 * tree for an exact text.
 */
package com.priverix.sportlinked.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.setup.PostLoginActivity;
import com.priverix.sportlinked.setup.RegistrationActivity;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserPersonalData;
import com.priverix.sportlinked.user.service.UserPersonalDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private BaseActivity activity;

    @Before
    public void logIn() {
        // Croutons are cleared first so that a message from an earlier test can't satisfy shows.
        Crouton.cancelAllCroutons();
        ScreenHost.logIn();
    }

    private UserPersonalDataService service() {
        return HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(UserPersonalDataService.class);
    }

    private PersonalDataFragment open(PersonalDataFragment.PersonalDataStrategy strategy) {
        PersonalDataFragment screen = new PersonalDataFragment();
        screen.setArguments(ArgsUtil.asBundle(strategy, PersonalDataFragment.PersonalDataStrategy.class));
        activity = ScreenHost.open(screen);
        return screen;
    }

    private PersonalDataFragment openOwnData() {
        // An empty screen supplies the activity for fetching the current user before the data
        // screen opens.
        activity = ScreenHost.open(new androidx.fragment.app.Fragment());
        User user = HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(UserService.class).getUser().blockingGet();
        return open(new PersonalDataFragment.UserPersonalDataStrategy(user));
    }

    private static void type(PersonalDataFragment screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Whether the screen shows the text, as in a crouton. */
    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ownData_isEditedWithTheZipCodeLookUpAndAPrivacyLevel_andSaved() {
        PersonalDataFragment screen = openOwnData();
        assertEquals("Kanaalweg", ((TextView) screen.findViewById(R.id.street_name)).getText().toString());

        // Clearing street and city and then losing focus on the zip code starts the address
        // lookup. The listener is called directly because nothing moves focus here.
        type(screen, R.id.street_name, "");
        type(screen, R.id.city, "");
        type(screen, R.id.zipcode, "3511 AB");
        screen.findViewById(R.id.zipcode).getOnFocusChangeListener().onFocusChange(screen.findViewById(R.id.zipcode), false);
        ScreenHost.idle();
        // The lookup fills the street and city and locks the city field. The saved record below
        // shows the looked-up city "Demostad".
        assertEquals("Stationsplein", ((TextView) screen.findViewById(R.id.street_name)).getText().toString());
        assertFalse(screen.findViewById(R.id.city).isEnabled());
        type(screen, R.id.mobile, "06 8765 4321");
        screen.findViewById(R.id.privacy_level_limited_container).performClick();
        screen.findViewById(R.id.save).performClick();
        ScreenHost.idle();

        UserPersonalData saved = service().getUserPersonalData(null, null).blockingGet();
        assertEquals("Demostad", saved.address.city);
        assertEquals("06 8765 4321", saved.communication.mobile);
        assertEquals(PersonEntity.PrivacyLevel.LIMITED, saved.person.privacyLevel);
    }

    @Test
    public void registration_endsWhenThePersonalDataIsSaved() {
        // During registration the screen sits in the registration layout, shows "next" on its
        // button and, once saved, starts PostLoginActivity.
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ScreenHost.idle();
        PersonalDataFragment screen = (PersonalDataFragment) registration.getSupportFragmentManager().findFragmentById(R.id.personal_data);
        assertEquals(registration.getString(R.string.next), ((TextView) screen.findViewById(R.id.save)).getText().toString());

        screen.findViewById(R.id.save).performClick();
        ScreenHost.idle();
        assertEquals(PostLoginActivity.class.getName(), shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photo_isPickedPreviewedAndUploaded_andTheDataShowsIt() throws IOException {
        PersonalDataFragment screen = openOwnData();
        screen.findViewById(R.id.person_photo).performClick();
        // The photo tap starts a chooser whose EXTRA_INTENT is the GET_CONTENT request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A real 8 by 8 PNG is written to the cache dir so the preview has a file to decode.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        PersonPhotoPreviewFragment preview = (PersonPhotoPreviewFragment) ScreenHost.current(activity);
        preview.findViewById(R.id.save).performClick();
        ScreenHost.idle();

        // After the upload the screen returns, and its in-memory photo hash matches the backend's.
        assertTrue(ScreenHost.current(activity) instanceof PersonalDataFragment);
        Person person = service().getUserPersonalData(null, null).blockingGet().person;
        assertNotEquals(null, person.photo);
        assertEquals(person.photo.hash, screen.personalData.person.photo.hash);
    }

    // The rules the personal data screen rests on.

    @Test
    public void minorsOwnDataIsReadOnly_butAChildsDataIsEditable_andAsksForAPrivacyLevel() {
        activity = ScreenHost.open(new androidx.fragment.app.Fragment());
        UserPersonalData own = service().getUserPersonalData(null, null).blockingGet();
        // Marking the member as a minor on the backend makes the own-data screen show the warning
        // and disable editing.
        own.minor = true;
        service().updateUserPersonalData(null, null, own).blockingGet();
        PersonalDataFragment ownScreen = openOwnData();
        assertEquals(View.VISIBLE, ownScreen.findViewById(R.id.minor_warning).getVisibility());
        assertFalse(ownScreen.findViewById(R.id.street_name).isEnabled());

        Person child = service().getUserPersonalData(null, "P1002").blockingGet().person;
        PersonalDataFragment childScreen = open(new PersonalDataFragment.ChildPersonalDataStrategy(child));
        assertEquals(View.GONE, childScreen.findViewById(R.id.minor_warning).getVisibility());
        assertTrue(childScreen.findViewById(R.id.street_name).isEnabled());
        // A child's data stays editable, but saving without a chosen privacy level shows the
        // mandatory message and leaves the backend city unchanged.
        type(childScreen, R.id.city, "Havenstad");
        childScreen.findViewById(R.id.save).performClick();
        ScreenHost.idle();
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.privacy_level_is_mandatory)));
        assertEquals("Demostad", service().getUserPersonalData(null, "P1002").blockingGet().address.city);
    }

    @Test
    public void photoCanOnlyBeChangedInItsPeriod() {
        activity = ScreenHost.open(new androidx.fragment.app.Fragment());
        Person child = service().getUserPersonalData(null, "P1002").blockingGet().person;
        PersonalDataFragment screen = open(new PersonalDataFragment.ChildPersonalDataStrategy(child));
        // Outside the upload period the tap starts no picker and shows the period's dates instead.
        screen.findViewById(R.id.person_photo).performClick();
        ScreenHost.idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(shows(activity.getWindow().getDecorView(), "A photo can only be uploaded from 1 August 2027 to 30 September 2027."));
    }
}
