/*
 * Shows every favorite in one horizontal list on the home screen. refreshImpl fetches the user and
 * the favorites together. On success it keeps a perspective built from the user, and show rebuilds
 * the sections and hides the whole bar when there are none. Each row opens its favorite's page
 * through FavoritePages with that perspective.
 */
package com.priverix.sportlinked.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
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
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The favorites bar on the home screen: all favorites side by side, one kind after the other, each
 * opening its page. It is hidden while there are none.
 */
public class FavoritesBarFragment extends RefreshableSubFragment {
    private final FavoritesBarAdapter adapter = new FavoritesBarAdapter();
    /**
     * Built from the user of the last refresh; null until one succeeds.
     */
    public UserChildPerspective perspective;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_favorites_bar;
    }

    @Override
    public int getTitle() {
        return R.string.favorites_allcaps;
    }

    @Override
    public String[] refreshFor() {
        return new String[]{"FAVORITES_UPDATED"};
    }

    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        // Horizontal and not reversed, so the first kind starts at the leading edge.
        list.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, reread);
        // Both requests must succeed before onDone runs; x is the user and y the favorites.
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
                        // Stored before show, so rows bound afterwards open pages with it.
                        perspective = new UserChildPerspective(0, result.x);
                        show(result.y);
                    }
                });
    }

    /**
     * One section per kind of favorite, the bar's dividers between them.
     */
    private void show(Favorites favorites) {
        List<AdapterSection<Favoritable>> sections = new ArrayList<>();
        // Kinds go in this fixed order, teams first.
        for (List<? extends Favoritable> kind : new List[]{favorites.favoriteTeamList, favorites.favoritePersonList,
                favorites.favoriteClubList, favorites.favoriteFacilityList, favorites.favoriteClubTournamentList}) {
            // Empty kinds get no section, so no divider stands for a missing kind.
            if (!kind.isEmpty()) {
                // Each section gets a copy of its list. Only the first section has a null header;
                // the rest have an empty one, drawn with favoritesbar_section_header as the
                // divider. E.g. no teams, two persons and one club give the sections persons
                // (null) and clubs (""), with one divider between them.
                sections.add(new AdapterSection<>(sections.isEmpty() ? null : "", new ArrayList<>(kind)));
            }
        }
        adapter.setSections(sections);
        // The whole bar disappears when every kind is empty.
        getRoot().setVisibility(sections.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private class FavoritesBarAdapter extends AdvancedRecyclerViewAdapter<FavoriteRowViewHolder<FavoriteRowViewModel>, Favoritable> {
        @Override
        public int getSectionHeaderLayout() {
            return R.layout.favoritesbar_section_header;
        }

        @Override
        public FavoriteRowViewHolder<FavoriteRowViewModel> onCreateContentViewHolder(ViewGroup parent) {
            // Bar rows use list_item_favorites_bar, and -1 means no actions layout is inflated.
            return new FavoriteRowViewHolder<>(parent, R.layout.list_item_favorites_bar, -1);
        }

        @Override
        public void onBindContentViewHolder(FavoriteRowViewHolder<FavoriteRowViewModel> holder, Favoritable item) {
            holder.fillWith(FavoritePages.viewModel(item, requireContext(), isScrolling()));
            // The listener reads perspective when the row is tapped, so the click uses the latest
            // refresh.
            holder.itemView.setOnClickListener(v -> FavoritePages.open(FavoritesBarFragment.this, item, perspective));
        }
    }
}
