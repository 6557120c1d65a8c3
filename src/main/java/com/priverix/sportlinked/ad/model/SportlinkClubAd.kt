/*
 * Resolves the sponsor image for a club ad. image picks the team sponsor request when publicTeamId
 * is set and the club sponsor request otherwise. Both requests build a service through
 * HttpApiCallerFactory with the cachedOrRefresh loading policy, run on the io scheduler, deliver
 * on the Android main thread and flatMap the response through a mapper into a Single<Image>.
 */
package com.priverix.sportlinked.ad.model

import android.content.Context
import com.priverix.sportlinked.club.service.ClubSponsorsService
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.team.service.TeamSponsorsService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("CheckResult")
class SportlinkClubAd @JvmOverloads constructor(val clubId: String, val publicTeamId: String?=null) : Ad {

    fun image(context: Context): Single<Image> {
        // Only null selects the club path; any non-null publicTeamId, even an empty string,
        // selects the team path.
        return if (publicTeamId == null) {
            imageForClubSponsor(context, clubId)
        } else {
            imageForTeamSponsor(context, publicTeamId)
        }
    }

    fun imageForClubSponsor(context: Context, clubId: String): Single<Image> {
        // A failed request or a failing mapper Single ends the returned Single with that error.
        return HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
                .create(ClubSponsorsService::class.java)
                .getClubSponsors(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap({ response ->
                    ClubSponsorsMapper.toImage(response)
                })
    }


    fun imageForTeamSponsor(context: Context, publicTeamId: String): Single<Image> {
        return HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
                .create(TeamSponsorsService::class.java)
                .getTeamSponsors(publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap({ response ->
                    TeamSponsorsMapper.toImage(response)
                })
    }
}
