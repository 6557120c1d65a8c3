/*
 * Sorts lists of pools, or of screen elements that carry a pool, for display. Most functions build
 * a two-key comparator over the pool's previousMatchDate and nextMatchDate strings, compared as
 * plain strings in natural order, and pass it to sortedWith, which returns a new, stably sorted
 * list and leaves the input untouched. Two variants first drop elements with no match results; the
 * last sorts program matches by timestamp.
 */
package com.priverix.sportlinked.pool.logic

import com.priverix.sportlinked.networking.Tuple
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.standing.BaseStandingsFragment
import com.priverix.sportlinked.team.TeamResultsFragment
import com.priverix.sportlinked.team.logic.TeamPoolAssignments
import com.priverix.sportlinked.user.UserResultsFragment
import com.priverix.sportlinked.user.UserStandingsFragment

object PoolExtension {
    @JvmStatic
    fun sortPoolsByNextMatchDatePreviousMatchDateDescending(
        poolList: List<Pool>
    ): List<Pool> {
        // Pools with a next match date come first, lowest string first; pools without one go to
        // the end.
        val nextDateComparator = nullsLast(naturalOrder<String>())
        val nextMatchComparator: Comparator<Pool> = Comparator { o1, o2 ->
            nextDateComparator.compare(o1.nextMatchDate, o2.nextMatchDate)
        }
        val previousMatchComparator = nullsLast(naturalOrder<String>())
        // Ties on the next date, including two nulls, fall to the previous date with its arguments
        // swapped. The swap makes the order descending and also flips nullsLast, so null previous
        // dates come first: previous dates "b", null and "a" sort as null, "b", "a".
        return poolList.sortedWith { o1, o2 ->
            nextMatchComparator.compare(o1, o2).takeIf { it != 0 } ?:
            previousMatchComparator.compare(o2.previousMatchDate, o1.previousMatchDate)
        }
    }

    @JvmStatic
    fun sortPoolsByNextMatchDateTeamPoolAssignment(
        poolList: List<TeamPoolAssignments.TeamPool>
    ): List<TeamPoolAssignments.TeamPool> {
        return poolList.sortedWith(PoolAssignmentsComparator)
    }

    @JvmStatic
    fun sortPoolsByPreviousMatchDateDescendingNextMatchDate(
        poolList: List<Pool>
    ): List<Pool> {
        // The swapped arguments below turn nullsFirst into nulls-last descending order, so pools
        // never played sink to the bottom.
        val previousMatchComparator = nullsFirst(naturalOrder<String>())
        val nextDateComparator = nullsLast(naturalOrder<String>())
        // The previous date decides first, newest first. Only equal previous dates, including two
        // nulls, fall back to the next date, ascending with nulls last. For example, previous
        // dates "a", "b" and null sort as "b", "a", null.
        val nextMatchComparator: Comparator<Pool> = Comparator { o1, o2 ->
            previousMatchComparator.compare(o2.previousMatchDate, o1.previousMatchDate).takeIf { it != 0 } ?:
            nextDateComparator.compare(o1.nextMatchDate, o2.nextMatchDate)
        }
        return poolList.sortedWith(nextMatchComparator)
    }

    @JvmStatic
    fun sortPoolsByPreviousMatchDateDescendingPersonTeams(
        poolList: List<Tuple<Pool, PoolCompetitionData>>
    ): List<Tuple<Pool, PoolCompetitionData>> {
        // Same ordering as sortPoolsByPreviousMatchDateDescendingNextMatchDate, applied to the
        // pool held in x of each tuple.
        val previousMatchComparator = nullsFirst(naturalOrder<String>())
        val nextDateComparator = nullsLast(naturalOrder<String>())
        val nextMatchComparator: Comparator<Tuple<Pool, PoolCompetitionData>> = Comparator { o1, o2 ->
                previousMatchComparator.compare(o2.x.previousMatchDate, o1.x.previousMatchDate).takeIf { it != 0 } ?:
                nextDateComparator.compare(o1.x.nextMatchDate, o2.x.nextMatchDate)
            }
        return poolList.sortedWith(nextMatchComparator)
    }

