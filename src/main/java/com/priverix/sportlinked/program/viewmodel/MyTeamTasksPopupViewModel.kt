/*
 * Sends edited match task assignments to the server and passes the server's reply to observers.
 * The request runs on the IO scheduler, its result arrives on the main thread, and loading and
 * error state go to fields inherited from BaseViewModel.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData

import com.priverix.sportlinked.match.logic.MatchTaskAssignments
import com.priverix.sportlinked.match.service.MatchTaskAssignmentsService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyTeamTasksPopupViewModel : BaseViewModel() {

    /**
     * Exposed only as read-only LiveData, so outside code can observe but not push values.
     */
    private val matchTaskAssignmentsEvent = SingleLiveEvent<MatchTaskAssignments>()
    val matchTaskAssignments: LiveData<MatchTaskAssignments> get() = matchTaskAssignmentsEvent

    fun updateMatchTaskAssignments(
        context: Context,
        matchTaskAssignments: MatchTaskAssignments
    ) {
        // Loading is set true on subscribe and cleared in doFinally, so it resets after both
        // success and error.
        compositeDisposable.add(
                HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
                    .create(MatchTaskAssignmentsService::class.java)
                    .updateMatchTaskAssignments(matchTaskAssignments)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { _isLoading.postValue(true) }
                    .doFinally { _isLoading.postValue(false) }
                    .subscribe(
                        {
                            // Assigning value directly works here because observeOn delivers this
                            // callback on the main thread.
                            matchTaskAssignmentsEvent.value = it
                        }, {
                            _networkError.value = it
                        })
        )
    }

}
