/*
 * Robolectric tests of NavigationActivity as seen by the demo member and by other account types.
 * They cover the home feed and its menu filters, taps that open detail screens, drawer rows,
 * menu-load recovery, push types and deep links. start() logs in, zeroes the fragment-open delay
 * and launches the activity. feed() polls until the home list has rows, row() finds a row by its
 * text, and home() goes back to home between navigations. Tests that change the account type write
 * the user to the stub server and then start a new activity, which builds its drawer from that
 * account.
 */
package com.priverix.sportlinked.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.backend.SearchMatchFragment;
import com.priverix.sportlinked.club.InternalNewsDetailsFragment;
import com.priverix.sportlinked.club.NewsItemAddEditFragment;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.match.manofthematch.ManOfTheMatchVoteFragment;
import com.priverix.sportlinked.matchform.live.LiveInputFragment;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Token;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.program.MatchDetailsFragment;
import com.priverix.sportlinked.program.TeamOverviewForTaskFragment;
import com.priverix.sportlinked.questionnaire.QuestionnaireFragment;
import com.priverix.sportlinked.setup.SplashScreen;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.teammanager.TeamManagerFragment;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.training.TrainingDetailsFragment;
import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.UserTransfersFragment;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.user.volunteer.VolunteerTaskDetailsFragment;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** NavigationActivity with home, its drawer and its routes, as the demo member (and other accounts) sees them. */
@RunWith(RobolectricTestRunner.class)
public class NavigationScreensTest {
    /**
     * The stub server; some tests edit its "user/UserHomeContent" entity before or during a test
     * to change what home loads.
     */
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /** NavigationActivity started for the intent, after a log-in; screens open without delay. */
    static NavigationActivity start(Intent intent) {
        // The delay is static and is zeroed before the launch, so the first screens already open
        // without a wait.
        ScreenHost.logIn();
        NavigationActivity.BETWEEN_FRAGMENT_OPEN_DELAY = 0;
        // setClass changes the caller's intent in place, keeping its extras and data and only
        // fixing the target component.
        return (NavigationActivity) Phone.launch(intent.setClass(RuntimeEnvironment.getApplication(), NavigationActivity.class));
    }

