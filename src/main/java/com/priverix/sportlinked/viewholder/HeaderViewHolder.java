/*
 * Only wraps the given header view; it holds no data and binds nothing.
 */
package com.priverix.sportlinked.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The adapter's list header row. */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
