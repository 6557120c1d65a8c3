/*
 * Shows a match's information as a sectioned list. Each refresh fetches the program match and its
 * info categories in parallel and stores them in this fragment's fields, then rebuilds the
 * adapter's sections from those fields. The match id comes from the view model shared with the
 * parent fragment and is read before the superclass's onViewCreated runs. InfoAdapter reads the
 * outer fields directly. It turns each category into info rows, can append a banner row to the
 * first category, and adds home and away kit sections. It maps each row model class to its own
 * holder layout, and a click on a banner row opens an internal web view.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Outfit;
import com.priverix.sportlinked.databinding.ClubColorsSectionBinding;
import com.priverix.sportlinked.databinding.IncludeBannerBinding;
import com.priverix.sportlinked.databinding.ListItemMatchInfoBinding;
import com.priverix.sportlinked.match.logic.MatchInfo;
import com.priverix.sportlinked.match.service.MatchInfoService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.program.viewholder.MatchDetailsClubColorsViewHolder;
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoBannerHolderModel;
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoBannerViewHolder;
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoBaseHolderModel;
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoClubColorsHolderModel;
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoHolderModel;
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoViewHolder;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Retrofit;

public class MatchDetailsInfoFragment extends RefreshableSubFragment implements MatchSubFragmentWithActionButtons {

    private RecyclerView recyclerView;
    /**
     * Info categories from the last successful refresh; while it is null, notifySectionsChanged
     * adds no category sections.
     */
    private MatchInfo matchInfo;
    private String matchId;
    private ProgramItemMatch match;
    /**
     * Assigned only when the club has colors, so it stays null for a club without them; null or
     * empty hides the home kit section.
     */
    private List<Outfit> homeKits = null;
    private List<Outfit> awayKits = null;

    @Override
    public void initUI() {
        // The adapter starts with no sections and is only filled once data arrives through
        // updateUI.
        recyclerView = (RecyclerView) findViewById(R.id.list);
        // Stops the list from taking part in nested scrolling with its parents.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        InfoAdapter adapter = new InfoAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The view model is scoped to the parent fragment, so sibling sub-fragments get the same
        // instance and the same match.
        MatchDetailsFragmentViewModel viewModel = new ViewModelProvider(requireParentFragment()).get(MatchDetailsFragmentViewModel.class);
        matchId = viewModel.getMatch().match.publicMatchId;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean forceRefresh, Activity activity) {
        // forceRefresh is passed to the factory that builds the Retrofit instance used by both
        // requests below.
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, forceRefresh);

        // zip waits for both requests and emits one Tuple, with x as the match and y as the info;
        // if either request fails, the combined Single fails and onDone is not called.
        Single<Tuple<ProgramItemMatch, MatchInfo>> zippedObservable =
                Single.zip(
                        retrofit.create(ProgramItemMatchService.class).getProgramItemMatch(matchId),
                        retrofit.create(MatchInfoService.class).getMatchInfo(matchId),
                        Tuple::new);
        // The requests run on the io scheduler and the result is delivered on the main thread,
        // because updateUI touches the RecyclerView.
        zippedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<ProgramItemMatch, MatchInfo>>() {

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onDone(Tuple<ProgramItemMatch, MatchInfo> tuple) {
                        onTupleReceived(tuple);
                    }

                    void onTupleReceived(Tuple<ProgramItemMatch, MatchInfo> tuple) {
                        // Replaces both fields on each refresh; the kit lists below change only
                        // when the matching club has colors.
                        match = tuple.x;
                        matchInfo = tuple.y;
                        if (match.match.homeTeam.club.clubColors != null) {
                            homeKits = match.match.homeTeam.club.clubColors.getOutFitList();
                        }
                        if (match.match.awayTeam.club.clubColors != null) {
                            awayKits = match.match.awayTeam.club.clubColors.getOutFitList();
                        }
                        // Rebuilds every section from the fields just set.
                        updateUI();
                    }
                });
    }

    private void updateUI() {
        // With no adapter attached, the loaded data stays in the fields and nothing is redrawn.
        if (recyclerView.getAdapter() != null) {
            ((InfoAdapter)recyclerView.getAdapter()).notifySectionsChanged();
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_details_info;
    }

    @Override
    public int getTitle() {
        return R.string.info_allcaps;
    }

    /**
     * An inner class, so it reads the fragment's match, matchInfo, homeKits and awayKits at the
     * moment notifySectionsChanged runs.
     */
    private class InfoAdapter extends AdvancedRecyclerViewAdapter {

        /**
         * Returned by resolveViewType for each model class and matched again in
         * onCreateCustomContentViewHolder to pick a layout.
         */
        private final int VIEW_TYPE_INFO = 0;
        private final int VIEW_TYPE_CLUB_COLORS = 1;
        private final int VIEW_TYPE_BANNER = 2;

        public InfoAdapter() {
            super(false);
        }

        /**
         * Builds the whole section list from scratch in this order: categories, then home kits,
         * then away kits. Example: two categories, a non-empty banner key, two home kits and no
         * away kits give three sections, namely category 0 with its rows plus the banner, category
         * 1, and home kits with two rows.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sectionList = new ArrayList<>();
            if (matchInfo != null) {
                for (int i = 0; i < matchInfo.categoryList.size(); i++) {
                    MatchInfo.Category entity = matchInfo.categoryList.get(i);
                    // The first category gets the external info banner appended when one is configured
                    if (i == 0 && !getString(R.string.match_info_external_key).isEmpty()) {
                            // The list is typed with the base model so that info rows and the
                            // banner row can share it, and the banner ends up last in the first
                            // section.
                            List<MatchDetailsInfoBaseHolderModel> infoList = entity.infoList.stream()
                                    .map(info -> new MatchDetailsInfoHolderModel(info.key, info.value))
                                    .collect(Collectors.toList());
                            infoList.add(new MatchDetailsInfoBannerHolderModel(getString(R.string.match_info_external_url), getString(R.string.match_info_external_key), getString(R.string.match_info_external_value)));
                            sectionList.add(new AdapterSection<>(entity.name, infoList));
                    } else {
                        sectionList.add(new AdapterSection<>(entity.name, entity.infoList.stream()
                                .map(info -> new MatchDetailsInfoHolderModel(info.key, info.value))
                                .collect(Collectors.toList())));
                    }
                }
            }

            // The match must be loaded because homeKitModel reads match.match.homeTeam.club.
            if (homeKits != null && !homeKits.isEmpty() && match != null) {
                final String title = getString(R.string.match_details_info_section_home_club_kits_all_caps);
                sectionList.add(new AdapterSection<>(title, new ArrayList<>(homeKits.stream().map(this::homeKitModel).collect(Collectors.toList()))));
            }

            if (awayKits != null && !awayKits.isEmpty() && match != null) {
                final String title = getString(R.string.match_details_info_section_away_club_kits_all_caps);
                sectionList.add(new AdapterSection<>(title, new ArrayList<>(awayKits.stream().map(this::awayKitModel).collect(Collectors.toList()))));
            }

            setSections(sectionList);
        }

        /**
         * Each outfit becomes one row carrying the club together with that outfit's shirt, shorts
         * and stocking.
         */
        private MatchDetailsInfoClubColorsHolderModel homeKitModel(Outfit outfit) {
            return new MatchDetailsInfoClubColorsHolderModel(match.match.homeTeam.club, outfit.shirt, outfit.shorts, outfit.stocking);
        }

        private MatchDetailsInfoClubColorsHolderModel awayKitModel(Outfit outfit) {
            return new MatchDetailsInfoClubColorsHolderModel(match.match.awayTeam.club, outfit.shirt, outfit.shorts, outfit.stocking);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object object) {
            bindHolder((ViewHolder) holder, (MatchDetailsInfoBaseHolderModel) object);
        }

        @Override
        public ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            // Content holders are built in onCreateCustomContentViewHolder, keyed by view type, so
            // this path returns null.
            return null;
        }

        @Override
        public int getContentItemViewType(Object object) {
            return resolveViewType((MatchDetailsInfoBaseHolderModel)object);
        }

        /**
         * A view type not listed here is handed to the superclass.
         */
        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_INFO) {
                ListItemMatchInfoBinding binding = ListItemMatchInfoBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
                return new MatchDetailsInfoViewHolder(binding);
            }
            if (viewType == VIEW_TYPE_CLUB_COLORS) {
                ClubColorsSectionBinding binding = ClubColorsSectionBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
                return new MatchDetailsClubColorsViewHolder(binding);
            }
            if (viewType == VIEW_TYPE_BANNER) {
                IncludeBannerBinding binding = IncludeBannerBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
                return new MatchDetailsInfoBannerViewHolder(binding);
            }
            return super.onCreateCustomContentViewHolder(parent, viewType);
        }

        /**
         * Falls back to super.getContentItemViewType, not this class's override, because that
         * override calls back into this method.
         */
        protected int resolveViewType(MatchDetailsInfoBaseHolderModel object) {
            if (object instanceof MatchDetailsInfoHolderModel) {
                return VIEW_TYPE_INFO;
            }
            if (object instanceof MatchDetailsInfoClubColorsHolderModel) {
                return VIEW_TYPE_CLUB_COLORS;
            }
            if (object instanceof MatchDetailsInfoBannerHolderModel) {
                return VIEW_TYPE_BANNER;
            }
            return super.getContentItemViewType(object);
        }

        private void bindHolder(ViewHolder holder, MatchDetailsInfoBaseHolderModel object) {
            // Every row is filled from its model, but only banner rows get a click listener.
            holder.fillWith(object);
            if (object instanceof MatchDetailsInfoBannerHolderModel) {
                holder.itemView.setOnClickListener(view -> openBannerWebView(object, view));
            }
        }

        private void openBannerWebView(MatchDetailsInfoBaseHolderModel object, View view) {
            MatchDetailsInfoBannerHolderModel bannerModel = (MatchDetailsInfoBannerHolderModel) object;

            // The web view gets the banner's URL and title and is opened through the fragment's
            // openFragment.
            openFragment(InternalWebViewFragment.newInstance(bannerModel.getUrl(), bannerModel.getTitle()));
        }
    }
}
