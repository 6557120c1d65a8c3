package com.priverix.sportlinked.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.team.TeamStatisticsBaseFragment;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.TeamPersonExtension;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import java.text.DecimalFormat;

/**
 * One person's row of the team statistics table: photo, name, function and a value per statistics
 * column, the highest value of a column in bold and the primary colour.
 */
public class TeamPersonStatisticsViewHolder {
    /**
     * The statistics columns, in the order of the values of a person.
     */
    public static final int[] CUSTOM_COLUMN_IDS = {R.id.custom_column_0, R.id.custom_column_1, R.id.custom_column_2, R.id.custom_column_3, R.id.custom_column_4};

    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.##");

    public final View itemView;

    public TeamPersonStatisticsViewHolder(ViewGroup table) {
        itemView = LayoutInflater.from(table.getContext()).inflate(R.layout.table_row_team_person_statistics, table, false);
    }

    public void fillWith(TeamStatisticsBaseFragment fragment, TeamPersonStatistics person, TeamPersonStatisticsWithMax statistics, boolean isScrolling) {
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(new PersonImageViewModel(person, isScrolling));
        ((TextView) itemView.findViewById(R.id.name)).setText(person.getFullName(false));
        ((TextView) itemView.findViewById(R.id.function)).setText(TeamPersonExtension.getFunctionText(person));

        for (int i = 0; i < CUSTOM_COLUMN_IDS.length; i++) {
            final TextView column = itemView.findViewById(CUSTOM_COLUMN_IDS[i]);
            final boolean present = i < person.statisticList.size();
            column.setText(present ? VALUE_FORMAT.format(person.statisticList.get(i).value) : "");
            final boolean max = present && statistics.isMax(person, i);
            column.setTypeface(null, max ? Typeface.BOLD : Typeface.NORMAL);
            column.setTextColor(ContextCompat.getColor(fragment.requireContext(), max ? R.color.primary : R.color.text_primary));
        }
    }
}
