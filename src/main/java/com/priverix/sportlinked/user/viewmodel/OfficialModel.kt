/*
 * Wraps user competition data as a row model for the officials list.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.logic.UserCompetitionData

data class OfficialModel(val userCompetitionData: UserCompetitionData) : OfficialBaseHolderModel()
