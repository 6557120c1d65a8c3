/*
 * Adds two fields to the PersonViewModel row, which subclasses build on: the function text, taken
 * from TeamPersonExtension, and the shirt number as a string.
 */
package com.priverix.sportlinked.team.viewmodel;

import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonExtension;

/**
 * A team member's row: the person, with the function in the team and the shirt number ("" for
 * none).
 */
public class TeamPersonViewModel extends PersonViewModel {
    public final String functionText;
    public final String shirtNumber;

    public TeamPersonViewModel(TeamPerson teamPerson, boolean isScrolling) {
        super(teamPerson, isScrolling);
        this.functionText = TeamPersonExtension.getFunctionText(teamPerson);
        this.shirtNumber = teamPerson.shirtNumber == null ? "" : String.valueOf(teamPerson.shirtNumber);
    }
}
