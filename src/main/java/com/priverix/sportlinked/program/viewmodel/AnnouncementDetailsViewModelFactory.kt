/*
 * Lets ViewModelProvider build an AnnouncementDetailsViewModel for one announcement id. That model
 * is returned, with an unchecked cast, whatever class is asked for.
 */
package com.priverix.sportlinked.program.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AnnouncementDetailsViewModelFactory(private val publicAnnouncementId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AnnouncementDetailsViewModel(publicAnnouncementId) as T
    }
}
