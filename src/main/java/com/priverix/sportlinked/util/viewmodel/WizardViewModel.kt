/*
 * Both steps read the current value, counting null as 0, and set the new index on
 * currentPageIndex.
 */
package com.priverix.sportlinked.util.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The page a wizard shows, shared by the wizard and its pages; it starts at the first page.
 */
class WizardViewModel : ViewModel() {
    private val _currentPageIndex = MutableLiveData(0)
    val currentPageIndex: LiveData<Int> = _currentPageIndex

    fun goToNextPage() {
        // No upper bound is kept here.
        _currentPageIndex.value = (_currentPageIndex.value ?: 0) + 1
    }

    fun goToPreviousPage() {
        // Clamped at 0: from page 0 it stays 0.
        _currentPageIndex.value = maxOf(0, (_currentPageIndex.value ?: 0) - 1)
    }
}
