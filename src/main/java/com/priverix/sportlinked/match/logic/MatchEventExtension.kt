/*
 * Works out two display strings for a match event: the minute to show, and the minutes played past
 * the normal end of the earlier periods. When Config.isKNVB is set, the time of the periods before
 * the event's period is subtracted from its offset first. MatchEventExtension exposes the same
 * call as a static method for Java callers.
 */
package com.priverix.sportlinked.match.logic

import com.priverix.sportlinked.constants.Config

fun MatchEvent.getOffsetTimeAndExtraTime(duration: Int, extraTime: Int?): Pair<String, String> {
    val durationPerHalf: Int = (duration / 2)
    // A null extraTime counts as zero. Integer division drops odd minutes, so 25 becomes 12 per
    // half.
    val extraTimePerHalf: Int = if (extraTime != null) (extraTime / 2) else 0
    val originalOffsetTime: Int = this.offsetTimeAsInt()
    var timeLeftFromPreviousPeriod = -1

    // If this branch is skipped, timeLeftFromPreviousPeriod stays -1, so only the raw offset is
    // shown and overTime stays empty.
    if (Config.isKNVB) {
        // Subtract the time of the periods played before this one
        when (this.periodId) {
            11 -> {
                timeLeftFromPreviousPeriod = originalOffsetTime - durationPerHalf

            }
            13 -> {
                timeLeftFromPreviousPeriod = originalOffsetTime - durationPerHalf - durationPerHalf
            }
            15 -> {
                timeLeftFromPreviousPeriod = originalOffsetTime - extraTimePerHalf - durationPerHalf - durationPerHalf
            }
            16, 17 -> {
                timeLeftFromPreviousPeriod =
                    originalOffsetTime - extraTimePerHalf - extraTimePerHalf - durationPerHalf - durationPerHalf
            }
            else -> {
                // Any other period id gives two empty strings, even when the offset is positive.
                return ("" to "")
            }
        }
    }

    val offsetTimeText = when {
        // With duration 90, period 13 and offset 95, the remainder is 5, so this returns "90" and
        // overTime "5". With period 11 and offset 30, the remainder is -15, so the raw "30" is
        // used.
        timeLeftFromPreviousPeriod > 0 -> (originalOffsetTime - timeLeftFromPreviousPeriod).toString()
        originalOffsetTime > 0 -> originalOffsetTime.toString()
        else -> ""
    }

    val overTime = when {
        timeLeftFromPreviousPeriod > 0 -> timeLeftFromPreviousPeriod.toString()
        else -> ""
    }

    return Pair(offsetTimeText, overTime)
}

object MatchEventExtension {
    @JvmStatic
    fun getOffsetTimeAndExtraTime(matchEvent: MatchEvent, duration: Int, extraTime: Int?): Pair<String, String> =
        matchEvent.getOffsetTimeAndExtraTime(duration, extraTime)
}
