/*
 * Shows one team's side (home or away) of a match result as a sectioned list of players and staff,
 * with an optional formation header that places players on a drawn field. refreshImpl loads the
 * match details, merges a live update when the match is live, then loads the team's formation only
 * when that side's formation-view flag is set. The result arrives as a Pair of details and
 * formation (or null) on the main thread, where local cached events are merged in before both
 * fields are stored. updateUI then rebuilds the adapter sections, and binding the header lays out
 * the formation positions after the view has been measured.
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.databinding.ActionsMatchResultBinding;
import com.priverix.sportlinked.databinding.ItemPersonBinding;
import com.priverix.sportlinked.match.logic.MatchEventLocalCache;
import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultDetailsFormation;
import com.priverix.sportlinked.match.logic.MatchResultDetailsLiveUpdate;
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson;
import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.match.service.MatchResultDetailsFormationService;
import com.priverix.sportlinked.match.service.MatchResultDetailsLiveUpdateService;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.match.viewholder.MatchTeamPersonFormationViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModel;
import com.priverix.sportlinked.match.viewmodel.MatchTeamPersonFormationViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.team.viewholder.ItemMatchResultTeamPersonViewHolder;
import com.priverix.sportlinked.team.viewmodel.ItemMatchResultTeamPersonModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.Shareable;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.uber.autodispose.SingleSubscribeProxy;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import retrofit2.Retrofit;

public class MatchResultTeamFragment extends RefreshableSubFragment implements FormationInterface, Shareable {

    /**
     * Built in initUI with the isHome value current at that time; updateUI only touches it when it
     * is non-null.
     */
    public MatchResultTeamAdapter adapter;
    public boolean isHome;
    /**
     * Null until the first refresh completes; most FormationInterface methods read it directly, so
     * they assume a finished load.
     */
    public MatchResultDetails details;
    /**
     * Stays null when this side has no formation view; the adapter then drops the header and shows
     * plain player sections instead.
     */
    public MatchResultDetailsFormation formation = null;
    public String publicMatchId;
    /**
     * Assigned only when the adapter binds its header, so getShareView returns null until the
     * formation header has been shown.
     */
    public View shareContainer;

    /**
     * The view argument is unused; the click is routed through didClick so it follows the same
     * path as other FormationInterface clicks.
     */
    private void onPersonClicked(MatchTeamPerson person, View view) {
        didClick(person);
    }

    /**
     * Rebuilds the field from scratch, creating one view per formation position whether or not a
     * player holds it. This needs the container's real width, so it is only reached through
     * fillFormationLayoutLater.
     */
    private void fillFormationLayout(FrameLayout baseplayers) {
        if (getContext() == null) {
            return;
        }

        baseplayers.removeAllViews();

        // Positions are laid out on a grid of 9 columns horizontally and fixed-height rows vertically
        int paddingPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Splits the width inside 16dp of padding on each side into 9 columns. For example, at
        // 1080 px width and density 3, padding is 48 px and each column is (1080 - 96) / 9 = 109
        // px.
        int fixedGridStepHorizontal = (baseplayers.getWidth() - (paddingPixels * 2)) / 9;
        // Rows have a fixed height rather than a share of the container height; at density 3 this
        // is 120 px.
        int fixedGridStepVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        // Only reached from the header binding, and the adapter enables its header only while
        // formation is non-null, so the position list is available here.
        for (MatchFormation.FormationPosition formationPosition : getFormationPositionList()) {
            MatchTeamPersonFormationViewHolder basePlayerPosition = new MatchTeamPersonFormationViewHolder(R.layout.list_item_teammember_formation, baseplayers);
            MatchTeamPerson player = null;
            // Linear search where the first player whose formationPosition equals the position id
            // wins. A second player with the same id is not placed on the field.
            for (MatchTeamPerson person : getPlayersWithFormationPosition()) {
                if (formationPosition.positionId.equals(person.formationPosition)) {
                    player = person;
                    break;
                }
            }
            if (player != null) {
                basePlayerPosition.fillWith(getViewModel(player, false));

                // isViewOnly always returns true in this class, so every occupied position opens
                // the person on tap. Empty positions get no listener.
                if (isViewOnly()) {
                    // Copied into a local that is never reassigned so the lambda can capture it,
                    // since player itself is reassigned in the loop.
                    MatchTeamPerson clickedPlayer = player;
                    basePlayerPosition.itemView.setOnClickListener(view -> {
                        onPersonClicked(clickedPlayer, view);
                    });
                }
            } else {
                basePlayerPosition.fillWithEmpty();
            }

            ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin centres a 72dp-wide item in column x, shifted by half of 2dp. With x
            // = 5, step 109, padding 48 and density 3: 4*109 + 48 + 54 - 108 + 3 = 433 px. The top
            // margin is (9 - y) rows, so y = 9 sits at the top and y = 1 sits 960 px down.
            layoutParams.setMargins((formationPosition.x - 1) * fixedGridStepHorizontal + paddingPixels + (fixedGridStepHorizontal / 2) - (getResources().getDimensionPixelSize(R.dimen.width_72dp) / 2) + (getResources().getDimensionPixelSize(R.dimen.margin_2dp)/2),(9 - formationPosition.y) * fixedGridStepVertical, 0, 0);
            basePlayerPosition.itemView.setLayoutParams(layoutParams);
            baseplayers.addView(basePlayerPosition.itemView);
        }
    }

    public final void fillFormationLayoutLater(final FrameLayout baseplayers) {
        // Posting defers the layout until after the pending layout pass. Called straight from
        // onBindHeaderViewHolder, getWidth could still be 0, which would collapse every column to
        // zero width.
        baseplayers.post(() -> fillFormationLayout(baseplayers));
    }

    /**
     * Builds a raw kotlin Pair, whose first element is the details and whose second is the
     * formation; handleResult casts both elements back in that order.
     */
    public static Pair toPair(MatchResultDetails matchResultDetails, MatchResultDetailsFormation matchResultDetailsFormation) {
        return new Pair(matchResultDetails, matchResultDetailsFormation);
    }

    /**
     * The formation request uses cachedOrRefresh when refreshing is true and refreshOrStale
     * otherwise. Each emitted details object is turned into a details-formation Pair by
     * loadFormation.
     */
    public final Single withFormation(boolean refreshing, Single single) {
        Retrofit retrofit = HttpApiCallerFactory.entity(requireActivity(), refreshing ? LoadingPolicy.cachedOrRefresh() : LoadingPolicy.refreshOrStale());
        return single
                .flatMap((Function<MatchResultDetails, SingleSource>) details -> loadFormation(retrofit, details));
    }

    private SingleSource loadFormation(Retrofit retrofit, MatchResultDetails details) {
        // Picks the home or away flag and team to match this fragment's side. When the flag is
        // false, no request is made and the Pair carries null as the formation.
        if (isHome ? details.homeFormationView : details.awayFormationView)
            return retrofit.create(MatchResultDetailsFormationService.class)
                    .getMatchResultDetailsFormation(
                            publicMatchId,
                            (isHome ? details.homeTeam : details.awayTeam).publicTeamId
                    ).map(matchResultDetailsFormation -> toPair(details, matchResultDetailsFormation));
        else
            return Single.just(new Pair<>(details, null));
    }

    /**
     * Mutates resultDetails in place through updateWith and re-emits the same object, so later
     * steps see the merged state.
     */
    public static SingleSource applyLiveUpdate(MatchResultDetails resultDetails, MatchResultDetailsLiveUpdate liveUpdate) {
        resultDetails.updateWith(liveUpdate);
        return Single.just(resultDetails);
    }

    private SingleSource loadLiveUpdate(Retrofit retrofit, MatchResultDetails resultDetails) {
        // Only live matches trigger the extra live-update request; otherwise the details pass
        // through unchanged.
        if (resultDetails.isLive()) {
            return retrofit.create(MatchResultDetailsLiveUpdateService.class)
                    .getMatchResultDetailsLiveUpdate(publicMatchId)
                    .flatMap(
                            matchResultDetailsLiveUpdate -> applyLiveUpdate(resultDetails, matchResultDetailsLiveUpdate)
                    );
        } else {
            return Single.just(resultDetails);
        }
    }

    /**
     * Create fragment with given params
     *
     * @param isHome whether team is home or away
     * @return new instance of fragment
     */
    public static MatchResultTeamFragment newInstance(boolean isHome) {
        Bundle args = new Bundle();
        // The "isHome" key is read back in setArguments(Bundle, boolean). It also travels into
        // PersonFragment because openPerson copies these arguments.
        args.putBoolean("isHome", isHome);
        MatchResultTeamFragment fragment = new MatchResultTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void openPerson(MatchTeamPerson person) {
        // Does nothing when Config.isWedstrijdzakenApp() is true. Otherwise the new fragment
        // receives this fragment's arguments plus the person's bundle built by ArgsUtil.
        if (!Config.isWedstrijdzakenApp()) {
            Bundle args = new Bundle(requireArguments());
            args.putAll(ArgsUtil.asBundle(person, Person.class));
            PersonFragment personFragment = new PersonFragment();
            personFragment.setArguments(args);
            openFragment(personFragment);
        }
    }

    @Override
    public boolean allowsBasePlayers() {
        return details.allowsBasePlayers;
    }

    @Override
    public int currentIndex() {
        // Returns 0 when there is no formation or no formation list. If getFormation returns an
        // object not in the list, indexOf yields -1.
        int currentFormation = 0;
        if (formation != null && formation.matchFormationList != null) {
            currentFormation = formation.matchFormationList.indexOf(formation.getFormation(formation.formationId));
        }
        return currentFormation;
    }

    @Override
    public void didClick(MatchTeamPerson person) {
        openPerson(person);
    }

    @Override
    public List<TeamPersonFunction> getAllFunctions() {
        // Like the other formation getters below, this returns null when the side has no formation
        // view.
        return (formation != null) ? formation.teamPersonFunctionList : null;
    }

    @Override
    public Drawable getField() {
        if (isFieldIndoor()) {
            return ResourcesCompat.getDrawable(getResources(), R.drawable.field_indoor, null);
        }
        return ResourcesCompat.getDrawable(getResources(), R.drawable.field, null);
    }

    @Override
    public String getFormationId() {
        return (formation != null) ? formation.formationId : null;
    }

    @Override
    public List<MatchFormation> getFormationList() {
        return (formation != null) ? formation.matchFormationList : null;
    }

    @Override
    public List<MatchFormation.FormationPosition> getFormationPositionList() {
        // Resolves the formation currently selected by formationId, so a change made through
        // setFormationId changes which positions are returned.
        return (formation != null) ? formation.getFormation(formation.formationId).formationPositionList : null;
    }

    @Override
    public List<? extends MatchTeamPerson> getPlayersWithFormationPosition() {
        // Together with getSubstitutes, this splits the side's players by whether they carry a
        // formation position. The field shows this group, and the list shows the rest.
        return details.getPlayersWithFormationPosition(isHome);
    }

    @Override
    public View getShareView() {
        return shareContainer;
    }

    @Override
    public List<? extends MatchTeamPerson> getSubstitutes() {
        return details.getPlayersWithoutFormationPosition(isHome);
    }

    @Override
    public TeamPersonFunction getTeamPersonFunction(String functionId) {
        return (formation != null) ? formation.getTeamPersonFunction(functionId) : null;
    }

    @Override
    public int getTitle() {
        return isHome ? R.string.home_label : R.string.away_label;
    }

    @Override
    public MatchTeamPersonFormationViewModel getViewModel(MatchTeamPerson person, boolean showFormationPosition) {
        // Casts to MatchResultTeamPerson to read isManOfTheMatch, so every person passed in must
        // be of that subtype. The view model also receives the merged match events from the last
        // refresh.
        return new MatchTeamPersonFormationViewModel(person, getActivity(),
                showFormationPosition,
                details.matchEvents, ((MatchResultTeamPerson) person).isManOfTheMatch);
    }

    @Override
    public void initUI() {
        findViewById(R.id.list).setNestedScrollingEnabled(true);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The adapter captures isHome here, so setArguments must already have run for the side to
        // be correct.
        adapter = new MatchResultTeamAdapter(isHome);
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public boolean isFieldIndoor() {
        // A null or empty sportId is replaced by "" so the contains check cannot fail. The field
        // counts as indoor only when Config.isKNVB() is true and the id contains "-ZA-".
        String sportId = !TextUtils.isEmpty(details.competitionDetails.sportId) ?
                details.competitionDetails.sportId : "";
        return Config.isKNVB() && sportId.contains("-ZA-");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Read from the parent fragment's shared view model before super.onViewCreated, so the id
        // is set before the base class's view setup runs.
        publicMatchId = new ViewModelProvider(requireParentFragment())
                .get(MatchResultFragmentViewModel.class)
                .getPublicMatchId();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean refreshing, Activity activity) {
        // The details request always uses cachedOrRefresh. Only the formation request varies with
        // refreshing, through withFormation. The chain runs details, then the optional live
        // update, then the optional formation.
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, LoadingPolicy.cachedOrRefresh());
        ((SingleSubscribeProxy) withFormation(refreshing,
                retrofit
                        .create(MatchResultDetailsService.class)
                        .getMatchResultDetails(publicMatchId)
                        .flatMap(resultDetails -> loadLiveUpdate(retrofit, resultDetails))
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter()))
                .subscribe(new BaseObserver() {

                    @Override
                    public void onBeforeCallback() {
                        // doneRefreshing is called from BaseObserver's onBeforeCallback hook
                        // rather than from handleResult.
                        doneRefreshing();
                    }

                    // Replaces the downloaded events with the combined list from
                    // MatchEventLocalCache, keyed by publicMatchId and built from the events and
                    // the match periods. Every later view model then sees the merged events.
                    public void handleResult(Pair matchResultDetailsFormationDetailsPair) {
                        ((MatchResultDetails) matchResultDetailsFormationDetailsPair.getFirst())
                                .matchEvents = MatchEventLocalCache.INSTANCE
                                        .getCombinedMatchEvents(
                                                ((MatchResultDetails) matchResultDetailsFormationDetailsPair.getFirst()).publicMatchId,
                                                ((MatchResultDetails) matchResultDetailsFormationDetailsPair.getFirst()).matchEvents,
                                                ((MatchResultDetails) matchResultDetailsFormationDetailsPair.getFirst()).matchPeriodList
                                        );

                        // Both fields are assigned before updateUI because the adapter reads
                        // details and formation while rebuilding its sections.
                        details = (MatchResultDetails) matchResultDetailsFormationDetailsPair.getFirst();
                        formation = (MatchResultDetailsFormation) matchResultDetailsFormationDetailsPair.getSecond();
                        updateUI();
                    }

                    @Override
                    public void onDone(Object result) {
                        handleResult((Pair) result);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public boolean isViewOnly() {
        // Always true, which makes every occupied formation position clickable.
        return true;
    }

    @Override
    public void setArguments(Bundle bundle, boolean arguments) {
        // Both parameters are ignored; the side is read from the fragment's own arguments and
        // defaults to away (false) when the key is missing.
        this.isHome = requireArguments().getBoolean("isHome", false);
    }

    @Override
    public void setFormationId(String formationId) {
        // Ignored when this side has no formation, so no selection is kept for a later load.
        if (formation != null) {
            formation.formationId = formationId;
        }
    }

    public final void updateUI() {
        // Skips the rebuild when the fragment is detached or no details have loaded yet, because
        // getString and the section builders need both.
        if (!isAdded()) {
            return;
        }
        if (details == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifySectionsChanged();
        }
    }

    /**
     * An inner class, so it reads the enclosing fragment's details and formation directly instead
     * of holding its own copies.
     */
    public class MatchResultTeamAdapter extends AdvancedRecyclerViewAdapter {

        public final boolean home;

        public MatchResultTeamAdapter(boolean home) {
            super(false);
            this.home = home;
        }

        private void onPersonClick(MatchResultTeamPerson person, View view) {
            openPerson(person);
        }

        /**
         * Chooses sections by state. With a formation, the field header shows the positioned
         * players and the list shows only substitutes and staff. Without one, when
         * allowsBasePlayers is true it shows base players, substitutes and staff; otherwise it
         * shows players and staff.
         */
        public void notifySectionsChanged() {
            List newSections = new ArrayList<>();

            // The header, which is the formation field, is only shown while a formation exists.
            setSupportsHeader(formation != null);
            if (formation != null) {
                newSections.add(new AdapterSection(getString(R.string.substitutes_allcaps), details.getPlayersWithoutFormationPosition(home), false));
            } else if (details.allowsBasePlayers) {
                newSections.add(new AdapterSection(getString(R.string.base_players_allcaps), details.getBasePlayers(home)));
                newSections.add(new AdapterSection(getString(R.string.substitutes_allcaps), details.getSubstitutes(home), false));
            } else {
                newSections.add(new AdapterSection(getString(R.string.players_allcaps), details.getPlayers(home)));
            }
            newSections.add(new AdapterSection(getString(R.string.staff_allcaps), details.getStaff(home), false));

            setSections(newSections);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder1, Object section) {
            ItemMatchResultTeamPersonViewHolder holder = (ItemMatchResultTeamPersonViewHolder) holder1;
            bindPerson(holder, (MatchResultTeamPerson) section);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // The share view is refreshed on every header bind, so it always points at the
            // currently bound header.
            shareContainer = holder.itemView.findViewById(R.id.share_container);
            shareContainer.setBackgroundColor(isFieldIndoor() ? getResources().getColor(R.color.background_formation_indoor) : getResources().getColor(R.color.background_formation_outdoor));
            holder.itemView.findViewById(R.id.baseplayers).setBackground(getField());

            // Defers position layout until the baseplayers frame has a measured width.
            fillFormationLayoutLater((FrameLayout) holder.itemView.findViewById(R.id.baseplayers));

            ((AppCompatTextView) holder.itemView.findViewById(R.id.text_formation)).setText(
                    formation != null ? formation.getFormation(getFormationId()).formationName : "");
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            // Hidden rather than shown with a message, so an empty section leaves no placeholder
            // row.
            holder.itemView.setVisibility(View.GONE);
        }

        public void bindPerson(ItemMatchResultTeamPersonViewHolder holder, MatchResultTeamPerson person) {
            // isScrolling() is passed into the model so it can adjust what it loads during a
            // fling.
            holder.fillWith(new ItemMatchResultTeamPersonModel(person, details, details.matchEvents, isScrolling()));
            holder.itemView.setOnClickListener(view -> onPersonClick(person, view));
        }


        @Override
        public ItemMatchResultTeamPersonViewHolder onCreateContentViewHolder(ViewGroup viewGroup) {
            ItemPersonBinding itemPersonBinding = ItemPersonBinding.inflate(LayoutInflater.from(requireContext()), viewGroup, false);
            // The match-result actions layout is inflated directly into the person row's
            // actionview container (attachToParent is true), and both bindings go to the holder.
            ActionsMatchResultBinding binding = ActionsMatchResultBinding.inflate(LayoutInflater.from(requireContext()), itemPersonBinding.actionview, true);
            return new ItemMatchResultTeamPersonViewHolder(itemPersonBinding, binding);
        }

        @Override
        public int getHeaderLayout() {
            // Header layout that holds the share_container, baseplayers and text_formation views
            // read in onBindHeaderViewHolder.
            return R.layout.include_formation_view;
        }
    }
}
