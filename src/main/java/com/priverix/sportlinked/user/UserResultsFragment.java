/*
 * Builds sections of finished matches for each person of the account. getUserMatchResults chains
 * the user, each person's competition data, each team's data and each pool's data into one flat
 * list of elements, each tagged with its person. refreshImpl stores that list in elements, and
 * updateUI groups it by person into titled sections. While binding, isOwnTeam searches elements
 * again to mark which side of a result belongs to the person, so elements must stay the same list
 * the sections were built from.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.match.viewholder.MatchResultViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The results tab of the user screen: per person of the account the matches officiated, the
 * teams' club and other matches, and the teams' own matches in each pool, latest pool first.
 */
public class UserResultsFragment extends RefreshableSubFragment implements ScrollFragment {
    public final ResultsAdapter adapter = new ResultsAdapter();
    public RecyclerView recyclerView;
    /**
     * Replaced on each successful load; both updateUI and isOwnTeam read it.
     */
    public List<UserChildMatchResultsElement> elements = new ArrayList<>();

    /**
     * Results under one title; pool is null for results outside a pool.
     */
    public static class MatchResultsElement {
        public final Pool pool;
        public final String title;
        public final MatchResults matchResults;
        public final UserCompetitionData userCompetitionData;

        public MatchResultsElement(@Nullable Pool pool, String title, MatchResults matchResults, UserCompetitionData userCompetitionData) {
            this.pool = pool;
            this.title = title;
            this.matchResults = matchResults;
            this.userCompetitionData = userCompetitionData;
        }
    }

    /**
     * Results of one person of the account; each person also has one element without results, so
     * that it shows up when it has none.
     */
    public static class UserChildMatchResultsElement {
        private final UserChildPerspective userChildPerspective;
        @Nullable
        private final MatchResultsElement matchResultsElement;

        public UserChildMatchResultsElement(UserChildPerspective userChildPerspective, @Nullable MatchResultsElement matchResultsElement) {
            this.userChildPerspective = userChildPerspective;
            this.matchResultsElement = matchResultsElement;
        }

        public UserChildPerspective getUserChildPerspective() {
            return userChildPerspective;
        }

        @Nullable
        public MatchResultsElement getMatchResultsElement() {
            return matchResultsElement;
        }
    }

