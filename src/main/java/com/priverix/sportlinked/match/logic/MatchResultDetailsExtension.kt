/*
 * Answers the match event editor's questions about a MatchResultDetails: which sides may take
 * goals and substitutions, which minutes can take extra time, and which line-up person an existing
 * event names. Rights come from the per-side editor authorization flags. Persons are found by
 * matching the event's team id against the home team.
 */
package com.priverix.sportlinked.match.logic

import com.priverix.sportlinked.constants.MatchEventType
import com.priverix.sportlinked.match.OwnGoalScorer
import com.priverix.sportlinked.match.PlayerGoalScorer
import com.priverix.sportlinked.match.PlayerInSubstitute
import com.priverix.sportlinked.match.PlayerOutSubstitute
import com.priverix.sportlinked.match.SelectedGoalScorer
import com.priverix.sportlinked.match.SelectedSubstitutePlayer
import com.priverix.sportlinked.match.UnknownGoalScorer
import com.priverix.sportlinked.match.UnknownSubstitutePlayerIn
import com.priverix.sportlinked.match.UnknownSubstitutePlayerOut

/**
 * What the match event editor offers for a match: which sides and events can be entered, and the
 * persons an existing event names.
 */
object MatchResultDetailsExtension {

    /**
     * Only an explicit true grants the right; a null flag reads as false.
     */
    @JvmStatic
    fun isHomeTeamEnabledForGoal(details: MatchResultDetails): Boolean = details.isHomeMatchEventEditorAuthorized == true

    @JvmStatic
    fun isAwayTeamEnabledForGoal(details: MatchResultDetails): Boolean = details.isAwayMatchEventEditorAuthorized == true

    /**
     * Either side's right is enough to offer goal entry.
     */
    @JvmStatic
    fun isGoalEnabled(details: MatchResultDetails): Boolean =
        isHomeTeamEnabledForGoal(details) || isAwayTeamEnabledForGoal(details)

    /**
     * A substitution needs the line-up of a side the user may edit.
     */
    @JvmStatic
    fun isSubstitutionEnabled(details: MatchResultDetails): Boolean =
        isHomeTeamEnabledForGoal(details) && details.homeTeamPersonList.isNotEmpty() ||
                isAwayTeamEnabledForGoal(details) && details.awayTeamPersonList.isNotEmpty()

    /**
     * The home side is preselected whenever the user may enter its goals.
     */
    @JvmStatic
    fun isHomeTeamSelectedForGoal(details: MatchResultDetails): Boolean = isHomeTeamEnabledForGoal(details)

    /**
     * The minutes after which extra time can be entered: the end of each play period, e.g. 45 and
     * 90 for two halves of 45.
     */
    @JvmStatic
    fun getExtraTimeSelectionList(details: MatchResultDetails): List<Int> {
        var end = 0
        // end is a running total held by the lambda, so each value is the sum of playTime up to
        // and including that period. Non-play periods add nothing and give no entry.
        return details.matchPeriodList.filter { it.isPlayPeriod }.map { end += it.playTime; end }
    }

    /**
     * A null or unknown team id falls through to the away list.
     */
    private fun teamPersons(details: MatchResultDetails, publicTeamId: String?): List<MatchResultTeamPerson> =
        if (publicTeamId == details.homeTeam.publicTeamId) details.homeTeamPersonList else details.awayTeamPersonList

    /**
     * A null person id gives null without searching; otherwise the first person with that id in
     * the side's list is returned.
     */
    private fun findPerson(details: MatchResultDetails, publicTeamId: String?, personId: String?): MatchResultTeamPerson? =
        personId?.let { id -> teamPersons(details, publicTeamId).firstOrNull { it.personId == id } }

    /**
     * An own goal names the club of the team that made it; a goal names its scorer when the
     * scorer is in the team's line-up.
     */
    @JvmStatic
    fun getSelectedGoalScorer(details: MatchResultDetails, matchEvent: MatchEvent): SelectedGoalScorer {
        // Own goals are checked first, so their person id is never looked up.
        if (matchEvent.matchEventType == MatchEventType.OWN_GOAL) {
            val team = if (matchEvent.publicTeamId == details.homeTeam.publicTeamId) details.homeTeam else details.awayTeam
            // The club may be null, and then the own goal scorer gets a null logo.
            return OwnGoalScorer(team.club?.clubLogo)
        }
        // A goal with no person id, or whose person is not in the line-up, falls back to the
        // unknown scorer.
        return findPerson(details, matchEvent.publicTeamId, matchEvent.personId)?.let { PlayerGoalScorer(it) } ?: UnknownGoalScorer
    }

    @JvmStatic
    fun getSelectedSubstitutePlayerOut(details: MatchResultDetails, matchEvent: MatchEvent): SelectedSubstitutePlayer =
        findPerson(details, matchEvent.publicTeamId, matchEvent.personId)?.let { PlayerOutSubstitute(it) } ?: UnknownSubstitutePlayerOut

    /**
     * The player coming on is the event's otherPersonId, while the player going off is its
     * personId.
     */
    @JvmStatic
    fun getSelectedSubstitutePlayerIn(details: MatchResultDetails, matchEvent: MatchEvent): SelectedSubstitutePlayer =
        findPerson(details, matchEvent.publicTeamId, matchEvent.otherPersonId)?.let { PlayerInSubstitute(it) } ?: UnknownSubstitutePlayerIn
}
