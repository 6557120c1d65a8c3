/*
 * Works out every value ProgramItemMatchViewHolder shows for a match row once, at construction.
 * Later changes to the match item show only when a new model is made. The time and the click
 * listener come from ProgramItemViewModel.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context
import com.priverix.sportlinked.match.datamodel.MatchEntity
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.UserProgram

/**
 * A match of a program: both teams with their club logos (an own team highlighted), the function
 * the person has at the match, and whether it is cancelled. The tag names the moment the row was
 * made, so that its images load again for a new one.
 */
class ProgramItemMatchViewModel(
    context: Context,
    val programItemMatch: ProgramItemMatch,
    val highlightHome: Boolean,
    val highlightAway: Boolean,
    isScrolling: Boolean,
    val perspective: UserChildPerspective?,
    val tag: String
) : ProgramItemViewModel(programItemMatch) {
    val home: String? = programItemMatch.match.homeTeam.teamName
    val away: String? = programItemMatch.match.awayTeam.teamName
    val homeLogoViewModel = ClubLogoViewModel(programItemMatch.match.homeTeam.club, isScrolling)
    val awayLogoViewModel = ClubLogoViewModel(programItemMatch.match.awayTeam.club, isScrolling)
    /**
     * Only the CANCELLED status shows the marker.
     */
    val isCancelled = programItemMatch.match.status == MatchEntity.Status.CANCELLED

    /**
     * Officials and team persons show their function from UserProgram. Any other match shows the
     * secretary label only when isSecretary is set; otherwise the function is null, and the holder
     * hides it.
     */
    val function: String? = when (programItemMatch) {
        is UserProgram.ProgramItemMatchOfficial -> programItemMatch.function
        is UserProgram.ProgramItemMatchTeamPerson -> programItemMatch.function
        else -> if (programItemMatch.isSecretary) context.getString(com.priverix.sportlinked.R.string.match_secretary) else null
    }
}
