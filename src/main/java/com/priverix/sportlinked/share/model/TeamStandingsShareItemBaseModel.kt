package com.priverix.sportlinked.share.model

import java.io.Serializable

/**
 * A row of the standings share image.
 */
sealed class TeamStandingsShareItemBaseModel : Serializable
