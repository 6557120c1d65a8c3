/*
 * The match is fixed at construction, which MatchDetailsFragmentViewModelFactory performs. The
 * perspective, team id and manager flag start as null or false and are filled in later through the
 * setters, so readers see those defaults until then.
 */
package com.priverix.sportlinked.program;

import androidx.lifecycle.ViewModel;

import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.user.helper.UserChildPerspective;

/**
 * What the match details screen shares with its tabs: the match, the perspective it is seen from,
 * the team of the user at this match and whether the user manages that team.
 */
public class MatchDetailsFragmentViewModel extends ViewModel {
    private final ProgramItemMatch match;
    private UserChildPerspective userChildPerspective;
    private String publicTeamId;
    private boolean teamManager;

    public MatchDetailsFragmentViewModel(ProgramItemMatch match) {
        this.match = match;
    }

    public ProgramItemMatch getMatch() {
        return match;
    }

    public UserChildPerspective getUserChildPerspective() {
        return userChildPerspective;
    }

    public void setUserChildPerspective(UserChildPerspective userChildPerspective) {
        this.userChildPerspective = userChildPerspective;
    }

    public String getPublicTeamId() {
        return publicTeamId;
    }

    public void setPublicTeamId(String publicTeamId) {
        this.publicTeamId = publicTeamId;
    }

    public boolean isTeamManager() {
        return teamManager;
    }

    public void setTeamManager(boolean teamManager) {
        this.teamManager = teamManager;
    }

    /**
     * The user's team plays at home.
     */
    public boolean isHome() {
        // Compares the home team's id with publicTeamId. It is false while publicTeamId is still
        // unset.
        return match.match.homeTeam.publicTeamId.equals(publicTeamId);
    }
}
