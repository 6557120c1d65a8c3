/*
 * Row of the national-team statistics list that reuses PersonTeamStatisticsViewHolder for the team
 * part instead of repeating its binding. Only the national-team title is bound here.
 */
package com.priverix.sportlinked.person.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewmodel.PersonNationalTeamDataViewModel;

/**
 * A national team of a person: a national-team title above the team's statistics, which the
 * PersonTeamStatisticsViewHolder inside shows.
 */
public class NationalTeamPersonTeamStatisticsViewHolder extends RecyclerView.ViewHolder {
    private final PersonTeamStatisticsViewHolder personTeamStatisticsViewHolder;

    public NationalTeamPersonTeamStatisticsViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_national_team_statistics, parent, false));
        // The inner holder wraps the team view already inside this row's layout, so no second
        // layout is inflated and both holders share the same views.
        personTeamStatisticsViewHolder = new PersonTeamStatisticsViewHolder((View) itemView.findViewById(R.id.team));
    }

    public PersonTeamStatisticsViewHolder getPersonTeamStatisticsViewHolder() {
        return personTeamStatisticsViewHolder;
    }

    public void fillWith(PersonNationalTeamDataViewModel model, boolean isLast) {
        ((TextView) itemView.findViewById(R.id.national_team)).setText(model.nationalTeamTitle);
        // The model is passed on as it is, since PersonNationalTeamDataViewModel extends
        // PersonTeamStatisticsViewModel.
        personTeamStatisticsViewHolder.fillWith(model, isLast);
    }
}
