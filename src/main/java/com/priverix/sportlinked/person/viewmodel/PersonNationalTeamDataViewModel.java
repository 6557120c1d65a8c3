/*
 * Team statistics view model for a national team that adds only a title. The title is the same
 * string resource for every instance, and the team and its pools come from the superclass.
 */
package com.priverix.sportlinked.person.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.logic.PersonNationalTeamData;
import com.priverix.sportlinked.team.logic.Team;

/**
 * A team the person plays for as a national team player: the team with its pools, under a
 * national-team title.
 */
public class PersonNationalTeamDataViewModel extends PersonTeamStatisticsViewModel {
    public final String nationalTeamTitle;

    public PersonNationalTeamDataViewModel(PersonNationalTeamData personNationalTeamData, Team team, Context context, boolean scrolling) {
        super(team, context, scrolling);
        nationalTeamTitle = context.getString(R.string.national_team);
    }
}
