/*
 * Runs the app's main screen. It shows a home fragment in the content frame, an optional second
 * column on large landscape layouts, and a drawer menu built from the loaded user. refreshUser
 * loads feature toggles and the user, and buildMenu then inflates items into menuViews keyed by
 * their title resource. Asynchronous loaders later reveal hidden items and fill counters and
 * favorite slots by those keys. Notifications, intents and deeplinks are routed by type to open
 * methods, which usually load data behind a progress dialog and then call openFragment.
 * openFragment spaces opens through lastOpenTime, and backStackListener keeps primaryFragment,
 * secondaryFragment, titles and column visibility in step.
 */
package com.priverix.sportlinked.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ActionMode;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.about.AboutFragment;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.backend.SearchMatchFragment;
import com.priverix.sportlinked.club.ClubEventDetailsFragment;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.service.ClubService;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.club.tournament.ClubTournamentInvitationDoneFragment;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentInvitation;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentInvitationService;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentService;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.digitalpass.DigitalPassActivity;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.FavoritesFragment;
import com.priverix.sportlinked.favorites.FavoritesSearchFragment;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.helper.LocalDataUtil;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.manofthematch.ManOfTheMatchVoteFragment;
import com.priverix.sportlinked.matchform.MatchFormFragment;
import com.priverix.sportlinked.matchform.datamodel.MatchFormLiveAccessEntity;
import com.priverix.sportlinked.matchform.live.LiveInputFragment;
import com.priverix.sportlinked.matchform.live.LiveViewAccessUtil;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormInfoService;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.official.OfficialFragment;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.program.MatchDetailsFragment;
import com.priverix.sportlinked.program.TeamOverviewForTaskFragment;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.program.service.ProgramItemMatchSportlinkClubService;
import com.priverix.sportlinked.pushsettings.UserPushSettingsFragment;
import com.priverix.sportlinked.questionnaire.PersonalQuestionnairesFragment;
import com.priverix.sportlinked.questionnaire.QuestionnaireFragment;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.questionnaire.service.QuestionnaireResultService;
import com.priverix.sportlinked.setup.SplashScreen;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.logic.TeamTaskOverview;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.teammanager.TeamManagerFragment;
import com.priverix.sportlinked.teammanager.TeamManagerTeamListFragment;
import com.priverix.sportlinked.training.TrainingDetailsFragment;
import com.priverix.sportlinked.user.UserChildrenFragment;
import com.priverix.sportlinked.user.UserConsentMatchReportFragment;
import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.UserProgramFragment;
import com.priverix.sportlinked.user.UserResultsFragment;
import com.priverix.sportlinked.user.UserTransfersFragment;
import com.priverix.sportlinked.user.calendar.CalendarsFragment;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchTeamService;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserClubModules;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.service.UserClubModulesService;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskOverviewViewModel;
import com.priverix.sportlinked.user.volunteer.VolunteerTaskDetailsFragment;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BackPressBeforeCloseHandler;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.fragments.SingleColumnFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.uber.autodispose.SingleSubscribeProxy;

import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Hosts the home content, the opened fragments and the drawer menu.
 */
public class NavigationActivity extends BaseActivity {

    /**
     * The request code for the permission to write to external storage.
     */
    public static final int PERMISSION_SHARE_WRITE_EXTERNAL = 1337;

    /**
     * Shared logger for interrupted waits and for failures caught while opening fragments or
     * rebuilding the second column.
     */
    public static final Logger LOGGER = Logger.getLogger(NavigationActivity.class.getName());


    /**
     * Set by refreshUser when the user load succeeds. buildMenu and several click handlers read
     * it, so it is null until that first load completes.
     */
    public User user;
    /**
     * Fragment in content_frame as last seen by backStackListener. On the next back stack change
     * its action mode is cleared before the field is re-read.
     */
    public Fragment primaryFragment;
    /**
     * Fragment in content_frame_2, kept only while it is visible and null otherwise. updateUI and
     * backStackListener use it to decide whether the second toolbar and column are shown.
     */
    public Fragment secondaryFragment;
    /**
     * The drawer panel that openFragment closes and the toolbar home button opens or closes.
     */
    public ScrollView leftDrawer;
    /**
     * Null in layouts without a drawer. isLargeScreen relies on exactly that to pick the large
     * screen behaviour.
     */
    public DrawerLayout drawerLayout;
    /**
     * Created in onCreate only when a drawer exists, so any use must first check isLargeScreen or
     * null.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Shared by toggleProgress and toggleOverviewProgress, so a new loading dialog first dismisses
     * the previous one. Other loaders create their own local dialogs instead.
     */
    public ProgressDialog progressDialog;

    /**
     * The menu views, by the resource of their title.
     * <p>
     * Whether a menu view is visible is specified by the VISIBILITY of each view in the hierarchy.
     */
    public final Map<Integer, View> menuViews = new HashMap<>();

    /**
     * Minimum gap in milliseconds between fragment opens, and also how long guardedClick and
     * onHomeAreaClick ignore further clicks. It is a mutable static, so a change applies to every
     * instance.
     */
    public static long BETWEEN_FRAGMENT_OPEN_DELAY = 500;

    /**
     * Epoch milliseconds of the last fragment open. openFragment waits until this is at least
     * BETWEEN_FRAGMENT_OPEN_DELAY old, and the routing methods push it forward by 1000 to add a
     * pause. Because it starts at construction time, an open right after creation waits out the
     * rest of the gap.
     */
    public long lastOpenTime = System.currentTimeMillis();
    /**
     * 0 equals Configuration.ORIENTATION_UNDEFINED, so the first updateUI only records the
     * orientation instead of treating it as a change.
     */
    public int lastOrientation = 0;
    /**
     * Cleared by a guarded click and set again by a sleeping background thread. While it is false,
     * drawer item and home area clicks are dropped.
     */
    public boolean clickEnabled = true;
    /**
     * True between onResumeFragments and onPause. While it is false, closeFragmentsIfResumed only
     * records pendingClose, and onResumeFragments performs the close later.
     */
    public boolean resumed = false;
    /**
     * Local broadcast action that betaReceiver listens to.
     */
    public static String BETA_CHANGED = "com.priverix.betaChanged";
    /**
     * Registered with LocalBroadcastManager in onCreate and removed in onDestroy, like the other
     * four receivers below.
     */
    public final BroadcastReceiver betaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the update when the vidicrowd item is not built. Otherwise it toggles that
            // item whenever the beta setting changes.
            View menuItem = menuViews.get(R.string.vidicrowd);
            if (menuItem != null) {
                menuItem.setVisibility(Config.isBeta(NavigationActivity.this) ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * Set when a close was requested while not resumed. onResumeFragments then runs
     * closeFragmentsIfResumed again, which clears it.
     */
    public boolean pendingClose = false;

    /**
     * Refreshes the program counter on both USERPROGRAM_UPDATED and MATCH_FINALIZED, the two
     * actions onCreate registers for it.
     */
    public BroadcastReceiver userProgramReceiver = new BroadcastReceiver() {

        private void refreshProgramBadge() {
            loadProgramCount();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // runOnUiThread runs the refresh at once when already on the main thread and posts it
            // otherwise, so the counter view is only touched on the UI thread.
            runOnUiThread(this::refreshProgramBadge);
        }
    };

    /**
     * Recomputes the results counter and the items that depend on competition data.
     * MATCH_FINALIZED reaches both this receiver and userProgramReceiver, so one finished match
     * refreshes both counters.
     */
    public BroadcastReceiver userCompetitionDataReceiver = new BroadcastReceiver() {

        private void refreshCompetitionCounters() {
            updateMenuCounters();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(this::refreshCompetitionCounters);
        }
    };

    /**
     * Rebinds the two top favorite slots after FAVORITES_UPDATED.
     */
    public BroadcastReceiver favoritesReceiver = new BroadcastReceiver() {

        private void refreshFavorites() {
            loadFavoriteItems();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(this::refreshFavorites);
        }
    };

    /**
     * Reacts to an uploaded photo. The broadcast must carry a personid extra, because equals is
     * called on the received value.
     */
    public final BroadcastReceiver profileImageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the signed in person's photo matters; uploads for other persons leave the menu
            // untouched.
            if (intent.getStringExtra("personid").equals(user.personId)) {
                // Resets the two image state tags on the current header image view before
                // refreshUser rebuilds the menu and its header.
                findViewById(R.id.profile_image).setTag(R.id.imageview_identity, null);
                findViewById(R.id.profile_image).setTag(R.id.imageview_completed, Boolean.FALSE);
                // false selects LoadingPolicy.refreshOrStale rather than cachedOrRefresh in
                // refreshUser. On success buildMenu rebuilds the whole menu, including the profile
                // header.
                refreshUser(false);
            }
        }
    };