    /** The user as the server has it, after a log-in. */
    static User user() {
        ScreenHost.logIn();
        // Logs in again, then reads the user by blocking on the service call on the test thread.
        return HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), false).create(UserService.class).getUser().blockingGet();
    }

    /**
     * Writes the user back and blocks until the stub server has it. An activity started afterwards
     * sees the changed account.
     */
    static void save(User user) {
        HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), false).create(UserService.class).updateUser(user).blockingGet();
    }

    /** The card or row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Only rows the list currently has as children are searched, not every adapter item. A row
        // outside the laid-out area is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreenHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every text the list does show, to make a miss easy to read.
        throw new AssertionError(text + " not in " + ScreenHost.texts(list));
    }

    /** The home feed, once its cards are loaded (at most 5 s). */
    static RecyclerView feed(NavigationActivity activity) {
        // Home is found by the fragment tag "home", and requireView fails if its view has not been
        // created.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("home").requireView().findViewById(R.id.list);
        // Up to 500 rounds of a 10 ms sleep plus a looper idle, about 5 s in all. The sleep gives
        // loading on other threads time to post its results. The list is returned even if still
        // empty, and callers then fail on their own checks.
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
            ScreenHost.idle();
        }
        return list;
    }

    static void home(NavigationActivity activity) {
        // openFragment(null) is the way back to home. Phone.shown then checks that HomeFragment is
        // the screen on display.
        activity.openFragment(null);
        Phone.shown(activity, HomeFragment.class);
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void homeShowsTheCompetitionNewsAndNotifications_andOptionsHideTheNews() {
        NavigationActivity activity = start(new Intent());
        List<String> shown = ScreenHost.texts(feed(activity));
        // All seven texts must be in one loaded feed, mixing competition, club, association and
        // outside news with notifications.
        for (String text : new String[]{"My competition", "New season starts", "Referee course", "National team wins the tournament",
                "The starting time of ZPC De Golf H1 - De Dolfijn H1 has changed.", "The canteen is closed this weekend.", "Pool party"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // For the demo member the add-news item is present but hidden;
        // newsEditorAddsAssociationNews turns it on.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_news_add).isVisible());
        // After show_news, "Referee course" is gone and "Pool party" remains. After
        // show_notifications, "Pool party" goes as well.
        toolbar.getMenu().performIdentifierAction(R.id.show_news, 0);
        ScreenHost.idle();
        shown = ScreenHost.texts(feed(activity));
        assertFalse(shown.contains("Referee course"));
        assertTrue(shown.contains("Pool party"));
        toolbar.getMenu().performIdentifierAction(R.id.show_notifications, 0);
        ScreenHost.idle();
        assertFalse(ScreenHost.texts(feed(activity)).contains("Pool party"));
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void newsOpensOutsideOrInFull_andAHiddenItemStaysHidden() {
        NavigationActivity activity = start(new Intent());
        // An outside item opens the in-app web view, with its link passed in the "url" argument.
        row(feed(activity), "National team wins the tournament").performClick();
        assertEquals("https://news.example/national-team", Phone.shown(activity, InternalWebViewFragment.class).requireArguments().getString("url"));
        home(activity);
        // The read-more button of an association item opens its full details.
        row(feed(activity), "Referee course").findViewById(R.id.button_read_more).performClick();
        Phone.shown(activity, InternalNewsDetailsFragment.class);
        home(activity);

        // A long press asks for confirmation; the positive button hides the item.
        row(feed(activity), "New season starts").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        assertFalse(ScreenHost.texts(feed(activity)).contains("New season starts"));
        // After the refresh broadcast reloads the feed, the hidden item must still be absent, so
        // hiding outlasts a reload.
        HomeFragment.sendBroadCastToRefreshHomeScreen(activity);
        ScreenHost.idle();
        assertFalse(ScreenHost.texts(feed(activity)).contains("New season starts"));
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void backOnHomeFromTheDrawersScreen_homeStillReloadsWhenToldTo() {
        NavigationActivity activity = start(new Intent());
        feed(activity);
        // menuViews maps a drawer row's string resource id to its view.
        activity.menuViews.get(R.string.backend_search).performClick();
        Phone.shown(activity, SearchMatchFragment.class);
        // Home's view is gone once the search has replaced it; back builds it anew.
        ScreenHost.idle();
        activity.onBackPressed();
        Phone.shown(activity, HomeFragment.class);
        // The rebuilt home must load its cards again before the next check.
        feed(activity);

        // Changes the first news title on the stub server; only a real reload after the broadcast
        // can show the new title.
        backend.server.entities().get("user/UserHomeContent").getAsJsonObject().getAsJsonArray("NewsItem").get(0).getAsJsonObject()
                .addProperty("Title", "Season opening moves to Tuesday");
        HomeFragment.sendBroadCastToRefreshHomeScreen(activity);
        ScreenHost.idle();
        assertTrue(ScreenHost.texts(feed(activity)).contains("Season opening moves to Tuesday"));
    }

    @Test
    public void newsEditorAddsAssociationNews() {
        ScreenHost.logIn();
        // The flag is set on the server's home content before the activity starts, so the first
        // load already sees it.
        backend.server.entities().get("user/UserHomeContent").getAsJsonObject().addProperty("IsAssociationNewsEditorAllowed", true);
        NavigationActivity activity = start(new Intent());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_news_add).isVisible());
        // The now visible add item opens the news editor.
        toolbar.getMenu().performIdentifierAction(R.id.menu_news_add, 0);
        Phone.shown(activity, NewsItemAddEditFragment.class);
    }

    @Test
    public void homeHoldsTheFavouritesBar() {
        NavigationActivity activity = start(new Intent());
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        // The favourites bar is a child fragment of home, placed in the favorites_bar_fragment
        // container.
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.favorites_bar_fragment) instanceof FavoritesBarFragment);
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void notificationsOpenTheirTarget() {
        NavigationActivity activity = start(new Intent());
        // Each notification text is paired with the screen its tap must open. Map.of has no fixed
        // iteration order, so each tap starts again from home.
        Map<String, Class<? extends Fragment>> targets = Map.of(
                "The starting time of ZPC De Golf H1 - De Dolfijn H1 has changed.", MatchDetailsFragment.class,
                "Your transfer from De Dolfijn to ZPC De Golf has been approved.", UserTransfersFragment.class,
                "Thank you for helping at the bar.", VolunteerTaskDetailsFragment.class,
                "Bring your white and blue caps.", TrainingDetailsFragment.class,
                "ZPC De Golf H1 11 – 7 ZC Het Anker H2", MatchResultFragment.class,
                "Evaluation of the referees", QuestionnaireFragment.class);
        for (Map.Entry<String, Class<? extends Fragment>> target : targets.entrySet()) {
            // feed() is called again each round because home() builds a new list.
            row(feed(activity), target.getKey()).performClick();
            Phone.shown(activity, target.getValue());
            home(activity);
        }
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void voteRequestOpensTheVote() {
        NavigationActivity activity = start(new Intent());
        // The vote request's text is built from the same string resource and date formatting the
        // app uses, so it matches the row exactly. The date is shown as weekday and time, by the
        // "EEEE HH:mm" pattern.
        row(feed(activity), activity.getString(R.string.home_item_motm_requesttovote, "ZPC De Golf H1 - ZC Het Anker H2",
                com.priverix.sportlinked.util.DateUtil.createClientTimestampString("2030-12-31 20:00:00", "EEEE HH:mm"))).performClick();
        Phone.shown(activity, ManOfTheMatchVoteFragment.class);
    }

    @Test
    public void drawerOpensTheShopTeamManagerMatchSearchAndGameRules() {
        NavigationActivity activity = start(new Intent());
        // The drawer taps follow one another without going home; each must replace whatever screen
        // is open.
        activity.menuViews.get(R.string.backend_search).performClick();
        Phone.shown(activity, SearchMatchFragment.class);
        activity.menuViews.get(R.string.webshop).performClick();
        // The web shop and game-rules rows open the web view with the URL from their string
        // resources.
        assertEquals(activity.getString(R.string.url_webshop), Phone.shown(activity, InternalWebViewFragment.class).requireArguments().getString("url"));
        activity.menuViews.get(R.string.manager_title).performClick();
        Phone.shown(activity, TeamManagerFragment.class);
        activity.menuViews.get(R.string.game_rules).performClick();
        assertEquals(activity.getString(R.string.game_rules_url), Phone.shown(activity, InternalWebViewFragment.class).requireArguments().getString("url"));
    }

    @Test
    public void aClubTriesTheMatchFormInDemoMode() {
        // Logs in with a club account and launches directly, not through start().
        ScreenHost.logIn("club@sportlinked.example", "clubdesk3");
        NavigationActivity activity = (NavigationActivity) Phone.launch(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class));
        activity.menuViews.get(R.string.demo).performClick();
        // A phone's screen is small, so the app asks first.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // LiveInputFragment receives the "demo" argument as true.
        assertTrue(Phone.shown(activity, LiveInputFragment.class).requireArguments().getBoolean("demo"));
    }

    @Test
    public void drawerRowsFollowTheAccountType() {
        NavigationActivity activity = start(new Intent());
        // The demo member sees these ten rows and no demo row.
        for (int row : new int[]{R.string.program, R.string.results_title, R.string.ranking, R.string.my_team, R.string.volunteer_settings,
                R.string.backend_search, R.string.manager_title, R.string.digital_pass, R.string.official_questionnaires, R.string.settings}) {
            assertEquals(activity.getString(row), View.VISIBLE, activity.menuViews.get(row).getVisibility());
        }
        assertFalse(activity.menuViews.containsKey(R.string.demo));

        // The same user object is saved three times with a different account type, each followed
        // by a new activity.
        User user = user();
        user.accountType = UserEntity.AccountType.Club;
        save(user);
        activity = start(new Intent());
        // A Club account gains the demo row and loses volunteer settings and digital pass.
        assertTrue(activity.menuViews.containsKey(R.string.demo));
        assertFalse(activity.menuViews.containsKey(R.string.volunteer_settings));
        assertFalse(activity.menuViews.containsKey(R.string.digital_pass));

        user.accountType = UserEntity.AccountType.ClubPerson;
        save(user);
        activity = start(new Intent());
        // A ClubPerson keeps the program but has no results or team-manager rows.
        assertTrue(activity.menuViews.containsKey(R.string.program));
        assertFalse(activity.menuViews.containsKey(R.string.results_title));
        assertFalse(activity.menuViews.containsKey(R.string.manager_title));

        user.accountType = UserEntity.AccountType.Guest;
        save(user);
        activity = start(new Intent());
        // A Guest has no program row but does have a search row.
        assertFalse(activity.menuViews.containsKey(R.string.program));
        assertTrue(activity.menuViews.containsKey(R.string.search));
    }

    @Test
    public void aMenuThatFailsToLoadIsLoadedAgain_orTheUserLogsInAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScreenHost.logIn();
        // Keeps the valid token, then stores an empty Token so that loading the menu fails and the
        // failure view is shown.
        Token token = TokenUtil.getToken(context);
        TokenUtil.update(context, new Token());
        NavigationActivity activity = (NavigationActivity) Phone.launch(new Intent(context, NavigationActivity.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_failed_loading).getVisibility());
        // With the token back, tapping reload must build the menu: visible and with more than 10
        // rows.
        TokenUtil.update(context, token);
        activity.findViewById(R.id.reload_menu).performClick();
        ScreenHost.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.menu)).getChildCount() > 10);

        // login_again starts SplashScreen, finishes this activity and empties the "TOKEN"
        // preferences.
        activity.findViewById(R.id.login_again).performClick();
        assertEquals(SplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSharedPreferences("TOKEN", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void pushesAndLinksOpenTheirScreen() {
        // A push comes in as "type" and "detailskey" extras. A link comes in as intent data, whose
        // path, after "app", names the screen and the id.
        NavigationActivity activity = start(new Intent().putExtra("type", "UPDATEMATCH").putExtra("detailskey", "M5002"));
        Phone.shown(activity, MatchDetailsFragment.class);
        activity = start(new Intent().setData(Uri.parse("https://apps.club-app.example/app/match_result/M5001")));
        Phone.shown(activity, MatchResultFragment.class);
        activity = start(new Intent().putExtra("type", "PROGRAMITEM_TRAINING").putExtra("detailskey", "TR7001"));
        Phone.shown(activity, TrainingDetailsFragment.class);
    }

    @Test
    public void eachPushTypeOpensItsScreenOnItsTab_andAnUnknownOneFollowsItsNotificationsLink() {
        NavigationActivity activity = start(new Intent());
        // For these three push types the match details open with the "tab" argument set to the
        // mapped value.
        Map<String, String> tabs = Map.of("PROGRAMITEM_MATCH", "location", "MATCH_TRANSPORT_PERSON_DRIVE", "transport", "OFFICIAL_ASSIGNMENT", "officials");
        for (Map.Entry<String, String> push : tabs.entrySet()) {
            // lastOpenTime is reset to 0 before every open, since the loop opens screens one right
            // after another.
            activity.lastOpenTime = 0;
            activity.openUserNotification(push.getKey(), "M5002");
            assertEquals(push.getValue(), Phone.shown(activity, MatchDetailsFragment.class).requireArguments().getString("tab"));
            home(activity);
        }
        Map<String, Class<? extends Fragment>> screens = Map.of("MATCH_LIVE_UPDATE", MatchResultFragment.class,
                "MOTM_RTV", ManOfTheMatchVoteFragment.class, "ANNOUNCEMENT", UserFragment.class);
        // Each push type gets its own detail key; MOTM_RTV carries two ids joined by a comma.
        Map<String, String> keys = Map.of("MATCH_LIVE_UPDATE", "M5001", "MOTM_RTV", "M5001,T3001", "ANNOUNCEMENT", "UN1");
        for (Map.Entry<String, Class<? extends Fragment>> push : screens.entrySet()) {
            activity.lastOpenTime = 0;
            activity.openUserNotification(push.getKey(), keys.get(push.getKey()));
            Phone.shown(activity, push.getValue());
            home(activity);
        }
        // UPDATEMATCH with no key, and the CLUB type, must both leave home on display once the
        // looper has run.
        activity.openUserNotification("UPDATEMATCH", null);
        activity.openUserNotification("CLUB", "C2001");
        ScreenHost.idle();
        assertTrue(activity.isHomeVisible());
    }

    /** A link with neither a type nor a path leaves the home screen up. */
    @Test
    public void aLinkWithoutAPathShowsHome() {
        // The link has a host but no path.
        NavigationActivity activity = start(new Intent().setData(Uri.parse("https://apps.club-app.example")));
        ScreenHost.idle();
        assertTrue(activity.isHomeVisible());
    }

    @Test
    public void linksRouteByTheirFirstSegment() {
        NavigationActivity activity = start(new Intent());
        // Each route is given the user read from the server.
        User user = user();
        // The first segment picks the screen. Under team, a fourth segment after results turns the
        // team page into the task overview.
        Map<List<String>, Class<? extends Fragment>> routes = Map.of(
                List.of("team", "T3001", "results"), TeamFragment.class,
                List.of("team", "T3001", "results", "TT1"), TeamOverviewForTaskFragment.class,
                List.of("user_program"), UserFragment.class,
                List.of("settings"), MainPreferencesFragment.class,
                List.of("clubevent", "CE9001"), com.priverix.sportlinked.club.ClubEventDetailsFragment.class);
        for (Map.Entry<List<String>, Class<? extends Fragment>> route : routes.entrySet()) {
            activity.lastOpenTime = 0;
            activity.routeDeeplink(route.getKey(), user);
            Phone.shown(activity, route.getValue());
            home(activity);
        }
        activity.lastOpenTime = 0;
        // The path team/T3001/team/TT2 also opens the task overview, whose match list must contain
        // the given home match after idling.
        activity.routeDeeplink(List.of("team", "T3001", "team", "TT2"), user);
        RecyclerView matches = Phone.shown(activity, TeamOverviewForTaskFragment.class).requireView().findViewById(R.id.list);
        ScreenHost.idle();
        // ScreenHost.rows reads the text_title view of each row in the list.
        assertTrue(ScreenHost.rows(matches, R.id.text_title).contains("De Dolfijn H1 (home)"));
        home(activity);
        // An unknown first segment and an empty segment list both leave home visible.
        activity.routeDeeplink(List.of("unknown"), user);
        activity.routeDeeplink(List.of(), user);
        ScreenHost.idle();
        assertTrue(activity.isHomeVisible());
    }
}
