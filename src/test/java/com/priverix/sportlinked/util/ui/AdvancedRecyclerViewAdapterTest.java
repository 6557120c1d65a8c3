package com.priverix.sportlinked.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvancedRecyclerViewAdapterTest {

    static class TextAdapter extends AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, String> {
        TextAdapter() {
            super(true);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_header;
        }

        @Override
        public int getSectionNoResultsLayout() {
            return R.layout.list_item_header;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setHeight(100);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    private static TextAdapter adapter() {
        TextAdapter adapter = new TextAdapter();
        List<AdapterSection<String>> sections = new ArrayList<>();
        sections.add(new AdapterSection<>("A", Arrays.asList("a1", "a2", "a3", "a4")));
        sections.add(new AdapterSection<>(Collections.singletonList("x")));
        sections.add(new AdapterSection<>("C", Collections.emptyList()));
        sections.add(new AdapterSection<>("D", Collections.emptyList(), false));
        adapter.setSections(sections);
        return adapter;
    }

    @Test
    public void sections_giveTitleRowsItemsAndNoResultsRows() {
        TextAdapter adapter = adapter();
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        assertEquals(Arrays.toString(new int[]{
                AdvancedRecyclerViewAdapter.VIEW_TYPE_HEADER, AdvancedRecyclerViewAdapter.VIEW_TYPE_SECTION_HEADER,
                0, 0, 0, 0, 0, AdvancedRecyclerViewAdapter.VIEW_TYPE_SECTION_HEADER,
                AdvancedRecyclerViewAdapter.VIEW_TYPE_SECTION_NO_RESULTS, AdvancedRecyclerViewAdapter.VIEW_TYPE_SECTION_HEADER}),
                Arrays.toString(types));
        assertTrue(adapter.isLastItemInSection("a4"));
        assertFalse(adapter.isLastItemInSection("a3"));
        assertEquals(1, adapter.getSectionHeaderPosition(4));
        assertEquals(-1, adapter.getSectionHeaderPosition(6));

        adapter.setLimit(2, true);
        assertTrue(adapter.isLastItemInSection("a2"));
        assertEquals(8, adapter.getItemCount());

        adapter.setError(new IOException("offline"), "test");
        assertEquals(AdvancedRecyclerViewAdapter.VIEW_TYPE_CONNECTION_ERROR, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void stickyHeader_pinsTheTitleOfTheSectionAtTheTop() {
        Context context = ApplicationProvider.getApplicationContext();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter());
        StickyHeaderItemDecoration sticky = new StickyHeaderItemDecoration();
        list.addItemDecoration(sticky);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 300);
        assertEquals(-1, sticky.getStickyHeaderPosition(list));

        list.scrollToPosition(0);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 300);
        assertEquals(1, sticky.getStickyHeaderPosition(list));
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        assertEquals(1, sticky.getStickyHeaderPosition(list));
    }
}
