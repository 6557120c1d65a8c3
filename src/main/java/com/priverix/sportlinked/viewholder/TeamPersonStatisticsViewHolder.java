/*
 * Fills one table row: the name, then up to five statistics formatted by format, each highlighted
 * when statistics.isMax holds for this person and column. Every column is rewritten and its
 * highlight reset on each bind, so a reused row keeps nothing from before.
 */
package com.priverix.sportlinked.viewholder;

import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.priverix.sportlinked.util.Util;

import java.util.Locale;

/**
 * One person's row in a team's statistics table: the name, then one column per statistic, in the
 * order of {@link #CUSTOM_COLUMN_IDS}. The team's highest value in a column is highlighted.
 */
public class TeamPersonStatisticsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Five fixed columns: statistics past the fifth are not shown.
     */
    public static final int[] CUSTOM_COLUMN_IDS = {R.id.custom_column_0, R.id.custom_column_1, R.id.custom_column_2, R.id.custom_column_3, R.id.custom_column_4};

    public TeamPersonStatisticsViewHolder(TableLayout table) {
        super(LayoutInflater.from(table.getContext()).inflate(R.layout.list_item_team_person_statistics, table, false));
    }

    /** A whole number shows without decimals (12), any other with one (1.5). */
    public static String format(double value) {
        // E.g. 12.0 gives "12" and 2.34 gives "2.3". The decimal separator follows the default
        // locale, so it may be a comma.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.getDefault(), "%.1f", value);
    }

    public void fillWith(Fragment fragment, TeamPersonStatistics person, TeamPersonStatisticsWithMax statistics, boolean useInitials) {
        ((TextView) itemView.findViewById(R.id.name)).setText(person.getFullName(useInitials));
        for (int i = 0; i < CUSTOM_COLUMN_IDS.length; i++) {
            TextView column = itemView.findViewById(CUSTOM_COLUMN_IDS[i]);
            // A person with fewer statistics than columns gets blank columns, never highlighted,
            // and isMax is not asked for them.
            boolean present = i < person.statisticList.size();
            column.setText(present ? format(person.statisticList.get(i).value) : "");
            Util.highlight(present && statistics.isMax(person, i), column, fragment.getResources());
        }
    }
}
