/*
 * Drives the favourites screens on a logged-in session against the stub backend: searching for
 * persons, facilities and teams, the favourites screen with one tab per kind, the favourites bar,
 * and the drawer's two slots for the top favourites. The @Before method logs in and makes the
 * favourites API. keepFavorites stores a fixed set through that API before the screens that show
 * favourites are opened, so they read that set from the server. search opens the search fragment
 * for one kind inside NavigationActivity, where a chosen result opens as the next fragment.
 */
package com.priverix.sportlinked.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.home.FavoritesBarFragment;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.BaseActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * The Robolectric application, which the screens also run in.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private FavoritesService favorites;

    @Before
    public void logIn() {
        ScreenHost.logIn();
        // The favourites API, built with the refreshOrFail loading policy, through which
        // keepFavorites stores its set.
        favorites = HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail()).create(FavoritesService.class);
    }

    /** The demo member's favourites: two teams, the child, a club. */
    private void keepFavorites() {
        Favorites kept = new Gson().fromJson("{'FavoriteTeam':[{'PublicTeamId':'T3001','TeamName':'ZPC De Golf H1','Gender':'Male','Club':{'ClubId':'C2001','ClubName':'ZPC De Golf'}},"
                + "{'PublicTeamId':'T3101','TeamName':'De Dolfijn H1','Gender':'Male','Club':{'ClubId':'C2101','ClubName':'De Dolfijn'}}],"
                + "'FavoritePerson':[{'PersonId':'P1002','FirstName':'Lotte','LastName':'Jansen','Gender':'Female'}],"
                + "'FavoriteClub':[{'ClubId':'C2101','ClubName':'De Dolfijn','City':'Zeedorp'}],'FavoriteFacility':[],'FavoriteClubTournament':[]}", Favorites.class);
        // Blocks until the stub server has stored the set, so the screens opened next read it.
        favorites.updateFavorites(kept).blockingGet();
    }

    private FavoritesSearchFragment search(Favorites.FavoriteType target) {
        FavoritesSearchFragment search = new FavoritesSearchFragment();
        Bundle args = new Bundle();
        // The kind to search for goes in as a serializable under "searchTarget".
        args.putSerializable("searchTarget", target);
        search.setArguments(args);
        ScreenHost.open(NavigationActivity.class, search);
        return search;
    }

    @Test
    public void searchPersons_asksForInitialsWhenTooManyAreFound_thenOpensAPerson() {
        FavoritesSearchFragment search = search(Favorites.FavoriteType.PERSON);
        // More persons than the server's limit have an "e" in their last name.
        ((TextView) search.findViewById(R.id.query)).setText("e");
        search.findViewById(R.id.search).performClick();
        ScreenHost.idle();
        // Too many results bring up the extra fields for an initial and a year of birth.
        assertEquals(View.VISIBLE, search.findViewById(R.id.person_extra_search).getVisibility());

        ((TextView) search.findViewById(R.id.initial)).setText("D");
        // The year of birth narrows nothing.
        ((TextView) search.findViewById(R.id.birthyear)).setText("1990");
        search.findViewById(R.id.search).performClick();
        ScreenHost.idle();
        RecyclerView list = search.findViewById(R.id.list);
        // With initial "D", Daan is the first row, and tapping it opens the person screen.
        assertEquals("Daan", ScreenHost.rows(list, R.id.first_name).get(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ScreenHost.current((BaseActivity) search.requireActivity()) instanceof PersonFragment);
    }

    @Test
    public void searchFacilities_findsThemByPartOfTheName_andNoneIsNoError() {
        FavoritesSearchFragment search = search(Favorites.FavoriteType.FACILITY);
        ((TextView) search.findViewById(R.id.query)).setText("VIJVER");
        search.findViewById(R.id.search).performClick();
        ScreenHost.idle();
        RecyclerView list = search.findViewById(R.id.list);
        // "VIJVER" finds "Zwembad De Vijver", so the search matches part of the name regardless of
        // case.
        assertEquals("[Zwembad De Vijver]", ScreenHost.rows(list, R.id.first_name).toString());
        ((TextView) search.findViewById(R.id.query)).setText("Nowhere");
        search.findViewById(R.id.search).performClick();
        ScreenHost.idle();
        // An empty result shows a single "No facilities found" row in the list, and the latest
        // dialog is not showing.
        assertEquals("[No facilities found]", ScreenHost.rows(list, R.id.title).toString());
        assertFalse("no error dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchTeams_filtersTheClubs_aChosenClubShowsItsTeams_andATeamOpens() {
        FavoritesSearchFragment search = search(Favorites.FavoriteType.TEAM);
        RecyclerView list = search.findViewById(R.id.list);
        // Before any query, the list holds four clubs.
        assertEquals(4, list.getAdapter().getItemCount());
        ((TextView) search.findViewById(R.id.query)).setText("golf");
        // The club list filters on the typed text alone, with no tap on search.
        assertEquals("[ZPC De Golf]", ScreenHost.rows(list, R.id.first_name).toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ScreenHost.idle();
        // Choosing a club shows the team container and replaces the list with that club's teams.
        assertEquals(View.VISIBLE, search.findViewById(R.id.team_container).getVisibility());
        assertEquals("[ZPC De Golf H1, ZPC De Golf MO15]", ScreenHost.rows(list, R.id.first_name).toString());
        // The team field is focused before its text changes, as it would be when a user types in
        // it.
        search.findViewById(R.id.team_name).requestFocus();
        ((TextView) search.findViewById(R.id.team_name)).setText("mo15");
        // "mo15" keeps only ZPC De Golf MO15, matched regardless of case.
        assertEquals("[ZPC De Golf MO15]", ScreenHost.rows(list, R.id.first_name).toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TeamFragment team = (TeamFragment) ScreenHost.current((BaseActivity) search.requireActivity());
        // The team screen receives the chosen team, T3002, in its arguments.
        assertEquals("T3002", com.priverix.sportlinked.util.ArgsUtil.fromArgs(team.getArguments(), Team.class).publicTeamId);
    }

    @Test
    public void allFavorites_showOneKindPerTab_startingOnTheGivenPage() {
        keepFavorites();
        FavoritesFragment all = new FavoritesFragment();
        Bundle args = new Bundle();
        // Page 1 opens on the teams tab; tab 0 holds the persons.
        args.putInt("page", 1);
        all.setArguments(args);
        ScreenHost.open(all);
        RecyclerView list = all.findViewById(R.id.list);
        assertEquals("[ZPC De Golf H1, De Dolfijn H1]", ScreenHost.rows(list, R.id.first_name).toString());
        TabLayout tabs = all.findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        assertEquals("[Lotte Jansen]", ScreenHost.rows(list, R.id.first_name).toString());
    }

    @Test
    public void favoritesBar_showsEveryFavoriteKindByKind_andOpensOne() {
        keepFavorites();
        FavoritesBarFragment bar = new FavoritesBarFragment();
        ScreenHost.open(bar);
        RecyclerView list = bar.findViewById(R.id.list);
        // teams, divider, person, divider, club
        assertEquals(6, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand in a wide box so that all six rows get view
        // holders; otherwise findViewHolderForAdapterPosition can return null.
        list.measure(0, 0);
        list.layout(0, 0, 10000, 1000);
        // Row 5, the last one, is the club, and tapping it opens ClubFragment.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertTrue(ScreenHost.current((BaseActivity) bar.requireActivity()) instanceof com.priverix.sportlinked.club.ClubFragment);
    }

    @Test
    public void topTwoFavorites_fillTheDrawersSlots_andOpenFromThere() {
        keepFavorites();
        // Set before the launch so the activity opens a tapped fragment with no delay; the field
        // is static.
        NavigationActivity.BETWEEN_FRAGMENT_OPEN_DELAY = 0;
        NavigationActivity activity = (NavigationActivity) Phone.launch(new Intent(context, NavigationActivity.class));
        // menuViews maps drawer string resources to their views: the first stored team fills the
        // top slot and the second fills the next one.
        assertEquals(List.of("ZPC De Golf H1"), ScreenHost.texts(activity.menuViews.get(R.string.top_favorite)));
        View second = activity.menuViews.get(R.string.top_favorite_2);
        assertEquals(List.of("De Dolfijn H1"), ScreenHost.texts(second));
        // Tapping the second slot opens that team, T3101.
        second.performClick();
        TeamFragment team = Phone.shown(activity, TeamFragment.class);
        assertEquals("T3101", com.priverix.sportlinked.util.ArgsUtil.fromArgs(team.getArguments(), Team.class).publicTeamId);
    }
}
