package com.priverix.sportlinked.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private static String typed(String before, String typed) {
        SpannableStringBuilder text = new SpannableStringBuilder(before);
        CharSequence kept = new IbanInputFilter().filter(typed, 0, typed.length(), text, text.length(), text.length());
        return before + (kept == null ? typed : kept);
    }

    @Test
    public void ibanKeepsLettersAndDigitsUpToThe34OfTheLongestIban() {
        assertEquals("NL91ABNA0417164300", typed("NL91", " ABNA 0417-1643.00"));
        assertEquals("NL91", typed("NL", "91"));
        String longest = "LC55HEMM000100010012001200023015";
        assertEquals(34, typed(longest, "9876").length());
    }

    @Test
    public void iconNamedByTheServerFallsBackToTheGivenOneElseNone() {
        Context context = ApplicationProvider.getApplicationContext();
        assertNotNull(Util.getBitmapResourceByIcName(context, "ic_car", null));
        assertNotNull(Util.getBitmapResourceByIcName(context, "no_such_icon", "ic_clipboardcheck"));
        assertNull(Util.getBitmapResourceByIcName(context, "no_such_icon", null));
        assertNull(Util.getBitmapResourceByIcName(context, null, null));
    }

    @Test
    public void sharedLinkCarriesThePathThatTheAppRoutes() {
        List<String> route = Arrays.asList("match_details", "M1", "transport");
        List<String> segments = ShareUtil.deeplinkUri(route).getPathSegments();
        // The app drops the first segment of a link and routes the rest.
        assertEquals(route, segments.subList(1, segments.size()));
    }

    @Test
    public void sharingAViewSendsItsPictureWithTheText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        view.layout(0, 0, 40, 20);
        ShareUtil.share(activity, view, "Standings", ShareUtil.AnalyticsKey.USER_STANDINGS);

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("Standings", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".fileprovider", picture.getAuthority());
    }
}
