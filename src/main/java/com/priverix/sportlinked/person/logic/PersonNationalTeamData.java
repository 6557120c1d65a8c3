package com.priverix.sportlinked.person.logic;

import java.io.Serializable;

/**
 * What a person did for a national team.
 */
public class PersonNationalTeamData implements Serializable {
}
