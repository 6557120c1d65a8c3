/*
 * Holds the image, title and subtitle shown together as a popup header.
 */
package com.priverix.sportlinked.program.viewmodel

import android.graphics.Bitmap

data class MyTeamTasksPopupHeaderModel(
    val popupHeaderImage: Bitmap,
    val popupHeaderTitle: String,
    val popupHeaderSubTitle: String,
    )
