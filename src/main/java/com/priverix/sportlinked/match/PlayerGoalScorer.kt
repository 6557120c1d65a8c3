/*
 * Goal-scorer choice that names one match-result team person as the scorer.
 */
package com.priverix.sportlinked.match

import com.priverix.sportlinked.match.logic.MatchResultTeamPerson

data class PlayerGoalScorer(val person: MatchResultTeamPerson) : SelectedGoalScorer()
