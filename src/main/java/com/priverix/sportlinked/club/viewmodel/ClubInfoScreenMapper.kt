/*
 * Turns a Single of screen data into a function for flatMap. Each input is merged with the
 * Single's result through ClubInfoScreenDataMapper.
 */
package com.priverix.sportlinked.club.viewmodel

import io.reactivex.Single
import io.reactivex.SingleSource

class ClubInfoScreenMapper(private val screenDataSingle: Single<ClubInfoScreenData>) :
    (ClubInfoScreenData) -> SingleSource<ClubInfoScreenData> {

    // Falls back to the given data when the mapping fails.
    fun mapScreenData(data: ClubInfoScreenData): SingleSource<ClubInfoScreenData> =
        screenDataSingle.map(ClubInfoScreenDataMapper(data)).onErrorReturnItem(data)

    /**
     * If the Single or the mapping fails, the input comes back unchanged.
     */
    override fun invoke(data: ClubInfoScreenData): SingleSource<ClubInfoScreenData> =
        mapScreenData(data)
}
