/*
 * Bundles everything the goal edit sheet needs for one event. Being a MatchEventViewHolderModel,
 * it is Serializable and can travel in fragment arguments. The two function properties are how the
 * sheet hands changes back.
 */
package com.priverix.sportlinked.match

import android.content.Context
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.match.logic.MatchEvent
import com.priverix.sportlinked.match.logic.MatchPeriod

/**
 * isOwnTeamEvent tells whether the user may edit the scoring team's events. The functions take the
 * event id and the public match id.
 */
class EditGoalEventModel(
    val publicMatchId: String,
    val isGoalForHomeTeam: Boolean,
    val isOwnTeamEvent: Boolean,
    val homeTeamPublicTeamId: String,
    val awayTeamPublicTeamId: String,
    var selectedGoalScorer: SelectedGoalScorer?,
    val ownGoalTeamLogo: Image?,
    val matchEvent: MatchEvent,
    val listTimeSelection: List<Int>,
    val matchPeriodList: List<MatchPeriod>,
    val duration: Int,
    val extraTime: Int?,
    val matchLabel: String?,
    val updateMatchEventFunction: (Context, Int?, String, MatchEvent) -> Unit,
    val removeMatchEventFunction: (Context, Int?, String) -> Unit
) : MatchEventViewHolderModel() {
    /**
     * Not a constructor parameter, so it stays null until a caller assigns it after building the
     * model.
     */
    var loggedInPersonId: String? = null
}
