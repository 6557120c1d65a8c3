/*
 * Sends match event inserts, updates and removals to the server for the match result screen. Every
 * request goes through call, which runs it on the io scheduler and delivers on the main thread,
 * keeping the loading flag raised while it runs. On success, each method's cache step runs before
 * the saved event is posted. A failure goes only to the network error LiveData.
 */
package com.priverix.sportlinked.match.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.priverix.sportlinked.match.logic.MatchEvent
import com.priverix.sportlinked.match.logic.MatchEventLocalCache
import com.priverix.sportlinked.match.service.MatchEventService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.util.viewmodel.BaseViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The match result screen's state shared by its tabs: the match, the team the user manages in it,
 * and the match event editor's server calls. An event that the server accepts goes into
 * MatchEventLocalCache, so it shows before the match details have it, and is told through
 * matchEventLiveData.
 */
class MatchResultFragmentViewModel(val publicMatchId: String) : BaseViewModel() {
    private val matchEventData = MutableLiveData<MatchEvent>()
    var isHome = false
    var publicTeamId: String? = null
    var userChildPerspective: UserChildPerspective? = null

    fun getMatchEventLiveData(): LiveData<MatchEvent> = matchEventData

    private fun service(context: Context) = HttpApiCallerFactory.entity(context, false).create(MatchEventService::class.java)

    private fun call(request: Single<MatchEvent>, onSaved: (MatchEvent) -> Unit) {
        // The subscription is kept in compositeDisposable. The loading flag goes up on subscribe
        // and comes down after either outcome.
        compositeDisposable.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _isLoading.value = true }
            .doFinally { _isLoading.value = false }
            .subscribe({
                // onSaved runs before the LiveData is set. An observer that reads
                // MatchEventLocalCache for the new event therefore already finds it there.
                onSaved(it)
                matchEventData.value = it
            }, { _networkError.value = it }))
    }

    fun insertMatchEvent(context: Context, eventId: Int?, publicMatchId: String?, matchEvent: MatchEvent) {
        // The match id for the request comes from the event passed in. The cache uses the match id
        // of the event the server returned.
        call(service(context).insertMatchEvent(matchEvent.publicMatchId, matchEvent)) {
            MatchEventLocalCache.addMatchEvent(it.publicMatchId, it)
        }
    }

    fun updateMatchEvent(context: Context, eventId: Int?, publicMatchId: String, matchEvent: MatchEvent) {
        // eventId must not be null, because the !! throws before any request is made.
        call(service(context).updateMatchEvent(publicMatchId, eventId!!, matchEvent)) {
            MatchEventLocalCache.updateMatchEvent(publicMatchId, eventId, it)
        }
    }

    fun removeMatchEvent(context: Context, eventId: Int?, publicMatchId: String) {
        // The event the server returns for a removal is posted like a saved one, after its cache
        // entry is deleted.
        call(service(context).removeMatchEvent(publicMatchId, eventId!!)) {
            MatchEventLocalCache.deleteMatchEvent(publicMatchId, eventId)
        }
    }
}
