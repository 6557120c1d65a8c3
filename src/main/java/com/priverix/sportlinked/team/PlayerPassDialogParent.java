/*
 * Lets the pass-check dialog read and change the opening screen's team list, and then have that
 * screen redraw itself.
 */
package com.priverix.sportlinked.team;

import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

import java.util.List;

/**
 * The screen that opens PlayersPassDialogFragment (its target fragment): it gives the persons whose
 * pass is checked, takes a person off when the check fails, and is redrawn when the dialog closes.
 */
public interface PlayerPassDialogParent {
    /**
     * The wildcard accepts a list of any TeamManagerTeamPerson subtype.
     */
    List<? extends TeamManagerTeamPerson> getTeamForPlayerPass();

    void removeTeamPerson(TeamPerson person);

    void updateUI();
}
