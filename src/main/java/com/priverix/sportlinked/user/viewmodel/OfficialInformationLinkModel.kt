/*
 * Holds one official information link row with its icon, texts and target URL.
 */
package com.priverix.sportlinked.user.viewmodel

import android.graphics.drawable.Drawable

data class OfficialInformationLinkModel(val icon: Drawable, val title: String, val subTitle: String, val url: String) : OfficialBaseHolderModel()
