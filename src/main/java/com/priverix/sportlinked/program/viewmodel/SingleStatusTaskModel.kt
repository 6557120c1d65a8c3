/*
 * Carries one task's icon, title, flags and remaining assignment count, plus a callback that takes
 * a status string, as a MyTeamTasksPopupBaseModel variant.
 */
package com.priverix.sportlinked.program.viewmodel

import android.graphics.Bitmap

import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview

data class SingleStatusTaskModel(
    val currentTaskInfo: MatchTeamTaskOverview.TaskInfo,
    val taskIcon: Bitmap,
    val taskTitleText: String,
    val isActive: Boolean,
    val isAbsentFlow: Boolean,
    val remainingAssignmentsCount: Int,
    val statusClickFunction: (status: String) -> Unit,
) : MyTeamTasksPopupBaseModel
