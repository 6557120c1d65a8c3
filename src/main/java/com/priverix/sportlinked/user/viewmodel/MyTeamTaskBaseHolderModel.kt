package com.priverix.sportlinked.user.viewmodel

/**
 * A row of the team task overview: a task, the statistics header or a person's statistics.
 */
sealed class MyTeamTaskBaseHolderModel
