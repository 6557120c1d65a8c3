/*
 * Prepares the display values for one match row in a team task overview. The date and weekday
 * strings and the title are built from the match when the object is created, and the flags and
 * subtitle are set once in init. The title joins the opponent name with a home or away label. The
 * subtitle lists the current user's assignment, then other users' assignments, then a warning
 * about open assignments.
 */
package com.priverix.sportlinked.program

import android.content.Context
import android.text.SpannableStringBuilder

import com.priverix.sportlinked.R
import com.priverix.sportlinked.team.logic.TeamTaskOverviewForTask
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.SpannableStringBuilderUtil

data class TeamOverviewForTaskModel(
    private val context: Context,
    val match: TeamTaskOverviewForTask.Matches
) {
    val matchDate: String = DateUtil.createClientTimestampString(match.matchDateTime, "d")
    val matchDay: String = DateUtil.createClientTimestampString(match.matchDateTime, "E")
    var isCurrentUserTask: Boolean = false
    var showWarningIcon: Boolean = false

    val teamName: String
    var subTitle: SpannableStringBuilder

    init {
        // The warning icon appears only when the current user has no assignment here, even if open
        // assignments remain. The subtitle below still adds the remaining-count warning in either
        // case.
        if (match.currentUserAssignments != null) {
            isCurrentUserTask = true
        } else if (match.remainingAssignments.toInt() > 0) {
            showWarningIcon = true
        }
        teamName =
            match.opponentTeamName + " (" + (if (match.isHomeMatch) context.getString(R.string.home_label) else context.getString(
                R.string.away_label
            )) + ")"
        val subTitleBuilder = SpannableStringBuilder()
        match.currentUserAssignments?.let {
            subTitleBuilder.append(SpannableStringBuilderUtil.getCurrentUserString(context, it))
        }
        match.otherUserAssignments?.let {
            // The comma is added only after an earlier part, so a subtitle with only other users'
            // assignments has no leading separator.
            if (subTitleBuilder.isNotEmpty())
                subTitleBuilder.append(", ")
            subTitleBuilder.append(it)
        }

        // For example, two open assignments after existing text appends ". " and then the warning
        // text with "2". With no earlier text, the warning stands alone.
        if (match.remainingAssignments.toInt() > 0) {
            if (subTitleBuilder.isNotEmpty()) {
                subTitleBuilder.append(". ")
            }
            subTitleBuilder.append(
                SpannableStringBuilderUtil.getWarningString(
                    context,
                    context.getString(
                        R.string.team_task_remaining,
                        match.remainingAssignments.toInt().toString()
                    )
                )
            )
        }
        subTitle = subTitleBuilder
    }
}
