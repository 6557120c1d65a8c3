/*
 * Lets a ViewModelProvider build MatchResultFragmentViewModel with a constructor argument, the
 * public match id.
 */
package com.priverix.sportlinked.match.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the match result screen's view model for one match.
 */
class MatchResultFragmentViewModelFactory(private val publicMatchId: String) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored. The factory always returns a MatchResultFragmentViewModel, cast
     * unchecked to the requested type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MatchResultFragmentViewModel(publicMatchId) as T
}
