/*
 * Read-only bundle of what a screen needs to add a match event: the enabled event kinds and teams,
 * the selectable times, each side's editor rights, ids, logos and periods.
 * insertMatchEventFunction is the callback that stores the built MatchEvent, given a context, an
 * optional Int and an optional String.
 */
package com.priverix.sportlinked.match

import android.content.Context
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.match.logic.MatchEvent
import com.priverix.sportlinked.match.logic.MatchPeriod

class AddMatchEventModel(
    val isGoalEnabled: Boolean,
    val isSubstitutionEnabled: Boolean,
    val isHomeTeamEnabledForGoal: Boolean,
    val isAwayTeamEnabledForGoal: Boolean,
    val isHomeTeamSelectedForGoal: Boolean,
    val listTimeSelection: List<Int>,
    val isHomeMatchEventEditorAuthorized: Boolean,
    val isAwayMatchEventEditorAuthorized: Boolean,
    val publicMatchId: String,
    val homeTeamLogo: Image?,
    val awayTeamLogo: Image?,
    val loggedInPersonId: String?,
    val homeTeamPublicTeamId: String,
    val awayTeamPublicTeamId: String,
    val matchPeriodList: List<MatchPeriod>,
    val insertMatchEventFunction: (Context, Int?, String?, MatchEvent) -> Unit
) : MatchEventViewHolderModel()
