/*
 * Reads the user's favorites when the view is created to set the star, and on a star click reads
 * them again, adds or removes getFavoritable() and writes the whole set back. Both requests go
 * through load(), which runs them on an I/O thread, delivers on the main thread and is disposed
 * with the fragment's lifecycle. The favorite field is the shared state: while it is null, clicks
 * do nothing, and every delivered result sets it through showFavorite. After a write, the cached
 * favorites are cleared and FAVORITES_UPDATED is broadcast locally so other screens can read them
 * anew.
 */
package com.priverix.sportlinked.util.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * A page with tabs about something the user can keep as a favorite: a header with its image,
 * title and details, and a star that adds it to or removes it from the user's favorites.
 */
public abstract class BaseFavoriteFragment extends RefreshFragment {
    /**
     * Action of the local broadcast sent once a change to the favorites made here has been
     * written.
     */
    public static final String FAVORITES_UPDATED = "FAVORITES_UPDATED";

    /**
     * Whether getFavoritable() is one of the user's favorites; null until that is known.
     */
    public Boolean favorite;

    /**
     * The thing the star stands for; it is matched against the lists by kind and id through
     * isSame, not by object identity.
     */
    public abstract Favoritable getFavoritable();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_favorite_tabs;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.favorite).setOnClickListener(this::toggleFavorite);
        // Uses the refreshOrStale policy, while a click uses refreshOrFail; until this read
        // delivers, favorite stays null and the star ignores clicks.
        load(HttpApiCallerFactory.entity(requireContext(), LoadingPolicy.refreshOrStale())
                .create(FavoritesService.class).getFavorites(), favorites -> showFavorite(contains(favorites, getFavoritable())));
    }

    private void toggleFavorite(View view) {
        // Without a first result the current state is unknown, so neither add nor remove can be
        // chosen.
        if (favorite == null) {
            return;
        }
        // The new state is the opposite of the shown one; e.g. an active star (true) gives add
        // false, so the item is removed.
        boolean add = !favorite;
        FavoritesService service = HttpApiCallerFactory.entity(requireContext(), LoadingPolicy.refreshOrFail()).create(FavoritesService.class);
        // The list is read again right before the write and only this one item is changed in it,
        // so favorites changed elsewhere since the screen opened are kept in what is written back.
        load(service.getFavorites().flatMap(favorites -> service.updateFavorites(update(favorites, getFavoritable(), add))), favorites -> {
            // The star and the favorite field change only once the write has delivered its result.
            showFavorite(add);
            // Screens that show favorites read them anew.
            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(requireContext()), FavoritesService.class);
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent(FAVORITES_UPDATED));
        });
    }

    /**
     * Shared by both requests: work on an I/O thread, result on the main thread, and
     * autoDisposeConverter disposes the subscription with the fragment's lifecycle, so onDone does
     * not run for a screen that is gone.
     */
    private void load(Single<Favorites> favorites, Consumer<Favorites> onDone) {
        // Taken once while the fragment is attached, so the observer holds a context without
        // calling requireContext later.
        Context context = requireContext();
        favorites.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Favorites>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(Favorites result) {
                        onDone.accept(result);
                    }
                });
    }

    /**
     * Shows the tabs in the pager, each under its title, the one at the given index first.
     */
    public void showTabs(List<? extends BaseTitleFragment> tabs, int selected) {
        ViewPager2 pager = findViewById(R.id.pager);
        // The pager saves no state of its own; the tab shown always comes from selected.
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2Adapter(this, tabs));
        // Keeps every tab's page alive, so switching tabs never recreates them; e.g. four tabs
        // give a limit of four. ViewPager2 rejects a limit of 0, so tabs must not be empty.
        pager.setOffscreenPageLimit(tabs.size());
        new TabLayoutMediator(findViewById(R.id.indicator), pager, (tab, position) -> tab.setText(tabs.get(position).getTitle())).attach();
        // false jumps straight to the tab without the scroll animation.
        pager.setCurrentItem(selected, false);
    }

    public void showFavorite(boolean favorite) {
        // The field is set even when the view is gone, so a result that arrives late is still
        // remembered; only the image waits for a view.
        this.favorite = favorite;
        if (getRoot() != null) {
            ((ImageView) findViewById(R.id.favorite)).setImageResource(favorite ? R.drawable.favorite_star_active : R.drawable.favorite_star_inactive);
        }
    }

    public static boolean isSame(Favoritable one, Favoritable other) {
        // The kind is compared with ==, the id by value with equals, so two objects for the same
        // thing match; one's id must not be null.
        return one.getObjectType() == other.getObjectType() && one.getObjectId().equals(other.getObjectId());
    }

    public static boolean contains(Favorites favorites, Favoritable item) {
        // Linear scan; an empty favorites list gives false.
        for (Favoritable favorite : favorites.list()) {
            if (isSame(favorite, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The favorites with the item added to the list of its kind, or removed.
     */
    public static Favorites update(Favorites favorites, Favoritable item, boolean add) {
        // Every entry matching the item is first removed from all five lists, so the item is never
        // stored twice and removal works whichever list holds it. The lists of the given Favorites
        // are changed in place and that same object is returned.
        for (List<? extends Favoritable> list : Arrays.asList(favorites.favoriteTeamList, favorites.favoritePersonList,
                favorites.favoriteClubList, favorites.favoriteFacilityList, favorites.favoriteClubTournamentList)) {
            list.removeIf(favorite -> isSame(favorite, item));
        }
        if (!add) {
            return favorites;
        }
        // The item then goes into the list of its class; an item of none of these five classes is
        // only removed, never added.
        if (item instanceof Team) {
            favorites.favoriteTeamList.add((Team) item);
        } else if (item instanceof Person) {
            favorites.favoritePersonList.add((Person) item);
        } else if (item instanceof Club) {
            favorites.favoriteClubList.add((Club) item);
        } else if (item instanceof Facility) {
            favorites.favoriteFacilityList.add((Facility) item);
        } else if (item instanceof ClubTournament) {
            favorites.favoriteClubTournamentList.add((ClubTournament) item);
        }
        return favorites;
    }
}
