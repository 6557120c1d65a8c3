/*
 * Declares what a formation screen needs from its host. This covers the formations to choose from,
 * the chosen id that setFormationId changes, that formation's positions, the players placed on
 * them and the substitutes. It also covers per-person view models and team functions looked up by
 * id. didClick reports a tapped person, and isViewOnly and allowsBasePlayers are flags for the
 * screen.
 */
package com.priverix.sportlinked.match;

import android.graphics.drawable.Drawable;

import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.match.viewmodel.MatchTeamPersonFormationViewModel;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.util.List;

/**
 * A screen that shows a team's players on the field in a formation: the formations to choose
 * from, the chosen one with its positions, the players on those positions and the others.
 */
public interface FormationInterface {
    boolean allowsBasePlayers();

    int currentIndex();

    void didClick(MatchTeamPerson person);

    List<TeamPersonFunction> getAllFunctions();

    Drawable getField();

    String getFormationId();

    List<MatchFormation> getFormationList();

    List<MatchFormation.FormationPosition> getFormationPositionList();

    List<? extends MatchTeamPerson> getPlayersWithFormationPosition();

    List<? extends MatchTeamPerson> getSubstitutes();

    TeamPersonFunction getTeamPersonFunction(String functionId);

    MatchTeamPersonFormationViewModel getViewModel(MatchTeamPerson person, boolean showFormationPosition);

    boolean isFieldIndoor();

    boolean isViewOnly();

    void setFormationId(String formationId);
}
