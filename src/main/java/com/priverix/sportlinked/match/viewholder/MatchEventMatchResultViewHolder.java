/*
 * The constructor fixes the row's alignment once per holder by side, and fillWith copies the view
 * model's time, icon, name and second line into the row; the live subclass reuses both through the
 * protected constructor.
 */
package com.priverix.sportlinked.match.viewholder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.viewmodel.MatchEventViewModel;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A match event of the report tab, on the side of the team it counts for.
 */
public class MatchEventMatchResultViewHolder extends ViewHolder<MatchEventViewModel> {

    public MatchEventMatchResultViewHolder(ViewGroup parent, boolean isHomeSide) {
        this(parent, R.layout.list_item_match_event, isHomeSide);
    }

    protected MatchEventMatchResultViewHolder(ViewGroup parent, int layout, boolean isHomeSide) {
        // The row and the details block align to the start for the home side and to the end for
        // the away side, so the root and the details view must be LinearLayouts.
        super(parent, layout);
        ((LinearLayout) itemView).setGravity(Gravity.CENTER_VERTICAL | (isHomeSide ? Gravity.START : Gravity.END));
        ((LinearLayout) itemView.findViewById(R.id.details)).setGravity(isHomeSide ? Gravity.START : Gravity.END);
    }

    @Override
    public void fillWith(MatchEventViewModel viewModel) {
        ((TextView) itemView.findViewById(R.id.time)).setText(viewModel.time);
        ImageView icon = itemView.findViewById(R.id.icon);
        // An icon id of 0 hides the icon but keeps its space, so the names stay aligned.
        icon.setVisibility(viewModel.iconId == 0 ? View.INVISIBLE : View.VISIBLE);
        icon.setImageResource(viewModel.iconId);
        icon.setBackgroundResource(viewModel.iconBackgroundColorId);
        ((TextView) itemView.findViewById(R.id.name)).setText(viewModel.name);
        TextView secondLine = itemView.findViewById(R.id.text);
        secondLine.setText(viewModel.secondLine);
        // An empty second line removes the view; secondLine must be non-null or isEmpty throws.
        secondLine.setVisibility(viewModel.secondLine.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
