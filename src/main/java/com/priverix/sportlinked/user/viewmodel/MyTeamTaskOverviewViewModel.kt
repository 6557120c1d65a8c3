/*
 * Loads the team task overview and the user's team list for the my-team-task screen and publishes
 * each result through its own LiveData. Both requests run on the IO scheduler, deliver on the main
 * thread and are added to the shared composite disposable. Any failure is routed to the inherited
 * network-error LiveData.
 */
package com.priverix.sportlinked.user.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData

import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.team.logic.Team
import com.priverix.sportlinked.team.logic.TeamTaskOverview
import com.priverix.sportlinked.team.service.TeamTaskOverviewService
import com.priverix.sportlinked.user.UserMyTeamTaskOverviewFragment
import com.priverix.sportlinked.user.logic.UserCompetitionData
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyTeamTaskOverviewViewModel : BaseViewModel() {
    private val _teamTaskOverview = SingleLiveEvent<TeamTaskOverview>()
    val teamTaskOverview: LiveData<TeamTaskOverview> = _teamTaskOverview

    private val _userTeamListEvent = SingleLiveEvent<List<Team>>()
    val userTeamList: LiveData<List<Team>> = _userTeamListEvent

    /**
     * Fetches the overview for one team with the cached-or-refresh policy. Loading is cleared at
     * the end only when showLoader is true, so callers that pass false never touch the loading
     * state.
     */
    fun getTeamTaskOverviewService(context: Context, publicTeamId: String, showLoader: Boolean = false) {

        compositeDisposable.add(
            HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
                .create(TeamTaskOverviewService::class.java)
                .getTeamTaskOverview(publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(TeamTaskLoadingFunction(showLoader, this))
                .doFinally { if (showLoader) _isLoading.postValue(false) }
                .subscribe(
                    {
                        _teamTaskOverview.value = it
                    },
                    {
                        _networkError.value = it
                    }
                )
        )
    }

    /**
     * Builds the user's team list by fetching the user, expanding it into child perspectives and
     * fetching competition data for each. Any failed request ends the whole chain, so no partial
     * list is published.
     */
    fun getUserTeamList(context: Context, useCache: Boolean) {

        // Only the per-perspective competition requests honour useCache; the user itself is always
        // loaded with cached-or-refresh.
        val createRetrofitCachedButExpired = HttpApiCallerFactory.entity(context, useCache)
        val createRetrofitCachedOrRefresh = HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())

        compositeDisposable.add(
            createRetrofitCachedOrRefresh.create(UserService::class.java)
                .getUser()
                .flatMapObservable(UserChildPerspectiveSource)
                .flatMap(UserCompetitionFetcher(createRetrofitCachedButExpired))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        val added = HashSet<String?>()
                        val uniqueList = ArrayList<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement>()
                        // Keeps the first element seen for each publicTeamId. Because flatMap
                        // merges results as they arrive, which duplicate wins can vary. A null id
                        // is kept only once.
                        for (item in it) if (added.add(item.userTeam.publicTeamId)) uniqueList.add(item)
                        // The second sort is stable, so UserTeam entries move to the front while
                        // keeping sortOrder inside each group. Example: C(0, UserTeam), B(1), A(2,
                        // UserTeam) becomes C, A, B.
                        val orderedList = uniqueList.sortedBy { it.userChildPerspective.sortOrder }
                            .sortedByDescending { it.userTeam is UserCompetitionData.UserTeam }
                        _userTeamListEvent.value = orderedList.map { it.userTeam }
                    },
                    {
                        _networkError.value = it
                    }
                )
        )
    }
}
