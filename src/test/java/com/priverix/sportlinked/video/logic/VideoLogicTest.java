package com.priverix.sportlinked.video.logic;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.team.logic.TeamVideoChannels;
import com.priverix.sportlinked.util.Util;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoLogicTest {

    @Test
    public void channel_opensThePlayerWithTokenPlaylistUnionAndLanguage() {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putString("LANGUAGE", "nl").commit();
        TeamVideoChannels channels = new Gson().fromJson("{\"VideoChannel\":[{\"Title\":\"Wedstrijden\",\"ThumbnailUrl\":\"https://img\","
                + "\"NrVideos\":4,\"PlayListEncoded\":\"pl42\"}]}", TeamVideoChannels.class);

        assertEquals("https://sportlink.vidicrowd.com/thirdparty/sportlink/player?union=" + Util.getDefaultUnionId()
                        + "&token=tok&playlist=pl42&locale=nl",
                channels.videoChannelList.get(0).getVideoURL("tok", context));
    }
}
