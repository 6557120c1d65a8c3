package com.priverix.sportlinked.share.model

import android.graphics.drawable.Drawable

/**
 * The attendance counts of a match-day share image: present, reserve and absent, in that order.
 */
class MatchDetailsShareAttendanceModel(
    val attendanceTitle: String,
    val attendanceStatusImage1: Drawable?,
    val attendanceStatusCount1: Int,
    val attendanceStatusLabel1: String,
    val attendanceStatusImage2: Drawable?,
    val attendanceStatusCount2: Int,
    val attendanceStatusLabel2: String,
    val attendanceStatusImage3: Drawable?,
    val attendanceStatusCount3: Int,
    val attendanceStatusLabel3: String
)
