/*
 * Header row model for an announcement in a program list. It exposes the title and subtext
 * uppercased with the device's default locale, the two team names and one logo model per team.
 * Unlike the list row, it clears its click listener. TeamLogoViewModel supplies the team image to
 * BinaryStoreImageViewModel users and falls back to a club logo that is decoded once and then
 * shared.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.priverix.sportlinked.R
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

import java.util.Locale

class ProgramItemAnnouncementHeaderViewModel(
    programItemAnnouncement: ProgramItemAnnouncement,
    isScrolling: Boolean
) :
    ProgramItemViewModel(programItemAnnouncement) {

    /**
     * A null title stays null instead of becoming an empty string.
     */
    val title = programItemAnnouncement.title?.uppercase(Locale.getDefault())

    val homeTeamLogoViewModel = TeamLogoViewModel(programItemAnnouncement.homeLogo, isScrolling)
    val awayTeamLogoViewModel = TeamLogoViewModel(programItemAnnouncement.awayLogo, isScrolling)
    val homeTeamName = programItemAnnouncement.homeName
    val awayTeamName = programItemAnnouncement.awayName

    /**
     * Only null counts as hidden, so an empty subtext still counts as shown.
     */
    val isSubTextHidden = programItemAnnouncement.subtext == null
    val subText = programItemAnnouncement.subtext?.uppercase(Locale.getDefault())

    init {
        // Clears the inherited onClickListener, so the header has no click action.
        onClickListener = null
    }

    class TeamLogoViewModel(private val image: Image?, private val isScrolling: Boolean) :
        BinaryStoreImageViewModel {
        companion object {
            /**
             * Lives in the companion, so every TeamLogoViewModel of this header class shares one
             * cached bitmap.
             */
            private var DEFAULT_IMAGE: Bitmap? = null
        }

        override fun getImage(): Image? {
            return image
        }

        override fun getDefaultImage(context: Context): Bitmap? {
            // The first call decodes default_club_logo and stores it; later calls return the
            // stored bitmap. If decoding gives null, nothing is stored and the next call decodes
            // again.
            return DEFAULT_IMAGE ?: BitmapFactory.decodeResource(
                context.resources,
                R.drawable.default_club_logo
            ).also {
                DEFAULT_IMAGE = it
            }
        }

        override fun getWidth(): Int? {
            return null
        }

        override fun getHeight(): Int? {
            return null
        }

        override fun isScrolling(): Boolean {
            return isScrolling
        }
    }
}
