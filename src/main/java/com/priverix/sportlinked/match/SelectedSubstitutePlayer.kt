package com.priverix.sportlinked.match

import java.io.Serializable

/**
 * A player of a substitution, going off or coming on, or unknown.
 */
sealed class SelectedSubstitutePlayer : Serializable
