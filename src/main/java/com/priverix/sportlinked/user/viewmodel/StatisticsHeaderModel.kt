package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.team.logic.TeamTaskOverview

/**
 * The header of the task statistics: the person column and one column per task; a click on a
 * column passes its task id (DEFAULT_PERSON for the person column) to sort on it.
 */
class StatisticsHeaderModel(
    val headerStatisticsList: List<TeamTaskOverview.HeaderStatistics>,
    val onClick: (String) -> Unit
) : MyTeamTaskBaseHolderModel()
