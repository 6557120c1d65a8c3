/*
 * Immutable data for the assembly-time row in a team's match details, holding the icon, texts and
 * both time strings.
 */
package com.priverix.sportlinked.program

import android.graphics.drawable.Drawable

import com.priverix.sportlinked.program.viewmodel.MatchDetailsBaseMyTeamModel

data class MyAssemblyTime(
    val leftIcon: Drawable,
    val isTimeSpecified: Boolean,
    val title: String,
    val subTitle: String,
    val assemblyTime: String?,
    val matchDateTime: String
) : MyTeamBase(), MatchDetailsBaseMyTeamModel
