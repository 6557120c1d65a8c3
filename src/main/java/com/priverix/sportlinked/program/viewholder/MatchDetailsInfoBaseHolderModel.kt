package com.priverix.sportlinked.program.viewholder

/**
 * A row of the match or announcement info list; the subclass tells which holder shows it.
 */
open class MatchDetailsInfoBaseHolderModel
