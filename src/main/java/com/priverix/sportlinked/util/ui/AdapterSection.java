/*
 * Immutable holder of a section's title, items and two flags; the shorter constructors default to
 * no title, showNoResults true and sticky true.
 */
package com.priverix.sportlinked.util.ui;

import java.util.List;

/**
 * One titled group of items in an {@link AdvancedRecyclerViewAdapter}. A null title shows no
 * section header. An empty section shows the adapter's section-no-results row when
 * showNoResults is set; a sticky section keeps its header pinned while its items scroll by.
 */
public class AdapterSection<T> {
    public final String title;
    public final List<T> items;
    public final boolean showNoResults;
    public final boolean sticky;

    public AdapterSection(List<T> items) {
        this(null, items);
    }

    public AdapterSection(String title, List<T> items) {
        this(title, items, true);
    }

    public AdapterSection(String title, List<T> items, boolean showNoResults) {
        this(title, items, showNoResults, true);
    }

    public AdapterSection(String title, List<T> items, boolean showNoResults, boolean sticky) {
        this.title = title;
        // The list is stored as given, not copied, so changes to it show after the adapter's next
        // rebuild.
        this.items = items;
        this.showNoResults = showNoResults;
        this.sticky = sticky;
    }

    public String getTitle() {
        return title;
    }
}
