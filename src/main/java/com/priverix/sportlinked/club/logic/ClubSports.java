/*
 * Adds nothing to ClubSportsEntity; it is the logic-side type of the same sport list.
 */
package com.priverix.sportlinked.club.logic;

import com.priverix.sportlinked.club.datamodel.ClubSportsEntity;

public class ClubSports extends ClubSportsEntity {
}
