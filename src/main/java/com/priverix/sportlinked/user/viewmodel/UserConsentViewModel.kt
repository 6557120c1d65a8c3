/*
 * Loads the signed-in user's personal data, caches it in personalData and publishes it through
 * initialConsents. A consent change edits that cached object, PUTs it back and swaps in the
 * server's copy. Errors of both calls go to networkError, while isLoading covers only the update.
 */
package com.priverix.sportlinked.user.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.user.logic.UserPersonalData
import com.priverix.sportlinked.user.service.UserPersonalDataService
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in user's consents, kept in the personal data: loaded once per refresh, and a change
 * is sent at once.
 */
class UserConsentViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Null until the first load succeeds; every consent read and write goes through it.
     */
    private var personalData: UserPersonalData? = null

    private val _initialConsents = MutableLiveData<UserPersonalData>()
    val initialConsents: LiveData<UserPersonalData> = _initialConsents

    private val _networkError = SingleLiveEvent<Throwable?>()
    val networkError: LiveData<Throwable?> = _networkError

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    fun getUserPersonalData(context: Context) {
        compositeDisposable.add(service(context).getUserPersonalData(null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Stored before publishing, so an observer that calls a setter right away finds
                // the data.
                personalData = it
                _initialConsents.value = it
            }, { _networkError.value = it }))
    }

    fun hasGivenConsentForMatchReport(): Boolean = personalData?.consentMatchReport == true

    fun setConsentForMatchReport(context: Context, consent: Boolean) {
        // Before the first load succeeds this does nothing. The flag is set on the cached object
        // first, so on failure it keeps the new value locally.
        val data = personalData ?: return
        data.consentMatchReport = consent
        _isLoading.value = true
        // observeOn comes before doFinally, so the loader is cleared on the main thread after
        // success or error, as LiveData.setValue requires.
        compositeDisposable.add(service(context).updateUserPersonalData(null, null, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { _isLoading.value = false }
            .subscribe({ personalData = it }, { _networkError.value = it }))
    }

    private fun service(context: Context) =
        HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail()).create(UserPersonalDataService::class.java)

    override fun onCleared() {
        // Disposes pending calls so that no callback reaches a cleared model.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
