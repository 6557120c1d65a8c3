/*
 * Carries a substitution event into EditSubstitutionOverlayDialogFragment, which reads it from its
 * arguments and replaces the two var players in place as picks arrive. The sheet then writes them
 * onto matchEvent and hands the event id and publicMatchId to updateMatchEventFunction or
 * removeMatchEventFunction.
 */
package com.priverix.sportlinked.match

import android.content.Context
import com.priverix.sportlinked.match.logic.MatchEvent
import com.priverix.sportlinked.match.logic.MatchPeriod

class EditSubstituteEventModel(
    val publicMatchId: String,
    val isHomeTeam: Boolean,
    var selectedSubstitutePlayerOut: SelectedSubstitutePlayer,
    var selectedSubstitutePlayerIn: SelectedSubstitutePlayer,
    val matchEvent: MatchEvent,
    val allowsBasePlayers: Boolean,
    val listTimeSelection: List<Int>,
    val matchPeriodList: List<MatchPeriod>,
    val duration: Int,
    val extraTime: Int?,
    val matchLabel: String?,
    val updateMatchEventFunction: (Context, Int?, String, MatchEvent) -> Unit,
    val removeMatchEventFunction: (Context, Int?, String) -> Unit
) : MatchEventViewHolderModel()
