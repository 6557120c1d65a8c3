package com.priverix.sportlinked.ad

import android.app.Activity
import android.view.View
import com.priverix.sportlinked.ad.model.Ad
import com.priverix.sportlinked.ad.model.AdCellModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * STAND-IN for the ad service, which is not rebuilt: no ad network is set up and no ad is served,
 * so every slot stays empty. The app's own club and team sponsor slots are filled from the
 * backend once the sponsor ad model (ad/model/SportlinkClubAd.kt) is in the build.
 */
object AdvertisingContext : IAdvertisingContext {

    @JvmStatic
    fun setupAds(activity: Activity): Completable = Completable.complete()

    @JvmStatic
    fun showConsentForm(activity: Activity) {
    }

    @JvmStatic
    fun adFor(location: IAdvertisingContext.Location, clubId: String?, publicTeamId: String?): Ad? = null

    @JvmStatic
    fun adCellsFor(location: IAdvertisingContext.Location, clubId: String?, publicTeamId: String?): List<AdCellModel> = emptyList()

    @JvmStatic
    fun adForZone(zone: String?): Ad? = null

    @JvmStatic
    fun adCellsForZone(zone: String?): List<AdCellModel> = emptyList()

    @JvmStatic
    fun adCellsForClubInfoTab(clubId: String?, hasFacility: Boolean): List<AdCellModel> = emptyList()

    /**
     * Emits whether the view now shows the ad; with no ad service nothing is shown.
     */
    @JvmStatic
    fun fillWith(view: View, ad: Ad): Single<Boolean> = Single.just(false)
}
