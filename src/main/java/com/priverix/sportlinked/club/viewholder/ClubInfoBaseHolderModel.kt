/*
 * Row models for the club info tab, one class per kind of row. The base class is sealed, so a when
 * over the models must cover every kind. Each class carries only the data its view holder in
 * ClubInfoViewHolders reads.
 */
package com.priverix.sportlinked.club.viewholder

import com.priverix.sportlinked.club.logic.Club
import com.priverix.sportlinked.club.logic.ClubLocation
import com.priverix.sportlinked.club.logic.ClubSport
import com.priverix.sportlinked.facility.logic.Facility

/**
 * A row of the club info tab; each kind has its own view holder.
 */
sealed class ClubInfoBaseHolderModel

class ClubContactHolderModel(val clubData: Club, val locationData: ClubLocation) : ClubInfoBaseHolderModel()

class ClubLocationHolderModel(val facility: Facility) : ClubInfoBaseHolderModel()

class ClubSportsHolderModel(val sport: ClubSport) : ClubInfoBaseHolderModel()

/**
 * One kit: the colours of shirt, shorts and stockings, each possibly unknown.
 */
class ClubColorsHolderModel(val shirt: String?, val shorts: String?, val stocking: String?) : ClubInfoBaseHolderModel()
