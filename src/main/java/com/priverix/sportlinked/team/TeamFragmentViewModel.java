/*
 * Holds the team in a plain field with no observers; it is null until TeamFragment.onCreate sets
 * it, and pages read it when they ask.
 */
package com.priverix.sportlinked.team;

import androidx.lifecycle.ViewModel;

import com.priverix.sportlinked.team.logic.Team;

/**
 * The team that a TeamFragment shows, shared with the pages of its tabs.
 */
public class TeamFragmentViewModel extends ViewModel {
    private Team team;

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
