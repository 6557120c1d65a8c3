/*
 * AdvertisingContext.adFor and adCellsFor take a Location but give the same ad for every one.
 */
package com.priverix.sportlinked.ad

/**
 * The places in the app that have an ad slot. Part of the ad stand-in: see AdvertisingContext.kt.
 */
interface IAdvertisingContext {
    enum class Location {
        HOME,
        POST_LOGIN_INTERSTITIAL,
        STANDINGS,
        TEAM_STANDINGS,
        MATCH_DETAILS_TRANSPORT,
        MATCH_RESULT_SUMMARY,
        MATCH_RESULT_SUMMARY_CLUBSPONSOR
    }
}
