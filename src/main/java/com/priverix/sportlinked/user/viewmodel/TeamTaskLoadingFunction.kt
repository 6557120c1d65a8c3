/*
 * RxJava consumer of a subscription's Disposable that switches the view model's loading state on;
 * it never switches it off.
 */
package com.priverix.sportlinked.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Shows the view model as loading when a call starts, if the caller wants the loader.
 */
class TeamTaskLoadingFunction(private val showLoader: Boolean, private val viewModel: BaseViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        // postValue may run from any thread; the cast needs isLoading() to return a
        // MutableLiveData.
        if (showLoader) {
            (viewModel.isLoading() as MutableLiveData<Boolean>).postValue(true)
        }
    }
}
