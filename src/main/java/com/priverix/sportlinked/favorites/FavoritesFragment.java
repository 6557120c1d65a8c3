/*
 * Shows the user's favorites one kind at a time, under tabs built from Favorites.FavoriteType.
 * refreshImpl fetches the user and the favorites together. When both arrive, it stores a
 * perspective and the favorites and calls showPage, which fills the list with the kind of the
 * selected tab. A tab change only sets page and calls showPage, so a tab chosen before the first
 * refresh shows nothing until that refresh completes.
 */
package com.priverix.sportlinked.favorites;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.favorites.helper.FavoritePages;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.favorites.viewholder.FavoriteRowViewHolder;
import com.priverix.sportlinked.favorites.viewmodel.FavoriteRowViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

/**
 * All favorites of the user, one tab per kind (persons, teams, clubs, facilities, club
 * tournaments); the "page" argument is the tab to start on. A favorite opens its page.
 */
public class FavoritesFragment extends RefreshFragment implements DetailFragment {
    /**
     * Tab index, equal to a FavoriteType ordinal because the tabs are added in values() order; 0
     * when the argument is missing.
     */
    public int page;
    /**
     * Null until the first refresh succeeds; showPage does nothing while it is null.
     */
    public Favorites favorites;
    /**
     * Perspective built from the fetched user and passed to every page opened from the list.
     */
    public UserChildPerspective perspective;
    private final FavoritesAdapter adapter = new FavoritesAdapter();
    private TabLayout tabs;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        page = args.getInt("page", 0);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_favorites;
    }

    @Override
    public int getTitle() {
        return R.string.favorites_all;
    }

    @Override
    public String[] refreshFor() {
        return new String[]{"FAVORITES_UPDATED"};
    }

    @Override
    public void initUIAfterRefresh() {
        tabs = findViewById(R.id.tabs);
        for (Favorites.FavoriteType type : Favorites.FavoriteType.values()) {
            // Only the tab whose ordinal equals page is selected, e.g. page 2 selects the third
            // type's tab.
            tabs.addTab(tabs.newTab().setText(type.getTextId()), type.ordinal() == page);
        }
        // The listener is added after the tabs, so selecting the start tab does not call showPage
        // before the favorites exist.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = tab.getPosition();
                showPage();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, reread);
        // zip waits for both requests and fails if either fails; the result holds the user as x
        // and the favorites as y.
        Single.zip(retrofit.create(UserService.class).getUser(), retrofit.create(FavoritesService.class).getFavorites(), Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, Favorites>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Tuple<User, Favorites> result) {
                        // Perspective and favorites are replaced together, so rows and clicks use
                        // data from the same refresh.
                        perspective = new UserChildPerspective(0, result.x);
                        favorites = result.y;
                        showPage();
                    }
                });
    }

    /**
     * The favorites of the kind of the page.
     */
    public List<? extends Favoritable> favoritesOf(Favorites.FavoriteType type) {
        // Needs favorites to be set, or this throws; CLUBTOURNAMENT and any type not listed get
        // the club tournament list.
        switch (type) {
            case PERSON:
                return favorites.favoritePersonList;
            case TEAM:
                return favorites.favoriteTeamList;
            case CLUB:
                return favorites.favoriteClubList;
            case FACILITY:
                return favorites.favoriteFacilityList;
            default:
                return favorites.favoriteClubTournamentList;
        }
    }

    private void showPage() {
        if (favorites != null) {
            // A fresh copy of the kind's list goes into a single section, so the adapter never
            // holds the Favorites lists themselves.
            adapter.setSections(Collections.singletonList(new AdapterSection<>(new ArrayList<>(favoritesOf(Favorites.FavoriteType.values()[page])))));
        }
    }

    private class FavoritesAdapter extends AdvancedRecyclerViewAdapter<FavoriteRowViewHolder<FavoriteRowViewModel>, Favoritable> {
        @Override
        public FavoriteRowViewHolder<FavoriteRowViewModel> onCreateContentViewHolder(ViewGroup parent) {
            // Rows use list_item_detail, with the actions_more layout in their action view.
            return new FavoriteRowViewHolder<>(parent, R.layout.list_item_detail, R.layout.actions_more);
        }

        @Override
        public void onBindContentViewHolder(FavoriteRowViewHolder<FavoriteRowViewModel> holder, Favoritable item) {
            holder.fillWith(FavoritePages.viewModel(item, requireContext(), isScrolling()));
            // The listener reads perspective when the row is tapped, so the click uses the latest
            // refresh.
            holder.itemView.setOnClickListener(v -> FavoritePages.open(FavoritesFragment.this, item, perspective));
        }
    }
}
