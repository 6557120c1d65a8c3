/*
 * Runs three video checks under Robolectric against the stub backend, with a user logged in and
 * Dutch saved as the language. The first checks the web player link for a club's first video
 * channel. The second reads a match's record details and stores a goal moment tagged with them.
 * The third checks the outside recording app, which is first offered from the Play Store and, once
 * the package manager knows it and lets it open https links, receives the match's recording link.
 * Each service is created through HttpApiCallerFactory and called blocking.
 */
package com.priverix.sportlinked.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.service.ClubVideoChannelsService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.video.logic.VideoChannel;
import com.priverix.sportlinked.video.logic.VideoMetaData;
import com.priverix.sportlinked.video.logic.VideoRecordDetails;
import com.priverix.sportlinked.video.service.VideoMetaDataService;
import com.priverix.sportlinked.video.service.VideoPlayTokenService;
import com.priverix.sportlinked.video.service.VideoRecordDetailsService;
import com.priverix.sportlinked.vidicrowd.VidiCrowdUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test; commit() writes the preference before returning, so the links built
     * later in the test already read the nl locale.
     */
    @Before
    public void logInInDutch() {
        ScreenHost.logIn();
        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putString("LANGUAGE", "nl").commit();
    }

    /**
     * Creates the given service interface through HttpApiCallerFactory.entity for this
     * application, with its second argument true.
     */
    private <T> T service(Class<T> service) {
        return HttpApiCallerFactory.entity(context, true).create(service);
    }

    @Test
    public void clubVideoChannel_playsInTheWebPlayer_withThePlayTokenTheUnionAndTheLanguage() {
        VideoChannel channel = service(ClubVideoChannelsService.class).getClubVideoChannels("C2001").blockingGet().videoChannelList.get(0);
        String token = service(VideoPlayTokenService.class).getVideoPlayToken().blockingGet().token;
        String url = channel.getVideoURL(token, context);
        assertTrue(url.startsWith("https://" + VidiCrowdUtil.getEnvironment()));
        // The link must end with the KNZB union, the token the token service gave, the channel's
        // playlist and locale nl from the preference; url is passed as the message so a failure
        // shows the whole link.
        assertTrue(url, url.endsWith("/player?union=KNZB&token=demo-play-token&playlist=cGxheWxpc3QtNzAx&locale=nl"));

        // With the preferences wiped no language is saved, and getVideoURL then leaves locale
        // empty instead of dropping the parameter.
        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(channel.getVideoURL(token, context).endsWith("&locale="));
    }

    @Test
    public void recordedMatchVideo_isTaggedWithTheMatchsRecordDetails() {
        VideoRecordDetails details = service(VideoRecordDetailsService.class).getVideoRecordDetails("M5001").blockingGet();
        assertEquals("GOL", details.homeTeamShortName);
        assertFalse(details.isClockCumulative);
        // playTime is boxed, so the cast picks the int overload of assertEquals.
        assertEquals(480, (int) details.matchPeriodList.get(1).playTime);

        VideoMetaData goal = new VideoMetaData("V1", details.publicMatchId, 95.5, details.matchPeriodList.get(0).periodId, 10.0, 5.0, "GOAL", "https://videos.example/V1.png");
        goal.publicTeamId = details.homeTeam.publicTeamId;
        goal.homeScore = 1;
        goal.awayScore = 0;
        // The checks read what insertVideoMetaData answered, so they prove what the backend kept,
        // not just the local object.
        VideoMetaData stored = service(VideoMetaDataService.class).insertVideoMetaData("V1", goal).blockingGet();
        assertEquals("T3001", stored.publicTeamId);
        assertEquals(1, (int) stored.periodCode);
        assertEquals(95.5, stored.periodTimeSeconds, 0);
    }

    /**
     * A bare fragment with the list layout and nothing to set up, giving recordVideo a real screen
     * in a host activity to show its dialog and start activities from.
     */
    public static class MatchScreen extends BaseFragment {
        @Override
        public int getRootLayout() {
            return R.layout.fragment_list;
        }

        @Override
        public void initUI() {
        }
    }

    @Test
    public void outsideVideoApp_isOfferedFromTheStoreUntilInstalled_thenRecordsWithTheMatchsToken() {
        MatchScreen screen = new MatchScreen();
        BaseActivity activity = ScreenHost.open(screen);
        ShadowActivity host = shadowOf(activity);
        // No installed app opens the recorder link yet, so the call ends in a dialog, which is
        // read only after ScreenHost.idle() has let it show.
        VidiCrowdUtil.recordVideo(screen, VidiCrowdUtil.RECORDER_URL, "M5001");
        ScreenHost.idle();
        AlertDialog notInstalled = (AlertDialog) ShadowDialog.getLatestDialog();
        notInstalled.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        Uri store = host.getNextStartedActivity().getData();
        assertTrue(store.toString().startsWith("https://play.google.com/store/apps/details?id="));

        // Taking the package from the store link keeps the test right whatever package the app
        // asks for.
        String app = store.getQueryParameter("id");
        PackageInfo installed = new PackageInfo();
        installed.packageName = app;
        // Installing the package is not enough: its activity must also answer ACTION_VIEW for
        // https, or the package manager finds no handler for the link, as in the first call.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        ComponentName recorder = new ComponentName(app, app + ".Recorder");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(recorder);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(recorder, links);

        VidiCrowdUtil.recordVideo(screen, VidiCrowdUtil.RECORDER_URL, "M5001");
        ScreenHost.idle();
        // The second call starts the link for a result, aimed at the installed package and
        // carrying the match's annotation token, the union and locale nl.
        ShadowActivity.IntentForResult record = host.getNextStartedActivityForResult();
        assertEquals(app, record.intent.getPackage());
        assertEquals("https://videos.example/thirdparty/club/recorder?token=demo-annotation-token&union=KNZB&locale=nl", record.intent.getDataString());
    }
}
