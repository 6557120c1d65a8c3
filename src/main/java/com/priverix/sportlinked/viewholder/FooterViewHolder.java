/*
 * Only wraps the given footer view; it holds no data and binds nothing.
 */
package com.priverix.sportlinked.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The adapter's list footer row. */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
