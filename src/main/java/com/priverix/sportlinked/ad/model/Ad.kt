package com.priverix.sportlinked.ad.model

/**
 * Something that can fill an ad slot. Part of the ad stand-in: see ad/AdvertisingContext.kt.
 */
interface Ad
