/*
 * Serializable input holding a header title, match result details and the player-of-the-match
 * winner list of persons.
 */
package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.match.logic.MatchResultDetails
import com.priverix.sportlinked.person.logic.Person
import java.io.Serializable

class PlayerOfTheMatchShareInputModel(val headerTitle: String, val matchResultDetails: MatchResultDetails, val playerOfTheMatchWinnerList: List<Person>) : Serializable
