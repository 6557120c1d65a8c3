package com.priverix.sportlinked.program.viewmodel

import android.graphics.Bitmap

/**
 * One status a task can be given; the click callback gets the status.
 */
data class MyTeamTaskStatusInfo(
    val status: String,
    val statusIcon: Bitmap?,
    val statusDescription: String?,
    val isTaskLocked: Boolean,
    val noOfPersonsWithStatus: Int,
    val statusClickFunction: (status: String) -> Unit,
)
