/*
 * Goal-scorer choice for an own goal, holding an optional team logo.
 */
package com.priverix.sportlinked.match

import com.priverix.sportlinked.image.logic.Image

data class OwnGoalScorer(val teamLogo: Image?) : SelectedGoalScorer()
