package com.priverix.sportlinked.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void setDeepLinkData_handsTheLinkAndThePushExtrasOnToTheNextScreen() {
        Intent start = new Intent(context, BaseActivity.class)
                .setData(Uri.parse("sportlinked://app/team/T1"))
                .putExtra("type", "MATCH_CHANGE")
                .putExtra("detailskey", "M7")
                .putExtra("other", "x");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, start).setup().get();

        Intent next = new Intent();
        activity.setDeepLinkData(next);
        assertEquals(Uri.parse("sportlinked://app/team/T1"), next.getData());
        assertEquals("MATCH_CHANGE", next.getStringExtra("type"));
        assertEquals("M7", next.getStringExtra("detailskey"));
        assertFalse(next.hasExtra("other"));
    }

    @Test
    public void internalWebViewActivity_loadsTheUrlUnderTheTitle() {
        InternalWebViewActivity activity = Robolectric.buildActivity(InternalWebViewActivity.class,
                InternalWebViewActivity.newInstance(context, "https://info.example/help", "Help")).setup().get();

        assertEquals("https://info.example/help", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Help", activity.getSupportActionBar().getTitle().toString());
    }
}
