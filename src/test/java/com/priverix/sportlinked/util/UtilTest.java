package com.priverix.sportlinked.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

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
    public void capNumbersAbove15AreReportedOnceEachAscending() {
        Context context = ApplicationProvider.getApplicationContext();
        List<TeamPerson> players = new Gson().fromJson("[{\"ShirtNumber\":21},{\"ShirtNumber\":15},{},{\"ShirtNumber\":16},{\"ShirtNumber\":21}]",
                new TypeToken<List<TeamPerson>>() { }.getType());
        assertEquals(context.getString(R.string.too_high_shirt_numbers, "16, 21"), Util.getTooHighShirtNumbers(context, players));
        assertNull(Util.getTooHighShirtNumbers(context, players.subList(1, 3)));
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

    @Test
    public void imageShowsTheDefaultUntilLoadedAndIsNotLoadedAgainForTheSameTag() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Context context = ApplicationProvider.getApplicationContext();
        Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        PublishSubject<Bitmap> club1 = PublishSubject.create();
        ImageView view = new ImageView(context);
        ImageViewHolder holder = new ImageViewHolder(view);

        holder.fillWith(logo("club1", club1, placeholder));
        assertSame(placeholder, ((BitmapDrawable) view.getDrawable()).getBitmap());
        Bitmap loaded = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        club1.onNext(loaded);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loaded, ((BitmapDrawable) view.getDrawable()).getBitmap());

        holder.fillWith(logo("club1", Observable.error(new AssertionError("loaded again")), placeholder));
        assertSame(loaded, ((BitmapDrawable) view.getDrawable()).getBitmap());
        holder.fillWith(logo("club2", Observable.never(), placeholder));
        assertSame(placeholder, ((BitmapDrawable) view.getDrawable()).getBitmap());
        RxJavaPlugins.reset();
    }

    private static ImageViewModel logo(String tag, Observable<Bitmap> image, Bitmap placeholder) {
        return new ImageViewModel() {
            @Override
            public Object getTag() {
                return tag;
            }

            @Override
            public boolean isScrolling() {
                return false;
            }

            @Override
            public Observable<Bitmap> getImageTask(Context context, boolean bypassMemcache) {
                return image;
            }

            @Override
            public Bitmap getDefaultImage(Context context) {
                return placeholder;
            }
        };
    }
}
