/*
 * Robolectric test that feeds a login deep link to LifeshareSDK.setProviderToken, then checks the
 * provider token parsed from it and that the user token has been cleared.
 */
package com.fendavia.lifeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The video SDK: the provider token of a login link.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeshareSDKTest {
    @Test
    public void setProviderToken_readsTheLoginLinkAndDropsTheUserToken() {
        // A user token is set first, so the final null check shows that setProviderToken dropped
        // it rather than it never having been set.
        LifeshareSDK.userToken = new com.fendavia.lifeshare.authentication.model.UserToken();
        // The asserts expect the last path segment to become the provider, the token parameter the
        // access token, and other parameters such as scope to land in data.
        LifeshareSDK.setProviderToken(Uri.parse("sportlinked://lifeshare/login/club?token=abc&scope=video&expires=3600"));
        assertEquals("club", LifeshareSDK.getProviderToken().provider);
        assertEquals("abc", LifeshareSDK.getProviderToken().access_token);
        assertEquals("video", LifeshareSDK.getProviderToken().data.get("scope"));
        assertNull(LifeshareSDK.userToken);
    }
}
