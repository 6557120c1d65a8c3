/*
 * Defines the row models of the assign-task dialog under one marker interface, so one list can
 * hold add rows and holder rows. The two add-row models have the same fields but are separate
 * types, so only the type tells them apart.
 */
package com.priverix.sportlinked.program

import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.person.viewmodel.PersonViewModel

/**
 * A row of the assign-task dialog: an add row, or a person who holds the task.
 */
interface AssignTaskBaseModel

/**
 * The row with which a team member signs up for the task, in its counted status.
 */
data class AssignPlayerModel(
    val personTitle: String,
    val personSubtitle: String,
    val isLocked: Boolean,
    val teamTaskId: String,
    val countedStatus: String,
) : AssignTaskBaseModel

/**
 * The row with which a team manager picks who takes the task.
 */
data class AssignPlayerTeamManagerModel(
    val personTitle: String,
    val personSubtitle: String,
    val isLocked: Boolean,
    val teamTaskId: String,
    val countedStatus: String,
) : AssignTaskBaseModel

/**
 * Extends PersonViewModel, passing false for its flag. It adds whether the row is the current
 * user, whether the holder may be removed, and the task the row belongs to.
 */
class AssignedPlayerModel(
    person: MatchTeamTaskOverview.TeamPersonAttendee,
    val isCurrentUser: Boolean,
    val canRemovePlayer: Boolean,
    val teamTaskId: String,
) : PersonViewModel(person, false), AssignTaskBaseModel
