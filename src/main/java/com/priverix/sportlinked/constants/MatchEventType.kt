/*
 * Maps the event codes found in match data to enum constants that carry per-type display and
 * timing values. Callers turn a raw code into a type with fromSportlinkCode, then read penaltyTime
 * or backgroundColorId from it.
 */
package com.priverix.sportlinked.constants

import androidx.annotation.ColorRes

/**
 * The kinds of match event. sportlinkCode is the value of a MatchEvent's TypeOfEvent; penaltyTime
 * is the time in seconds that the event sends a player out of the game (0 for none).
 */
enum class MatchEventType(
    val sportlinkCode: String,
    val penaltyTime: Int = 0,
    @ColorRes val backgroundColorId: Int = android.R.color.transparent
) {
    GOAL("GOAL"),
    OWN_GOAL("OWN_GOAL"),
    SUBSTITUTION("SUBSTITUTION"),
    /**
     * Only yellow and red have a background colour; every other type keeps transparent.
     */
    YELLOW("YELLOW", backgroundColorId = android.R.color.holo_orange_light),
    RED("RED", backgroundColorId = android.R.color.holo_red_light),
    S("S"),
    INJURY("INJURY"),
    /**
     * The second argument is penaltyTime: U20, U20S, UMV and SUMV give 20 seconds, and UMV4 gives
     * 240.
     */
    U20("U20", 20),
    U20S("U20S", 20),
    UMV("UMV", 20),
    UMV4("UMV4", 240),
    SUMV("SUMV", 20),
    DISQUALIFICATION("DISQUALIFICATION"),
    FIGHTING("FIGHTING"),
    TIMEOUT("TIMEOUT"),
    PERSONAL_FOUL("PERSONAL_FOUL"),
    PERSONAL_FOUL_1("PERSONAL_FOUL_1"),
    PERSONAL_FOUL_2("PERSONAL_FOUL_2"),
    PERSONAL_FOUL_3("PERSONAL_FOUL_3"),
    TECHNICAL_FOUL("TECHNICAL_FOUL"),
    TECHNICAL_FOUL_BENCH("TECHNICAL_FOUL_BENCH"),
    TECHNICAL_FOUL_BENCH_2("TECHNICAL_FOUL_BENCH_2"),
    TECHNICAL_FOUL_COACH("TECHNICAL_FOUL_COACH"),
    UNSPORTSMAN_LIKE_CONDUCT("UNSPORTSMAN_LIKE_CONDUCT"),
    FREE_THROW("FREE_THROW"),
    FAILED_FREE_THROW("FAILED_FREE_THROW"),
    TWO_POINTS("TWO_POINTS"),
    THREE_POINTS("THREE_POINTS");

    companion object {
        /**
         * The type whose sportlinkCode is the given TypeOfEvent, or null for an unknown or missing
         * code.
         */
        @JvmStatic
        fun fromSportlinkCode(code: String?): MatchEventType? = values().firstOrNull { it.sportlinkCode == code }
    }
}
