/*
 * Reading club before ClubFragment.onCreate assigns it throws
 * UninitializedPropertyAccessException, as any unset lateinit does.
 */
package com.priverix.sportlinked.club

import androidx.lifecycle.ViewModel
import com.priverix.sportlinked.club.logic.Club

/**
 * What the tabs of the club screen share: the club, set by ClubFragment before its tabs are made.
 */
class ClubFragmentViewModel : ViewModel() {
    lateinit var club: Club
}
