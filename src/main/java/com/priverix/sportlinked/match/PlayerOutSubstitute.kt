/*
 * Substitution choice wrapping one match-result team person for the outgoing side.
 */
package com.priverix.sportlinked.match

import com.priverix.sportlinked.match.logic.MatchResultTeamPerson

data class PlayerOutSubstitute(val person: MatchResultTeamPerson) : SelectedSubstitutePlayer()
