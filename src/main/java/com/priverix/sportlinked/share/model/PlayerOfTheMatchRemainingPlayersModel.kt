/*
 * Player-of-the-match entry holding a title and a count of further players.
 */
package com.priverix.sportlinked.share.model

class PlayerOfTheMatchRemainingPlayersModel(
        val remainingPlayerTitle: String,
        val remainingPlayerCount: Int
) : PlayerOfTheMatchSharePersonBaseModel()
