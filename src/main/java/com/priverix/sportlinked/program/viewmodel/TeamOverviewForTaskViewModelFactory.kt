/*
 * Creates TeamOverviewForTaskViewModel with the given team and task ids whatever class is
 * requested; the unchecked cast assumes modelClass is that type.
 */
package com.priverix.sportlinked.program.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TeamOverviewForTaskViewModelFactory constructor(private val publicTeamId: String, private val teamTaskId: String) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TeamOverviewForTaskViewModel(
            publicTeamId = publicTeamId,
            teamTaskId = teamTaskId
        ) as T
    }
}
