/*
 * Builds an AutoPlannerViewModel for the given team whatever class is asked for, so it must only
 * be used for that class.
 */
package com.priverix.sportlinked.autoplanner.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the auto-planner view model of one team.
 */
class AutoPlannerViewModelFactory(private val publicTeamId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AutoPlannerViewModel(publicTeamId) as T
}
