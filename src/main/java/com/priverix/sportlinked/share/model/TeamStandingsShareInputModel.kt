/*
 * Immutable bundle of two titles, the pool standing teams, a highlighted position and an analytics
 * key for sharing standings; it implements Serializable.
 */
package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.pool.logic.PoolStandingTeam
import com.priverix.sportlinked.util.ShareUtil
import java.io.Serializable

data class TeamStandingsShareInputModel(
        val shareOverlayTitle: String,
        val standingsHeaderTitle: String,
        val selectedPoolStandingTeamList: List<PoolStandingTeam>,
        val highlightedTeamPosition: Int,
        val shareAnalyticsKey: ShareUtil.AnalyticsKey
) : Serializable
