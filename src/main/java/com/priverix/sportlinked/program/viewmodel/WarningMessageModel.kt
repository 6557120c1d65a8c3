/*
 * Immutable pairing of an optional warning icon with its message text.
 */
package com.priverix.sportlinked.program.viewmodel

import android.graphics.drawable.Drawable

data class WarningMessageModel(val warningIcon: Drawable?, val warningMessage: String)
