/*
 * Runs the two writes of the assign-task dialog, a task assignment and a task lock. Each server
 * answer is exposed as its own event, beside one shared loading flag. Both update methods build
 * the call with HttpApiCallerFactory and pass it to send. Send subscribes, drives the flag and
 * puts failures into _networkError.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData

import com.priverix.sportlinked.match.logic.MatchTaskAssignment
import com.priverix.sportlinked.match.logic.MatchTeamTaskLock
import com.priverix.sportlinked.match.service.MatchTaskAssignmentService
import com.priverix.sportlinked.match.service.MatchTeamTaskLockService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Gives a person a task in a status (none takes it off them) and locks or unlocks a task; each
 * answer of the server is told once.
 */
class AssignTaskDialogViewModel : BaseViewModel() {
    private val matchTaskAssignmentEvent = SingleLiveEvent<MatchTaskAssignment>()
    /**
     * Observers see plain LiveData; only this class can set the event.
     */
    val matchTaskAssignment: LiveData<MatchTaskAssignment> get() = matchTaskAssignmentEvent

    private val matchTeamTaskLockEvent = SingleLiveEvent<MatchTeamTaskLock>()
    val matchTeamTaskLock: LiveData<MatchTeamTaskLock> get() = matchTeamTaskLockEvent

    val isLoading: LiveData<Boolean>
        /**
         * JvmName makes Java callers see getIsLoading rather than the isLoading name Kotlin gives
         * an is-prefixed property.
         */
        @JvmName("getIsLoading") get() = _isLoading

    fun updateMatchTaskAssignment(context: Context, matchTaskAssignment: MatchTaskAssignment) {
        send(HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail()).create(MatchTaskAssignmentService::class.java)
            .updateMatchTaskAssignment(matchTaskAssignment)) { matchTaskAssignmentEvent.value = it }
    }

    fun updateMatchTeamTaskLock(context: Context, matchTeamTaskLock: MatchTeamTaskLock) {
        send(HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail()).create(MatchTeamTaskLockService::class.java)
            .updateMatchTeamTaskLock(matchTeamTaskLock)) { matchTeamTaskLockEvent.value = it }
    }

    /**
     * Answers arrive on the main thread, so their value is set directly; the flag uses postValue,
     * which works from any thread. doFinally clears the flag after success, error or disposal, so
     * when two calls overlap, the first to end clears it.
     */
    private fun <T : Any> send(call: Single<T>, onAnswer: (T) -> Unit) {
        compositeDisposable.add(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _isLoading.postValue(true) }
                .doFinally { _isLoading.postValue(false) }
                .subscribe(onAnswer) { _networkError.value = it }
        )
    }
}