    @JvmStatic
    fun sortPoolsByPreviousMatchDateDescendingTeamResults(
        poolList: List<TeamResultsFragment.MatchResultsElement>
    ): List<TeamResultsFragment.MatchResultsElement> {
        // Elements whose matchResultList is empty are removed first, so the result can be shorter
        // than the input, or empty.
        val filteredList = poolList.filter { it.matchResults.matchResultList.isNotEmpty() }
        val previousMatchComparator = nullsFirst(naturalOrder<String>())
        val nextDateComparator = nullsLast(naturalOrder<String>())
        val nextMatchComparator: Comparator<TeamResultsFragment.MatchResultsElement> = Comparator { o1, o2 ->
            previousMatchComparator.compare(o2.pool.previousMatchDate, o1.pool.previousMatchDate).takeIf { it != 0 } ?:
            nextDateComparator.compare(o1.pool.nextMatchDate, o2.pool.nextMatchDate)
        }
        return filteredList.sortedWith(nextMatchComparator)
    }

    @JvmStatic
    fun sortPoolsByPreviousMatchDateDescendingTeamStandings(
        poolList: List<BaseStandingsFragment.PoolElement>
    ): List<BaseStandingsFragment.PoolElement> {
        val previousMatchComparator = nullsFirst(naturalOrder<String>())
        val nextDateComparator = nullsLast(naturalOrder<String>())
        val nextMatchComparator: Comparator<BaseStandingsFragment.PoolElement> = Comparator { o1, o2 ->
            previousMatchComparator.compare(o2.pool.previousMatchDate, o1.pool.previousMatchDate).takeIf { it != 0 } ?:
            nextDateComparator.compare(o1.pool.nextMatchDate, o2.pool.nextMatchDate)
        }
        return poolList.sortedWith(nextMatchComparator)
    }

    @JvmStatic
    fun sortPoolsByPreviousMatchDateDescendingUserResults(
        poolList: List<UserResultsFragment.MatchResultsElement>
    ): List<UserResultsFragment.MatchResultsElement> {
        // Same filter as for team results: entries without match results are dropped before
        // sorting.
        val filteredList = poolList.filter { it.matchResults.matchResultList.isNotEmpty() }
        val previousMatchComparator = nullsFirst(naturalOrder<String>())
        val nextDateComparator = nullsLast(naturalOrder<String>())
        val nextMatchComparator: Comparator<UserResultsFragment.MatchResultsElement> = Comparator { o1, o2 ->
            previousMatchComparator.compare(o2.pool.previousMatchDate, o1.pool.previousMatchDate).takeIf { it != 0 } ?:
            nextDateComparator.compare(o1.pool.nextMatchDate, o2.pool.nextMatchDate)
        }
        return filteredList.sortedWith(nextMatchComparator)
    }

    @JvmStatic
    fun sortPoolsByPreviousMatchDateDescendingUserStandings(
        poolList: List<UserStandingsFragment.UserChildPoolStandingElement>
    ): List<UserStandingsFragment.UserChildPoolStandingElement> {
        val previousMatchComparator = nullsFirst(naturalOrder<String>())
        val nextDateComparator = nullsLast(naturalOrder<String>())
        // A null poolStandingElement or pool yields a null date through the safe calls, so such
        // elements sort as if never played and land after every element that has a previous date.
        val nextMatchComparator: Comparator<UserStandingsFragment.UserChildPoolStandingElement> = Comparator { o1, o2 ->
            previousMatchComparator.compare(o2.poolStandingElement?.pool?.previousMatchDate, o1.poolStandingElement?.pool?.previousMatchDate).takeIf { it != 0 } ?:
            nextDateComparator.compare(o1.poolStandingElement?.pool?.nextMatchDate, o2.poolStandingElement?.pool?.nextMatchDate)
        }
        return poolList.sortedWith(nextMatchComparator)
    }

    @JvmStatic
    fun sortTeamProgramMatches(
        matches: List<ProgramItemMatch>
    ): List<ProgramItemMatch> {
        // compareValues places a null timestamp before any non-null one; equal timestamps keep
        // their input order because the sort is stable.
        val programMatchComparator: Comparator<ProgramItemMatch> = Comparator { o1, o2 ->
            compareValues(o1.timestamp, o2.timestamp)
        }
        return matches.sortedWith(programMatchComparator)
    }
}
