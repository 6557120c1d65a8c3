package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.program.viewmodel.TaskStatusInfo

/**
 * The transport counts of a match-day share image, one per status of the transport task.
 */
class MatchDetailsShareTransportModel(
    val transportTitle: String,
    val statusTaskInfoList: List<TaskStatusInfo>
)
