/*
 * A RecyclerView row on the platform's two-line list layout; fill sets the title in text1 and the
 * details in text2 on each bind.
 */
package com.priverix.sportlinked.util.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of two lines, a title over its details; a highlighted row shows its title in bold.
 */
public class TwoLineViewHolder extends RecyclerView.ViewHolder {

    public TwoLineViewHolder(ViewGroup parent) {
        // Not attached to the parent; RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    public void fill(CharSequence title, CharSequence details, boolean highlighted) {
        final TextView titleView = itemView.findViewById(android.R.id.text1);
        titleView.setText(title);
        // Set in both cases because rows are reused: a row once bound as highlighted would
        // otherwise stay bold.
        titleView.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) itemView.findViewById(android.R.id.text2)).setText(details);
    }
}
