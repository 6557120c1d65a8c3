/*
 * Every call answers at once: setup completes, the consent form does nothing, lookups by zone give
 * nothing, and the location is never used. A club id is the only thing that yields an ad: a club
 * sponsor ad for that club and, when one is given, for the team as well. Cell lists wrap that ad
 * in an AdCellModel with the number that goes with it.
 */
package com.priverix.sportlinked.ad

import android.app.Activity
import android.view.View
import com.priverix.sportlinked.ad.model.Ad
import com.priverix.sportlinked.ad.model.AdCellModel
import com.priverix.sportlinked.ad.model.SportlinkClubAd
import com.priverix.sportlinked.ad.viewholder.SponsorAdViewHolder
import io.reactivex.Completable
import io.reactivex.Single

/**
 * STAND-IN for the ad service, which is not rebuilt: no ad network is set up and no network ad is
 * served. Only the app's own sponsor slots are filled, from the backend: wherever a club is named,
 * with a logo of its sponsors (or its team's, when a team is named too).
 */
object AdvertisingContext : IAdvertisingContext {

    @JvmStatic
    fun setupAds(activity: Activity): Completable = Completable.complete()

    @JvmStatic
    fun showConsentForm(activity: Activity) {
    }

    @JvmStatic
    fun adFor(location: IAdvertisingContext.Location, clubId: String?, publicTeamId: String?): Ad? =
        clubId?.let { SportlinkClubAd(it, publicTeamId) }

    @JvmStatic
    fun adCellsFor(location: IAdvertisingContext.Location, clubId: String?, publicTeamId: String?): List<AdCellModel> =
        listOfNotNull(adFor(location, clubId, publicTeamId)?.let { AdCellModel(it, 0) })

    @JvmStatic
    fun adForZone(zone: String?): Ad? = null

    @JvmStatic
    fun adCellsForZone(zone: String?): List<AdCellModel> = emptyList()

    /**
     * The club's sponsors follow the contact row, and the facility section (a title row and a row)
     * when there is one.
     */
    @JvmStatic
    fun adCellsForClubInfoTab(clubId: String?, hasFacility: Boolean): List<AdCellModel> =
        listOfNotNull(clubId?.let { AdCellModel(SportlinkClubAd(it), if (hasFacility) 3 else 1) })

    /**
     * Emits whether the view now shows the ad: a sponsor ad with a complete logo; no other ad is
     * shown.
     */
    @JvmStatic
    fun fillWith(view: View, ad: Ad): Single<Boolean> =
        if (ad is SportlinkClubAd) SponsorAdViewHolder(view).fillWith(ad) else Single.just(false)
}
