package com.priverix.sportlinked.constants

import com.priverix.sportlinked.BuildConfig

/** The flavour this build sends to the production and acceptance backends. */
val defaultFlavor: String = BuildConfig.FLAVOR

/** The flavour of the shared playground backends (test, local development). */
const val playgroundFlavor: String = "playground"

/** The stage part of the production host names: the flavour's own app. */
fun appStage(): String = BuildConfig.FLAVOR
