/*
 * Fills the shared news card with a fixed season change title and message. The model carries no
 * data, so every such card looks the same.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.SeasonChangeViewModel;

/**
 * The card that tells a new season has begun.
 */
public class SeasonChangeHomeItemViewHolder extends BaseHomeItemViewHolder<SeasonChangeViewModel> {
    public SeasonChangeHomeItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_news, parent, false));
    }

    /**
     * Only the title and message are set; the other views of the reused layout keep their state
     * from inflation.
     */
    @Override
    public void fillWith(SeasonChangeViewModel model) {
        ((TextView) itemView.findViewById(R.id.title)).setText(R.string.season_change_title);
        ((TextView) itemView.findViewById(R.id.message)).setText(R.string.season_change_message);
    }
}
