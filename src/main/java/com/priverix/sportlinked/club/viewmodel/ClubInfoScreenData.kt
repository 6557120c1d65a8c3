/*
 * Holds the club info tab's data and merges partial loads. Each load fills one field of a
 * ClubInfoScreenData, and the mapper lays that result over what was there before.
 */
package com.priverix.sportlinked.club.viewmodel

import com.priverix.sportlinked.club.logic.Club
import com.priverix.sportlinked.club.logic.ClubLocation
import com.priverix.sportlinked.club.logic.ClubSports

/**
 * What the club info tab shows, each part loaded on its own; a part not (yet) loaded is null.
 */
data class ClubInfoScreenData(
    val clubData: Club? = null,
    val locationData: ClubLocation? = null,
    val clubSportsData: ClubSports? = null
)

/**
 * Adds the parts that a load brought to the data loaded before.
 */
class ClubInfoScreenDataMapper(private val data: ClubInfoScreenData) : (ClubInfoScreenData) -> ClubInfoScreenData {
    /**
     * A non-null loaded part replaces the old one, and a null part keeps it. For example, an old
     * club plus a loaded location gives both, while a newly loaded club overwrites the old club.
     */
    override fun invoke(loaded: ClubInfoScreenData): ClubInfoScreenData = data.copy(
        clubData = loaded.clubData ?: data.clubData,
        locationData = loaded.locationData ?: data.locationData,
        clubSportsData = loaded.clubSportsData ?: data.clubSportsData
    )
}
