package com.priverix.sportlinked.ad.viewholder

import com.priverix.sportlinked.ad.model.Ad

/**
 * A failed ad load that names another ad to show in its place. Part of the ad stand-in: see
 * ad/AdvertisingContext.kt.
 */
class AdErrorWithAlternative(val alternative: Ad?) : Exception("ad failed, alternative available")
