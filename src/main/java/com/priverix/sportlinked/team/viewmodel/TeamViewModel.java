/*
 * Reads a Team into the fields TeamViewHolder shows. info comes from Team.getInfo with the given
 * Context, and myTeam is what TeamViewHolder passes to the highlight.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.favorites.viewmodel.FavoritableViewModel;
import com.priverix.sportlinked.team.logic.Team;

/**
 * A team as its row shows it: club logo, name and the sport and gender it plays in; one of the
 * user's own teams stands out.
 */
public class TeamViewModel implements FavoritableViewModel {
    public final Team team;
    public final ClubLogoViewModel clubLogoViewModel;
    public final String name;
    public final String info;
    public final boolean myTeam;

    public TeamViewModel(Team team, Context context, boolean myTeam) {
        this.team = team;
        // Always the small logo size.
        this.clubLogoViewModel = new ClubLogoViewModel(team.club, false);
        this.name = team.teamName;
        this.info = team.getInfo(context);
        this.myTeam = myTeam;
    }
}
