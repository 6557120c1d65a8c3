/*
 * Two list extensions keep only guest-team entries where the relevant person's first statistic in
 * the pool statistics is above zero, then sort the kept entries by the guest team's sortOrder. The
 * user variant checks the single pool of each element's team sub-element and takes the person from
 * the child perspective. The person variant takes the person id as a parameter and keeps a team if
 * any of its pools qualifies.
 */
@file:JvmName("TeamLogicExtensions")

package com.priverix.sportlinked.user

import com.priverix.sportlinked.person.PersonTeamsFragment
import com.priverix.sportlinked.person.logic.PersonCompetitionData
import com.priverix.sportlinked.user.logic.UserCompetitionData

fun List<UserTeamsFragment.UserChildTeamSubElement>.filterGuestTeamsWithNoStatistics() = this.filter {
        val guestTeam = (it.teamSubElement?.team is UserCompetitionData.GuestTeams)
        val statistics = it.teamSubElement?.teamMatchEventStatistics
        // Null when the element has no team sub-element or no statistics, which gives an empty
        // statistic list and drops the element.
        val poolStatistics =
            it.teamSubElement?.let { teamSubElement ->
                statistics?.getTeamPersonStatisticsForPool(teamSubElement.pool)
            }
        // For a user perspective the id comes from its user object and may be null; otherwise the
        // perspective's own personId is used.
        val userId = it.userChildPerspective.let { perspective ->
            if (perspective.isUser)
                perspective.user?.personId
            else
                perspective.personId
        }
        val playerStatistics = poolStatistics?.list?.firstOrNull { s -> s.personId == userId }?.statisticList
            ?: emptyList()
        // Check below if the first statistic is above 0.0
        guestTeam && playerStatistics.isNotEmpty() && playerStatistics.first().value.toDouble() > 0.0
    }.sortedWith(Comparator { o1, o2 -> compareValues(
        (o1.teamSubElement?.team as? UserCompetitionData.GuestTeams)?.sortOrder,
        (o2.teamSubElement?.team as? UserCompetitionData.GuestTeams)?.sortOrder
    ) })


fun List<PersonTeamsFragment.TeamElement>.filterGuestTeamsWithNoStatistics(
    personId: String
) =
     this.filter {
         val guestTeam = it.team is PersonCompetitionData.GuestTeams
         // With an empty poolList no pool qualifies, so the team is dropped even when it is a
         // guest team.
         val poolsWithStatistics = it.poolList.filter { p ->
             val statistics = it.teamMatchEventStatistics
             val poolStatistics =
                 statistics?.getTeamPersonStatisticsForPool(p.x)
             val playerStatistics = poolStatistics?.list?.firstOrNull { s -> s.personId == personId }?.statisticList ?: emptyList()
             playerStatistics.isNotEmpty() && playerStatistics.first().value.toDouble() > 0.0
         }
         guestTeam && poolsWithStatistics.isNotEmpty()
     }.sortedWith(Comparator { o1, o2 -> compareValues(
         (o1.team as? PersonCompetitionData.GuestTeams)?.sortOrder,
         (o2.team as? PersonCompetitionData.GuestTeams)?.sortOrder
     ) })
