/*
 * Row model for an announcement in a program list. It shows the same title, subtext, team names
 * and logos as the header model, and adds a click action. A click opens
 * AnnouncementDetailsFragment when showDetails is true, and otherwise opens the announcement url
 * in InternalWebViewActivity. The context passed in must be a NavigationActivity whose
 * content_frame holds a BaseFragment, or the casts in openAnnouncement throw.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View

import com.priverix.sportlinked.R
import com.priverix.sportlinked.home.NavigationActivity
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.program.AnnouncementDetailsFragment
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement
import com.priverix.sportlinked.util.activity.InternalWebViewActivity
import com.priverix.sportlinked.util.fragments.BaseFragment
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

import java.util.Locale

class ProgramItemAnnouncementViewModel(
    context: Context,
    programItemAnnouncement: ProgramItemAnnouncement,
    isScrolling: Boolean
) :
    ProgramItemViewModel(programItemAnnouncement) {

    val title = programItemAnnouncement.title?.uppercase(Locale.getDefault())
    /**
     * A null or empty title hides it, while subtext below is hidden only when null; so title "" is
     * hidden but subtext "" is not.
     */
    var isTitleHidden = programItemAnnouncement.title.isNullOrEmpty()

    val homeTeamLogoViewModel = TeamLogoViewModel(programItemAnnouncement.homeLogo, isScrolling)
    val awayTeamLogoViewModel = TeamLogoViewModel(programItemAnnouncement.awayLogo, isScrolling)
    val homeTeamName = programItemAnnouncement.homeName
    val awayTeamName = programItemAnnouncement.awayName

    val isSubTextHidden = programItemAnnouncement.subtext == null
    val subText = programItemAnnouncement.subtext?.uppercase(Locale.getDefault())

    init {
        // The listener keeps the constructor's context for as long as this row model lives.
        onClickListener = View.OnClickListener { view ->
            openAnnouncement(programItemAnnouncement, context, view)
        }
    }

    private fun openAnnouncement(
        programItemAnnouncement: ProgramItemAnnouncement,
        context: Context,
        view: View
    ) {
        // Comparing with true treats a null showDetails the same as false, so the url branch is
        // taken.
        if (programItemAnnouncement.showDetails == true){
            // The details fragment is opened through the fragment that currently fills
            // content_frame, cast to BaseFragment.
            val fragment: AnnouncementDetailsFragment = AnnouncementDetailsFragment.newInstance(programItemAnnouncement)
            (context as NavigationActivity).getSupportFragmentManager().findFragmentById(
                R.id.content_frame
            ).let { it as BaseFragment }.openFragment(fragment)
        } else{
            // A null or empty url makes the click do nothing.
            if (programItemAnnouncement.url?.isNotEmpty() == true) {
                // url is read again in the call, and ?: return leaves without starting an activity
                // if that read is null.
                context.startActivity(
                    InternalWebViewActivity.newInstance(
                        context,
                        programItemAnnouncement.url ?: return,
                        null
                    )
                )
            }
        }
    }

    class TeamLogoViewModel(private val image: Image?, private val isScrolling: Boolean) :
        BinaryStoreImageViewModel {
        companion object {
            /**
             * This cache belongs to this nested class, so it is separate from the one in
             * ProgramItemAnnouncementHeaderViewModel, and each class decodes the default logo
             * once.
             */
            private var DEFAULT_IMAGE: Bitmap? = null
        }

        override fun getImage(): Image? {
            return image
        }

        override fun getDefaultImage(context: Context): Bitmap? {
            // Decodes on the first call and reuses the result after that; a null decode is not
            // stored, so it is tried again.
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
