/*
 * Describes one status choice: its icon, optional description, selection and lock flags, person
 * count, and a two-argument click callback.
 */
package com.priverix.sportlinked.program.viewmodel

import android.graphics.Bitmap

data class TaskStatusInfo(
    val status: String,
    val statusIcon: Bitmap,
    val statusDescription: String?,
    val isSelected: Boolean,
    val noOfPersonsWithStatus: Int,
    val isTaskLocked: Boolean,
    val statusClickFunction: (status: String, functionName: String) -> Unit
)
