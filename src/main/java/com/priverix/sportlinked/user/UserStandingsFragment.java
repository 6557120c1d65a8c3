/*
 * Loads the signed-in user's pool standings and groups them into adapter sections, one section per
 * perspective the user can view. refreshImpl fetches the user and expands it into club and person
 * perspectives. For each perspective it walks user competition data to teams, each team's
 * competition data to its pools, and each pool to its standing, merging every result into one list
 * on an IO thread. On the main thread the list is sorted by PoolExtension, and groupStandings
 * rebuilds poolSections, which getPoolSections hands to the base fragment. updateUI runs only
 * after that rebuild.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.datamodel.PoolStandingEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.standing.BaseStandingsFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.ui.AdapterSection;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Retrofit;

public class UserStandingsFragment extends BaseStandingsFragment {

    /**
     * Replaced wholesale rather than cleared by each groupStandings call; it starts empty, so
     * getPoolSections returns an empty list until the first refresh completes.
     */
    public List<AdapterSection<PoolElement>> poolSections = new ArrayList<>();

    @Override
    public IAdvertisingContext.Location getAdZone() {
        return IAdvertisingContext.Location.STANDINGS;
    }

    @Override
    public List<AdapterSection<PoolElement>> getPoolSections() {
        return poolSections;
    }

    @NonNull
    @Override
    public ShareUtil.AnalyticsKey getShareAnalyticsKey() {
        return ShareUtil.AnalyticsKey.USER_STANDINGS;
    }

    @Override
    public void refreshImpl(boolean resetCache, Activity activity) {
        final Retrofit retrofitCompetitionData = HttpApiCallerFactory.entity(activity, resetCache);
        // Only the competition Retrofit honours resetCache; user data is always built with true,
        // so the user and its competition membership use that setting on every refresh whatever
        // the caller passed.
        final Retrofit retrofitUserData = HttpApiCallerFactory.entity(activity,true);

        // Every stage uses flatMap, so emissions from different perspectives and requests
        // interleave in arrival order. toList waits for all inner requests to finish and emits one
        // list, which is why ordering is applied afterwards in onDone.
        retrofitUserData
                .create(UserService.class)
                .getUser()
                .flatMapObservable(UserStandingsFragment::userPerspectives)
                .flatMap(perspective -> standingsForPerspective(retrofitUserData, retrofitCompetitionData, perspective))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<UserChildPoolStandingElement>>() {

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<UserChildPoolStandingElement> childPoolElements) {
                        // Sorting happens before grouping, and groupStandings appends pools to
                        // each perspective's list in iteration order, so this order is kept inside
                        // every section.
                        List<UserChildPoolStandingElement> finalList = PoolExtension.sortPoolsByPreviousMatchDateDescendingUserStandings(childPoolElements);
                        applyStandings(UserStandingsFragment.this, finalList);
                        updateUI();
                    }

                });
    }

    /**
     * Only delegates to the instance's groupStandings; it does not call updateUI, so a caller
     * outside onDone must refresh the UI itself.
     */
    public static void applyStandings(UserStandingsFragment adapter, List<UserChildPoolStandingElement> finalList) {
        adapter.groupStandings(finalList);
    }

    /**
     * The placeholder goes first into the merge, followed by one element per pool standing found
     * through this perspective's person id.
     */
    private ObservableSource<UserChildPoolStandingElement> standingsForPerspective(Retrofit retrofitUserData, Retrofit retrofitCompetitionData, UserChildPerspective perspective) {
        // Ensure we always emit a perspective, even if there is no standings for this perspective
        Observable<UserChildPoolStandingElement> emptyPerspective = Observable.just(new UserChildPoolStandingElement(perspective, null));

        // this is where we fill the perspective with the standing
        return Observable.merge(emptyPerspective,
                retrofitUserData.create(UserCompetitionDataService.class)
                        .getUserCompetitionData(perspective.getPersonId(), false)
                        .toObservable()
                        .flatMap(userCompetition -> standingsForCompetition(retrofitCompetitionData, perspective, userCompetition)));

    }

    private ObservableSource<UserChildPoolStandingElement> standingsForCompetition(Retrofit retrofitCompetitionData, UserChildPerspective perspective, UserCompetitionData userCompetition) {
        return teamStandings(retrofitCompetitionData, perspective, userCompetition);
    }

    /**
     * Returns an empty stream when the user has no team, so only the placeholder stands for this
     * perspective. The team list is copied so iteration runs over a snapshot, and each team's
     * requests run concurrently through flatMap.
     */
    public final Observable<UserChildPoolStandingElement> teamStandings(Retrofit retrofitCompetitionData, UserChildPerspective perspective, UserCompetitionData userCompetition) {
        if(userCompetition.userTeamList.isEmpty()) {
            return Observable.empty();
        }
        return Observable.fromIterable(new ArrayList<>(userCompetition.userTeamList))
                .flatMap(userTeam -> standingsForTeam(retrofitCompetitionData, perspective, userCompetition,
                        userTeam));
    }

    /**
     * Looks up the team by its public id, then expands its competition data into pool standings;
     * the same competition Retrofit serves both the team and the pool requests.
     */
    private ObservableSource<UserChildPoolStandingElement> standingsForTeam(Retrofit retrofit, UserChildPerspective perspective, UserCompetitionData userCompetition, UserCompetitionData.UserTeam userTeam) {
        return retrofit
                .create(TeamCompetitionDataService.class)
                .getTeamCompetitionData(userTeam.publicTeamId)
                    .toObservable()
                    .flatMap(teamCompetitionData -> poolsForTeamData(retrofit, perspective, userCompetition, teamCompetitionData));
    }

    private ObservableSource<UserChildPoolStandingElement> poolsForTeamData(Retrofit retrofit, UserChildPerspective perspective, UserCompetitionData userCompetition, TeamCompetitionData teamCompetition) {
        return poolStandingsForCompetition(retrofit, perspective, userCompetition, teamCompetition);
    }

    /**
     * Mirrors teamStandings one level down: no pools gives an empty stream, otherwise each pool in
     * a copied list is loaded concurrently. The user competition data is carried along so each
     * result can later tell which teams are the user's own.
     */
    public final Observable<UserChildPoolStandingElement> poolStandingsForCompetition(Retrofit retrofit, UserChildPerspective perspective, UserCompetitionData userCompetition, TeamCompetitionData teamCompetition) {
        if(teamCompetition.poolList.isEmpty()) {
            return Observable.empty();
        }
        return Observable.fromIterable(new ArrayList<>(teamCompetition.poolList))
                .flatMap(pool -> loadPoolStanding(retrofit, userCompetition, perspective, pool));
    }

    /**
     * Sort key for sections in groupStandings; comparingInt sorts ascending, so a lower sortOrder
     * puts the section earlier.
     */
    public static int getSortOrder(UserChildPerspective perspective) {
        return perspective.sortOrder;
    }

    /**
     * Expands the user into perspectives for the Club and Person account types, as produced by
     * UserChildPerspective.
     */
    public static ObservableSource<UserChildPerspective> userPerspectives(User myUser) {
        return UserChildPerspective.getUserChildPerspectives(myUser, UserEntity.AccountType.Club, UserEntity.AccountType.Person);
    }

    /**
     * map yields exactly one element per pool, pairing the fetched standing with its pool,
     * perspective and user data.
     */
    public static ObservableSource<UserChildPoolStandingElement> loadPoolStanding(Retrofit retrofit, UserCompetitionData userCompetition, UserChildPerspective perspective, Pool pool) {
        return retrofit
                .create(PoolCompetitionDataService.class)
                .getPoolCompetitionData(pool.poolId)
                .toObservable()
                .map(poolStanding -> createStandingElement(userCompetition, pool, perspective, poolStanding));
    }

    public static UserChildPoolStandingElement createStandingElement(UserCompetitionData userCompetition, Pool pool, UserChildPerspective perspective, PoolCompetitionData poolStanding) {
        PoolStandingElement element = new PoolStandingElement(userCompetition, pool, poolStanding);
        return new UserChildPoolStandingElement(perspective, element);
    }

    /**
     * Relies on each perspective appearing at least once in elements: the placeholder with a null
     * standing creates its key, so a perspective without pools still gets a section, just with no
     * pool elements. Grouping uses the map's key equality, so placeholders and real elements share
     * a group only if their perspectives compare equal.
     */
    public final void groupStandings(List<UserChildPoolStandingElement> elements) {
        // group pool standings by user child perspective
        Map<UserChildPerspective, List<PoolStandingElement>> perspectives = new HashMap<>();
        for (UserChildPoolStandingElement element : elements) {
            if(perspectives.get(element.perspective) == null) {
                perspectives.put(element.perspective, new ArrayList<>());
            }
            // Placeholders register the key but add nothing to the list.
            if(element.poolStandingElement != null) {
                perspectives.get(element.perspective).add(element.poolStandingElement);
            }
        }

        // For each perspective order the pool standings
        poolSections = new ArrayList<>();
        // HashMap key order is unspecified, so the keys are copied out and sorted by sortOrder to
        // make section order stable across refreshes.
        List<UserChildPerspective> chosenPerspectives = new ArrayList<>(perspectives.keySet());
        Collections.sort(chosenPerspectives, Comparator.comparingInt(UserStandingsFragment::getSortOrder));
        for (UserChildPerspective perspective: chosenPerspectives) {
            List<PoolElement> poolElements = new ArrayList<>();
            for (PoolStandingElement poolElement: Objects.requireNonNull(perspectives.get(perspective))) {
                poolElements.add(new PoolElement() {
                    @Override
                    public Pool getPool() {
                        return poolElement.pool;
                    }

                    @Override
                    public List getPeriodStandings() {
                        return poolElement.poolData.periodStandingList;
                    }

                    @Override
                    public List getTeams() {
                        // Each call builds a new list of one or two tuples, each pairing the pool
                        // name with a slice of the standing's team list.
                        List<Tuple> teams = new ArrayList<>();

                        PoolStandingEntity fullPoolStanding = poolElement.poolData.poolStanding;
                        // extraHeaderPosition splits the table into two groups under the same pool
                        // name: for 10 teams and position 4, the first tuple holds indexes 0 to 3
                        // and the second 4 to 9. Both parts are subList views over the standing's
                        // list, and a position outside 0 to size throws IndexOutOfBoundsException.
                        if(fullPoolStanding.extraHeaderPosition != null) {
                            teams.add(new Tuple(poolElement.pool.poolName, fullPoolStanding.poolStandingTeamList.subList(0, fullPoolStanding.extraHeaderPosition)));
                            teams.add(new Tuple(poolElement.pool.poolName, fullPoolStanding.poolStandingTeamList.subList(fullPoolStanding.extraHeaderPosition, poolElement.poolData.poolStanding.poolStandingTeamList.size())));
                        } else {
                            teams.add(new Tuple(poolElement.pool.poolName, fullPoolStanding.poolStandingTeamList));
                        }
                        return teams;
                    }

                    @Override
                    public boolean isResultsFiltered() {
                        return poolElement.poolData.resultsFiltered;
                    }

                    @Override
                    public boolean shouldHighlight(Team team) {
                        // A row is highlighted when its public team id belongs to one of the
                        // user's own teams in this competition.
                        return poolElement.userData.isOwnTeam(team.publicTeamId);
                    }
                });
            }
            // When only one perspective exists the section is given a null title; otherwise each
            // section uses its perspective's title, looked up with this fragment.
            poolSections.add(new AdapterSection<>(perspectives.size() == 1 ? null : perspective.getTitle(this), poolElements));
        }
    }

    /**
     * Bundles one pool's standing with the pool and the user competition data it was reached from;
     * shouldHighlight reads the user data to mark the user's own teams.
     */
    public static class PoolStandingElement {
        public UserCompetitionData userData;
        public Pool pool;
        public PoolCompetitionData poolData;

        public PoolStandingElement(UserCompetitionData userCompetitionData, Pool pool, PoolCompetitionData poolData) {
            this.userData = userCompetitionData;
            this.pool = pool;
            this.poolData = poolData;
        }
    }

    /**
     * A perspective paired with an optional standing; a null standing marks the placeholder that
     * standingsForPerspective emits once per perspective.
     */
    public static class UserChildPoolStandingElement {
        public UserChildPerspective perspective;
        @Nullable public PoolStandingElement poolStandingElement;

        public UserChildPoolStandingElement(UserChildPerspective perspective, @Nullable PoolStandingElement poolStandingElement) {
            this.perspective = perspective;
            this.poolStandingElement = poolStandingElement;
        }
    }
}
