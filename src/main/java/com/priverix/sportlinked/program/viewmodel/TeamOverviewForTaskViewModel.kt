/*
 * Loads two things for a screen about one team task: the task overview, and a program-item match
 * paired with the user perspective it should be viewed from. The match load chains network calls.
 * The current user is expanded into person-account child perspectives, and each perspective's
 * competition data is fetched and reduced to its team list. The pairs are collected into one list,
 * and one perspective is chosen before the match is fetched. Both loads run on the IO scheduler
 * and deliver on the main thread. They set the inherited loading flag around the request, send
 * failures to the inherited network error value, and add their subscription to the shared
 * composite disposable.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData

import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.program.service.ProgramItemMatchService
import com.priverix.sportlinked.team.logic.TeamTaskOverviewForTask
import com.priverix.sportlinked.team.service.TeamTaskOverviewForTaskService
import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.User
import com.priverix.sportlinked.user.logic.UserCompetitionData
import com.priverix.sportlinked.user.service.UserCompetitionDataService
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent

import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

class TeamOverviewForTaskViewModel constructor(val publicTeamId: String, val teamTaskId: String) :
    BaseViewModel() {
    /**
     * Results are written to private events and exposed to observers only through the LiveData
     * type.
     */
    private val teamTaskOverviewLiveData = SingleLiveEvent<TeamTaskOverviewForTask>()
    val teamTaskOverviewForTask = teamTaskOverviewLiveData as LiveData<TeamTaskOverviewForTask>

    private val userProgramItemPairEvent = SingleLiveEvent<Pair<UserChildPerspective, ProgramItemMatch>>()
    val userProgramItemPair = userProgramItemPairEvent as LiveData<Pair<UserChildPerspective, ProgramItemMatch>>

    /**
     * One Retrofit instance with the cachedOrRefresh policy is shared by every call in this chain,
     * including those made by the helper classes.
     */
    fun loadUserAndProgramItemForMatch(context: Context, publicMatchId: String) {
        val retrofit = HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
        val userService = retrofit.create(UserService::class.java)
        val competitionDataFetcher = CompetitionDataFetcher(retrofit)
        val matchFetcher = MatchFetcher(retrofit, publicMatchId, this)

        // flatMap merges inner results as they arrive, so the list built by toList need not follow
        // perspective order; this matters because the fallback in MatchFetcher takes the first
        // entry.
        userService.getUser()
            .flatMapObservable { user -> ChildPerspectiveMapper.toChildPerspectives(user) }
            .flatMap { perspective -> competitionDataFetcher.fetchCompetitionData(perspective) }
            .toList()
            .flatMap { pairList -> matchFetcher.fetchMatchForPerspective(pairList) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }
            .subscribe(
                { pair -> userProgramItemPairEvent.value = pair },
                { error -> _networkError.value = error }
            )
            .also { compositeDisposable.add(it) }
    }

    /**
     * useCache is passed straight to the factory, and the request uses the team and task ids fixed
     * at construction.
     */
    fun getTeamTaskOverviewForTask(context: Context, useCache: Boolean) {
        HttpApiCallerFactory.entity(context, useCache)
            .create(TeamTaskOverviewForTaskService::class.java)
            .getTeamTaskOverviewForTask(publicTeamId, teamTaskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }
            .subscribe({ data -> teamTaskOverviewLiveData.value = data }, { error -> _networkError.value = error })
            .also { compositeDisposable.add(it) }
    }

    private object ChildPerspectiveMapper {
        fun toChildPerspectives(user: User): ObservableSource<UserChildPerspective> {
            // Only perspectives of the Person account type are emitted.
            return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person)
        }
    }

    private class CompetitionDataFetcher(private val retrofit: Retrofit) {
        fun fetchCompetitionData(perspective: UserChildPerspective): ObservableSource<Pair<UserChildPerspective, List<UserCompetitionData.UserTeam>>> {
            val competitionDataService = retrofit.create(UserCompetitionDataService::class.java)
            val perspectiveTeamPairMapper = PerspectiveTeamPairMapper(perspective)

            // Each perspective gets its own competition-data request keyed by its personId; the
            // Single is turned into an Observable so the outer flatMap can merge it.
            return competitionDataService.getUserCompetitionData(perspective.personId, true)
                .toObservable()
                .map(perspectiveTeamPairMapper::toPerspectiveTeamPair)
        }

        private class PerspectiveTeamPairMapper(private val perspective: UserChildPerspective) {
            fun toPerspectiveTeamPair(competitionData: UserCompetitionData): Pair<UserChildPerspective, List<UserCompetitionData.UserTeam>> {
                return Pair(perspective, competitionData.userTeamList)
            }
        }
    }

    private class MatchFetcher(
        private val retrofit: Retrofit,
        private val publicMatchId: String,
        private val model: TeamOverviewForTaskViewModel
    ) {
        /**
         * Example: with [(A, [team X]), (B, [team Y])] and publicTeamId Y, B is chosen; with
         * publicTeamId Z, A is chosen. An empty list makes first() throw, and the surrounding
         * flatMap turns that into an error delivered to _networkError.
         */
        fun fetchMatchForPerspective(pairList: List<Pair<UserChildPerspective, List<UserCompetitionData.UserTeam>>>): SingleSource<Pair<UserChildPerspective, ProgramItemMatch>> {
            // Prefer the perspective whose teams include this team, else fall back to the first one
            val perspective = pairList.find { pair ->
                pair.second.any { it.publicTeamId == model.publicTeamId }
            }?.first ?: pairList.first().first

            val matchService = retrofit.create(ProgramItemMatchService::class.java)
            val perspectiveMatchPairMapper = MatchPairMapper(perspective)

            // Emits the fetched match paired with the perspective chosen above.
            return matchService.getProgramItemMatch(publicMatchId)
                .map(perspectiveMatchPairMapper::pairWithPerspective)
        }

        private class MatchPairMapper(private val perspective: UserChildPerspective) {
            fun pairWithPerspective(match: ProgramItemMatch): Pair<UserChildPerspective, ProgramItemMatch> {
                return Pair(perspective, match)
            }
        }
    }
}
