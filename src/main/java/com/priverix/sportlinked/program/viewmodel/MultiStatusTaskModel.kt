package com.priverix.sportlinked.program.viewmodel

import android.graphics.Bitmap

import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview

/**
 * A task of the my-team tab with the status the user has in it.
 */
data class MultiStatusTaskModel(
    val currentTaskInfo: MatchTeamTaskOverview.TaskInfo,
    val taskIcon: Bitmap?,
    val taskTitleText: String,
    val status: String,
    val statusInfoList: List<MyTeamTaskStatusInfo>,
    val remainingAssignmentsCount: Int,
) : MatchDetailsBaseMyTeamModel
