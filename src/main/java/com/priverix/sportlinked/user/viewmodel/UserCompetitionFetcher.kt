/*
 * Turns each user child perspective into a stream of competition data elements for that person. It
 * uses the Retrofit instance passed in, so its caching follows that instance. It requests the
 * person's competition data with the flag set to true and converts the result to an Observable. It
 * then hands the result to UserCompetitionDataMapper, built with the same perspective so every
 * element can be linked back to it.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.UserMyTeamTaskOverviewFragment
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.service.UserCompetitionDataService

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import retrofit2.Retrofit

class UserCompetitionFetcher(private val createRetrofitCachedButExpired: Retrofit) : Function<UserChildPerspective, ObservableSource<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement>> {
    override fun apply(userChildPerspective: UserChildPerspective): ObservableSource<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement> =createRetrofitCachedButExpired
        .create(UserCompetitionDataService::class.java)
        .getUserCompetitionData(userChildPerspective.personId, true)
        .toObservable()
        .flatMap(UserCompetitionDataMapper(userChildPerspective))
}
