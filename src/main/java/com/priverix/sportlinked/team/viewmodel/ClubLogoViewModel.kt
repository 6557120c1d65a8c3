/*
 * Gives BinaryStoreImageViewModel three things: a club's logo image, the width to fetch it at and
 * a fallback bitmap. A null club gives a null image, and so does a club without clubLogo, so in
 * both cases the fallback is what shows.
 */
package com.priverix.sportlinked.team.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.priverix.sportlinked.R
import com.priverix.sportlinked.club.logic.Club
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

/**
 * A club's logo from the binary store; the default club logo shows until it is there, and for a
 * club without one. A large logo is fetched at twice the width of a small one.
 */
class ClubLogoViewModel(val club: Club?, val isLarge: Boolean) : BinaryStoreImageViewModel {
    override fun getImage(): Image? = club?.clubLogo

    override fun getWidth(): Int = if (isLarge) 256 else 128

    override fun isScrolling(): Boolean = false

    override fun getDefaultImage(context: Context): Bitmap? {
        // decodeResource returns null when the drawable can't be decoded, and in that case the
        // next call tries again.
        if (defaultLogo == null) {
            defaultLogo = BitmapFactory.decodeResource(context.resources, R.drawable.default_club_logo)
        }
        return defaultLogo
    }

    companion object {
        /**
         * Decoded once per process and shared by all instances.
         */
        private var defaultLogo: Bitmap? = null
    }
}
