package com.priverix.sportlinked.analytics

import android.util.Log

/**
 * STAND-IN for the analytics service, which is not rebuilt: every event is kept in memory, in
 * [events], and written to the log.
 */
object AnalyticsLogger {

    private const val TAG = "Analytics"

    /** Every event logged so far: its name followed by its values. */
    @JvmStatic
    val events: MutableList<List<Any?>> = mutableListOf()

    private fun log(name: String, vararg values: Any?) {
        events.add(listOf(name, *values))
        Log.i(TAG, name + values.joinToString(prefix = " ", separator = ", "))
    }

    @JvmStatic fun logScreenView(screen: String?, title: String?, section: String?) = log("screen_view", screen, title, section)
    @JvmStatic fun setAccountProperties(account: Any?) = log("account_properties", account?.javaClass?.simpleName)
    @JvmStatic fun logAccountMutation() = log("account_mutation")
    @JvmStatic fun logNewsFeedCardClick(type: Any?, content: Any?) = log("news_feed_card_click", type, content)
    @JvmStatic fun logNewsFeedCardShow(type: Any?, content: Any?) = log("news_feed_card_show", type, content)
    @JvmStatic fun logAvailability(screen: String?, title: String?, status: String?, matchId: Any?) = log("availability", screen, title, status, matchId)
    @JvmStatic fun logVotingForPlayerOfMatch(matchId: Any?, personId: Any?) = log("vote_player_of_match", matchId, personId)
    @JvmStatic fun logUsingToggles(screen: String?, task: String?, label: String?, checked: Boolean) = log("using_toggles", screen, task, label, checked)
    @JvmStatic fun logUsingPeriodFilter(screen: String?, title: String?, period: String?) = log("using_period_filter", screen, title, period)
    @JvmStatic fun logSearchResultClick(target: Any?, query: String?, targetDetailed: Any?, birthYear: Any?, step: Any?, result: Any?) =
        log("search_result_click", target, query, targetDetailed, birthYear, step, result)
    @JvmStatic fun logLoginAccountActivity() = log("login_account_activity")
    @JvmStatic fun logAccountLoginSuccess() = log("login_success")
    @JvmStatic fun logRegistrationAccountActivity() = log("registration_account_activity")
    @JvmStatic fun logAccountRegistrationSuccess() = log("registration_success")
    @JvmStatic fun logPasswordResetAccountActivity() = log("password_reset_account_activity")
    @JvmStatic fun logPasswordResetSuccess() = log("password_reset_success")
    @JvmStatic fun logSwitchAccountActivity() = log("switch_account_activity")
    @JvmStatic fun logSwitchAccountSuccess() = log("switch_account_success")
    @JvmStatic fun logRemoveAccountActivity() = log("remove_account_activity")
    @JvmStatic fun logRemoveAccountSuccess() = log("remove_account_success")
}
