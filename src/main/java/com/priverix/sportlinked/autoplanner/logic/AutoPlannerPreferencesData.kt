package com.priverix.sportlinked.autoplanner.logic

/**
 * What the transport auto-planner is set to: the cars a match needs and how many drivers are
 * available or always drive. Without a planner the defaults apply.
 */
data class AutoPlannerPreferencesData(
    val carsNeeded: Int = 5,
    val availableDriversCount: Int = 0,
    val alwaysDrivingCount: Int = 0
)
