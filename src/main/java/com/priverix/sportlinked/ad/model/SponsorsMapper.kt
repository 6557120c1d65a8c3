/*
 * Both mappers share pick, which drops sponsors without an image and draws one at random, falling
 * back to a fixed Image when none is left. Single.just runs pick when toImage is called, not at
 * subscription, so every subscriber to one Single gets the same image.
 */
package com.priverix.sportlinked.ad.model

import com.priverix.sportlinked.club.logic.ClubSponsors
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.team.logic.TeamSponsors
import io.reactivex.Single

/**
 * The sponsor image that a sponsor slot shows: the logo of one of the sponsors that have one,
 * chosen at random each time, or an empty image (no bucket, no hash) when none has a logo.
 */
object ClubSponsorsMapper {

    fun toImage(response: ClubSponsors): Single<Image> = Single.just(pick(response.sponsorList))

    internal fun pick(sponsors: List<ClubSponsors.Sponsor>): Image =
        sponsors.mapNotNull { it.image }.randomOrNull() ?: Image("", "")
}

object TeamSponsorsMapper {

    fun toImage(response: TeamSponsors): Single<Image> = Single.just(ClubSponsorsMapper.pick(response.sponsorList))
}
