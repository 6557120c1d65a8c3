/*
 * Data-less singleton goal-scorer choice; all uses share one instance, so equality is identity.
 */
package com.priverix.sportlinked.match

object UnknownGoalScorer : SelectedGoalScorer()
