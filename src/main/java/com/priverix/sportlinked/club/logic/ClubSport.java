package com.priverix.sportlinked.club.logic;

import java.io.Serializable;

/**
 * A sport practised at a club.
 */
public class ClubSport implements Serializable {
}
