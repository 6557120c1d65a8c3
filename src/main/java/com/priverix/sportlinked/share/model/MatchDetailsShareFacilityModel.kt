package com.priverix.sportlinked.share.model

/**
 * The location row of a match-day share image.
 */
class MatchDetailsShareFacilityModel(
    val facilityName: String,
    val facilitySubTitle: String
)
