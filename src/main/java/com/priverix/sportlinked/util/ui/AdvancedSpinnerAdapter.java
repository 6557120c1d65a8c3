/*
 * Lets a spinner show the rows of an AdvancedRecyclerViewAdapter. Every RecyclerView change
 * notification is passed on as a plain notifyChanged to the spinner's observers. getView builds
 * rows with the inherited createViewHolder and onBindViewHolder, and keeps the holder in the row
 * view's tag so that a later convertView is rebound instead of rebuilt. getDropDownView returns
 * the same rows as the closed spinner.
 */
package com.priverix.sportlinked.util.ui;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The sectioned list of {@link AdvancedRecyclerViewAdapter} offered to a spinner: each row is made
 * and bound by the same view holders, and a row view is reused when its view type matches.
 * {@link #getItem} is the row's item, null for a section title or any other non-content row.
 */
public abstract class AdvancedSpinnerAdapter<VH extends RecyclerView.ViewHolder, M> extends AdvancedRecyclerViewAdapter<VH, M> implements SpinnerAdapter {

    /**
     * Holds the spinner's DataSetObservers; only the adapter observer registered in the
     * constructor feeds it.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public AdvancedSpinnerAdapter(boolean supportsHeader) {
        super(supportsHeader);
        // A spinner does not listen to RecyclerView notifications, so each kind of change,
        // whatever its range, becomes one notifyChanged and the spinner redraws all rows.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                observable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                observable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                observable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                observable.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                observable.notifyChanged();
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // The tag is read as a view holder, so a convertView is expected to come only from this
        // method, which sets that tag.
        RecyclerView.ViewHolder holder = convertView == null ? null : (RecyclerView.ViewHolder) convertView.getTag();
        // getViewTypeCount reports one type, so the spinner may hand back a row of another type,
        // and then a fresh holder is made; createViewHolder records the type on the holder, which
        // is what this check reads.
        if (holder == null || holder.getItemViewType() != viewType) {
            holder = createViewHolder(parent, viewType);
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return getRowItem(position);
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
