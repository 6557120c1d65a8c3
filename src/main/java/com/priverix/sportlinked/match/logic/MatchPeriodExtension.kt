/*
 * Maps event minutes onto play periods by adding up playTime over the play periods in list order.
 * Null entries and non-play periods are skipped, and a null list counts as empty.
 */
package com.priverix.sportlinked.match.logic

/**
 * Event times on the result screens are minutes counted from the kick-off, through the play
 * periods in their order.
 */
object MatchPeriodExtension {
    /**
     * The play period that holds the given minute, or -1 when the minute is outside the match.
     */
    @JvmStatic
    fun getPeriodId(matchPeriodList: List<MatchPeriod?>?, minute: Int): Int {
        if (minute < 0) return -1
        var end = 0
        matchPeriodList.orEmpty().filterNotNull().filter { it.isPlayPeriod }.forEach {
            end += it.playTime
            // A minute on a boundary belongs to the earlier period. With two halves of 45, minute
            // 45 gives the first half, 46 gives the second and 91 gives -1.
            if (minute <= end) return it.periodId
        }
        return -1
    }

    /**
     * The last minute of the last play period.
     */
    @JvmStatic
    fun getOffsetValidEndTime(matchPeriodList: List<MatchPeriod?>?): Int =
        matchPeriodList.orEmpty().filterNotNull().filter { it.isPlayPeriod }.sumOf { it.playTime }
}
