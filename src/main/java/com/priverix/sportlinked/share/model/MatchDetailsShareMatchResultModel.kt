package com.priverix.sportlinked.share.model

import android.app.Activity
import com.priverix.sportlinked.match.logic.MatchResultDetails

/**
 * The match result header of a share image.
 */
class MatchDetailsShareMatchResultModel(activity: Activity, val matchResultDetails: MatchResultDetails)
