/*
 * Base for screen view models: subclasses add their subscriptions to compositeDisposable and post
 * to the protected MutableLiveData, while screens observe only the read-only LiveData views.
 * onCleared disposes every subscription still running.
 */
package com.priverix.sportlinked.util.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen's view model: its server calls go into compositeDisposable and end with it; their
 * loading state and failures are told through the LiveData below.
 */
open class BaseViewModel : ViewModel() {
    protected val compositeDisposable = CompositeDisposable()

    protected val _isLoading = MutableLiveData<Boolean>()
    protected val _isPullToRefreshLoading = MutableLiveData<Boolean>()

    /**
     * Each failure is told once, so a screen that comes back does not show it again.
     */
    protected val _networkError = SingleLiveEvent<Throwable>()
    val networkError: LiveData<Throwable> = _networkError

    fun isLoading(): LiveData<Boolean> = _isLoading

    fun isPullToRefreshLoading(): LiveData<Boolean> = _isPullToRefreshLoading

    override fun onCleared() {
        // Unlike clear, dispose also disposes any subscription added afterwards, so a late add
        // cannot outlive the view model.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
