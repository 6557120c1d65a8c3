package com.priverix.sportlinked.match

import java.io.Serializable

/**
 * Who scored a goal: a player, an own goal, or unknown.
 */
sealed class SelectedGoalScorer : Serializable
