/*
 * Holds one team task summary entry for the team task overview list.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.team.logic.TeamTaskOverview

data class MyTeamTaskOverviewModel(val taskInfo: TeamTaskOverview.TaskInfo): MyTeamTaskBaseHolderModel()
