/*
 * Gives lists of TeamPool a fixed order by their nextMatchDate field, as a single shared
 * comparator instance.
 */
package com.priverix.sportlinked.pool.logic

import com.priverix.sportlinked.team.logic.TeamPoolAssignments

/**
 * Orders pools by their next match, soonest first; pools without one come last.
 */
object PoolAssignmentsComparator : Comparator<TeamPoolAssignments.TeamPool> {
    /**
     * The dates are compared as text, character by character, and are not parsed. Two null dates
     * compare as equal.
     */
    override fun compare(o1: TeamPoolAssignments.TeamPool, o2: TeamPoolAssignments.TeamPool): Int =
        nullsLast(naturalOrder<String>()).compare(o1.nextMatchDate, o2.nextMatchDate)
}
