/*
 * Robolectric tests of AboutFragment in the two modes chosen by its terms argument: terms and
 * privacy, or help and feedback. Each test hosts the fragment, checks that the other mode's
 * section is hidden, then clicks links and checks where they lead.
 */
package com.priverix.sportlinked.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    /**
     * Builds an unhosted fragment. ScreenHost.open then attaches it to an activity.
     */
    private static AboutFragment about(boolean terms) {
        AboutFragment about = new AboutFragment();
        Bundle args = new Bundle();
        // true selects the terms-and-privacy mode, and false selects help and feedback.
        args.putBoolean("terms", terms);
        about.setArguments(args);
        return about;
    }

    @Test
    public void termsAndPrivacy_showsOnlyTheTermsPages_andOpensThePrivacyPage() {
        AboutFragment about = about(true);
        BaseActivity activity = ScreenHost.open(about);
        assertEquals(View.GONE, about.findViewById(R.id.help_and_feedback).getVisibility());
        // In terms mode the title switches to Terms and privacy.
        assertEquals("Terms and privacy", about.getDynamicTitle());

        about.findViewById(R.id.privacy_info).performClick();
        // The privacy link replaces the screen with an in-app web view fragment loaded with
        // url_privacy_information, not an external browser.
        assertEquals(activity.getString(R.string.url_privacy_information), ((InternalWebViewFragment) ScreenHost.current(activity)).url);
    }

    @Test
    public void helpAndFeedback_showsTheVersion_opensFeedbackAndTheStorePage() {
        AboutFragment about = about(false);
        BaseActivity activity = ScreenHost.open(about);
        assertEquals(View.GONE, about.findViewById(R.id.terms_and_privacy).getVisibility());
        assertEquals("Version 5.42.1", ((TextView) about.findViewById(R.id.version)).getText().toString());

        about.findViewById(R.id.rate).performClick();
        // Rating starts an outside activity with a market link for the app's package. The shadow
        // records that start instead of performing it.
        assertEquals("market://details?id=com.priverix.sportlinked.knzb", shadowOf(activity).getNextStartedActivity().getDataString());
        about.findViewById(R.id.feedback).performClick();
        // Feedback opens in the in-app web view, like the privacy page.
        assertEquals(activity.getString(R.string.url_feedback), ((InternalWebViewFragment) ScreenHost.current(activity)).url);
    }
}
