/*
 * Adds nothing to ClubLocationEntity; it is the logic-side type of the same fields.
 */
package com.priverix.sportlinked.club.logic;

import com.priverix.sportlinked.club.datamodel.ClubLocationEntity;

public class ClubLocation extends ClubLocationEntity {
}
