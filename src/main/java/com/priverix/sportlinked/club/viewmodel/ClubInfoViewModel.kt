/*
 * Fetches the club, its location and its sports for one club id and publishes the combined result.
 * The club request runs first. Its result then passes through two ClubInfoScreenMapper steps, for
 * the location and the sports responses. Work runs on the io scheduler, and either clubInfoData or
 * networkError is set on the main thread.
 */
package com.priverix.sportlinked.club.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.priverix.sportlinked.club.service.ClubLocationService
import com.priverix.sportlinked.club.service.ClubService
import com.priverix.sportlinked.club.service.ClubSportsService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads what the club info tab shows: the club, then its location and its sports.
 */
class ClubInfoViewModel : BaseViewModel() {
    /**
     * Private mutable holder behind the read-only clubInfoData, so only this view model posts
     * values.
     */
    private val _clubInfoData = MutableLiveData<ClubInfoScreenData>()
    val clubInfoData: LiveData<ClubInfoScreenData> = _clubInfoData

    /**
     * Without the club nothing is shown and the failure is told; a location or sports list that
     * fails to load is left out.
     */
    fun getClubInfoData(context: Context, useCache: Boolean, clubId: String) {
        // All three requests come from this one Retrofit instance, so useCache applies to each of
        // them.
        val retrofit = HttpApiCallerFactory.entity(context, useCache)
        // Location and sports are only built here; a Retrofit Single does not send its request
        // until something subscribes to it.
        val location = retrofit.create(ClubLocationService::class.java).getClubLocation(clubId)
            .map { ClubInfoScreenData(locationData = it) }
        val sports = retrofit.create(ClubSportsService::class.java).getClubSports(clubId)
            .map { ClubInfoScreenData(clubSportsData = it) }
        // Adding the subscription to compositeDisposable lets it be disposed together with the
        // view model's other subscriptions.
        compositeDisposable.add(
            retrofit.create(ClubService::class.java).getClub(clubId)
                .map { ClubInfoScreenData(clubData = it) }
                .flatMap(ClubInfoScreenMapper(location)::mapScreenData)
                .flatMap(ClubInfoScreenMapper(sports)::mapScreenData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _clubInfoData.value = it }, { _networkError.value = it })
        )
    }
}
