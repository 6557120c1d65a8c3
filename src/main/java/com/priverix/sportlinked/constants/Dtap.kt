/*
 * Lists the backend environments, each with a numeric code for storage and a display title, and
 * turns an environment into the Backend it talks to.
 */
package com.priverix.sportlinked.constants

import com.priverix.sportlinked.networking.Backend

enum class Dtap(val code: Int, val title: String) {
    PRODUCTION(1, "Production"),
    PRODUCTION_STAGING(2, "Production Staging"),
    ACCEPTANCE(3, "Acceptance"),
    TEST(5, "Test"),
    LOCAL_DEVELOPMENT(6, "Local Development");

    /**
     * The production and staging hosts include appStage() in their names. ACCEPTANCE uses
     * defaultFlavor, while TEST and LOCAL_DEVELOPMENT use playgroundFlavor.
     */
    fun makeBackend(): Backend = when (this) {
        PRODUCTION -> Backend("https://app-${appStage()}-production.sportlink.com", "https://binaries.sportlink.com", defaultFlavor)
        PRODUCTION_STAGING -> Backend("https://app-${appStage()}-staging.sportlink.com", "https://binaries.sportlink.com", defaultFlavor)
        ACCEPTANCE -> Backend("https://knzb.acceptance.sportlink.com", "https://binaries.acceptance.sportlink.com", defaultFlavor)
        TEST -> Backend("https://knzb.devnl.sportlink.com", "https://binaries-playground.sportlink.com", playgroundFlavor)
        LOCAL_DEVELOPMENT -> Backend("http://10.0.2.2:8181", "https://binaries-playground.sportlink.com", playgroundFlavor)
    }

    companion object {
        /**
         * This is the inverse of code. Any unknown code, including the unassigned 4, falls back to
         * ACCEPTANCE instead of failing.
         */
        fun valueFromCode(code: Int) = when (code) {
            1 -> PRODUCTION
            2 -> PRODUCTION_STAGING
            3 -> ACCEPTANCE
            5 -> TEST
            6 -> LOCAL_DEVELOPMENT
            else -> ACCEPTANCE
        }
    }
}
