/*
 * Pairs the person row with a PlayAuthorizationViewModel for the given team and match. The one
 * checked flag drives both the check mark and whether the authorization shows its details.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

/**
 * A team person in play-authorization mode: the person, checked or not, and the play authorization,
 * whose details show for a checked person.
 */
public class TeamPersonPlayAuthorizationViewModel extends PersonViewModel {
    public final PlayAuthorizationViewModel playAuthorization;
    public final int checkVisibility;

    public TeamPersonPlayAuthorizationViewModel(TeamManagerTeamPerson person, Team team, String publicMatchId, boolean checked,
                                                Context context, boolean isScrolling) {
        super(person, isScrolling);
        playAuthorization = new PlayAuthorizationViewModel(person.personId, team, publicMatchId, checked);
        // INVISIBLE keeps the check's space, so unchecked rows don't shift.
        checkVisibility = checked ? View.VISIBLE : View.INVISIBLE;
    }
}