    /**
     * Debounces drawer item clicks. The first click runs the listener at once and blocks further
     * clicks for BETWEEN_FRAGMENT_OPEN_DELAY ms. With the default of 500, a second tap 200 ms
     * after the first is dropped, while a tap 600 ms later goes through.
     */
    private void guardedClick(View.OnClickListener onClickListener, View view) {
        if (!clickEnabled) {
            return;
        }

        clickEnabled = false;

        // A plain thread re-enables clicks after the delay. The flag does not wait for the
        // listener's work, so a slow listener may still be running when clicks are accepted again.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(BETWEEN_FRAGMENT_OPEN_DELAY);
                } catch (InterruptedException e) {
                    LOGGER.log(Level.SEVERE, "Interrupted", e);
                }
                clickEnabled = true;
            }
        }.start();

        // A null listener still consumes the guard. The official item is added this way until
        // updateMenuCounters installs its own listener.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * openFragment(null) only closes the opened fragments and the drawer, which brings the home
     * fragment back into view.
     */
    private void onHomeMenuClick(View view) {
        openFragment(null);
    }

    private void onWebshopClick(View view) {
        // Opens the shop URL resource in the internal web view, titled with the shop string.
        openFragment(InternalWebViewFragment.newInstance(getString(R.string.url_webshop), getString(R.string.webshop)));
    }

    /**
     * These tab items open UserFragment on the matching tab through openUserTab, which goes
     * through openFragment and so replaces any opened fragment.
     */
    private void onProgramClick(View view) {
        openUserTab(UserFragment.Tab.PROGRAM.key);
    }

    private void onResultsClick(View view) {
        openUserTab(UserFragment.Tab.RESULTS.key);
    }

    private void onStandingsClick(View view) {
        openUserTab(UserFragment.Tab.STANDINGS.key);
    }

    private void onMyTeamClick(View view) {
        openUserTab(UserFragment.Tab.MY_TEAM.key);
    }

    /**
     * Opens the team manager without a tab argument, unlike openTeamManager, which passes one.
     */
    private void onManagerClick(View view) {
        openFragment(new TeamManagerFragment());
    }

    private void onVolunteerClick(View view) {
        openUserTab(UserFragment.Tab.VOLUNTEER.key);

    }

    private void onVidicrowdClick(View view) {
        openUserTab(UserFragment.Tab.VIDEO.key);
    }

    private void onSearchMatchClick(View view) {
        openFragment(new SearchMatchFragment());
    }

    /**
     * Opened fragments close first. The demo form opens only after
     * LiveViewAccessUtil.checkScreenDiagonal accepts the screen and calls back.
     */
    private void onDemoClick(View view) {
        closeFragmentsIfResumed();
        LiveViewAccessUtil.checkScreenDiagonal(this, () -> {
            openDemoForm();
        });
    }

    /**
     * Passes perspective index 0 with the loaded user. The user field is set here because the item
     * only exists after buildMenu ran from a successful user load.
     */
    private void onSearchClick(View view) {
        Fragment frag = new FavoritesSearchFragment();
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
        frag.setArguments(args);
        openFragment(frag);
    }

    /**
     * Passes page 1 to FavoritesFragment, while openFavorites opens the same fragment without
     * arguments.
     */
    private void onFavoritesAllClick(View view) {
        BaseFragment frag = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putInt("page", 1);
        frag.setArguments(args);
        openFragment(frag);
    }

    private void onQuestionnairesClick(View view) {
        openFragment(new PersonalQuestionnairesFragment());
    }

    /**
     * The digital pass runs as its own activity rather than as a fragment, so it skips
     * openFragment's delay and the back stack.
     */
    private void onDigitalPassClick(View view) {
        startActivity(new Intent(this, DigitalPassActivity.class));
    }

    /**
     * Passes a null title, unlike the webshop item.
     */
    private void onGameRulesClick(View view) {
        openFragment(InternalWebViewFragment.newInstance(getString(R.string.game_rules_url), null));
    }

    private void onSettingsClick(View view) {
        openFragment(new MainPreferencesFragment());
    }

    /**
     * This item and openTermsAbout both open AboutFragment with terms set to true; the about item
     * opens it without arguments.
     */
    private void onTermsClick(View view) {
        BaseFragment frag = new AboutFragment();
        Bundle args = new Bundle();
        args.putBoolean("terms", true);
        frag.setArguments(args);
        openFragment(frag);
    }

    private void onAboutClick(View view) {
        openFragment(new AboutFragment());
    }

    /**
     * Applies the same debounce as guardedClick, written inline. Guest accounts get no fragment,
     * but the click still blocks further clicks for the delay.
     */
    private void onHomeAreaClick(View v) {
        if (!clickEnabled) {
            return;
        }

        clickEnabled = false;

        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(BETWEEN_FRAGMENT_OPEN_DELAY);
                } catch (InterruptedException e) {
                    LOGGER.log(Level.SEVERE, "Interrupted", e);
                }
                clickEnabled = true;
            }
        }.start();

        // UserFragment opens only for person, club person and club accounts.
        if (user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson, UserEntity.AccountType.Club)) {
            openFragment(new UserFragment());
        }
    }

    /**
     * Wires the layout, the home fragment, the drawer and the local receivers. The launch intent
     * is routed only on a fresh start. After recreation savedInstanceState is non-null, and the
     * restored back stack is kept instead of routing the intent again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the login flow as completed.
        getSharedPreferences("GLOBAL", MODE_PRIVATE).edit().putBoolean("LOGIN_FLOW_COMPLETED", true).apply();

        setContentView(R.layout.activity_navigation);
        // Adds the home fragment and starts the user load, which in turn builds the menu.
        this.setupHomeFragment();
        Util.setBackgroundForUnion(this);

        // Registered before any fragment opens, so primaryFragment and secondaryFragment track
        // every back stack change.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        leftDrawer = findViewById(R.id.left_drawer);

        drawerLayout = findViewById(R.id.drawer_layout);
        // No drawer toggle is created in the large layout, so drawerToggle stays null there.
        if (!isLargeScreen()) {
            drawerToggle = new ActionBarDrawerToggle(
                    this,
                    drawerLayout,
                    findViewById(R.id.toolbar),
                    R.string.empty,
                    R.string.empty
            ) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // Each drawer open is logged as a MENU screen view.
                    AnalyticsLogger.logScreenView(NavigationActivity.this.getLocalClassName(), "MENU", null);
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // Hides the soft keyboard as soon as the drawer starts to move, so the
                    // keyboard does not stay over the menu.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View curFocus = NavigationActivity.this.getCurrentFocus();
                    if (curFocus != null) {
                        inputMethodManager.hideSoftInputFromWindow(curFocus.getWindowToken(), 0);
                    }

                    super.onDrawerSlide(drawerView, slideOffset);
                }
            };
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.shade_9));
            drawerLayout.addDrawerListener(drawerToggle);
        }
        // On the very first start the drawer opens by itself on phone layouts. The flag is stored
        // on large layouts too, so the drawer never opens automatically on a later start.
        if (!getSharedPreferences("GLOBAL", MODE_PRIVATE).contains("firstTimeDrawer")) {
            if (!isLargeScreen()) {
                drawerLayout.openDrawer(Gravity.START);
            }
            getSharedPreferences("GLOBAL", MODE_PRIVATE).edit().putBoolean("firstTimeDrawer", true).apply();
        }

        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }

        // Every receiver registered here is unregistered in onDestroy, and the two lists must stay
        // in step.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(betaReceiver, new IntentFilter(BETA_CHANGED));

        IntentFilter userProgramFilter = new IntentFilter("USERPROGRAM_UPDATED");
        userProgramFilter.addAction("MATCH_FINALIZED");
        localBroadcastManager.registerReceiver(userProgramReceiver, userProgramFilter);

        IntentFilter userCompetitionDataFilter = new IntentFilter("USERCOMPETITIONDATA_UPDATED");
        userCompetitionDataFilter.addAction("MATCH_FINALIZED");
        localBroadcastManager.registerReceiver(userCompetitionDataReceiver, userCompetitionDataFilter);

        localBroadcastManager.registerReceiver(favoritesReceiver, new IntentFilter("FAVORITES_UPDATED"));

        localBroadcastManager.registerReceiver(profileImageReceiver, new IntentFilter("com.priverix.uploadedPhoto"));
    }

    /**
     * Unregisters the five local receivers before the base class tears down.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(betaReceiver);
        localBroadcastManager.unregisterReceiver(favoritesReceiver);
        localBroadcastManager.unregisterReceiver(profileImageReceiver);
        localBroadcastManager.unregisterReceiver(userProgramReceiver);
        localBroadcastManager.unregisterReceiver(userCompetitionDataReceiver);
        super.onDestroy();
    }

    /**
     * Adds HomeFragment under the tag home unless the fragment manager already restored it, which
     * keeps a single home fragment after recreation. It also wires the retry and login-again
     * buttons of the menu error view. Finally it starts the first user load with the cached
     * policy.
     */
    public final void setupHomeFragment() {

        FragmentManager fm = getSupportFragmentManager();

        Bundle args = new Bundle();
        // Asks the newly created HomeFragment to sync its content.
        args.putBoolean("FORCE_SYNC_HOME_CONTENT", true);

        Fragment frag = new HomeFragment();
        frag.setArguments(args);

        if (fm.findFragmentByTag("home") == null) {
            fm
                    .beginTransaction()
                    .add(R.id.content_frame, frag, "home")
                    .commit();
        }
        findViewById(R.id.reload_menu).setOnClickListener(this::onReloadMenuClick);
        findViewById(R.id.login_again).setOnClickListener(this::onLoginAgainClick);

        refreshUser(true);
    }


    /**
     * Retries the user load with refreshOrStale after a failure. The error view is hidden first
     * and shown again by onOtherError if the retry fails too.
     */
    private void onReloadMenuClick(View view) {
        findViewById(R.id.menu_failed_loading).setVisibility(View.GONE);
        refreshUser(false);
    }

    /**
     * Clears local data through LocalDataUtil, restarts at the splash screen, and finishes this
     * activity so the user cannot return to it.
     */
    private void onLoginAgainClick(View view) {
        LocalDataUtil.clearApplicationData(this, false);

        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Loads feature toggles and then the user behind a non-cancelable dialog, so buildMenu sees up
     * to date toggles. true uses LoadingPolicy.cachedOrRefresh and false uses refreshOrStale.
     * Success stores the user, shows the menu and rebuilds it. Other errors swap the menu for the
     * error view.
     */
    public void refreshUser(boolean unspecified) {
        ProgressDialog p = new ProgressDialog(this);
        p.setCancelable(false);
        p.setMessage(getString(R.string.loading));
        p.show();
        Retrofit retrofit = HttpApiCallerFactory.entity(this, unspecified ? LoadingPolicy.cachedOrRefresh() : LoadingPolicy.refreshOrStale());

        // Nothing requests the user until the toggles have loaded, because andThen subscribes to
        // the user single only after the toggle completable finishes.
        Single<User> userSingle = retrofit.create(UserService.class).getUser();
        ((SingleSubscribeProxy<User>) FeatureToggle.loadFeatureToggles(this)
                .andThen(userSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter()))
                .subscribe(new BaseObserver<User>() {

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Runs before either result callback, so the dialog closes on success and
                        // on failure.
                        p.dismiss();
                    }

                    @Override
                    public void onDone(User result) {
                        // user is assigned before buildMenu, which reads it throughout.
                        user = result;

                        findViewById(R.id.menu_failed_loading).setVisibility(View.GONE);
                        findViewById(R.id.menu).setVisibility(View.VISIBLE);

                        buildMenu();
                    }

                    @Override
                    public boolean onOtherError(Throwable throwable) {
                        findViewById(R.id.menu_failed_loading).setVisibility(View.VISIBLE);
                        findViewById(R.id.menu).setVisibility(View.GONE);
                        return super.onOtherError(throwable);
                    }
                });
    }

    /**
     * Builds and fills the drawer menu.
     */
    public final void buildMenu() {
        // Removes every child of the menu container, so each call rebuilds the items in drawer
        // order from the current user and config.
        LinearLayout menuView = findViewById(R.id.menu);
        menuView.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(this);


        // The profile header is always the first child.
        addProfileHeader(inflater, menuView);

        // Home
        addMenuItem(inflater, menuView, R.string.home, R.drawable.home_main_menu_item, false, this::onHomeMenuClick);

        //Webshop
        if (FeatureToggle.MENU_SHOP.isEnabled() && !TextUtils.isEmpty(getString(R.string.url_webshop))) {
            addMenuItem(inflater, menuView, R.string.webshop, R.drawable.ic_shoppingbasket, false, this::onWebshopClick);
        }

        // These two config flags gate most sections below. isWedstrijdzakenApp removes standings,
        // volunteer, the R.string.vidicrowd item, favorites, club and several titles.
        // isVoetbalnlApp removes match search, the team section and the digital pass.
        boolean isVoetbalnl = Config.isVoetbalnlApp();
        boolean isWedstrijdzaken = Config.isWedstrijdzakenApp();

        // My stuff!
        if (user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson, UserEntity.AccountType.Club)) {
            addMenuTitle(inflater, menuView, R.string.personal_allcaps);
            // Program and results are created with counters that show a question mark until
            // loadProgramCount and updateMenuCounters write numbers.
            addMenuItem(inflater, menuView, R.string.program, R.drawable.program_main_menu_item, true, this::onProgramClick);
            if (user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.Club)) {
                addMenuItem(inflater, menuView, R.string.results_title, R.drawable.results_main_menu_item, true, this::onResultsClick);
            }
            if (!isWedstrijdzaken && user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.Club)) {
                addMenuItem(inflater, menuView, R.string.ranking, R.drawable.standings_main_menu_item, false, this::onStandingsClick);
            }

            // My team stays hidden until updateMenuCounters finds a user or guest team for some
            // perspective.
            if (FeatureToggle.TEAM_MY_TEAM_OVERVIEW.isEnabled() && user.hasAccountType(UserEntity.AccountType.Person)) {
                addMenuItem(inflater, menuView, R.string.my_team, R.drawable.ic_clipboardcheck, false, this::onMyTeamClick);
                View menuItem = menuViews.get(R.string.my_team);
                Objects.requireNonNull(menuItem);
                // Not available by default
                menuItem.setVisibility(View.GONE);
            }
        }

        // updateMenuWithClubModules reveals the volunteer item when any club of any perspective
        // has the volunteer module.
        if (!isWedstrijdzaken && user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson)) {
            addMenuItem(inflater, menuView, R.string.volunteer_settings, R.drawable.volunteer_main_menu_item, false, this::onVolunteerClick);

            View menuItem = menuViews.get(R.string.volunteer_settings);
            Objects.requireNonNull(menuItem);
            // Not available by default
            menuItem.setVisibility( View.GONE);
        }



        if (!isWedstrijdzaken) {
            // The vidicrowd item exists only outside the wedstrijdzaken app. betaReceiver skips
            // the update when it is missing.
            addBetaMenuItem(inflater, menuView, R.string.vidicrowd, R.drawable.vidicrowd_menu_main_menu_item, false, this::onVidicrowdClick);

            // Beta
            View menuItem = menuViews.get(R.string.vidicrowd);
            Objects.requireNonNull(menuItem);
            // Only visible in beta
            menuItem.setVisibility(Config.isBeta(this) ? View.VISIBLE : View.GONE);
        }

        // Match search needs match form support in the user's permissions.
        if (!isVoetbalnl && user.permissions.hasMatchFormSupport) {
            addMenuItem(inflater, menuView, R.string.backend_search, R.drawable.search_main_menu_item, false, this::onSearchMatchClick);
        }

        // Demo
        if (user.hasAccountType(UserEntity.AccountType.Club)) {
            // Only club accounts get the demo section.
            addMenuTitle(inflater, menuView, R.string.demo_allcaps);
            addMenuItem(inflater, menuView, R.string.demo, R.drawable.demo_main_menu_item, false, this::onDemoClick);
        }

        // Favorites
        if (!isWedstrijdzaken) {
            addMenuTitle(inflater, menuView, R.string.favorites_allcaps);
            // Reserves two favorite slots that loadFavoriteItems fills later; both are keyed by
            // their title resources in menuViews.
            addFavoriteSlot(inflater, menuView, R.string.top_favorite);
            addFavoriteSlot(inflater, menuView, R.string.top_favorite_2);

            // Search, all favorites
            addMenuItem(inflater, menuView, R.string.search, R.drawable.search_main_menu_item, false, this::onSearchClick);
            addMenuItem(inflater, menuView, R.string.favorites_all, R.drawable.favorites_main_menu_item, false, this::onFavoritesAllClick);
        }

        // Team
        if (!isVoetbalnl && user.hasAccountType(UserEntity.AccountType.Person)) {
            // The team title and the manager item stay hidden until updateMenuCounters finds a
            // team manager role. updateMenuCounters looks both up with requireNonNull under the
            // same Person and non-isVoetbalnlApp conditions used here.
            addMenuTitle(inflater, menuView, R.string.team_allcaps);
            View menuItem = menuViews.get(R.string.team_allcaps);
            Objects.requireNonNull(menuItem);
            // Not available by default
            menuItem.setVisibility(View.GONE);
            addMenuItem(inflater, menuView, R.string.manager_title, R.drawable.teammanager_main_menu_item, false, this::onManagerClick);
            menuItem = menuViews.get(R.string.manager_title);
            Objects.requireNonNull(menuItem);
            // Not available by default
            menuItem.setVisibility(View.GONE);
        }

        // Club
        if (!isWedstrijdzaken && user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson)) {
            // Reserves the club title and two club app slots. updateMenuWithClubModules requires
            // this title and the volunteer item, and it runs only under these same account and
            // config conditions.
            addMenuTitle(inflater, menuView, R.string.club_allcaps);
            View menuItem = menuViews.get(R.string.club_allcaps);
            Objects.requireNonNull(menuItem);
            menuItem.setVisibility(View.GONE);

            // Potentially apps of user's club(s)
            addFavoriteSlot(inflater, menuView, R.string.club_app);
            addFavoriteSlot(inflater, menuView, R.string.club_app_2);
        }

        // Union / fed
        boolean gameRules = !TextUtils.isEmpty(getString(R.string.game_rules_url));
        // The union section appears when a game rules URL is configured or the digital pass
        // applies. The official item is created only in that case, which is why updateMenuCounters
        // checks it for null.
        boolean digitalPass = user.hasAccountType(UserEntity.AccountType.Person) && !Config.isVoetbalnlApp();
        if (gameRules || digitalPass) {
            if (!isWedstrijdzaken) {
                addMenuTitle(inflater, menuView, R.string.union_allcaps);
            }

            if (digitalPass) {
                addMenuItem(
                        inflater,
                        menuView,
                        R.string.digital_pass,
                        R.drawable.pass_main_menu_item,
                        false,
                        this::onDigitalPassClick
                );
            }

            // The click listener is set once the official data is loaded
            addMenuItem(inflater, menuView, R.string.official, R.drawable.official_main_menu_item, false, null);
            View menuOfficial = menuViews.get(R.string.official);
            Objects.requireNonNull(menuOfficial);
            // Not available by default
            menuOfficial.setVisibility( View.GONE);
        }

        if (user.hasAccountType(UserEntity.AccountType.Person) && FeatureToggle.MENU_QUESTIONNAIRES.isEnabled()) {
            addMenuItem(inflater, menuView, R.string.official_questionnaires, R.drawable.ic_question, false, this::onQuestionnairesClick);
        }

        if (gameRules) {
            addMenuItem(inflater, menuView, R.string.game_rules, R.drawable.rules_main_menu_item, false, this::onGameRulesClick);
        }

        // Common title
        if (!isWedstrijdzaken) {
            addMenuTitle(inflater, menuView, R.string.common_allcaps);
        }

        // Common
        addMenuItem(inflater, menuView, R.string.settings, R.drawable.account_main_menu_item, false, this::onSettingsClick);
        addMenuItem(inflater, menuView, R.string.about_terms_and_privacy, R.drawable.terms_main_menu_item, false, this::onTermsClick);
        addMenuItem(inflater, menuView, R.string.about, R.drawable.info_main_menu_item, false, this::onAboutClick);

        // The sponsor footer appears only for these four configs.
        if (isVoetbalnl || isWedstrijdzaken || Config.isKBHB() || Config.isKNBSB()) {
            addSponsorItem(inflater, menuView);
        }


        // Counters and revealed items load asynchronously after the structure is in place, so
        // every loader finds its views in menuViews.
        updateMenuCounters();
        if (!isWedstrijdzaken) {
            loadFavoriteItems();
        }

        // Club accounts also load the program count, for the demo, but they do not load the club
        // modules.
        if (user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson)) {
            loadProgramCount();
            if (!isWedstrijdzaken) {
                updateMenuWithClubModules();
            }
        } else if (user.hasAccountType(UserEntity.AccountType.Club)) {
            // Demo
            loadProgramCount();
        }
    }

    /**
     * Inflates the header with the username and picks the image by account type. Persons get their
     * image, or the launcher icon when no person is linked; clubs get the club logo; guests get
     * the launcher icon. Other account types keep the layout defaults.
     */
    public final void addProfileHeader(LayoutInflater inflater, LinearLayout menuView) {
        final View item;

        item = inflater.inflate(R.layout.list_item_navigation_drawer_profile, menuView, false);

        ((TextView) item.findViewById(R.id.account)).setText(user.username);
        item.findViewById(R.id.profile_separator).setVisibility(View.VISIBLE);

        final ImageView profileImageView = item.findViewById(R.id.profile_image);

        switch (user.accountType) {
            case Person:
            case ClubPerson:
                loadPersonInfo(user, item, profileImageView);
                break;
            case Club:
                loadClubInfo(user, item, profileImageView);
                break;
            case Guest:
                loadGuessInfo(item, profileImageView);
                break;
            default:
                break;
        }




        // Tapping the header area opens UserFragment through onHomeAreaClick.
        item.findViewById(R.id.home_area).setOnClickListener(this::onHomeAreaClick);

        menuView.addView(item);
    }

    /**
     * Guests have no image, so the launcher icon replaces the profile image.
     */
    private void loadGuessInfo(View item, ImageView profileImageView) {
        profileImageView.setVisibility(View.GONE);
        item.findViewById(R.id.launcher_image).setVisibility(View.VISIBLE);
    }

    /**
     * Club logos are fitted inside the view with 1 px padding on each side instead of the layout's
     * scale type.
     */
    private void loadClubInfo(User user, View item, ImageView profileImageView) {
        profileImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = 1;
        profileImageView.setPadding(padding, padding, padding, padding);

        new ImageViewHolder(item.findViewById(R.id.profile_image)).fillWith(new ClubLogoViewModel(user.club, false));
    }

    /**
     * Without a linked person there is no image to show, so the launcher icon takes its place.
     */
    private void loadPersonInfo(User user, View item, ImageView profileImageView) {
        if (user.getLinkedPerson() != null) {
            new ImageViewHolder(item.findViewById(R.id.profile_image)).fillWith(new PersonImageViewModel(user.getLinkedPerson(), false));
        } else {
            profileImageView.setVisibility(View.GONE);
            item.findViewById(R.id.launcher_image).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Adds an empty favorite slot.
     *
     * @param inflater Used to inflate the item.
     * @param menuView The target container.
     * @param menuId The title resource for the item
     */
    public final void addFavoriteSlot(LayoutInflater inflater, LinearLayout menuView, int menuId) {
        View item = inflater.inflate(R.layout.list_item_navigation_drawer_favorite, menuView, false);
        // In these two configs the last child of the slot layout, the favorite star, is removed.
        // The layout must therefore keep the star as its last child.
        if (Config.isWedstrijdzakenApp() || Config.isVoetbalnlApp()) {
            // Remove the favorite star for these apps.
            ViewGroup viewGroup = (ViewGroup) item;
            viewGroup.removeViewAt(viewGroup.getChildCount() - 1);
        }
        menuView.addView(item);

        // The slot is found later by its title resource. A repeated id would replace the earlier
        // view in the map.
        menuViews.put(menuId, item);
    }

    /**
     * Binds the favorites to the reserved slots.
     *
     * @see #addFavoriteSlot(LayoutInflater, LinearLayout, int)
     */
    public final void loadFavoriteItems() {
        // Returns without loading in the isWedstrijdzakenApp config, where buildMenu creates no
        // favorite slots.
        if (!Config.isWedstrijdzakenApp()) {
            HttpApiCallerFactory.entity(this, true).create(FavoritesService.class)
                    .getFavorites()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(this.autoDisposeConverter())
                    .subscribe(new BaseObserver<Favorites>() {

                        @Override
                        public Context getContextForObserver() {
                            return NavigationActivity.this;
                        }

                        @Override
                        public void onDone(Favorites favoritesEntity) {
                            List<Favoritable> list = favoritesEntity.list();

                            // Only the first two favorites get a slot. With fewer favorites the
                            // other slots are hidden.
                            if (list.size() > 0) {
                                bindFavoriteView(R.string.top_favorite, list.get(0));
                            } else if (menuViews.get(R.string.top_favorite) != null) {
                                menuViews.get(R.string.top_favorite).setVisibility(View.GONE);
                            }

                            // With a single favorite, the first branch binds slot one and this
                            // branch hides slot two. With no favorites, both slots are hidden.
                            if (list.size() > 1) {
                                bindFavoriteView(R.string.top_favorite_2, list.get(1));
                            } else if (menuViews.get(R.string.top_favorite_2) != null) {
                                menuViews.get(R.string.top_favorite_2).setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

/**
 * Each favorite click handler casts or packs the item for the fragment of its type.
 * bindFavoriteView picks the handler by instanceof, so the casts hold.
 */
private void onTeamFavoriteClick(Favoritable item, View view) {
    openFragment(TeamFragment.newInstance((Team) item, null));
}

    /**
     * Tournaments also need the perspective of the loaded user at index 0.
     */
    private void onTournamentFavoriteClick(Favoritable item, View view) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(item, ClubTournament.class));
        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
        Fragment frag = new ClubTournamentFragment();
        frag.setArguments(args);
        openFragment(frag);
    }

    private void onPersonFavoriteClick(Favoritable item, View view) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(item, Person.class));
        Fragment frag = new PersonFragment();
        frag.setArguments(args);
        openFragment(frag);
    }

    private void onClubFavoriteClick(Favoritable item, View view) {
        openFragment(ClubFragment.newInstance((Club) item, null));
    }

    private void onFacilityFavoriteClick(Favoritable item, View view) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(item, Facility.class));
        Fragment frag = new FacilityFragment();
        frag.setArguments(args);
        openFragment(frag);
    }

    /**
     * Uppercases the title with the default locale and registers it in menuViews by its resource,
     * so loaders can hide or show a whole section header.
     */
    public final void addMenuTitle(LayoutInflater inflater, LinearLayout menuView, int text) {
        final View item;

        item = inflater.inflate(R.layout.list_item_navigation_drawer_title, menuView, false);
        ((TextView) item.findViewById(R.id.text)).setText(getString(text).toUpperCase());

        menuViews.put(text, item);

        menuView.addView(item);
    }

    /**
     * Adds a new menu with item.
     *
     * @param inflater        Used to inflate the item.
     * @param menuView        The target container.
     * @param text            The title resource for the item
     * @param icon            The icon resource for the item. Set to R.drawable.empty for no icon.
     * @param hasCounter      Whether the item displays a counter.
     * @param onClickListener Listener to be invoke when clicking the item. Can be null.
     */
    public final void addMenuItem(LayoutInflater inflater, LinearLayout menuView, int text, int icon, boolean hasCounter, View.OnClickListener onClickListener) {
        final View item;

        item = inflater.inflate(R.layout.list_item_navigation_drawer, menuView, false);
        ((TextView) item.findViewById(R.id.text)).setText(getString(text));
        // With R.drawable.empty the icon view's visibility and image are left as inflated.
        if (icon != R.drawable.empty) {
            item.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            ((ImageView) item.findViewById(R.id.icon)).setImageResource(icon);
            // These icons get the menu icon tint
            if (icon == R.drawable.ic_clipboardcheck ||
                    icon == R.drawable.ic_shoppingbasket ||
                    icon == R.drawable.ic_question) {
                ((ImageView) item.findViewById(R.id.icon)).setImageTintList(AppCompatResources.getColorStateList(item.getContext(), R.color.icon_main_menu_tint));
            }
        }

        menuView.addView(item);

        // The counter starts as a question mark until loadProgramCount or updateMenuCounters
        // replaces it with a number.
        if (hasCounter) {
            item.findViewById(R.id.counter).setVisibility(View.VISIBLE);
            ((TextView) item.findViewById(R.id.counter)).setText(R.string.question_mark);
        }

        // Every click goes through guardedClick, including items whose listener is null.
        item.setOnClickListener(v -> {
            guardedClick(onClickListener, v);
        });

        // Registered after the item is added, keyed by the title resource. Loaders and the
        // requireNonNull lookups depend on this key.
        menuViews.put(text, item);
    }

    /**
     * Same as addMenuItem plus the beta badge. The lookup cannot miss, because addMenuItem stores
     * the item under text.
     */
    public final void addBetaMenuItem(LayoutInflater inflater, LinearLayout menuView, int text, int icon, boolean hasCounter, View.OnClickListener onClickListener) {
        addMenuItem(inflater, menuView, text, icon, hasCounter, onClickListener);
        View item = menuViews.get(text);
        Objects.requireNonNull(item);
        item.findViewById(R.id.beta).setVisibility(View.VISIBLE);
    }

    /**
     * Performs the refreshing of the various menu counters.
     */
    public final void updateMenuCounters() {
        // Reloads the user and walks its club and person perspectives, collecting one
        // CompetitionHolder per user, team and pool data set. onDone sums the results counter and
        // reveals the official, team manager and my team items. Example: user data with 2 official
        // results, one team with 3 club and 1 unbound results, and one pool whose own matches
        // filter to 4 gives a total of 10.
        final Retrofit retrofit = HttpApiCallerFactory.entity(this, true);

        Single<User> userSingle = retrofit.create(UserService.class).getUser();
        userSingle
                .flatMapObservable(result -> loadUserPerspectiveCompetitions(retrofit, result))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(
                    new BaseObserver<List<CompetitionHolder>>() {
                        @Override
                        public Context getContextForObserver() {
                            return NavigationActivity.this;
                        }

                        // Opens the official fragment in union or club official mode, as captured
                        // when the listener was set.
                        private void onOfficialClick(View button, boolean isUnionOfficial) {
                            openFragment(OfficialFragment.newInstance(isUnionOfficial));

                        }

                        @Override
                        public void onDone(List<CompetitionHolder> competitionDatas) {
                            int totalCount = 0;

                            for (CompetitionHolder holder : competitionDatas) {
                                PoolCompetitionData poolCompetitionData = holder.poolData;
                                UserCompetitionData userCompetitionData = holder.userData;
                                // Pool holders carry user data too, so the pool branch must be
                                // checked first. Otherwise the user's official results would be
                                // counted again once per pool.
                                if (poolCompetitionData != null) {
                                    totalCount += poolCompetitionData.filterOnOwnMatches(1, userCompetitionData).matchResultList.size();
                                } else if (userCompetitionData != null) {
                                    totalCount += userCompetitionData.officialMatchResults.matchResultList.size();
                                } else {
                                    TeamCompetitionData teamCompetitionData = holder.teamData;
                                    if (teamCompetitionData != null) {
                                        totalCount += teamCompetitionData.sportlinkClubMatchResults.matchResultList.size();
                                        totalCount += holder.teamData.unboundMatchResults.matchResultList.size();
                                    }
                                }

                                // In the isVoetbalnlApp config the official and manager items are
                                // never revealed.
                                if (!Config.isVoetbalnlApp()) {
                                    boolean isUnionOfficial = userCompetitionData != null && userCompetitionData.isUnionOfficial;
                                    boolean showOfficialMenuForClubOfficial = userCompetitionData != null && userCompetitionData.showOfficialMenuForClubOfficial();
                                    if (isUnionOfficial || showOfficialMenuForClubOfficial) {
                                        // The item exists only when buildMenu created the union
                                        // section, hence the null check. Its new listener replaces
                                        // the null one, so this click does not pass through
                                        // guardedClick.
                                        View officialMenuItem = menuViews.get(R.string.official);

                                        if (officialMenuItem != null) {
                                            officialMenuItem.setVisibility(View.VISIBLE);
                                            officialMenuItem.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    onOfficialClick(v, isUnionOfficial);
                                                }
                                            });
                                        }
                                    }

                                    // The team title is shown only outside isWedstrijdzakenApp,
                                    // while the manager item is shown in both. buildMenu created
                                    // both under the same Person and non-isVoetbalnlApp conditions
                                    // checked here.
                                    if (userCompetitionData != null &&
                                        userCompetitionData.isTeamManager() && user != null &&
                                        user.hasAccountType(UserEntity.AccountType.Person)) {

                                        if (!Config.isWedstrijdzakenApp()) {
                                            View item = menuViews.get(R.string.team_allcaps);
                                            Objects.requireNonNull(item);
                                            item.setVisibility(View.VISIBLE);
                                        }

                                        View item = menuViews.get(R.string.manager_title);
                                        Objects.requireNonNull(item);
                                        item.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Only unhide my team if valid
                                if (menuViews.containsKey(R.string.my_team) && userCompetitionData != null &&
                                        (!userCompetitionData.userTeamList.isEmpty() || !userCompetitionData.guestTeamsList.isEmpty())) {
                                    View item = menuViews.get(R.string.my_team);
                                    Objects.requireNonNull(item);
                                    item.setVisibility(View.VISIBLE);
                                }
                            }

                            // Only the total over all holders is written, once, after the loop.
                            if (menuViews.containsKey(R.string.results_title)) {
                                View item = menuViews.get(R.string.results_title);
                                Objects.requireNonNull(item);
                                ((TextView) item.findViewById(R.id.counter)).setText(String.valueOf(totalCount));
                            }
                        }
                    });
    }

    /**
     * Loads the count of the user's program, and assigns the count to the menu item.
     */
    public final void loadProgramCount() {
        // Loads the program of every perspective through UserProgramFragment.getUserProgram and
        // writes the total number of items. Perspectives without a program element add nothing.
        // Example: programs of 5 and 3 items show 8.
        final Retrofit retrofit = HttpApiCallerFactory.entity(this, true);

        UserProgramFragment.getUserProgram(retrofit, retrofit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(
                    new BaseObserver<List<UserProgramFragment.UserChildProgramElement>>() {
                        @Override
                        public Context getContextForObserver() {
                            return NavigationActivity.this;
                        }

                        @Override
                        public void onDone(List<UserProgramFragment.UserChildProgramElement> data) {
                            int count = 0;
                            for (UserProgramFragment.UserChildProgramElement element : data) {
                                if (element.getProgramElement() != null) {
                                    count += element.getProgramElement().getUserProgram().fullProgram().size();
                                }
                            }
                            if (menuViews.get(R.string.program) != null) {
                                View item = menuViews.get(R.string.program);
                                Objects.requireNonNull(item);
                                ((TextView) item.findViewById(R.id.counter)).setText(String.valueOf(count));
                            }
                        }
                    });
    }

    /**
     * Updates the menu with menu items related to the club modules available to the user.
     */
    public void updateMenuWithClubModules() {

        // Hides the club title first, so it shows only when this load finds a club app. buildMenu
        // must have created the club title and the volunteer item, or requireNonNull throws.
        View item = menuViews.get(R.string.club_allcaps);
        Objects.requireNonNull(item);
        item.setVisibility(View.GONE);

        if (!Config.isWedstrijdzakenApp()) {
            final Retrofit retrofit = HttpApiCallerFactory.entity(this, true);

            Single<User> userSingle = retrofit.create(UserService.class).getUser();
            // Loads the club modules of each person perspective. The tuples keep the perspective
            // so the results can be sorted back into perspective order after the unordered
            // flatMap.
            userSingle
                    .flatMapObservable(r -> loadChildPerspectives(r))
                    .flatMap(perspective -> loadClubModules(retrofit, perspective))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(this.autoDisposeConverter())
                    .subscribe(
                        new BaseObserver<List<Tuple<UserChildPerspective, UserClubModules>>>() {
                            @Override
                            public Context getContextForObserver() {
                                return NavigationActivity.this;
                            }

                            @Override
                            public void onDone(List<Tuple<UserChildPerspective, UserClubModules>> result) {
                                // Sorting by sortOrder lets the first perspective's clubs take the
                                // first slots.
                                Collections.sort(result, (first, second) -> {
                                    return first.x.sortOrder - second.x.sortOrder;
                                });

                                View volunteerItem = menuViews.get(R.string.volunteer_settings);
                                Objects.requireNonNull(volunteerItem);
                                volunteerItem.setVisibility(View.GONE);

                                List<Club> clubs = new ArrayList<>();

                                for (Tuple<UserChildPerspective, UserClubModules> p : result) {
                                    for (Club club : p.y.getClubAppClubs()) {
                                        // Clubs are deduplicated with equals, keeping the first
                                        // appearance. Example: clubs A and B for the first
                                        // perspective and B and C for the second give A, B, C, and
                                        // only A and B get a slot.
                                        if (!clubs.contains(club)) {
                                            clubs.add(club);
                                        }
                                    }

                                    for (UserClubModules.UserClub userClub : p.y.userClubList) {
                                        // One club with the volunteer module in any perspective is
                                        // enough to show the volunteer item.
                                        if (userClub.modules.hasVolunteer) {
                                            volunteerItem = menuViews.get(R.string.volunteer_settings);
                                            Objects.requireNonNull(volunteerItem);
                                            volunteerItem.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                if (clubs.size() > 0) {
                                    View clubItem = menuViews.get(R.string.club_allcaps);
                                    Objects.requireNonNull(clubItem);
                                    clubItem.setVisibility(View.VISIBLE);

                                    bindFavoriteView(R.string.club_app, clubs.get(0));
                                }

                                if (clubs.size() > 1) {
                                    bindFavoriteView(R.string.club_app_2, clubs.get(1));
                                }
                            }
                        });
        }
    }

    /**
     * Assigns the specified favorite to the menu slot.
     *
     * @param slot     The slot to assign the favoritable to.
     * @param item The favoritable to assign.
     * @see #addFavoriteSlot(LayoutInflater, LinearLayout, int)
     */
    public final void bindFavoriteView(int slot, Favoritable item) {
        // Shows the slot, then fills text, image and click handler by the item's runtime type.
        // Teams and clubs use the club logo view, persons use the person image, and facilities and
        // tournaments put a fixed drawable in the logo view. A missing slot is ignored, and other
        // types only make the slot visible.
        final View menuItem = menuViews.get(slot);
        if (menuItem != null) {
            menuItem.setVisibility(View.VISIBLE);
            if (item instanceof Team) {
                menuItem.findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
                menuItem.findViewById(R.id.image).setVisibility(View.GONE);
                ((TextView) menuItem.findViewById(R.id.text)).setText(((Team) item).teamName);
                new ImageViewHolder(menuItem.findViewById(R.id.club_logo)).fillWith(new ClubLogoViewModel(((Team) item).club, false));

                menuItem.setOnClickListener(v -> {
                    onTeamFavoriteClick(item, v);
                });
            } else if (item instanceof Person) {
                menuItem.findViewById(R.id.image).setVisibility(View.VISIBLE);
                menuItem.findViewById(R.id.club_logo).setVisibility(View.GONE);
                ((TextView) menuItem.findViewById(R.id.text)).setText(((Person) item).getFullName(false));
                new ImageViewHolder(menuItem.findViewById(R.id.image)).fillWith(new PersonImageViewModel(((Person) item), false));
                menuItem.setOnClickListener(v -> {
                    onPersonFavoriteClick(item, v);
                });
            } else if (item instanceof Club) {
                menuItem.findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
                menuItem.findViewById(R.id.image).setVisibility(View.GONE);
                ((TextView) menuItem.findViewById(R.id.text)).setText(((Club) item).clubName);
                new ImageViewHolder(menuItem.findViewById(R.id.club_logo)).fillWith(new ClubLogoViewModel(((Club) item), false));
                menuItem.setOnClickListener(v -> {
                    onClubFavoriteClick(item, v);
                });
            } else if (item instanceof Facility) {
                menuItem.findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
                menuItem.findViewById(R.id.image).setVisibility(View.GONE);
                ((TextView) menuItem.findViewById(R.id.text)).setText(((Facility) item).facilityName);
                ((ImageView) menuItem.findViewById(R.id.club_logo)).setImageResource(R.drawable.default_facility);

                menuItem.setOnClickListener(v -> {
                    onFacilityFavoriteClick(item, v);
                });
            } else if (item instanceof ClubTournament) {
                menuItem.findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
                menuItem.findViewById(R.id.image).setVisibility(View.GONE);
                ((TextView) menuItem.findViewById(R.id.text)).setText(((ClubTournament) item).name);
                ((ImageView) menuItem.findViewById(R.id.club_logo)).setImageResource(R.drawable.program_tournament);
                menuItem.setOnClickListener(v -> {
                    onTournamentFavoriteClick(item, v);
                });
            }
        }
    }

    /**
     * Adds the sponsor item to the menu.
     *
     * @param inflater Used to inflate the item.
     * @param menuView The target container.
     */
    public final void addSponsorItem(LayoutInflater inflater, LinearLayout menuView) {
        final View item;

        // The sponsor view gets no click listener and no menuViews entry, so no loader can reach
        // it.
        item = inflater.inflate(R.layout.list_item_navigation_drawer_sponsor, menuView, false);

        menuView.addView(item);
    }

    /**
     * Pops everything above the first back stack entry named after clazz's simple name, which is
     * the name openFragment gives each entry. Example: with entries A, B, C and clazz B, C is
     * popped inclusively, leaving A and B. If B is on top or absent, nothing is popped.
     */
    public void backTo(Class<? extends Fragment> clazz) {

        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {

            if (clazz.getSimpleName().equals(getSupportFragmentManager().getBackStackEntryAt(i).getName())) {
                // Nothing to pop when the entry is already on top
                if (i + 1 < getSupportFragmentManager().getBackStackEntryCount()) {
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(i + 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                break;
            }
        }
    }

    /**
     * Starts a fresh NavigationActivity in a cleared task, discarding this activity and its back
     * stack.
     */
    @SuppressLint("InlinedApi")
    public void toTopLevelWithIntent() {
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

     /**
     * Opens the specified tab of the {@link UserFragment}.
     *
     * @param tabKey The key of the tab to open.
     */
    public final void openUserTab(String tabKey) {
        // The tab key is passed as given; routeDeeplink may pass null or any path segment here.
        Bundle args = new Bundle();
        BaseFragment frag = new UserFragment();
        args.putString("tab", tabKey);
        frag.setArguments(args);
        openFragment(frag);
    }

    /**
     * Opens the details of the team task with the given id, or the given tab of the
     * {@link UserFragment} when the team can't be determined.
     *
     * @param tabKey The tab to open if no specific ones are found
     * @param uid The id of the team task
     */
    public final void openMyTeamTasks(String tabKey, String uid) {
        // The view model is scoped to this activity, so observers from an earlier call are removed
        // first. Otherwise each call would add another set of observers to the same LiveData.
        MyTeamTaskOverviewViewModel overviewViewModel = new ViewModelProvider(this).get(MyTeamTaskOverviewViewModel.class);
        overviewViewModel.getUserTeamList().removeObservers(this);
        overviewViewModel.getNetworkError().removeObservers(this);
        overviewViewModel.isLoading().removeObservers(this);
        // Starts the team list load and then observes. LiveData delivers its latest value to new
        // observers, so a result set in between is not lost.
        overviewViewModel.getUserTeamList(this, false);

        overviewViewModel.getUserTeamList().observe(this, teamList -> {
            handleMyTeamTasks(overviewViewModel, tabKey, uid, teamList);
        });

        overviewViewModel.getNetworkError().observe(this, throwable -> {
            onTeamNetworkError(tabKey, throwable);
        });

        overviewViewModel.isLoading().observe(this, aBoolean -> {
            toggleProgress(aBoolean);
        });
    }

    /**
     * A failed team load falls back to the requested tab.
     */
    private void onTeamNetworkError(String tabKey, Throwable throwable) {
        openUserTab(tabKey);
    }

    /**
     * With exactly one team, that team's task overview is loaded and the matching task opens. With
     * several teams the requested tab opens, since the task's team is unknown. With no team the
     * default tab opens.
     */
    private void handleMyTeamTasks(MyTeamTaskOverviewViewModel overviewViewModel, String tabKey, String uid, List<Team> team) {
        if (!team.isEmpty()) {
            if (team.size() == 1) {
                // Clears the overview observer of an earlier call before adding a new one.
                overviewViewModel.getTeamTaskOverview().removeObservers(this);
                overviewViewModel.getTeamTaskOverviewService(this, team.get(0).publicTeamId, true);
                overviewViewModel.getTeamTaskOverview().observe(this, teamTaskOverview -> {
                    matchTeamTasks(uid, teamTaskOverview);
                });
            } else {
                openUserTab(tabKey);
            }
        } else {
            // if the user does not have a team, it cannot have tasks
            openUserTab(UserFragment.Tab.defaultTab().key);
        }
    }

    /**
     * Shows one loading dialog while the view model reports loading and dismisses it otherwise,
     * using the progressDialog field it shares with toggleOverviewProgress.
     */
    private void toggleProgress(Boolean show) {
        if (show) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Opens the first task whose id equals uid, ignoring case. With no match nothing opens.
     */
    private void matchTeamTasks(String uid, TeamTaskOverview overview) {
        overview.taskInfoList.stream().filter(taskInfo -> isSameTaskId(uid, taskInfo)).findFirst().ifPresent(taskInfo -> {
            openTeamTaskDetails(overview, taskInfo);
        });
    }

    /**
     * Finds the task specified by its id and adds the TeamOverviewForTaskFragment to the backstack
     * if found.
     *
     * @param uid The id of the team task
     * @param overview  The team tasks overview
     */
    private void findTaskAndOpen(String uid, TeamTaskOverview overview) {
        overview.taskInfoList.stream().filter(taskInfo -> isSameTask(uid, taskInfo)).findFirst().ifPresent(taskInfo -> {
            openTeamTaskDetailsFor(overview, taskInfo);
        });
    }


    /**
     * Compares ids ignoring case. teamTaskId must be non-null; a null uid never matches.
     */
    public static boolean isSameTask(String uid, TeamTaskOverview.TaskInfo taskInfo) {
        return taskInfo.teamTaskId.equalsIgnoreCase(uid);
    }

    /**
     * Same comparison as isSameTask; matchTeamTasks uses this one.
     */
    public static boolean isSameTaskId(String uid, TeamTaskOverview.TaskInfo taskInfo) {
        return taskInfo.teamTaskId.equalsIgnoreCase(uid);
    }

    /**
     * Both task open helpers build the same TeamOverviewForTaskFragment from the team id, task id
     * and task title.
     */
    private void openTeamTaskDetails(TeamTaskOverview overview, TeamTaskOverview.TaskInfo taskInfo) {
        Fragment f = TeamOverviewForTaskFragment.newInstance(overview.publicTeamId, taskInfo.teamTaskId, taskInfo.taskTitle);
        openFragment(f);
    }

    private void openTeamTaskDetailsFor(TeamTaskOverview overview, TeamTaskOverview.TaskInfo taskInfo) {
        Fragment f = TeamOverviewForTaskFragment.newInstance(overview.publicTeamId, taskInfo.teamTaskId, taskInfo.taskTitle);
        openFragment(f);
    }

    /**
     * Opens the specified tab of the {@link TeamFragment} for the team id.
     *
     * @param publicTeamId The team id.
     * @param tabKey The key of the tab to open.
     */
    public final void openTeamTasks(String publicTeamId, String tabKey) {
        // Loads the competition data of all person perspectives and the team by publicTeamId in
        // parallel. zip waits for both and fails if either fails. Only the team, the second value,
        // is used to open TeamFragment on the tab.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Retrofit retrofit = HttpApiCallerFactory.entity(this, LoadingPolicy.cachedOrRefresh());

        Single.zip(retrofit.create(UserService.class).getUser()
                        .flatMapObservable(NavigationActivity::loadPersonPerspectives)
                        .flatMap(it -> fetchChildCompetitionElements(retrofit, it)).toList(),
                retrofit.create(FavoriteSearchTeamService.class).getFavoriteSearchTeam(publicTeamId),
                Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<?, ?>>() {
                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Tuple<?, ?> result) {
                        openTeamFragment((Team) result.y, tabKey);
                    }
                });
    }

    /**
     * Opens the specified tab of the {@link ClubFragment} after loading the club.
     *
     * @param clubId The club id.
     * @param tabKey The key of the tab to open.
     */
    public final void openClub(String clubId, String tabKey) {
        // Does nothing in the isWedstrijdzakenApp config.
        if (Config.isWedstrijdzakenApp()) {
            return;
        }

        final ProgressDialog p = new ProgressDialog(this);
        p.setMessage(getString(R.string.loading));
        p.setCancelable(false);
        p.show();

        Retrofit retrofit = HttpApiCallerFactory.entity(this, false);
        retrofit.create(ClubService.class)
                .getClub(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Club>() {
                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }


                    @Override
                    public void onDone(Club result) {
                        Fragment f = ClubFragment.newInstance(result, tabKey);
                        openFragment(f);
                    }
                });
    }

    public final void openFavorites() {
        openFragment(new FavoritesFragment());
    }

    public final void openAbout() {
        openFragment(new AboutFragment());
    }

    /**
     * Opens the match result on its default tab with the NOTIFICATION push style name.
     */
    public final void openLiveMatch(String detailsKey) {
        openMatchResultByKey(detailsKey, MatchResultFragment.Tab.defaultTab().key, MatchFormLiveAccessEntity.PushStyle.NOTIFICATION.name());
    }

    /**
     * In the isWedstrijdzakenApp config the result opens only if the key is among the user's match
     * results, and an empty or non-matching list opens nothing. In every other config it opens at
     * once.
     */
    public final void openMatchResultByKey(String matchResultsId, @Nullable String tab, @Nullable String pushStyle) {
        if (Config.isWedstrijdzakenApp()) {
            final ProgressDialog p = new ProgressDialog(this);
            p.setCancelable(false);
            p.setMessage(getString(R.string.loading));
            p.show();

            final Retrofit retrofit = HttpApiCallerFactory.entity(this, true);
            UserResultsFragment.getUserMatchResults(retrofit, retrofit, this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(this.autoDisposeConverter())
                    .subscribe(
                            new BaseObserver<List<UserResultsFragment.UserChildMatchResultsElement>>() {
                                @Override
                                public Context getContextForObserver() {
                                    return NavigationActivity.this;
                                }

                                @Override
                                public void onBeforeCallback() {
                                    p.dismiss();
                                }

                                @Override
                                public void onDone(List<UserResultsFragment.UserChildMatchResultsElement> data) {

                                    if (!data.isEmpty()) {
                                        boolean found = false;
                                        for (UserResultsFragment.UserChildMatchResultsElement element : data) {
                                            if (element.getMatchResultsElement() != null) {
                                                for (MatchResult matchResult : element.getMatchResultsElement().matchResults.matchResultList) {
                                                    // The break leaves only the inner loop. found stays
                                                    // true, and the outer loop simply runs to its end.
                                                    if (matchResult.publicMatchId.equals(matchResultsId)) {
                                                        found = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if(found) {
                                            openMatchResultFor(matchResultsId, tab, pushStyle);
                                        }
                                    }
                                }
                            });
        } else {
            openMatchResultFor(matchResultsId, tab, pushStyle);
        }
    }

    /**
     * Starts loading the detail data for the match, and opens the match details fragment when done.
     *
     * @param detailsKey The details key of the match.
     * @param tab The tab to be opened.
     */
    public final void openMatchDetailsByKey(String detailsKey, MatchDetailsFragment.Tab tab) {
        // Looks the key up in the user's loaded program first, which also supplies the right
        // perspective. findUserProgramMatch always emits an item, with null fields when nothing is
        // found.
        final ProgressDialog p = new ProgressDialog(this);
        p.setMessage(getString(R.string.loading));
        p.setCancelable(false);
        p.show();

        final Retrofit retrofit = HttpApiCallerFactory.entity(this, true);
        final Single<List<UserProgramFragment.UserChildProgramElement>> userProgramSingle =
                UserProgramFragment.getUserProgram(retrofit, retrofit);

        userProgramSingle
                .flatMapMaybe(data -> findUserProgramMatch(detailsKey, data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<MatchDetailsFragment.MatchDetailsProgramItem>() {

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }

                    @Override
                    public void onDone(MatchDetailsFragment.MatchDetailsProgramItem matchDetailsProgramItem) {
                        // On a hit both fields are set, and on a miss both are null, so this check
                        // tells the two apart.
                        if (matchDetailsProgramItem.programItemMatch != null && matchDetailsProgramItem.userChildPerspective != null) {
                            openMatchDetailsFor(matchDetailsProgramItem.programItemMatch, matchDetailsProgramItem.userChildPerspective, tab.key);
                        } else {
                            // Fall back to loading the user and the match separately
                            if (!Config.isWedstrijdzakenApp()) {
                                // The fallback loads the user and the match by key in parallel and
                                // uses perspective index 0. In the isWedstrijdzakenApp config a
                                // miss opens nothing.
                                Single<User> userSingle = retrofit.create(UserService.class).getUser();

                                Single<ProgramItemMatch> programItemMatchSingle =
                                        retrofit.create(ProgramItemMatchService.class).getProgramItemMatch(detailsKey);

                                Single.zip(userSingle, programItemMatchSingle, Tuple::new)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .as(NavigationActivity.this.autoDisposeConverter())
                                        .subscribe(new BaseObserver<Tuple<User, ProgramItemMatch>>() {

                                            @Override
                                            public void onDone(Tuple<User, ProgramItemMatch> data) {
                                                openMatchDetailsFor(data.y, new UserChildPerspective(0, data.x), tab.key);
                                            }

                                            @Override
                                            public Context getContextForObserver() {
                                                return NavigationActivity.this;
                                            }

                                            @Override
                                            public void onBeforeCallback() {
                                                p.dismiss();
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Finds a ProgramItemMatch by detailsKey in the given list of user program element.
     *
     * @param detailsKey The detailsKey of the match.
     * @param data       The list of user program elements to look into.
     * @return Maybe with the match found, or with an item without match and perspective otherwise.
     */
    public static MaybeSource<MatchDetailsFragment.MatchDetailsProgramItem> findUserProgramMatch(String detailsKey,
                                                                                                 List<UserProgramFragment.UserChildProgramElement> data) {

        // Scans perspectives in list order and returns the first ProgramItemMatch with an equal
        // detailsKey, skipping other item types. A miss returns an item with both fields null
        // rather than an empty Maybe, so the caller's onDone still runs.
        for (UserProgramFragment.UserChildProgramElement element : data) {
            UserProgramFragment.ProgramElement programElement = element.getProgramElement();
            if (programElement != null) {
                for (ProgramItem programItem : programElement.getUserProgram().fullProgram()) {
                    if (programItem instanceof ProgramItemMatch) {
                        if (programItem.detailsKey.equals(detailsKey)) {
                            return Maybe.just(
                                    new MatchDetailsFragment.MatchDetailsProgramItem(
                                            ((ProgramItemMatch) programItem),
                                            element.getUserChildPerspective()));
                        }
                    }
                }
            }
        }

        return Maybe.just(new MatchDetailsFragment.MatchDetailsProgramItem(null, null));
    }

    public final void openMatchDetailsFor(ProgramItemMatch match, UserChildPerspective perspective, String tabKey) {
        openFragment(MatchDetailsFragment.newInstance(match, perspective, tabKey));
    }

    public final void openMatchResultFor(String detailsKey, String tab, String pushStyle) {
        Fragment match = MatchResultFragment.newInstance(detailsKey, tab, pushStyle, false);
        openFragment(match);
    }

    /**
     * Loads the user and the club match by key in parallel, then opens that match's
     * MatchDetailsFragment on the given tab with perspective 0.
     */
    public final void openManOfTheMatchVoteByKey(String detailsKey, MatchDetailsFragment.Tab tab) {
        final ProgressDialog p = new ProgressDialog(this);
        p.setMessage(getString(R.string.loading));
        p.setCancelable(false);
        p.show();

        Single<User> userSingle = HttpApiCallerFactory.entity(this, true).create(UserService.class).getUser();
        Single<ProgramItemMatch> programItemMatchSingle = HttpApiCallerFactory.entity(this, true).create(ProgramItemMatchSportlinkClubService.class).getProgramItemMatchSportlinkClub(detailsKey);
        Single.zip(userSingle, programItemMatchSingle, Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, ProgramItemMatch>>() {
                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }

                    @Override
                    public void onDone(Tuple<User, ProgramItemMatch> result) {
                        openMatchDetailsFor(result.y, new UserChildPerspective(0, result.x), tab.key);
                    }
                });
    }

    /**
     * Opens frag in content_frame once at least BETWEEN_FRAGMENT_OPEN_DELAY has passed since the
     * last open, closing opened fragments and the drawer first. A null frag only closes them.
     * synchronized covers only starting the worker thread; the wait runs on that thread and the
     * commit on the UI thread.
     */
    public synchronized void openFragment(final Fragment frag) {
        new Thread() {
            @Override
            public void run() {
                // Example: with the last open at 10000 ms, the current time at 10200 ms and a
                // delay of 500, the thread waits 300 ms. At 10500 ms or later the value is not
                // positive and there is no wait.
                long waitTime = lastOpenTime + BETWEEN_FRAGMENT_OPEN_DELAY - System.currentTimeMillis();
                if (waitTime > 0) {
                    try {
                        Thread.sleep(waitTime);
                    } catch (InterruptedException e) {
                        LOGGER.log(Level.SEVERE, "Interrupted", e);
                    }
                }
                // Set before posting, so another open that starts now waits for a full delay.
                lastOpenTime = System.currentTimeMillis();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When resumed, this queues a pop of the whole back stack before the
                        // replace is committed, so each open starts from the home fragment.
                        closeFragmentsIfResumed();

                        if (!isLargeScreen()) {
                            drawerLayout.closeDrawer(leftDrawer);
                        }

                        // A null fragment stops here, after the close; this is how the home menu
                        // item returns home.
                        if (frag == null) {
                            return;
                        }
                        FragmentManager fm = getSupportFragmentManager();

                        FragmentTransaction transaction = fm.beginTransaction();



                        // The four animations are enter, exit, pop enter and pop exit, in that
                        // order.
                        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_down, R.anim.slide_in_up, R.anim.slide_out_down);

                        // Tag and back stack name are both the simple class name, and backTo finds
                        // entries by that name.
                        transaction.replace(R.id.content_frame, frag, frag.getClass().getSimpleName());
                        transaction.addToBackStack(frag.getClass().getSimpleName());

                        if (isLargeScreen() && findViewById(R.id.content_frame_2).getVisibility() == View.VISIBLE) {

                            //remove 2nd column fragment when opening first-column fragment
                            if (fm.findFragmentById(R.id.content_frame_2) != null && fm.findFragmentById(R.id.content_frame_2).isVisible()) {
                                transaction.remove(fm.findFragmentById(R.id.content_frame_2));
                            }

                        }

                        // commitAllowingStateLoss lets opens that arrive late from network
                        // callbacks commit even after the state was saved. The cost is that this
                        // transaction is lost if the activity is then recreated.
                        transaction.commitAllowingStateLoss();
                    }
                });
            }
        }.start();
    }

    /**
     * Pops the topmost fragment of the backstack.
     */
    public void closeFragment() {
        getSupportFragmentManager().popBackStackImmediate();
    }


    /**
     * Loads feature toggles and then the user, and routes the path list only after both succeed,
     * since several cases check toggles. Errors go to logDeeplinkError and nothing opens.
     */
    public void loadDataForDeeplink(final List<String> fragments) {

        final Retrofit r = HttpApiCallerFactory.entity(this, true);
        Single<User> userSingle = r.create(UserService.class).getUser();

        SingleSubscribeProxy<User> userAsSingleSubscribeProxy = FeatureToggle.loadFeatureToggles(this)
                .andThen(userSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter());
        userAsSingleSubscribeProxy.subscribe(
                (User userEntity) -> { handleDeeplinkUser(fragments, userEntity); },
                NavigationActivity::logDeeplinkError
        );
    }

    /**
     * Receives deeplink load errors and takes no action.
     */
    public static void logDeeplinkError(Throwable throwable) {
    }

    private void handleDeeplinkUser(List<String> fragments, User userEntity) {
        routeDeeplink(fragments, userEntity);
    }

    /**
     * Routes a deeplink path list. Element 0 picks the target, and later elements are keys or
     * tabs, null when absent. Example: team, T1, X opens team T1 on tab X through openTeamTasks,
     * while team, T1, X, K opens task K on the TEAM tab instead. An empty list or an unknown type
     * does nothing.
     */
    public final void routeDeeplink(List<String> fragments, User userEntity) {
        String type;
        String detailsKey;
        String tab;
        String taskKey;

        if (fragments.size() < 1) {
            return;
        }
        type = fragments.get(0);
        // Pushes the next fragment open one more second out. Example: right after an open, the
        // wait becomes 1000 + 500 = 1500 ms instead of 500 ms.
        lastOpenTime += 1000;

        switch (type) {
            case "match_details":
                // match_details, K, T opens match K on tab T; valueOfKey receives null when no tab
                // is given.
                tab = fragments.size() > 2 ? fragments.get(2) : null;
                openMatchDetailsByKey(
                        fragments.size() > 1 ? fragments.get(1) : null,
                        MatchDetailsFragment.Tab.valueOfKey(tab));
                break;
            case "favorites":
            case "favorite":
                openFavorites();
                break;
            case "help_feedback":
                openAbout();
                break;
            case "user_results":
                openUserTab(UserFragment.Tab.RESULTS.key);
                break;
            case "my_personal_details":
                openPersonalData();
                break;
            case "team_manager":
                detailsKey = fragments.size() > 1 ? fragments.get(1) : null;
                openTeamManager(detailsKey);
                break;
            case "tournament":
                openClubTournament(fragments.size() > 1 ? fragments.get(1) : null);
                break;
            case "push_notifications":
                openPushSettings();
                break;
            case "official":
                openOfficialFragment(fragments.size() > 1 ? fragments.get(1) : null);
                break;
            case "tournament_activate":
                openTournamentInvitation(fragments.size() > 1 ? fragments.get(1) : null);
                break;
            case "user_official":
                openUserTab(UserFragment.Tab.OFFICIAL.key);
                break;
            case "user_standings":
                openUserTab(UserFragment.Tab.STANDINGS.key);
                break;
            // Consents open only with the toggle on and a person account; otherwise the link is
            // ignored.
            case "consents":
                if (FeatureToggle.SHOW_CONSENT_MATCH_REPORT.isEnabled() &&
                        userEntity.accountType == UserEntity.AccountType.Person) {
                    openFragment(UserConsentMatchReportFragment.newInstance());
                }
                break;
            case "user_volunteer":
                openUserTab(UserFragment.Tab.VOLUNTEER.key);
                break;
            // home only closes the opened fragments.
            case "home":
                closeFragmentsIfResumed();
                break;
            case "team":
                detailsKey = fragments.size() > 1 ? fragments.get(1) : null;
                tab = fragments.size() > 2 ? fragments.get(2) : null;
                taskKey = fragments.size() > 3 ? fragments.get(3) : null;
                if (taskKey == null) {
                    openTeamTasks(detailsKey, tab);
                } else {
                    openTeamTaskOverview(detailsKey, TeamFragment.Tab.TEAM.key, taskKey);
                }
                break;
            case "user":
                // user links carry a sub path. user, tasks, K opens task K. user, questionnaires,
                // F, M opens questionnaire F for match M. user, questionnaires opens the personal
                // list when its toggle is on. Anything else becomes a UserFragment tab key,
                // possibly null.
                detailsKey = fragments.size() > 1 ? fragments.get(1) : null;
                String matchKey = null;
                String formKey = null;
                taskKey = null;
                if (fragments.size() > 2 && "tasks".equals(detailsKey)) {
                    taskKey = fragments.get(2);
                }
                if (fragments.size() > 2 && "questionnaires".equals(detailsKey)) {
                    formKey = fragments.get(2);
                }

                if (fragments.size() > 3 && "questionnaires".equals(detailsKey)) {
                    matchKey = fragments.get(3);
                }
                if (taskKey != null) {
                    openMyTeamTasks(UserFragment.Tab.MY_TEAM.key, taskKey);
                } else if (formKey != null && matchKey != null) {
                    openQuestionnaireNotification(matchKey, formKey);
                } else if ("questionnaires".equals(detailsKey)
                        && FeatureToggle.MENU_QUESTIONNAIRES.isEnabled()) {
                    openPersonalQuestionnaires(detailsKey);
                } else {
                    openUserTab(detailsKey);
                }
                break;
            case "clubevent":
            case "volunteer_details":
                detailsKey = fragments.size() > 1 ? fragments.get(1) : null;
                openProgramItem(detailsKey);
                break;
            case "my_calendars":
                openCalendars();
                break;
            case "club_details":
                detailsKey = fragments.size() > 1 ? fragments.get(1) : null;
                tab = fragments.size() > 2 ? fragments.get(2) : null;
                openClub(detailsKey, tab);
                break;
            case "my_children":
                openChildren();
                break;
            case "search_favorites":
                detailsKey = fragments.size() > 1 ? fragments.get(1) : null;
                openFavoriteSearch(detailsKey);
                break;
            case "user_program":
                openUserTab(UserFragment.Tab.PROGRAM.key);
                break;
            case "settings":
                openPreferences();
                break;
            // Takes the tab from element 2 and passes no push style.
            case "match_result":
                openMatchResultByKey(fragments.size() > 1 ? fragments.get(1) : null,
                        fragments.size() > 2 ? fragments.get(2) : null, null);
                break;
            case "user_teams":
                openUserTab(UserFragment.Tab.TEAMS.key);
                break;
            case "privacy_terms":
                openTermsAbout();
                break;
            default:
                break;
        }
    }


    /**
     * Refreshes the home content and opens the ManOfTheMatchVoteFragment for the matching
     * vote request notification.
     *
     * @param arguments A comma separated string of publicMatchId and publicTeamId
     */
    public final void openManOfTheMatchVote(String arguments) {
        // Refreshes the home content, then opens the vote for the notification whose match id and
        // team id both match. arguments must contain a comma, since element 1 of the split is
        // read. Example: M1,T7 gives match M1 and team T7. If no notification matches, nothing
        // opens.
        HomeViewModel homeViewmodel = HomeViewModel.getInstance(this);

        String matchId = arguments.split(",")[0];
        String teamId = arguments.split(",")[1];

        final ProgressDialog p = new ProgressDialog(this);
        p.setMessage(getString(R.string.loading));
        p.setCancelable(false);
        p.show();

        homeViewmodel.refresh(this, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<UserHomeContent>() {

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }

                    // The refresh completes without a value, so the search runs in onComplete and
                    // onDone stays empty.
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Any failure during the search is logged rather than passed to the
                        // observer.
                        try {
                            for (UserNotification userNotification : HomeViewModel.getInstance(NavigationActivity.this).getHomeContent().getNotifications()) {
                                if (userNotification instanceof UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification) {

                                    if (((UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification) userNotification).publicMatchId.equals(matchId) &&
                                            ((UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification) userNotification).team.publicTeamId.equals(teamId)) {

                                        Fragment votefragment = new ManOfTheMatchVoteFragment();
                                        Bundle args = new Bundle();
                                        args.putAll(ArgsUtil.asBundle(userNotification, UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification.class));

                                        votefragment.setArguments(args);
                                        openFragment(votefragment);
                                        // Only the first matching notification opens.
                                        return;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            LOGGER.log(Level.SEVERE, "Failed to open fragment", e);
                        }
                    }

                    @Override
                    public void onDone(UserHomeContent result) {

                    }
                });
    }

    public final void openTransfers() {
        this.openFragment(new UserTransfersFragment());

    }

    /**
     * Loads the user through the API rather than reading the user field, then opens personal data
     * with a user strategy.
     */
    public final void openPersonalData() {

        final ProgressDialog p = new ProgressDialog(this);
        p.setCancelable(false);
        p.setMessage(getString(R.string.loading));
        p.show();

        final Retrofit retrofit = HttpApiCallerFactory.entity(this, true);

        final Single<User> userSingle = retrofit.create(UserService.class).getUser();
        userSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<User>() {

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }

                    @Override
                    public void onDone(User user) {
                        Fragment frag = new PersonalDataFragment();
                        Bundle args = new Bundle();
                        args.putAll(ArgsUtil.asBundle(new PersonalDataFragment.UserPersonalDataStrategy(user), PersonalDataFragment.PersonalDataStrategy.class));
                        frag.setArguments(args);
                        openFragment(frag);
                    }
                });
    }

    public final void openChildren() {
        this.openFragment(new UserChildrenFragment());
    }

    public final void openCalendars() {
        this.openFragment(new CalendarsFragment());
    }

    public final void openPushSettings() {
        Fragment f = new UserPushSettingsFragment();
        openFragment(f);
    }


    /**
     * Starts loading the detail data for the program item, and opens the corresponding fragment when done.
     *
     * @param detailsKey The detail key of the program item to be shown.
     */
    public final void openProgramItem(String detailsKey) {
        // Loads the full user program and opens the details for the first volunteer task, club
        // event or training that matches. An item matches when its detailsKey equals the key or
        // when its eventUID occurs inside the key. Example: key EV7-2 matches an item with
        // eventUID EV7 even when the detailsKey differs. No match opens nothing.
        final ProgressDialog p = new ProgressDialog(this);
        p.setMessage(getString(R.string.loading));
        p.setCancelable(false);
        p.show();

        final Retrofit httpApi = HttpApiCallerFactory.entity(this, LoadingPolicy.refreshOrStale());
        final UserProgramService userProgramService = httpApi.create(UserProgramService.class);
        final Single<UserProgram> userProgramSingle = userProgramService.getUserProgram(null, null, Boolean.FALSE);

        userProgramSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<UserProgram>() {

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }

                    @Override
                    public void onDone(UserProgram result) {
                        Fragment fragment = null;
                        Bundle args = null;
                        for (ProgramItem item : result.fullProgram()) {
                            if (item instanceof UserProgram.ProgramItemVolunteerTask &&
                                    (detailsKey.equals(item.detailsKey) || detailsKey.contains(((UserProgram.ProgramItemVolunteerTask) item).eventUID))) {
                                fragment = new VolunteerTaskDetailsFragment();
                                args = new Bundle();
                                // The perspective is built from the user field, which refreshUser
                                // sets; this path does not load the user itself.
                                args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
                                args.putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemVolunteerTask.class));
                                break;
                            } else if (item instanceof ProgramItemClubEvent &&
                                    (detailsKey.equals(item.detailsKey) || detailsKey.contains(((ProgramItemClubEvent) item).eventUID))) {
                                fragment = new ClubEventDetailsFragment();
                                args = new Bundle();
                                args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
                                args.putAll(ArgsUtil.asBundle(item, ProgramItemClubEvent.class));
                                break;
                            } else if (item instanceof UserProgram.ProgramItemTraining &&
                                    (detailsKey.equals(item.detailsKey) || detailsKey.contains(((UserProgram.ProgramItemTraining) item).eventUID))) {
                                fragment = new TrainingDetailsFragment();
                                args = new Bundle();
                                args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
                                args.putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemTraining.class));
                                break;
                            }
                        }
                        if (fragment != null) {
                            fragment.setArguments(args);
                            openFragment(fragment);
                        }
                    }
                });
    }

    /**
     * Loads the user and its competition data. It opens the official fragment only under the same
     * condition that creates the official menu item, and only for a union or club official.
     */
    public final void openOfficialFragment(String detailsKey) {

        final ProgressDialog p = new ProgressDialog(this);
        p.setMessage(getString(R.string.loading));
        p.setCancelable(false);
        p.show();

        final Retrofit retrofit = HttpApiCallerFactory.entity(this, LoadingPolicy.cachedOrRefresh());
        // A one-element array carries the user from doOnSuccess to onDone, since a lambda can only
        // capture effectively final locals.
        final User[] loadedUser = new User[1];
        final Single<UserCompetitionData> result =
                retrofit.create(UserService.class).getUser().doOnSuccess(u -> loadedUser[0] = u).flatMap(user -> loadUserCompetitionSingle(retrofit, user));

        result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<UserCompetitionData>() {

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }

                    @Override
                    public void onDone(UserCompetitionData data) {
                        // hasPersonOrVoetbalnlApp is the negation of digitalPass in buildMenu.
                        // This check therefore equals the one that builds the official item. It
                        // reads the user loaded for this request, so the menu need not be loaded.
                        boolean hasGameRules = !TextUtils.isEmpty(getString(R.string.game_rules_url));
                        boolean hasPersonOrVoetbalnlApp = !loadedUser[0].hasAccountType(UserEntity.AccountType.Person) || Config.isVoetbalnlApp();
                        if (hasGameRules || !hasPersonOrVoetbalnlApp) {
                            if (data.isUnionOfficial || data.showOfficialMenuForClubOfficial()) {
                                openFragment(OfficialFragment.newInstance(data.isUnionOfficial, detailsKey));
                            }
                        }
                    }
                });
    }

    public void openUserNotification(String type, String detailsKey) {
        openUserNotification(type, detailsKey, null);
    }

    /**
     * Routes a push notification by type to an open method. A null detailsKey ignores the
     * notification. Unknown types fall back to the link stored with the matching home
     * notification.
     */
    public void openUserNotification(String type, String detailsKey, @Nullable String link) {
        if (detailsKey == null) {
            return;
        }
        // As in routeDeeplink, this delays the next fragment open by an extra second.
        lastOpenTime += 1000;

        switch (type) {
            case "MATCH_LIVE_UPDATE":
                openLiveMatch(detailsKey);
                break;
            case "UPDATESPORTLINKCLUBMATCH":
                openManOfTheMatchVoteByKey(detailsKey, MatchDetailsFragment.Tab.LOCATION);
                break;
            case "TEAMAPPROVAL":
            case "UPDATEAPPROVAL":
            case "PROGRAMITEM_MATCH":
            case "UPDATEMATCH":
                openMatchDetailsByKey(detailsKey, MatchDetailsFragment.Tab.LOCATION);
                break;
            case "MATCH_TRANSPORT_PERSON_DRIVE":
            case "MATCH_TRANSPORT_TEAMMANAGER_NO_DRIVE":
                openMatchDetailsByKey(detailsKey, MatchDetailsFragment.Tab.TRANSPORT);
                break;
            case "OFFICIAL_ASSIGNMENT":
                openMatchDetailsByKey(detailsKey, MatchDetailsFragment.Tab.OFFICIALS);
                break;
            case "TRANSFER":
                openTransfers();
                break;
            case "VOLUNTEER_DELETE":
            case "VOLUNTEER_CHANGE":
            case "PROGRAMITEM_CLUBEVENT":
            case "PROGRAMITEM_VOLUNTEERTASK":
            case "PROGRAMITEM_TRAINING":
                openProgramItem(detailsKey);
                break;
            case "CLUB":
                //nothing
                break;
            case "FINALIZE":
            case "MOTM_WINNER":
                openMatchResultByKey(detailsKey, MatchResultFragment.Tab.defaultTab().key, null);
                break;
            case "MOTM_VOTED":
                //nothing
                break;
            case "MOTM_RTV":
                openManOfTheMatchVote(detailsKey);
                break;
            case "QUESTIONNAIRE":
            case "QUESTIONNAIRE_REMINDER":
                // link is null when called through the two-argument overload, and the
                // questionnaire type is then looked up in the home content.
                openQuestionnaireNotification(detailsKey, link);
                break;
            default:
                openNotificationLink(type, detailsKey);
        }

    }

    /**
     * @param detailsKey    questionnaire notification detailsKey
     * @param questionnaire questionnaire type, or null to look it up in the home content
     */
    public final void openQuestionnaireNotification(String detailsKey, String questionnaire) {

        // Resolves the questionnaire type, loads the result for detailsKey and that type, and
        // opens the questionnaire. A given type is used as is. Without one, the home content is
        // refreshed and searched by findNotificationType. An empty type yields an empty Optional,
        // and nothing opens.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        HomeViewModel homeViewModel = HomeViewModel.getInstance(NavigationActivity.this);
        // This Single is subscribed only when no type was passed.
        Single<String> action = homeViewModel.refresh(this, false)
                .toSingle(() -> findNotificationType(detailsKey));
        (questionnaire != null ? Single.just(questionnaire) : action.subscribeOn(Schedulers.io()))
                .flatMap(questionnaireType -> loadQuestionnaireResult(detailsKey, questionnaireType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Optional<Object>>() {

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Optional<Object> result) {
                        result.ifPresent(questionnaireResult -> openQuestionnaireFragment((Questionnaire) questionnaireResult));
                    }
                });
    }

    /**
     * Looks for matchKey in the user notifications first, then in the questionnaire and reminder
     * lists, and returns the first hit's type or an empty string. For user notifications the type
     * is path segment 3 of the action link. Once segment 0 is dropped, that is the position
     * routeDeeplink reads as formKey.
     */
    private String findNotificationType(String matchKey) {
        HomeViewModel viewModel = HomeViewModel.getInstance(this);
        UserHomeContent content = viewModel.getHomeContent();
        List<UserNotification> notifications = content.notifications.userNotificationList;
        List<UserHomeContent.Notifications.QuestionnaireNotification> questionnaireNotifications = content.notifications.questionnaireNotificationList;
        List<UserHomeContent.Notifications.QuestionnaireReminderNotification> questionnaireReminders = content.notifications.questionnaireReminderNotificationList;

        for (UserNotification notification : notifications) {
            if (matchKey.equals(notification.detailsKey)) {
                String link = notification.actionInfo != null ? notification.actionInfo.link : null;
                List<String> fragments = Collections.emptyList();
                try {
                    // A null or unparsable link leaves the list empty, which gives an empty
                    // string.
                    Uri uri = Uri.parse(link);
                    fragments = uri.getPathSegments();
                } catch (Exception e) {
                    //Ignore
                }
                return fragments.size() > 3 ? fragments.get(3) : "";
            }
        }
        for (UserHomeContent.Notifications.QuestionnaireNotification questionnaireNotification : questionnaireNotifications) {
            if (matchKey.equals(questionnaireNotification.detailsKey)) {
                return questionnaireNotification.questionnaire.type;
            }
        }
        for (UserHomeContent.Notifications.QuestionnaireReminderNotification personalQuestionnaireNotification : questionnaireReminders) {
            if (matchKey.equals(personalQuestionnaireNotification.detailsKey)) {
                return personalQuestionnaireNotification.questionnaire.type;
            }
        }
        return "";
    }

    @NonNull
    private SingleSource<Optional<Object>> loadQuestionnaireResult(String matchKey, String questionnaire) {
        // An empty type means nothing was found, so no request is made.
        if (questionnaire.isEmpty()) {
            return Single.just(Optional.empty());
        }
        Retrofit httpApi = HttpApiCallerFactory.entity(this, LoadingPolicy.refreshOrStale());

        return httpApi.create(QuestionnaireResultService.class).getQuestionnaireResult(matchKey, questionnaire, null, null)
                .subscribeOn(Schedulers.io())
                .map(Optional::of);
    }

    public final void openPersonalQuestionnaires(String type) {
        Bundle args = new Bundle();
        BaseFragment frag = new PersonalQuestionnairesFragment();
        args.putString("tab", type);
        frag.setArguments(args);
        openFragment(frag);
    }

    /**
     * Refreshes the home content, then opens the link of the first notification with the same type
     * and detailsKey. onErrorComplete turns a failed refresh into completion, so the search still
     * runs against whatever content the view model holds.
     */
    public final void openNotificationLink(final String type, final String detailsKey) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        HomeViewModel viewModel = HomeViewModel.getInstance(this);
        // Because errors are turned into completion here, the result always arrives in onComplete.
        viewModel.refresh(this, false)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                        List<UserNotification> notifications = HomeViewModel.getInstance(NavigationActivity.this).getHomeContent().notifications.userNotificationList;
                        for (UserNotification notification : notifications) {
                            if (notification.type.equals(type) && notification.detailsKey.equals(detailsKey)) {
                                String link = notification.actionInfo == null ? null : notification.actionInfo.link;
                                handleHomeNotificationLink(link);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Links containing the checked host string become deeplinks after dropping path segment 0; any
     * other non-null link opens in the internal web view. Example: segments p, match_details, K
     * route as match_details, K. A link with no path makes subList throw, and that is caught and
     * ignored.
     */
    public void handleHomeNotificationLink(String link) {
        if (link != null) {
            if (link.contains("apps.club-app.example")) {
                try {
                    Uri uri = Uri.parse(link);
                    List<String> fragments = uri.getPathSegments();
                    loadDataForDeeplink(fragments.subList(1, fragments.size()));
                } catch (Exception e) {
                    //Ignore
                }
            } else {
                startActivity(InternalWebViewActivity.newInstance(this, link, null));
            }
        }
    }

    public final void openQuestionnaireFragment(Questionnaire questionnaire) {
        Fragment frag = new QuestionnaireFragment();
        Bundle args = new Bundle();

        args.putAll(ArgsUtil.asBundle(questionnaire, Questionnaire.class));
        frag.setArguments(args);
        openFragment(frag);
    }

    public final void openTeamFragment(Team team, String tabKey) {
        openFragment(TeamFragment.newInstance(team, tabKey));
    }

    /**
     * Returns false when no home fragment exists; otherwise it reports whether that fragment is
     * currently visible.
     */
    public final boolean isHomeVisible() {
        FragmentManager fm = getSupportFragmentManager();

        if (fm.findFragmentByTag("home") == null) {
            return false;
        }
        return fm.findFragmentByTag("home").isVisible();
    }

    /**
     * Loads the task overview of teamId and opens task taskId, after removing the observers of
     * earlier calls. On a network error the team itself opens on its default tab.
     */
    public final void openTeamTaskOverview(final String teamId, final String tabKey, final String taskId) {
        MyTeamTaskOverviewViewModel overviewViewModel = new ViewModelProvider(this).get(MyTeamTaskOverviewViewModel.class);
        overviewViewModel.getTeamTaskOverview().removeObservers(this);
        overviewViewModel.getNetworkError().removeObservers(this);
        overviewViewModel.isLoading().removeObservers(this);
        overviewViewModel.getTeamTaskOverviewService(this, teamId, true);
        overviewViewModel.getTeamTaskOverview().observe(this, teamTaskOverview -> {
            findTaskAndOpen(taskId, teamTaskOverview);
        });

        overviewViewModel.getNetworkError().observe(this, throwable -> {
            onTeamError(teamId, throwable);
        });

        overviewViewModel.isLoading().observe(this, aBoolean -> {
            toggleOverviewProgress(aBoolean);
        });
    }

    /**
     * Same dialog handling as toggleProgress, on the shared progressDialog field.
     */
    private void toggleOverviewProgress(Boolean show) {
        if (show) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private void onTeamError(String teamId, Throwable throwable) {
        openTeamTasks(teamId, TeamFragment.Tab.defaultTab().key);

    }

    /**
     * Loads the user and the tournament in parallel and opens the tournament with perspective 0.
     */
    public final void openClubTournament(String clubTournamentUid) {
        final ProgressDialog p = new ProgressDialog(this);
        p.setCancelable(false);
        p.setMessage(getString(R.string.loading));
        p.show();

        Retrofit retrofit = HttpApiCallerFactory.entity(this, true);

        Single<User> userSingle = retrofit.create(UserService.class).getUser();
        Single<ClubTournament> clubTournamentSingle = retrofit.create(ClubTournamentService.class).getClubTournament(clubTournamentUid);

        Single.zip(userSingle, clubTournamentSingle, Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, ClubTournament>>() {

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }


                    @Override
                    public void onDone(Tuple<User, ClubTournament> result) {
                        Fragment frag = new ClubTournamentFragment();
                        Bundle args = new Bundle();
                        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, result.x), UserChildPerspective.class));
                        args.putAll(ArgsUtil.asBundle(result.y, ClubTournament.class));
                        frag.setArguments(args);
                        openFragment(frag);
                    }
                });

    }

    /**
     * Loads the user and the invitation by uid, then opens the tournament with both the invitation
     * and its tournament as arguments.
     */
    public final void openTournamentInvitation(String clubInvitationUid) {

        final ProgressDialog p = new ProgressDialog(this);
        p.setCancelable(false);
        p.setMessage(getString(R.string.loading));
        p.show();

        Retrofit retrofit = HttpApiCallerFactory.entity(this, true);

        Single<User> userSingle = retrofit.create(UserService.class).getUser();
        Single<ClubTournamentInvitation> clubTournamentInvitationSingle = retrofit.create(ClubTournamentInvitationService.class).getClubTournamentInvitation(null, null, clubInvitationUid);

        Single.zip(userSingle, clubTournamentInvitationSingle, Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, ClubTournamentInvitation>>() {

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }


                    @Override
                    public void onDone(Tuple<User, ClubTournamentInvitation> result) {
                        Fragment frag = new ClubTournamentFragment();
                        Bundle args = new Bundle();
                        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, result.x), UserChildPerspective.class));
                        args.putAll(ArgsUtil.asBundle(result.y, ClubTournamentInvitation.class));
                        args.putAll(ArgsUtil.asBundle(result.y.clubTournament, ClubTournament.class));
                        frag.setArguments(args);
                        openFragment(frag);
                    }

                    // Condition errors from the server open a done screen with the readable
                    // message instead of the tournament; false is handed back to BaseObserver.
                    @Override
                    public boolean onConditionErrors(JSONObject json) throws JSONException {
                        Fragment frag = new ClubTournamentInvitationDoneFragment();
                        Bundle args = new Bundle();
                        args.putString("conditionErrors", ConditionError.toUserFriendlyMessage(json));
                        frag.setArguments(args);
                        openFragment(frag);
                        return false;
                    }
                });

    }

    /**
     * Opens the favorite search for teams.
     */
    public final void openFavoriteSearch(String clazz) {
        // Loads the user, then opens the favorite search with the target fixed to teams and with
        // perspective 0.
        final ProgressDialog p = new ProgressDialog(this);
        p.setCancelable(false);
        p.setMessage(getString(R.string.loading));
        p.show();

        Single<User> userEntitySingle = HttpApiCallerFactory.entity(this, true)
                .create(UserService.class).getUser();

        userEntitySingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }


                    @Override
                    public void onDone(User result) {
                        Fragment f = new FavoritesSearchFragment();
                        Bundle args = new Bundle();
                        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, result), UserChildPerspective.class));
                        args.putSerializable("searchTarget", Favorites.FavoriteType.TEAM);
                        f.setArguments(args);
                        openFragment(f);
                    }
                });
    }

    public final void openPreferences() {
        openFragment(new MainPreferencesFragment());
    }

    public final void openTermsAbout() {
        Fragment frag = new AboutFragment();
        Bundle args = new Bundle();
        args.putBoolean("terms", true);
        frag.setArguments(args);
        openFragment(frag);
    }

    /**
     * Opens {@link TeamManagerFragment}.
     *
     * @param tabKey The key of the tab to open.
     */
    public final void openTeamManager(String tabKey) {
        // Opens the team manager only for team managers and never in the isVoetbalnlApp config;
        // otherwise the request ends after loading without opening anything.
        final ProgressDialog p = new ProgressDialog(this);
        p.setMessage(getString(R.string.loading));
        p.setCancelable(false);
        p.show();

        Retrofit r = HttpApiCallerFactory.entity(this, LoadingPolicy.cachedOrRefresh());

        Single<User> userEntitySingle = r.create(UserService.class).getUser();
        final Single<UserCompetitionData> result =
                userEntitySingle.flatMap(user -> loadUserCompetitionData(r, user));

        result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<UserCompetitionData>() {
                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }


                    @Override
                    public void onDone(UserCompetitionData data) {
                        if (!Config.isVoetbalnlApp() && data.isTeamManager()) {
                            Bundle args = new Bundle();
                            BaseFragment frag = new TeamManagerFragment();
                            args.putString("tab", tabKey);
                            frag.setArguments(args);
                            openFragment(frag);
                        }
                    }
                });
    }

    /**
     * Loads the demo match form and opens the live input for it.
     */
    public final void openDemoForm() {
        // Fetches the demo match info, both team persons forms and the events form, each by the
        // demo key, and collects them into one Bundle as they arrive. The fragment opens in
        // onComplete, so only after all four requests succeed; any failure skips it.
        final ProgressDialog p = new ProgressDialog(this);
        p.setCancelable(false);
        p.setMessage(getString(R.string.loading));
        p.show();

        final Bundle args = new Bundle();
        Single<?> matchFormInfoSingle = HttpApiCallerFactory.entity(this, true).create(MatchFormInfoService.class)
                .getMatchFormInfo(null, null, "demo");
        MatchFormTeamPersonsFormService teamPersonsFormService = HttpApiCallerFactory.entity(this, true)
                .create(MatchFormTeamPersonsFormService.class);

        // flatMapSingle does not keep order. That does not matter here, since each result type
        // writes its own keys.
        Observable.just(matchFormInfoSingle,
                teamPersonsFormService.getMatchFormTeamPersonsForm(null, null, "demo", Boolean.TRUE, Boolean.TRUE),
                HttpApiCallerFactory.entity(this, true).create(MatchFormTeamPersonsFormService.class)
                        .getMatchFormTeamPersonsForm(null, null, "demo", Boolean.FALSE, Boolean.TRUE),
                HttpApiCallerFactory.entity(this, true).create(MatchFormMatchEventsFormService.class)
                        .getMatchFormMatchEventsForm(null, null, "demo"))
                .flatMapSingle(single -> asSingleSource(single))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Fragment frag = new LiveInputFragment();
                        args.putBoolean("demo", true);
                        frag.setArguments(args);
                        openFragment(frag);
                    }

                    @Override
                    public void onBeforeCallback() {
                        p.dismiss();
                    }

                    @Override
                    public void onNext(Object result) {
                        if (result instanceof MatchFormInfo) {
                            args.putAll(ArgsUtil.asBundle((MatchFormInfo) result, MatchFormInfo.class));
                        } else if (result instanceof MatchFormTeamPersonsForm) {
                            MatchFormTeamPersonsForm form = (MatchFormTeamPersonsForm) result;
                            // The two team forms differ only by isHome, which picks the home or
                            // away key suffix, so neither overwrites the other.
                            String side = form.isHome.booleanValue() ? "home" : "away";
                            args.putAll(ArgsUtil.asBundle(form, MatchFormTeamPersonsForm.class, side));
                        } else if (result instanceof MatchFormMatchEventsForm) {
                            args.putAll(ArgsUtil.asBundle((MatchFormMatchEventsForm) result, MatchFormMatchEventsForm.class));
                        }
                        super.onNext(result);
                    }

                    // All results are handled in onNext, so onDone has nothing left to do.
                    @Override
                    public void onDone(Object result) {
                    }
                });
    }


    /**
     * Runs a close that was deferred while paused, marks the activity resumed, then reconciles the
     * column layout with the current orientation.
     */
    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        if (pendingClose) {
            closeFragmentsIfResumed();
        }

        resumed = true;

        updateUI();
    }

    /**
     * Cleared before the base pause, so close requests from this point on are deferred.
     */
    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * Returns the UI to the home fragment. In dual column the second column fragment is removed,
     * and the whole back stack is popped. While not resumed it only marks pendingClose.
     */
    public final void closeFragmentsIfResumed() {

        if (!resumed) {
            pendingClose = true;
        } else {
            FragmentManager fm = getSupportFragmentManager();
            if (fm == null) {
                return;
            }
            if (isDualColumn() && fm.findFragmentById(R.id.content_frame_2) != null) {

                fm.beginTransaction()
                        .remove(fm.findFragmentById(R.id.content_frame_2))
                        .commitAllowingStateLoss();
            }

            if (fm.getBackStackEntryCount() > 0) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued,
                // not immediate.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            pendingClose = false;
        }
    }

    /**
     * A visible second column fragment that handles back itself takes priority; otherwise the
     * first column fragment is asked. A BackPressBeforeCloseHandler that returns false consumes
     * the press. Afterwards the new top fragment of the same column refreshes its title. Otherwise
     * the second toolbar is hidden when that column had priority.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();

        boolean secondColumnHasPriority = (fm.findFragmentById(R.id.content_frame_2) !=null
                && fm.findFragmentById(R.id.content_frame_2) instanceof BackPressBeforeCloseHandler) &&
                fm.findFragmentById(R.id.content_frame_2).isVisible();

        int frameId = secondColumnHasPriority ? R.id.content_frame_2 : R.id.content_frame;
        Fragment topFragment = fm.findFragmentById(frameId);

        if (topFragment instanceof BackPressBeforeCloseHandler) {
            boolean isVisible = topFragment.isVisible();
            if (isVisible) {
                BackPressBeforeCloseHandler logic = (BackPressBeforeCloseHandler) topFragment;
                boolean shouldContinue = logic.onBackPressed(this);
                if (!shouldContinue) {
                    return;
                }
            }
        }

        // Any exception from the default back handling is swallowed, and the title update below
        // still runs.
        try {
            super.onBackPressed();
        } catch (Exception e) {
        }

        topFragment = fm.findFragmentById(secondColumnHasPriority ? R.id.content_frame_2 : R.id.content_frame);

        if (topFragment instanceof BaseToolbarFragment && topFragment.isVisible()) {
            ((BaseToolbarFragment) topFragment).setTitle();
        } else {
            if (secondColumnHasPriority && findViewById(R.id.toolbar_2) != null) {
                findViewById(R.id.toolbar_2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Invokes the default back handling on the UI thread, ignoring fragment state errors.
     */
    public void forceOnBackPressed() {

        runOnUiThread(() -> invokeBackPressed());
    }

    /**
     * Calls the base class handling directly, skipping this class's onBackPressed and its
     * BackPressBeforeCloseHandler check. State and argument errors are ignored.
     */
    private void invokeBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e){

        } catch (IllegalArgumentException e){

        }
    }

    @Nullable
    @Override
    public ActionMode startSupportActionMode(@NonNull ActionMode.Callback callback) {
        // Every call throws, so fragments must not start a support action mode through this
        // activity.
        throw new RuntimeException("not implemented");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        // Each permission is rebroadcast locally with its request code and grant result, so
        // fragments registered for onRequestPermissionsResult can react. grantResults is indexed
        // in step with permissions.
        for (int i = 0; i < permissions.length; ++i) {
            LocalBroadcastManager.getInstance(this).
                    sendBroadcast(new Intent("onRequestPermissionsResult")
                            .putExtra("requestCode", requestCode)
                            .putExtra("permission", permissions[i])
                            .putExtra("grantResult", grantResults[i]));
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A simple holder that contains the competition data type and a competition part.
     */
    public static class CompetitionHolder {

        /**
         * Each constructor sets only its own fields: user only, team only, or pool together with
         * its user data. updateMenuCounters tells the kinds apart by which fields are non-null.
         */
        public PoolCompetitionData poolData;

        public UserCompetitionData userData;

        public TeamCompetitionData teamData;

        /**
         * Sets the userData.
         *
         * @param userData The competition data.
         */
        public CompetitionHolder(UserCompetitionData userData) {
            this.userData = userData;
        }

        /**
         * Sets the teamData.
         *
         * @param teamData The competition data.
         */
        public CompetitionHolder(TeamCompetitionData teamData) {
            this.teamData = teamData;
        }

        /**
         * Sets the poolData and the user competition data.
         *
         * @param poolData The competition data of the pool.
         * @param userData The parent competition data.
         */
        public CompetitionHolder(PoolCompetitionData poolData, UserCompetitionData userData) {
            this.poolData = poolData;
            this.userData = userData;
        }
    }

    /**
     * Fans out over the user's club and person perspectives and emits every holder of each.
     * Emissions from different perspectives may interleave.
     */
    private ObservableSource<CompetitionHolder> loadUserPerspectiveCompetitions(Retrofit retrofit, User userEntity) {
        return UserChildPerspective.getUserChildPerspectives(userEntity, UserEntity.AccountType.Club, UserEntity.AccountType.Person)
                .flatMap((perspective) -> {
                    return loadPerspectiveCompetitions(retrofit, perspective);
                });
    }

    /**
     * Loads one perspective's competition data with the TRUE flag and expands it into holders.
     */
    private ObservableSource<CompetitionHolder> loadPerspectiveCompetitions(Retrofit retrofit, UserChildPerspective perspective) {
        return retrofit.create(UserCompetitionDataService.class).getUserCompetitionData(perspective.getPersonId(), Boolean.TRUE)
                .toObservable()
                .flatMap((childCompetitionData) -> {
                    return loadCompetitionElements(retrofit, childCompetitionData);
                });
    }

    /**
     * Person perspectives only; loadChildPerspectives builds the same stream.
     */
    public static ObservableSource<UserChildPerspective> loadPersonPerspectives(User userEntity) {
        return UserChildPerspective.getUserChildPerspectives(userEntity, UserEntity.AccountType.Person);
    }

    public static ObservableSource<UserChildPerspective> loadChildPerspectives(User userEntity) {
        return UserChildPerspective.getUserChildPerspectives(userEntity, UserEntity.AccountType.Person);
    }

    /**
     * Loads club modules per perspective using its domain and person id, and pairs each result
     * with that perspective.
     */
    public static ObservableSource<Tuple<UserChildPerspective, UserClubModules>> loadClubModules(Retrofit retrofit, UserChildPerspective perspective) {
        return retrofit.create(UserClubModulesService.class)
                .getUserClubModules(perspective.getDomain(), perspective.getPersonId())
                .toObservable()
                .map(modules -> createModulesTuple(perspective, modules));
    }

    public static Tuple<UserChildPerspective, UserClubModules> createModulesTuple(UserChildPerspective perspective, UserClubModules modules) {
        return new Tuple<>(perspective, modules);
    }


    /**
     * Loads each person perspective's competition data with the FALSE flag and wraps it for
     * openTeamTasks.
     */
    public static ObservableSource<TeamManagerTeamListFragment.UserChildCompetitionDataElement> fetchChildCompetitionElements(Retrofit retrofit, UserChildPerspective perspective) {
        return retrofit.create(UserCompetitionDataService.class).getUserCompetitionData(perspective.getPersonId(), Boolean.FALSE)
                .toObservable()
                .map((userCompetitionData) -> createChildCompetitionElement(perspective, userCompetitionData));
    }

    public static TeamManagerTeamListFragment.UserChildCompetitionDataElement createChildCompetitionElement(UserChildPerspective person, UserCompetitionData data) {
        return new TeamManagerTeamListFragment.UserChildCompetitionDataElement(person, data);
    }

    /**
     * Emits the user holder together with one holder per team and per pool, merged as they arrive.
     */
    private ObservableSource<CompetitionHolder> loadCompetitionElements(Retrofit retrofit, UserCompetitionData userCompetition) {
        return Observable.merge(Observable.just(new CompetitionHolder(userCompetition)),
                loadTeamsCompetitions(retrofit, userCompetition));
    }

    /**
     * No teams gives an empty stream. Otherwise the team list is copied first, so later changes to
     * userTeamList do not affect the iteration.
     */
    public final Observable<CompetitionHolder> loadTeamsCompetitions(Retrofit retrofit, UserCompetitionData userCompetition) {
        if (userCompetition.userTeamList.isEmpty()) {
            return Observable.empty();
        } else {
            return Observable.fromIterable(new ArrayList<>(userCompetition.userTeamList))
                    .flatMap((userTeam) -> {
                        return loadTeamCompetitionData(retrofit, userCompetition, userTeam);
                    });
        }
    }

    private ObservableSource<CompetitionHolder> loadTeamCompetitionData(Retrofit retrofit, UserCompetitionData userCompetition, UserCompetitionData.UserTeam team) {
        return retrofit.create(TeamCompetitionDataService.class)
                .getTeamCompetitionData(team.publicTeamId)
                .toObservable()
                .flatMap((teamCompetition) -> {
                    return loadTeamCompetitionElements(retrofit, userCompetition, teamCompetition);
                });
    }

    private ObservableSource<CompetitionHolder> loadTeamCompetitionElements(Retrofit retrofit, UserCompetitionData userCompetition, TeamCompetitionData teamCompetition) {
        return Observable.merge(Observable.just(new CompetitionHolder(teamCompetition)),
                loadPoolCompetitions(retrofit, teamCompetition, userCompetition));
    }

    /**
     * Same empty check and copy as loadTeamsCompetitions, applied to the team's pools.
     */
    public final Observable<CompetitionHolder> loadPoolCompetitions(Retrofit retrofit, TeamCompetitionData teamCompetition, UserCompetitionData userCompetition) {
        if (teamCompetition.poolList.isEmpty()) {
            return Observable.empty();
        } else {
            List<Pool> poolListCopy = new ArrayList<>(teamCompetition.poolList);
            return Observable.fromIterable(poolListCopy)
                    .flatMap((pool) -> {
                        return loadPoolCompetitionData(retrofit, userCompetition, pool);
                    });
        }
    }

    /**
     * Pool holders keep the user data, which updateMenuCounters needs to filter own matches.
     */
    public static ObservableSource<CompetitionHolder> loadPoolCompetitionData(Retrofit retrofit, UserCompetitionData userCompetition, Pool pool) {
        return retrofit.create(PoolCompetitionDataService.class)
                .getPoolCompetitionData(pool.poolId)
                .toObservable()
                .flatMap((poolCompetition) -> {
                    return wrapPoolData(userCompetition, poolCompetition);
                });
    }

    public static ObservableSource<CompetitionHolder> wrapPoolData(UserCompetitionData userCompetition, PoolCompetitionData poolCompetition) {
        return Observable.just(new CompetitionHolder(poolCompetition, userCompetition));
    }

    /**
     * Both this and loadUserCompetitionSingle load the signed in person's competition data with
     * the FALSE flag. openTeamManager uses this one and openOfficialFragment the other.
     */
    public static SingleSource<UserCompetitionData> loadUserCompetitionData(Retrofit retrofit, User u) {
        return retrofit.create(UserCompetitionDataService.class).getUserCompetitionData(u.personId, Boolean.FALSE);
    }

    /**
     * Returns the single with user competition data based on user entity.
     *
     * @param retrofit Build instance.
     * @param user logged user entity.
     *
     * @return Single of user competition data
     */
    public static SingleSource<UserCompetitionData> loadUserCompetitionSingle(Retrofit retrofit, User user) {
        return retrofit.create(UserCompetitionDataService.class).getUserCompetitionData(user.personId, Boolean.FALSE);
    }

    /**
     * Widens a Single of any type to SingleSource, so flatMapSingle in openDemoForm accepts the
     * mixed singles.
     */
    public static SingleSource<?> asSingleSource(Single<?> single) {
        return single;
    }

    /**
     * Whether the large screen layout is shown in landscape orientation.
     *
     * @return true if it is dual column
     */
    public boolean isDualColumn() {
        return isLargeScreen() && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Whether the layout has no drawer, which is the large screen layout.
     *
     * @return true if it is the large screen layout
     */
    public boolean isLargeScreen() {
        // Relies on the large layout lacking the drawer_layout id. Before onCreate assigns
        // drawerLayout this also returns true.
        return drawerLayout == null;
    }

    /**
     * The column layout is reconciled only while resumed; otherwise onResumeFragments does it. On
     * phone layouts, where the toggle exists, it receives the new configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (resumed) {
            updateUI();
        }

        if (!isLargeScreen()) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * These three methods do nothing on large layouts, where drawerToggle is null. syncState
     * applies the change to the toolbar.
     */
    public void enableDrawerIndicator() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.syncState();
        }
    }

    public void enableToolbarBackNavigation() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
            drawerToggle.syncState();
        }
    }

    public void enableToolbarCloseButtonNavigation() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.cross_small_light);
            drawerToggle.syncState();
        }
    }

    /**
     * Moves the detail fragment between columns when the orientation changes on a layout with a
     * second column. Going to portrait removes the second column fragment and pops its entry. With
     * a DetailFragment in the first column and a second column fragment shown, the detail is
     * recreated in the second column. Column views then follow the orientation unless home is
     * visible.
     */
    public void updateUI() {
        int currentOrientation = getResources().getConfiguration().orientation;

        // The first call only records the orientation, since ORIENTATION_UNDEFINED is 0, the
        // initial value.
        if (lastOrientation == Configuration.ORIENTATION_UNDEFINED) {
            lastOrientation = currentOrientation;
        } else {
            // lastOrientation is updated only on layouts with a second column, and only when the
            // orientation changed.
            if (findViewById(R.id.content_frame_2) != null) {
                if (lastOrientation != currentOrientation) {
                    lastOrientation = getResources().getConfiguration().orientation;

                    try {
                        if (getSupportFragmentManager().findFragmentById(R.id.content_frame_2) != null
                                && currentOrientation == Configuration.ORIENTATION_PORTRAIT
                                && secondaryFragment != null) {
                            Fragment secondaryFragmentOld = getSupportFragmentManager().findFragmentById(R.id.content_frame_2);

                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            Objects.requireNonNull(secondaryFragmentOld);
                            transaction.remove(secondaryFragmentOld);
                            transaction.commit();
                            // Executing the removal before popping makes the pop see the updated
                            // fragment state.
                            getSupportFragmentManager().executePendingTransactions();
                            getSupportFragmentManager().popBackStackImmediate();
                        } else if (getSupportFragmentManager().findFragmentById(R.id.content_frame) != null
                                && (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DetailFragment)
                                && secondaryFragment != null) {

                            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                            // Despite its name, this is the DetailFragment in the first column,
                            // the fragment being moved.
                            Fragment secondaryFragmentOld = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                            Objects.requireNonNull(secondaryFragmentOld);
                            transaction2.remove(secondaryFragmentOld);
                            transaction2.commit();
                            getSupportFragmentManager().executePendingTransactions();
                            getSupportFragmentManager().popBackStackImmediate();

                            transaction2 = getSupportFragmentManager().beginTransaction();
                            transaction2.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            // The new entry is named after the class, matching openFragment's
                            // naming for backTo.
                            transaction2.addToBackStack(secondaryFragmentOld.getClass().getSimpleName());

                            Bundle args = secondaryFragmentOld.getArguments();
                            // The moved fragment is rebuilt from its class and arguments. Every
                            // DetailFragment therefore needs a public no-argument constructor and
                            // must keep its state in its arguments.
                            Fragment secondaryFrag = secondaryFragmentOld.getClass().newInstance();
                            secondaryFrag.setArguments(args);
                            transaction2.replace(R.id.content_frame_2, secondaryFrag, secondaryFragmentOld.getClass().getSimpleName());

                            transaction2.commit();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                    } catch (IllegalStateException e) {
                    } catch (InstantiationException e) {
                        LOGGER.log(Level.SEVERE, "Instantiation Exception", e);
                    } catch (IllegalAccessException e) {
                        LOGGER.log(Level.SEVERE, "Illegal Access", e);
                    }
                    // While home is visible, the second column views keep their current
                    // visibility.
                    if (!isHomeVisible()) {
                        findViewById(R.id.content_frame_2).setVisibility(
                                currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                                        ? View.VISIBLE : View.GONE);
                        findViewById(R.id.toolbar_2).setVisibility(
                                currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                                        && secondaryFragment != null ? View.VISIBLE : View.GONE);
                        findViewById(R.id.content_container_2).setVisibility(
                                currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                                        ? View.VISIBLE : View.GONE);
                    }

                }
            }
        }
    }

    /**
     * After each back stack change this clears the action modes of the previous fragments and
     * re-reads both columns. It then refreshes titles, lays out the columns and restores the
     * drawer indicator when the stack is empty.
     */
    public final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (primaryFragment != null && primaryFragment instanceof BaseFragment) {
                ((BaseFragment) primaryFragment).clearActionMode();
            }

            if (secondaryFragment != null && secondaryFragment instanceof BaseFragment) {
                ((BaseFragment) secondaryFragment).clearActionMode();
            }

            primaryFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

            secondaryFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame_2);
            // A hidden second column fragment counts as none.
            secondaryFragment = (secondaryFragment != null && secondaryFragment.isVisible()) ? secondaryFragment : null;

            if (primaryFragment != null && primaryFragment instanceof BaseToolbarFragment) {
                // Title errors are ignored, so one fragment cannot stop the layout update below.
                try {
                    ((BaseToolbarFragment) primaryFragment).setTitle();
                } catch (Exception e) {
                    //do nothing
                }
            }

            if (secondaryFragment != null && secondaryFragment instanceof BaseToolbarFragment) {
                try {
                    ((BaseToolbarFragment) secondaryFragment).setTitle();
                } catch (Exception e) {
                    //do nothing
                }
            }

            if (isDualColumn()) {
                // Hide the second column for single column fragments
                findViewById(R.id.content_container_2).setVisibility(
                        primaryFragment instanceof SingleColumnFragment ? View.GONE : View.VISIBLE);
                findViewById(R.id.content_frame_2).setVisibility(
                        primaryFragment instanceof SingleColumnFragment ? View.GONE : View.VISIBLE);
                findViewById(R.id.toolbar_2).setVisibility(
                        (primaryFragment instanceof SingleColumnFragment) ? View.GONE : View.VISIBLE);
                findViewById(R.id.fragment_seperator).setVisibility(
                        (primaryFragment instanceof SingleColumnFragment) ? View.GONE : View.VISIBLE);
            }

            // Outside dual column the second column is always hidden when it exists.
            if (!isDualColumn() && findViewById(R.id.content_frame_2) != null) {
                findViewById(R.id.content_container_2).setVisibility(View.GONE);
                findViewById(R.id.content_frame_2).setVisibility(View.GONE);
            }

            if (secondaryFragment == null && findViewById(R.id.toolbar_2) != null) {
                findViewById(R.id.toolbar_2).setVisibility(View.GONE);
            }

            // An empty stack means home is showing, so the toolbar returns to the drawer
            // indicator.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                enableDrawerIndicator();
            }
        }
    };

    /**
     * Handles three intent shapes in order: notification extras type and detailskey, then a data
     * URI, then a forward flag. A URI with a type query parameter routes as type followed by
     * detailskey, which may be null. Otherwise the path minus its first segment routes. Example:
     * path segments p, match_details, K route as match_details, K.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra("detailskey") && intent.hasExtra("type")) {
                openUserNotification(intent.getStringExtra("type"), intent.getStringExtra("detailskey"));
            } else if (intent.getData() != null) {
                Uri data = intent.getData();
                String type = data.getQueryParameter("type");
                String detailskey = data.getQueryParameter("detailskey");
                if (type != null) {
                    loadDataForDeeplink(Arrays.asList(type, detailskey));
                } else {
                    List<String> path = data.getPathSegments();
                    // An empty path is passed as is, and routeDeeplink ignores it; subList would
                    // throw on it.
                    loadDataForDeeplink(path.isEmpty() ? path : path.subList(1, path.size()));
                }

            } else if (intent.getBooleanExtra("forward", false)) {
                // The forward flag requires a MatchFormFragment in content_frame. Another fragment
                // fails the cast, and no fragment fails requireNonNull.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                Objects.requireNonNull(fragment);
                ((MatchFormFragment) fragment).toFinalizeMatchFragment(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On phone layouts the toolbar home button toggles the drawer.
        if (item.getItemId() == android.R.id.home && !isLargeScreen()) {
            if (drawerLayout.isDrawerOpen(leftDrawer)) {
                drawerLayout.closeDrawer(leftDrawer);
            } else {
                drawerLayout.openDrawer(leftDrawer);
            }
        }

        boolean extraTabsSelected = super.onOptionsItemSelected(item);
        // Only in dual column, items the base class did not handle go to the visible second column
        // fragment first and then to the first column.
        if (!extraTabsSelected && isDualColumn()) {
            Fragment secondary = getSupportFragmentManager().findFragmentById(R.id.content_frame_2);
            if (secondary != null && secondary.isVisible()) {
                return secondary.onOptionsItemSelected(item);
            }
            Fragment primary = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (primary != null && primary.isVisible()) {
                return primary.onOptionsItemSelected(item);
            }
        }
        return extraTabsSelected;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer icon once the restored drawer state is known.
        if (!isLargeScreen()) {
            drawerToggle.syncState();
        }

    }

    /**
     * Returns null on large layouts.
     */
    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return drawerToggle;
    }
}
