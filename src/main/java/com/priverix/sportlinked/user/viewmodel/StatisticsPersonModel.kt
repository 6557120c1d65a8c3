/*
 * Model for one person's statistics row. valueOf reads the person's count, and isHighest compares
 * it with every count in headerStatistics for that task.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.team.logic.TeamTaskOverview

/**
 * A person's count per task, beside the counts of all persons, so that the highest stands out.
 */
class StatisticsPersonModel(
    val personStatistics: TeamTaskOverview.TeamPersonTaskStatistics,
    val headerStatistics: List<TeamTaskOverview.TeamPersonTaskStatistics.TeamTaskStatistic>
) : MyTeamTaskBaseHolderModel() {
    /**
     * The person's count for the task; 0 when the person has none.
     */
    fun valueOf(teamTaskId: String): Int =
        personStatistics.teamTaskStatisticList.firstOrNull { it.teamTaskId == teamTaskId }?.value ?: 0

    fun isHighest(teamTaskId: String): Boolean {
        val value = valueOf(teamTaskId)
        // Zero is never highest, and ties all win: counts 4, 4 and 2 highlight both persons with
        // 4.
        return value > 0 && headerStatistics.filter { it.teamTaskId == teamTaskId }.all { it.value <= value }
    }
}
