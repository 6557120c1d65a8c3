/*
 * Fills the shared news card layout for the crowdfunding entry. The title and message come from
 * fixed string resources, so only the posting time differs from one item to the next.
 */
package com.priverix.sportlinked.home.viewholder;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.CrowdFundingNewsItemViewModel;

/**
 * The card of the union's crowdfunding news.
 */
public class CrowdFundingNewsItemViewHolder extends BaseHomeItemViewHolder<CrowdFundingNewsItemViewModel> {
    public CrowdFundingNewsItemViewHolder(ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params, and the list attaches
        // the card itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_news, parent, false));
    }

    /**
     * The time line is made relative to now with DateUtils.getRelativeTimeSpanString on the
     * model's timestamp; the other two lines never change.
     */
    @Override
    public void fillWith(CrowdFundingNewsItemViewModel model) {
        ((TextView) itemView.findViewById(R.id.title)).setText(R.string.crowdfunding_title);
        ((TextView) itemView.findViewById(R.id.time)).setText(DateUtils.getRelativeTimeSpanString(model.timestamp));
        ((TextView) itemView.findViewById(R.id.message)).setText(R.string.crowdfunding_message);
    }
}
