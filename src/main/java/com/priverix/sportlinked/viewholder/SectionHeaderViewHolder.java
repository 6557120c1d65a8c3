/*
 * Looks up the title view once, when the holder is made, and keeps it in header for binding.
 */
package com.priverix.sportlinked.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;

/** A section's title row; header is the title's text view, when the layout has one. */
public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView header;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null when the layout has no R.id.header, so header can be null.
        header = itemView.findViewById(R.id.header);
    }
}
