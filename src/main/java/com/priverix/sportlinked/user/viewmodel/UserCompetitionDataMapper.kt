/*
 * RxJava Function that flattens one person's competition data into rows. Own teams come first,
 * then guest teams, each paired with the perspective given at construction.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.UserMyTeamTaskOverviewFragment
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.UserCompetitionData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The person's own teams, then the teams it played for as a guest, each with the person.
 */
class UserCompetitionDataMapper(private val userChildPerspective: UserChildPerspective) :
    Function<UserCompetitionData, ObservableSource<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement>> {
    /**
     * The + joins both lists into a new one and keeps their order; two empty lists give an empty
     * stream that completes at once.
     */
    override fun apply(competitionData: UserCompetitionData): ObservableSource<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement> =
        Observable.fromIterable(competitionData.userTeamList + competitionData.guestTeamsList)
            .map { UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement(userChildPerspective, it) }
}
