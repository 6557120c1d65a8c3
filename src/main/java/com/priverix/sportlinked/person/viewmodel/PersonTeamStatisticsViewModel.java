/*
 * Display data of one of a person's teams, built from a Team. Pool rows are added one by one after
 * construction and read by PersonTeamStatisticsViewHolder.
 */
package com.priverix.sportlinked.person.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One of a person's teams: the club logo, the team's name and info, and a row per pool with the
 * person's statistics there.
 */
public class PersonTeamStatisticsViewModel {
    public final ClubLogoViewModel clubLogoViewModel;
    public final String title;
    public final String info;
    /**
     * Starts empty. Rows appear on screen in the order they are added, and a team with none shows
     * only its header.
     */
    public final List<PersonPoolStatisticsViewModel> personPoolStatisticsViewModels = new ArrayList<>();

    public PersonTeamStatisticsViewModel(Team team, Context context, boolean scrolling) {
        clubLogoViewModel = new ClubLogoViewModel(team.club, false);
        title = team.teamName;
        info = team.getInfo(context);
    }

    public void addPersonPoolStatisticsViewModel(PersonPoolStatisticsViewModel viewModel) {
        personPoolStatisticsViewModels.add(viewModel);
    }
}