    /**
     * All results of the account: per person the official results, then per team its club and
     * other results and per pool the team's own matches there. These are the results that the
     * menu counts.
     */
    public static Single<List<UserChildMatchResultsElement>> getUserMatchResults(Retrofit userRetrofit, Retrofit competitionRetrofit, Context context) {
        return userRetrofit.create(UserService.class).getUser()
                .flatMapObservable(user -> UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Club, UserEntity.AccountType.Person))
                .concatMap(perspective -> userRetrofit.create(UserCompetitionDataService.class).getUserCompetitionData(perspective.getPersonId(), true)
                        .flatMapObservable(competition -> Observable.just(new MatchResultsElement(null, context.getString(R.string.show_official), competition.officialMatchResults, competition))
                                .concatWith(Observable.fromIterable(competition.userTeamList)
                                        .concatMap(team -> competitionRetrofit.create(TeamCompetitionDataService.class).getTeamCompetitionData(team.publicTeamId)
                                                .flatMapObservable(teamData -> teamResults(competitionRetrofit, context, competition, teamData)))))
                        .filter(element -> !element.matchResults.matchResultList.isEmpty())
                        .map(element -> new UserChildMatchResultsElement(perspective, element))
                        .startWith(new UserChildMatchResultsElement(perspective, null)))
                .toList();
    }

    private static Observable<MatchResultsElement> teamResults(Retrofit retrofit, Context context, UserCompetitionData competition, TeamCompetitionData teamData) {
        // For each team, club matches come first, then other matches, both outside any pool.
        return Observable.just(new MatchResultsElement(null, context.getString(R.string.results_club_matches), teamData.sportlinkClubMatchResults, competition),
                        new MatchResultsElement(null, context.getString(R.string.results_other_matches), teamData.unboundMatchResults, competition))
                .concatWith(Observable.fromIterable(teamData.poolList)
                        .concatMap(pool -> retrofit.create(PoolCompetitionDataService.class).getPoolCompetitionData(pool.poolId)
                                .map(poolData -> new MatchResultsElement(pool, pool.className + " - " + pool.poolName, poolData.filterOnOwnMatches(1, competition), competition))
                                .toObservable()));
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.results_title;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return recyclerView;
    }

    @Override
    public String[] refreshFor() {
        return new String[]{"FINALIZE", "MATCH_FINALIZED"};
    }

    @Override
    public void initUI() {
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // The user data comes through a caller built with true, while the competition calls follow
        // reread. activity also serves as the Context for the section titles.
        getUserMatchResults(HttpApiCallerFactory.entity(activity, true), HttpApiCallerFactory.entity(activity, reread), activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<UserChildMatchResultsElement>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<UserChildMatchResultsElement> result) {
                        elements = result;
                        updateUI();
                    }
                });
    }

    /**
     * One section per results element, titled with the person when the account has several; a
     * person's pools come latest first, after its results outside pools.
     */
    @Override
    public void updateUI() {
        // Collects the distinct persons in first-seen order, using equals. The placeholder element
        // makes sure a person is counted even with no results.
        List<UserChildPerspective> perspectives = new ArrayList<>();
        for (UserChildMatchResultsElement element : elements) {
            if (!perspectives.contains(element.getUserChildPerspective())) {
                perspectives.add(element.getUserChildPerspective());
            }
        }
        List<AdapterSection<MatchResult>> sections = new ArrayList<>();
        for (UserChildPerspective perspective : perspectives) {
            List<MatchResultsElement> outsidePools = new ArrayList<>();
            List<MatchResultsElement> pools = new ArrayList<>();
            for (UserChildMatchResultsElement element : elements) {
                MatchResultsElement results = element.getMatchResultsElement();
                // Matches by reference against the perspective object taken from elements.
                if (element.getUserChildPerspective() == perspective && results != null) {
                    (results.pool == null ? outsidePools : pools).add(results);
                }
            }
            // Pool elements follow the ones outside pools, in the order the sort method returns
            // them.
            outsidePools.addAll(PoolExtension.sortPoolsByPreviousMatchDateDescendingUserResults(pools));
            for (MatchResultsElement results : outsidePools) {
                // With one person the plain title is kept; otherwise it gets the person's title
                // and " - " in front. Placeholders count here, so a second person with no results
                // still causes these prefixes.
                String title = perspectives.size() == 1 ? results.title : perspective.getTitle(this) + " - " + results.title;
                sections.add(new AdapterSection<>(title, results.matchResults.matchResultList));
            }
        }
        adapter.setSections(sections);
    }

    private boolean isOwnTeam(MatchResult result, String publicTeamId) {
        for (UserChildMatchResultsElement element : elements) {
            MatchResultsElement results = element.getMatchResultsElement();
            // The first element whose list contains an equal result decides. If none does, that
            // side is not marked as own.
            if (results != null && results.matchResults.matchResultList.contains(result)) {
                return results.userCompetitionData.isOwnTeam(publicTeamId);
            }
        }
        return false;
    }

    public class ResultsAdapter extends AdvancedRecyclerViewAdapter<MatchResultViewHolder, MatchResult> {
        @Override
        public MatchResultViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new MatchResultViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(MatchResultViewHolder holder, MatchResult result) {
            // Home and away teams are checked separately, so both sides can be marked.
            holder.fillWith(new MatchResultViewModel(result, false, isOwnTeam(result, result.homeTeam.publicTeamId), isOwnTeam(result, result.awayTeam.publicTeamId)));
        }
    }
}
