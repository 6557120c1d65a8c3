/*
 * Keeps the current backend environment in a mutable process-wide field, derives the Backend from
 * it, and exposes fixed feature switches. DTAP starts from the build default. setSelectedDtap
 * changes DTAP and stores its code in the "GLOBAL" preferences. getSelectedDtap only reads that
 * stored code and leaves DTAP untouched, so a caller must assign its result to apply it. Both
 * ignore the preferences while isDtapSelectable is false.
 */
package com.priverix.sportlinked.constants

import android.content.Context

import com.priverix.sportlinked.BuildConfig
import com.priverix.sportlinked.networking.Backend

object Config {
    private val selectableDtapCases = listOf(Dtap.PRODUCTION, Dtap.ACCEPTANCE, Dtap.TEST, Dtap.LOCAL_DEVELOPMENT)

    @JvmField
    var DTAP: Dtap = BuildConfig.DEFAULT_DTAP

    @JvmStatic
    val backend: Backend
        get() = DTAP.makeBackend()

    @JvmStatic
    val selectableDTAPcases: List<Dtap>
        get() = selectableDtapCases

    @JvmStatic
    fun getSelectedDtap(context: Context): Dtap = if (isDtapSelectable()) {
        // -1 means nothing is stored. A stored code with no matching entry, such as 4, resolves to
        // ACCEPTANCE through valueFromCode.
        val code = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getInt("selectedDtap", -1)
        if (code != -1) {
            Dtap.valueFromCode(code)
        } else BuildConfig.DEFAULT_DTAP
    } else BuildConfig.DEFAULT_DTAP

    @JvmStatic
    fun setSelectedDtap(context: Context, dtap: Dtap) {
        if (isDtapSelectable()) {
            DTAP = dtap
            context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putInt("selectedDtap", dtap.code).apply()
        }
    }

    @JvmStatic
    val isDebug: Boolean
        get() = false

    @JvmStatic
    fun isBeta(context: Context) =
        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getBoolean("beta", false)

    @JvmStatic
    fun isDtapSelectable() = false

    @JvmStatic
    val isProduction: Boolean
        get() = DTAP == Dtap.PRODUCTION || DTAP == Dtap.PRODUCTION_STAGING

    @JvmStatic
    val isKNZB: Boolean
        get() = true

    @JvmStatic
    val isKBHB: Boolean
        get() = false

    @JvmStatic
    val isNBB: Boolean
        get() = false

    @JvmStatic
    val isNHV: Boolean
        get() = false

    @JvmStatic
    val isLiveEnabled
        get() = isKBHB || isKNZB

    @JvmStatic
    val isKNKV: Boolean
        get() = false

    @JvmStatic
    val isKNBSB: Boolean
        get() = false
    
    @JvmStatic
    val isWedstrijdzakenApp: Boolean
        get() = false

    @JvmStatic
    val isVoetbalnlApp: Boolean
        get() = false

    @JvmStatic
    val isKNVB
        get() = isWedstrijdzakenApp || isVoetbalnlApp

    @JvmStatic
    val isInAppPurchasesEnabled
        get() = isVoetbalnlApp
}
