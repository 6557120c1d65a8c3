package com.priverix.sportlinked.ad.viewholder

import com.priverix.sportlinked.ad.model.Ad

/**
 * A failed ad load that names another ad to show in its place.
 */
class AdErrorWithAlternative(val alternative: Ad?) : Exception("ad failed, alternative available")
