/*
 * Pairs a team member with the list's scrolling state, which DriverViewHolder passes on to the
 * photo's view model.
 */
package com.priverix.sportlinked.autoplanner.viewmodel;

import com.priverix.sportlinked.team.logic.TeamPerson;

/**
 * A team member who can drive, as a driver row shows it.
 */
public class DriverViewModel {
    public final TeamPerson driver;
    public final boolean isScrolling;

    public DriverViewModel(TeamPerson driver, boolean isScrolling) {
        this.driver = driver;
        this.isScrolling = isScrolling;
    }
}
