package com.priverix.sportlinked.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.setup.TokenService;
import com.priverix.sportlinked.stubs.StubBackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SponsorAdTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private View showSponsorOf(String clubId, List<Boolean> shown) {
        AdViewHolder holder = AdViewHolder.create(new FrameLayout(activity));
        holder.fill(AdvertisingContext.adFor(IAdvertisingContext.Location.MATCH_RESULT_SUMMARY_CLUBSPONSOR, clubId, null))
                .subscribe(isShown -> shown.add(isShown));
        shadowOf(Looper.getMainLooper()).idle();
        return holder.itemView.findViewById(R.id.sponsor);
    }

    @Test
    public void matchResultShowsTheLogoOfAHomeClubSponsor_andNothingForAClubWithout() {
        TokenUtil.update(activity, HttpApiCallerFactory.oauth(activity).create(TokenService.class)
                .login("password", "demo@sportlinked.example", "waterpolo1", TokenUtil.getClientId(), TokenUtil.getClientSecret())
                .blockingGet());
        List<Boolean> shown = new ArrayList<>();

        ImageView logo = (ImageView) showSponsorOf("BBKZ01A", shown);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(120, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

        assertEquals(View.GONE, showSponsorOf("BBKZ99Z", shown).getVisibility());
        assertTrue(shown.get(0));
        assertFalse(shown.get(1));
    }
}
