/*
 * Groups a task's status options with an optional current status.
 */
package com.priverix.sportlinked.program.viewmodel

data class SingleTaskMultiStatusModel(
    val statusInfoList: List<MyTeamTaskStatusInfo>,
    val status: String?
    ) : MyTeamTasksPopupBaseModel
