/*
 * Binds a PersonTeamStatisticsViewModel into a team card. The header is set directly, and one pool
 * row is inflated per pool view model, in list order, under the pools container. Each row's five
 * statistic columns take their ids and number formatting from TeamPersonStatisticsViewHolder, so
 * the columns line up with that table.
 */
package com.priverix.sportlinked.person.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewmodel.PersonPoolStatisticsViewModel;
import com.priverix.sportlinked.person.viewmodel.PersonTeamStatisticsViewModel;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.viewholder.TeamPersonStatisticsViewHolder;

import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * One of a person's teams: the header row (club logo, team name and info) and a row per pool
 * with the pool, the team's position, the person's function and statistics, the highest of the
 * pool highlighted. The last team of the list has no separator below it.
 */
public class PersonTeamStatisticsViewHolder extends RecyclerView.ViewHolder {

    public PersonTeamStatisticsViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_person_team_statistics, parent, false));
    }

    public PersonTeamStatisticsViewHolder(View itemView) {
        super(itemView);
    }

    public void fillWith(PersonTeamStatisticsViewModel model, boolean isLast) {
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(model.clubLogoViewModel);
        ((TextView) itemView.findViewById(R.id.title)).setText(model.title);
        ((TextView) itemView.findViewById(R.id.details)).setText(model.info);
        ViewGroup pools = itemView.findViewById(R.id.pools);
        // The holder is recycled, so rows from an earlier team are removed before new ones are
        // added; otherwise the rows would pile up.
        pools.removeAllViews();
        for (PersonPoolStatisticsViewModel pool : model.personPoolStatisticsViewModels) {
            View row = LayoutInflater.from(pools.getContext()).inflate(R.layout.list_item_person_pool_statistics, pools, false);
            ((TextView) row.findViewById(R.id.name)).setText(pool.getTitle());
            ((TextView) row.findViewById(R.id.details)).setText(Stream.of(pool.getSubTitle(), pool.getRanking(), pool.getFunctionDescription())
                    .filter(text -> !TextUtils.isEmpty(text)).collect(Collectors.joining("  ")));
            // The two arrays run in parallel. Index i holds statistic i+1 and whether it is the
            // highest in the pool, and it goes to CUSTOM_COLUMN_IDS[i], which must have at least
            // five entries.
            Double[] statistics = {pool.getStatistic1(), pool.getStatistic2(), pool.getStatistic3(), pool.getStatistic4(), pool.getStatistic5()};
            boolean[] maxima = {pool.isStatistic1Max(), pool.isStatistic2Max(), pool.isStatistic3Max(), pool.isStatistic4Max(), pool.isStatistic5Max()};
            for (int i = 0; i < statistics.length; i++) {
                TextView column = row.findViewById(TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS[i]);
                column.setText(TeamPersonStatisticsViewHolder.format(statistics[i]));
                Util.highlight(maxima[i], column, itemView.getResources());
            }
            pools.addView(row);
        }
        // Set on every bind, as a recycled holder may earlier have been the last one.
        itemView.findViewById(R.id.separator).setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
