/*
 * On every frame, finds the section title for the first visible row, binds it into a private view
 * holder made by the list's adapter and draws it at the top, over the rows. The holder is rebound
 * only when the pinned position changes or when the adapter reports a change, which resets
 * headerPosition to -1. A new adapter gets a new holder, and the observer moves to it.
 */
package com.priverix.sportlinked.util.ui;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the title row of the section at the top of an {@link AdvancedRecyclerViewAdapter} list
 * pinned above its items; the next section's title pushes it up as it arrives.
 */
public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A holder of the section header view type that is never added to the list; its view is
     * measured, laid out and drawn by hand.
     */
    private RecyclerView.ViewHolder header;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> observedAdapter;
    private int headerPosition = -1;
    /**
     * Any change may move positions or alter titles, so every callback clears the cached position
     * and forces the next draw to bind again.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            headerPosition = -1;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            headerPosition = -1;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            headerPosition = -1;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            headerPosition = -1;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            headerPosition = -1;
        }
    };

    /** The header position pinned while the list's first visible row is at position, or -1. */
    public int getStickyHeaderPosition(RecyclerView parent) {
        if (!(parent.getAdapter() instanceof AdvancedRecyclerViewAdapter) || parent.getChildCount() == 0) {
            return -1;
        }
        // Only the first attached child decides the section. When that row has no adapter
        // position, nothing is pinned.
        int top = parent.getChildAdapterPosition(parent.getChildAt(0));
        return top == RecyclerView.NO_POSITION ? -1 : ((AdvancedRecyclerViewAdapter<?, ?>) parent.getAdapter()).getSectionHeaderPosition(top);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = getStickyHeaderPosition(parent);
        // A negative result, whether from the checks above or from getSectionHeaderPosition, draws
        // nothing.
        if (position < 0) {
            return;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) parent.getAdapter();
        // The header row comes from the list's current adapter, which is watched so that its
        // changes bind the header again.
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
            header = adapter.createViewHolder(parent, AdvancedRecyclerViewAdapter.VIEW_TYPE_SECTION_HEADER);
            headerPosition = -1;
        }
        View view = header.itemView;
        if (position != headerPosition) {
            adapter.bindViewHolder(header, position);
            headerPosition = position;
        }
        // The view is given exactly the list's width and as much height as the row wants, since it
        // has no parent to size it.
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        float offset = 0;
        // Child 0 is skipped because it sits under the pinned header. The first later title row
        // whose top is above the header's bottom pushes the header up: with a 48 pixel header and
        // a title row at 30, the offset is -18.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION
                    && AdvancedRecyclerViewAdapter.isViewTypeSectionHeader(adapter.getItemViewType(childPosition))
                    && child.getTop() < view.getHeight()) {
                offset = child.getTop() - view.getHeight();
                break;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        view.draw(canvas);
        canvas.restore();
    }
}
