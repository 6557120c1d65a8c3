/*
 * Writes one info line, tagged InAppReview, with the simple class name of the asking activity.
 * Nothing else happens and nothing is returned.
 */
package com.priverix.sportlinked.util

import android.app.Activity
import android.util.Log

/**
 * STAND-IN for the app store's in-app review service, which is not rebuilt: asking for a review
 * is only written to the log, and no review dialog is shown.
 */
object InAppReviewManagerHelper {

    fun showInAppReview(activity: Activity) {
        Log.i("InAppReview", "review asked on " + activity.javaClass.simpleName)
    }
}
