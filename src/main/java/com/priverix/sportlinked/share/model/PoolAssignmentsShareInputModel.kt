/*
 * Builds the serializable input for sharing a team pool's assignments: a header title, a list of
 * row models and a fixed analytics key. The factory picks a row layout from the team count, wraps
 * each team or pair of teams in a row model, and marks as highlighted each entry whose public team
 * id equals the given one. Rows keep the order of the given list, and at most nine rows are ever
 * produced.
 */
package com.priverix.sportlinked.share.model

import android.content.Context
import com.priverix.sportlinked.R
import com.priverix.sportlinked.pool.logic.PoolAssignment.TeamInPoolAssignment
import com.priverix.sportlinked.team.logic.TeamPoolAssignments.TeamPool
import com.priverix.sportlinked.util.ShareUtil
import java.io.Serializable

/**
 * The list mixes row subtypes of BasePoolAssignmentItemModel, so whoever renders it must check
 * each item's type to choose its layout.
 */
data class PoolAssignmentsShareInputModel(
        val headerTitle: String,
        val basePoolAssignmentItemModelList: List<BasePoolAssignmentItemModel>,
        val shareAnalyticsKey: ShareUtil.AnalyticsKey
) : Serializable {
    companion object {
        /**
         * Static so Java callers can call it on the class directly; it reads only its arguments
         * and never changes the given list.
         */
        @JvmStatic
        fun createModel(context: Context,
                        selectedTeamPool: TeamPool,
                        selectedTeamInPoolAssignmentList: List<TeamInPoolAssignment>,
                        publicTeamId: String): PoolAssignmentsShareInputModel {

            // Gives the all-caps pool assignment text, a space, the class name, " - " and the pool
            // name, joined in that fixed order.
            val headerTitle: String = context.getString(R.string.poolassignment_allcaps) +
                    " " +
                    selectedTeamPool.className +
                    " - " +
                    selectedTeamPool.poolName

            val totalNumberOfTeams: Int = selectedTeamInPoolAssignmentList.size
            val basePoolAssignmentItemModelList: MutableList<BasePoolAssignmentItemModel> = mutableListOf()

            // Branches are tested top to bottom: 0 to 8 teams take the first, exactly 9 the
            // second, 19 or more the third, and 10 to 18 fall through to else; an empty list
            // yields no rows.
            when {
                totalNumberOfTeams < 9 -> {
                    // Tall style

                    basePoolAssignmentItemModelList.addAll(
                            selectedTeamInPoolAssignmentList.map {
                                SingleColumnBigPoolAssignmentItemModel(
                                        club = it.club,
                                        teamName = it.teamName,
                                        isHighlightedTeam = it.publicTeamId == publicTeamId)
                            })
                }
                totalNumberOfTeams == 9 -> {
                    // Very flat style

                    basePoolAssignmentItemModelList.addAll(
                            selectedTeamInPoolAssignmentList.map {
                                SingleColumnSmallPoolAssignmentItemModel(
                                        club = it.club,
                                        teamName = it.teamName,
                                        isHighlightedTeam = it.publicTeamId == publicTeamId)
                            })
                }
                // takeWhile stops once index * 2 passes 16, so only indices 0 to 8 survive, giving
                // exactly nine rows; each index addresses the pair at 2 * index and 2 * index + 1,
                // not its own element.
                totalNumberOfTeams > 18 -> {
                    // 9 rows x 2 teams, the last row showing one team and the number of remaining teams.
                    basePoolAssignmentItemModelList.addAll(
                            selectedTeamInPoolAssignmentList
                                    .withIndex()
                                    .takeWhile { (index, _) -> index * 2 <= 16 }
                                    .map { (index, _) ->
                                        run {
                                            // Both reads stay in range because this branch needs
                                            // at least 19 teams and the highest index read is 17.
                                            val firstTeam = selectedTeamInPoolAssignmentList[index * 2]
                                            val secondTeam = selectedTeamInPoolAssignmentList[index * 2 + 1]

                                            // The ninth row keeps the team at index 16 on the left
                                            // and replaces the right column with a count of the
                                            // rest; e.g. 20 teams give 20 - 17 = 3, covering
                                            // indices 17, 18 and 19.
                                            if (index * 2 == 16) {
                                                val extraNumberOfTeams = totalNumberOfTeams - 17
                                                DoubleColumnMorePoolAssignmentItemModel(
                                                        leftTeam = firstTeam,
                                                        isLeftHighlightedTeam = firstTeam.publicTeamId == publicTeamId,
                                                        moreText = context.getString(R.string.more_teams, extraNumberOfTeams.toString()))
                                            } else {
                                                DoubleColumnPoolAssignmentItemModel(
                                                        leftTeam = firstTeam,
                                                        isLeftHighlightedTeam = firstTeam.publicTeamId == publicTeamId,
                                                        rightTeam = secondTeam,
                                                        isRightHighlightedTeam = secondTeam.publicTeamId == publicTeamId)
                                            }
                                        }
                                    })
                }
                else -> {
                    // Up to 9 rows x 2 teams

                    val twoColumnList: MutableList<DoubleColumnPoolAssignmentItemModel> = mutableListOf()
                    // The row count is n / 2 rounded up, e.g. 11 teams give 5 + 1 = 6 rows.
                    for (i in 0 until totalNumberOfTeams / 2 + totalNumberOfTeams % 2) {
                        val firstItem: TeamInPoolAssignment = selectedTeamInPoolAssignmentList[i * 2]
                        // An odd count leaves the last right slot null; its highlight then
                        // compares null with the non-null publicTeamId, so it is false.
                        val secondItem: TeamInPoolAssignment? = if (i * 2 + 1 < totalNumberOfTeams) selectedTeamInPoolAssignmentList[i * 2 + 1] else null

                        twoColumnList.add(DoubleColumnPoolAssignmentItemModel(
                                leftTeam = firstItem,
                                isLeftHighlightedTeam = firstItem.publicTeamId == publicTeamId,
                                rightTeam = secondItem,
                                isRightHighlightedTeam = secondItem?.publicTeamId == publicTeamId))
                    }
                    basePoolAssignmentItemModelList.addAll(twoColumnList)
                }
            }

            // The analytics key is always TEAM_POOL_ASSIGNMENT, whichever layout was chosen.
            return PoolAssignmentsShareInputModel(
                    headerTitle = headerTitle,
                    basePoolAssignmentItemModelList = basePoolAssignmentItemModelList,
                    shareAnalyticsKey = ShareUtil.AnalyticsKey.TEAM_POOL_ASSIGNMENT)
        }
    }
}
