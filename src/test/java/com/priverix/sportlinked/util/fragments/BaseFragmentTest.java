package com.priverix.sportlinked.util.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.setup.TokenService;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    public static class ListFragment extends BaseTitleFragment {
        public int initCount;

        @Override
        public int getRootLayout() {
            return R.layout.fragment_list;
        }

        @Override
        public int getTitle() {
            return R.string.empty;
        }

        @Override
        public void initUI() {
            assertNotNull(findViewById(R.id.list));
            initCount++;
        }
    }

    public static class DetailListFragment extends ListFragment implements DetailFragment {
    }

    private final ListFragment home = new ListFragment();
    private final BaseActivity activity = ScreenHost.open(home);
    private final FragmentManager fm = activity.getSupportFragmentManager();
    private final View secondColumn = activity.findViewById(R.id.content_frame_2);

    @Test
    public void openFragment_stacksTheScreenInTheContentFrame_backReturnsToTheOpener_andADetailGoesToAVisibleSecondColumn() {
        assertEquals(1, home.initCount);

        ListFragment list = new ListFragment();
        DetailListFragment detail = new DetailListFragment();
        home.openFragment(list);
        ScreenHost.idle();
        list.openFragment(detail);
        ScreenHost.idle();
        assertSame(detail, fm.findFragmentById(R.id.content_frame));
        assertEquals(2, fm.getBackStackEntryCount());
        assertNull(home.getRoot());

        fm.popBackStackImmediate();
        fm.popBackStackImmediate();
        assertSame(home, fm.findFragmentById(R.id.content_frame));
        assertEquals(2, home.initCount);

        secondColumn.setVisibility(View.VISIBLE);
        home.openFragment(list);
        ScreenHost.idle();
        list.openFragment(new DetailListFragment());
        ScreenHost.idle();
        assertSame(list, fm.findFragmentById(R.id.content_frame));
        assertNotNull(fm.findFragmentById(R.id.content_frame_2));
    }

    @Test
    public void internalWebViewFragment_showsThePageUnderItsTitle_andBackGoesBackAPageFirst() {
        InternalWebViewFragment page = InternalWebViewFragment.newInstance("https://shop.example/", "Shop");
        home.openFragment(page);
        ScreenHost.idle();
        assertEquals("Shop", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://shop.example/", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).setCanGoBack(true);
        assertFalse(page.onBackPressed(activity));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        assertTrue(page.onBackPressed(activity));
    }

    public static class ClubPage extends BaseFavoriteFragment {
        @Override
        public Favoritable getFavoritable() {
            return new Club("CL1", "Demo club");
        }

        @Override
        public int getTitle() {
            return R.string.empty;
        }

        @Override
        public void initUIAfterRefresh() {
        }

        @Override
        public void refreshImpl(boolean reread, Activity ctx) {
            doneRefreshing();
        }
    }

    @Test
    public void baseFavoriteFragment_theStarAddsThePageToTheFavoritesAndRemovesItAgain() {
        TokenUtil.update(activity, HttpApiCallerFactory.oauth(activity).create(TokenService.class)
                .login("password", "demo@sportlinked.example", "waterpolo1", TokenUtil.getClientId(), TokenUtil.getClientSecret())
                .blockingGet());
        ClubPage page = new ClubPage();
        home.openFragment(page);
        ScreenHost.idle();
        assertEquals(Boolean.FALSE, page.favorite);

        FavoritesService favorites = HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(FavoritesService.class);
        page.findViewById(R.id.favorite).performClick();
        ScreenHost.idle();
        assertEquals(Boolean.TRUE, page.favorite);
        assertEquals("CL1", favorites.getFavorites().blockingGet().favoriteClubList.get(0).getObjectId());

        page.findViewById(R.id.favorite).performClick();
        ScreenHost.idle();
        assertEquals(Boolean.FALSE, page.favorite);
        assertTrue(favorites.getFavorites().blockingGet().list().isEmpty());
    }
}
