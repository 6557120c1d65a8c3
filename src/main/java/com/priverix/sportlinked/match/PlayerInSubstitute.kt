/*
 * Substitution choice wrapping one match-result team person for the incoming side.
 */
package com.priverix.sportlinked.match

import com.priverix.sportlinked.match.logic.MatchResultTeamPerson

data class PlayerInSubstitute(val person: MatchResultTeamPerson) : SelectedSubstitutePlayer()
