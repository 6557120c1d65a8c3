/*
 * Plain holder; the text is reached only through getDescription.
 */
package com.priverix.sportlinked.user.viewmodel

import androidx.annotation.DrawableRes

/** One benefit of giving a consent: its text and icon. */
class UserConsentViewHolderModel(private val text: String, @DrawableRes val icon: Int) {
    fun getDescription(): String = text
}
