/*
 * Loads the facility data and the info data for one announcement, identified by the id passed to
 * the constructor, and exposes each through read-only LiveData. Each loader gets a service from
 * HttpApiCallerFactory with a loading policy picked by useCache, runs the request on the io
 * scheduler and hands the result or error to the main thread. Both loaders share the inherited
 * pull-to-refresh flag, network-error LiveData and compositeDisposable. Neither loader depends on
 * the other having run.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.priverix.sportlinked.announcement.logic.AnnouncementFacility
import com.priverix.sportlinked.announcement.logic.AnnouncementInfo
import com.priverix.sportlinked.announcement.service.AnnouncementFacilityService
import com.priverix.sportlinked.announcement.service.AnnouncementInfoService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.util.viewmodel.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AnnouncementDetailsViewModel(private val publicAnnouncementId: String) : BaseViewModel() {

    /**
     * Only this class writes the backing field; observers read it through
     * announcementFacilityLiveData.
     */
    private val _facilityData = MutableLiveData<AnnouncementFacility>()
    val announcementFacilityLiveData: LiveData<AnnouncementFacility> = _facilityData

    private val _infoData = MutableLiveData<AnnouncementInfo>()
    val announcementInfoLiveData: LiveData<AnnouncementInfo> = _infoData

    /**
     * useCache true selects cachedOrRefresh, false selects refreshOrStale; the subscription goes
     * into compositeDisposable so it is tracked with the other subscriptions of this view model.
     */
    fun getAnnouncementFacility(context: Context, useCache: Boolean) {
        compositeDisposable.add(
            HttpApiCallerFactory.entity(context, if (useCache) LoadingPolicy.cachedOrRefresh() else LoadingPolicy.refreshOrStale()).create(AnnouncementFacilityService::class.java)
                .getAnnouncementFacility(publicAnnouncementId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { _isPullToRefreshLoading.postValue(true) }
                .doFinally {
                    // doFinally sits before observeOn, so it can run on an io thread; postValue is
                    // used because it is allowed from a background thread.
                    _isPullToRefreshLoading.postValue(false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        _facilityData.value = data
                    },
                    { error ->
                        _networkError.value = error
                    }
                )
        )
    }

    /**
     * Same chain as getAnnouncementFacility, but it calls AnnouncementInfoService and writes to
     * _infoData; failures go to the same _networkError.
     */
    fun getAnnouncementInfo(context: Context, useCache: Boolean) {
        compositeDisposable.add(
            HttpApiCallerFactory.entity(context, if (useCache) LoadingPolicy.cachedOrRefresh() else LoadingPolicy.refreshOrStale()).create(AnnouncementInfoService::class.java)
                .getAnnouncementInfo(publicAnnouncementId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { _isPullToRefreshLoading.postValue(true) }
                .doFinally {
                    _isPullToRefreshLoading.postValue(false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        _infoData.value = data
                    },
                    { error ->
                        _networkError.value = error
                    }
                )
        )
    }
}
