package com.fendavia.lifeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.fendavia.lifeshare.core.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The video SDK: the provider token of a login link, and its models as its API sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeshareSDKTest {
    @Test
    public void setProviderToken_readsTheLoginLinkAndDropsTheUserToken() {
        LifeshareSDK.userToken = new com.fendavia.lifeshare.authentication.model.UserToken();
        LifeshareSDK.setProviderToken(Uri.parse("sportlinked://lifeshare/login/club?token=abc&scope=video&expires=3600"));
        assertEquals("club", LifeshareSDK.getProviderToken().provider);
        assertEquals("abc", LifeshareSDK.getProviderToken().access_token);
        assertEquals("video", LifeshareSDK.getProviderToken().data.get("scope"));
        assertNull(LifeshareSDK.userToken);
    }

    @Test
    public void channel_parsesWithItsTimestamps() {
        Channel channel = LifeshareSDK.gson.fromJson("{\"id\":\"7\",\"name\":\"Club\",\"slug\":\"club\",\"slugs\":[],\"followers_count\":12,"
                + "\"followed_by_me\":true,\"creation_timestamp\":\"2026-03-01T12:00:00+00:00\",\"modification_timestamp\":\"2026-03-02T12:00:00+00:00\"}", Channel.class);
        assertTrue(channel.isFollowedByMe());
        assertEquals(12, channel.getFollowersCount());
        Calendar created = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        created.setTime(channel.getCreationTimestamp());
        assertEquals(2026, created.get(Calendar.YEAR));
        assertEquals(12, created.get(Calendar.HOUR_OF_DAY));
    }
}
