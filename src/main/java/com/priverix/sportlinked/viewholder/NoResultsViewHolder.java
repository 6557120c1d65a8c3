/*
 * Only wraps the given empty-state view; subclasses add messages and a retry button.
 */
package com.priverix.sportlinked.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row shown in place of the content when the list, or one section, is empty. */
public class NoResultsViewHolder extends RecyclerView.ViewHolder {
    public NoResultsViewHolder(View itemView) {
        super(itemView);
    }
}
