/*
 * Adds three things to the team member row, all fixed in the constructor: a check or grey circle
 * for the match form, a hidden shirt number for staff, and a function prompt.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

/**
 * A member of a team manager's selection: the team member, whether the member goes on the match
 * form, and a prompt for the function of a staff member who has none.
 */
public class TeamManagerTeamPersonViewModel extends TeamPersonViewModel {
    public final int onMatchFormImage;
    public final int shirtNumberVisibility;
    /**
     * Shown in place of the function; null when the member has one, or needs none.
     */
    public final String functionPrompt;

    public TeamManagerTeamPersonViewModel(TeamManagerTeamPerson teamPerson, Context context, boolean isScrolling) {
        super(teamPerson, isScrolling);
        this.onMatchFormImage = teamPerson.onMatchForm ? R.drawable.check_circle_positive_color : R.drawable.circle_grey;
        // INVISIBLE rather than GONE keeps the number's space, so staff rows line up with player
        // rows.
        this.shirtNumberVisibility = teamPerson.isStaff() ? View.INVISIBLE : View.VISIBLE;
        // Asked for only when a staff member's function has no functionId.
        this.functionPrompt = teamPerson.isStaff() && teamPerson.teamPersonFunction.functionId == null
                ? context.getString(R.string.choose_function_for_person) : null;
    }
}
