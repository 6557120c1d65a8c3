/*
 * Base of the single-model rows: a subclass passes a view or a layout id and implements
 * fillWith(M).
 */
package com.priverix.sportlinked.util.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that shows one model. The row view is given, or inflated from a layout into the
 * parent's layout params without being attached.
 */
public abstract class ViewHolder<M> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder(ViewGroup parent, int layout) {
        // With attachToRoot false, inflate returns the row itself rather than the parent, and
        // RecyclerView attaches it later.
        this(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public abstract void fillWith(M model);
}
