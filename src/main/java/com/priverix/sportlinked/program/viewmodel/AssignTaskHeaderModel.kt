package com.priverix.sportlinked.program.viewmodel

import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview

/**
 * The head of the assign-task dialog: its ad, lock warning, action label and, per current user, the
 * statuses to pick from.
 */
class AssignTaskHeaderModel(
    val teamTaskId: String,
    val adZone: String?,
    val warningMessageModel: WarningMessageModel,
    val titleTaskActionLabel: String?,
    val attendeeTaskStatusList: List<Pair<MatchTeamTaskOverview.TeamPersonAttendee, List<TaskStatusInfo>>>,
    val hasMultipleAllowedStatus: Boolean,
    val hasManageOverview: Boolean,
    val hasShareOption: Boolean,
)
