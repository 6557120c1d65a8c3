package com.priverix.sportlinked.match

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base of the app's bottom sheets: a sheet that slides up over the screen and is dismissed by
 * dragging it down, tapping outside it or its own buttons.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
