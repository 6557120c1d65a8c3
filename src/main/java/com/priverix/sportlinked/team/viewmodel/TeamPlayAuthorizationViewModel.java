/*
 * Turns one PlayAuthorizationItem into row values: a name, the match count as text, the item's
 * colour id and a small club logo.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewholder.PlayAuthorizationViewHolder;

/**
 * A row of the play authorization details: a team (or the matches that remain) with its number of
 * matches, in the colour of its slice of the chart.
 */
public class TeamPlayAuthorizationViewModel {
    public final String name;
    public final String matches;
    public final int colorId;
    public final ClubLogoViewModel logoViewModel;

    public TeamPlayAuthorizationViewModel(PlayAuthorizationViewHolder.PlayAuthorizationItem item, Context context, boolean isScrolling) {
        // A null team stands for the remaining matches. It gets the remaining label and a null
        // club, so the logo falls back to the default club logo.
        name = item.getTeam() == null ? context.getString(R.string.play_authorization_remaining) : item.getTeam().teamName;
        matches = String.valueOf(item.getNrMatches());
        colorId = item.getColorId();
        logoViewModel = new ClubLogoViewModel(item.getTeam() == null ? null : item.getTeam().club, false);
    }
}
