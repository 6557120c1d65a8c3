package com.priverix.sportlinked.match

import java.io.Serializable

/**
 * What the match event sheet shows: adding an event, or editing a goal or a substitution.
 */
sealed class MatchEventViewHolderModel : Serializable
