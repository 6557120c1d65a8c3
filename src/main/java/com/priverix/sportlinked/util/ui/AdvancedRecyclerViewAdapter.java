/*
 * Every setter ends in rebuild(), which flattens header, sections, no-results or error rows, ads
 * and footer into the rows list; getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder then only read that list. Ad rows are inserted after the content, each at its
 * position counted from the first content row. A rebuild asked for while the RecyclerView computes
 * a layout is posted until afterwards, which is why the adapter keeps the view it is attached to.
 * A scroll listener registered on attach tracks whether the list is moving.
 */
package com.priverix.sportlinked.util.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.model.AdCellModel;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;
import com.priverix.sportlinked.viewholder.FooterViewHolder;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsConnectionErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsServerErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.SectionHeaderViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list built from sections: an optional header row, then per section its title row (when it has
 * a title) and its items, or a no-results row for an empty section, and an optional footer row.
 * With no items at all a single no-results row stands in for the content, or an error row after
 * {@link #setError}. Ad cells are placed at their own positions. Content rows use view type
 * {@link #getContentItemViewType}; any type other than the default is created and bound through the
 * custom hooks.
 */
public abstract class AdvancedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getRowItem treats every type of 0 or above as content, so types from getContentItemViewType
     * other than this default must be positive to keep clear of the negative built-in ones.
     */
    public static final int VIEW_TYPE_CONTENT = 0;
    public static final int VIEW_TYPE_HEADER = -1;
    public static final int VIEW_TYPE_FOOTER = -2;
    public static final int VIEW_TYPE_SECTION_HEADER = -3;
    public static final int VIEW_TYPE_NO_RESULTS = -4;
    public static final int VIEW_TYPE_SECTION_NO_RESULTS = -5;
    public static final int VIEW_TYPE_AD = -6;
    public static final int VIEW_TYPE_SERVER_ERROR = -7;
    public static final int VIEW_TYPE_CONNECTION_ERROR = -8;

    /** One row: its view type, and the section, item or ad cell it shows. */
    private static final class Row {
        final int type;
        /**
         * Null for header, footer, whole-list no-results, error and ad rows.
         */
        final AdapterSection<?> section;
        /**
         * The section item for content rows, the AdCellModel for ad rows, otherwise null.
         */
        final Object item;

        Row(int type, AdapterSection<?> section, Object item) {
            this.type = type;
            this.section = section;
            this.item = item;
        }
    }

    /**
     * Never null: setSections replaces null with an empty list.
     */
    private List<AdapterSection<M>> sections = new ArrayList<>();
    /** Whether content has been set, even an empty one. */
    protected boolean didCallSetSections;
    /**
     * Never null either: setAds uses the empty list for null.
     */
    private List<AdCellModel> ads = Collections.emptyList();
    /**
     * Rebuilt in full by rebuild(); the positions RecyclerView passes index into it.
     */
    private final List<Row> rows = new ArrayList<>();
    private boolean supportsHeader;
    private boolean supportsFooter;
    /**
     * -1 means no limit; any other value caps each section separately through shownCount.
     */
    private int limit = -1;
    /**
     * Set by setError and cleared by setSections; while set, no section rows are built.
     */
    private Throwable error;
    private boolean scrolling;
    /**
     * Used only to defer rebuild during layout; null while detached.
     */
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Dragging and settling both count as scrolling; only the idle state clears it.
            scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        }
    };

    public AdvancedRecyclerViewAdapter() {
        // No header by default; the footer stays off until setSupportsFooter.
        this(false);
    }

    public AdvancedRecyclerViewAdapter(boolean supportsHeader) {
        this.supportsHeader = supportsHeader;
    }

    public static boolean isViewTypeSectionHeader(int viewType) {
        return viewType == VIEW_TYPE_SECTION_HEADER;
    }

    public abstract VH onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(VH holder, M item);

    /**
     * Called once per shown item in rebuild, so an item's type is fixed until the next rebuild.
     */
    public int getContentItemViewType(M item) {
        return VIEW_TYPE_CONTENT;
    }

    /**
     * Makes the holders of the view types that getContentItemViewType gives besides the default,
     * and those of the default type when onCreateContentViewHolder makes none.
     */
    public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Binds the rows of the other view types; unless overridden, like the default type.
     */
    @SuppressWarnings("unchecked")
    public void onBindCustomContentViewHolder(RecyclerView.ViewHolder holder, M item) {
        // The unchecked cast expects holders of the other types to be VH; a subclass with other
        // holder classes must override this.
        onBindContentViewHolder((VH) holder, item);
    }

    /**
     * Header and footer layouts are inflated as given, so with supportsHeader or supportsFooter
     * on, these must return a real layout.
     */
    public int getHeaderLayout() {
        return 0;
    }

    public int getFooterLayout() {
        return 0;
    }

    public int getSectionHeaderLayout() {
        return R.layout.list_item_header;
    }

    public int getNoResultsLayout() {
        // 0 means no whole-list no-results row is added; getSectionNoResultsLayout returning 0
        // likewise suppresses the per-section row.
        return 0;
    }

    public int getSectionNoResultsLayout() {
        return 0;
    }

    public void onBindHeaderViewHolder(HeaderViewHolder holder) {
    }

    public void onBindFooterViewHolder(FooterViewHolder holder) {
    }

    public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder holder, AdapterSection<M> section) {
        if (holder.header != null) {
            // The section layout may lack the title text view, hence the null check.
            holder.header.setText(section.title);
        }
    }

    public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
    }

    public void onBindSectionNoResultsViewHolder(NoResultsViewHolder holder, AdapterSection<M> section) {
    }

    public void onBindNoResultsServerErrorViewHolder(NoResultsServerErrorViewHolder holder) {
    }

    public void onBindNoResultsConnectionErrorViewHolder(NoResultsConnectionErrorViewHolder holder) {
    }

    public List<AdapterSection<M>> getSections() {
        return sections;
    }

    /**
     * The list is kept as given, so later changes to it appear only after another rebuild.
     */
    public void setSections(List<AdapterSection<M>> sections) {
        this.sections = sections == null ? new ArrayList<>() : sections;
        this.error = null;
        // Marks content as set even for an empty list, so rebuild stops showing nothing and can
        // show the no-results row.
        didCallSetSections = true;
        rebuild();
    }

    /** The stable id of the header row, or NO_ID. */
    public long getItemIdHeader() {
        return RecyclerView.NO_ID;
    }

    /** The stable id of the footer row, or NO_ID. */
    public long getItemIdFooter() {
        return RecyclerView.NO_ID;
    }

    @Override
    public long getItemId(int position) {
        // Header and footer take their ids from the hooks; every other row uses the base adapter's
        // id, NO_ID unless overridden.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                return getItemIdHeader();
            case VIEW_TYPE_FOOTER:
                return getItemIdFooter();
            default:
                return super.getItemId(position);
        }
    }

    public void setAds(List<AdCellModel> ads) {
        this.ads = ads == null ? Collections.emptyList() : ads;
        rebuild();
    }

    /** Shows every ad again, loading it anew. */
    public void reloadAds() {
        // Only the ad cells are marked not loaded and their rows redrawn; onBindViewHolder then
        // fills each one anew.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).type == VIEW_TYPE_AD) {
                ((AdCellModel) rows.get(i).item).isLoaded = false;
                notifyItemChanged(i);
            }
        }
    }

    public void setSupportsHeader(boolean supportsHeader) {
        this.supportsHeader = supportsHeader;
        rebuild();
    }

    public void setSupportsFooter(boolean supportsFooter) {
        this.supportsFooter = supportsFooter;
        rebuild();
    }

    /** With limited set, each section shows at most max items. */
    public void setLimit(int max, boolean limited) {
        // E.g. setLimit(3, true) shows at most three items per section; setLimit(3, false) shows
        // all of them, whatever max is.
        this.limit = limited ? max : -1;
        rebuild();
    }

    /**
     * Replaces the content with an error row: a connection error for an I/O failure, a server
     * error otherwise. The next setSections clears it.
     */
    public void setError(Throwable error, String screenName) {
        // The sections are kept but not shown while the error is set.
        this.error = error;
        rebuild();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isLastItemInSection(M item) {
        for (AdapterSection<M> section : sections) {
            // Finds the first section holding the item by equals, then compares with the last
            // shown index; e.g. with limit 3 and five items, index 2 counts as last and an item at
            // index 4, which is not shown, gives false.
            int index = section.items == null ? -1 : section.items.indexOf(item);
            if (index >= 0) {
                return index == shownCount(section) - 1;
            }
        }
        return false;
    }

    /** The item that the row at position shows, or null for a row without one (titles, ads, errors). */
    public Object getRowItem(int position) {
        Row row = rows.get(position);
        // Built-in rows have negative types, so titles, ads, no-results and error rows give null
        // here.
        return row.type >= VIEW_TYPE_CONTENT ? row.item : null;
    }

    /** The position of the title row of the section that the row at position belongs to, or -1. */
    public int getSectionHeaderPosition(int position) {
        if (position < 0 || position >= rows.size() || rows.get(position).section == null) {
            return -1;
        }
        AdapterSection<?> section = rows.get(position).section;
        // Walks back to the section's title row; a section without a title has none, and a
        // non-sticky one reports -1 anyway.
        for (int i = position; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.section == section && row.type == VIEW_TYPE_SECTION_HEADER) {
                return section.sticky ? i : -1;
            }
        }
        return -1;
    }

    private int shownCount(AdapterSection<M> section) {
        int size = section.items == null ? 0 : section.items.size();
        // E.g. limit 2 with five items gives 2, limit 2 with one item gives 1, no limit gives 5.
        return limit >= 0 ? Math.min(limit, size) : size;
    }

    /**
     * A change asked for while the list lays out its rows (a spinner in the header reports its
     * first selection then) is made right after that layout.
     */
    private void rebuild() {
        // isComputingLayout is true while RecyclerView lays out or binds rows, when
        // notifyDataSetChanged is not allowed; the posted call rebuilds from the state current at
        // that time.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(this::rebuild);
            return;
        }
        rows.clear();
        // Until content is set (or an error), the list shows nothing, not even its header.
        if (!didCallSetSections && error == null) {
            notifyDataSetChanged();
            return;
        }
        if (supportsHeader) {
            rows.add(new Row(VIEW_TYPE_HEADER, null, null));
        }
        // 1 with a header row and 0 without; ad positions count from here.
        int contentStart = rows.size();
        if (error != null) {
            // An IOException or any subclass of it gives the connection error row; any other
            // Throwable the server error row.
            rows.add(new Row(error instanceof IOException ? VIEW_TYPE_CONNECTION_ERROR : VIEW_TYPE_SERVER_ERROR, null, null));
        } else {
            boolean anyItem = false;
            for (AdapterSection<M> section : sections) {
                int count = shownCount(section);
                if (section.title != null) {
                    rows.add(new Row(VIEW_TYPE_SECTION_HEADER, section, null));
                }
                for (int i = 0; i < count; i++) {
                    // Only the first count items of a section are added; e.g. with limit 2 a
                    // section of five adds its first two.
                    M item = section.items.get(i);
                    rows.add(new Row(getContentItemViewType(item), section, item));
                }
                anyItem |= count > 0;
                // Needs an empty section, showNoResults and a layout; the section's title row
                // still shows above it.
                if (count == 0 && section.showNoResults && getSectionNoResultsLayout() != 0) {
                    rows.add(new Row(VIEW_TYPE_SECTION_NO_RESULTS, section, null));
                }
            }
            // Added only when no section showed an item, which includes an empty sections list.
            if (!anyItem && getNoResultsLayout() != 0) {
                rows.add(new Row(VIEW_TYPE_NO_RESULTS, null, null));
            }
        }
        for (AdCellModel ad : ads) {
            // Negative positions count as 0 and positions past the end go last before the footer;
            // e.g. with a header and four content rows, position 2 lands at index 3 and position
            // 10 at index 5. Ads go in list order, so each later index counts the earlier ads'
            // rows.
            rows.add(Math.min(contentStart + Math.max(ad.getPosition(), 0), rows.size()), new Row(VIEW_TYPE_AD, null, ad));
        }
        // The footer is added after the ads so none can land below it.
        if (supportsFooter) {
            rows.add(new Row(VIEW_TYPE_FOOTER, null, null));
        }
        // Always a full refresh; no item-level change events are sent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    private static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_CONTENT:
                VH holder = onCreateContentViewHolder(parent);
                // A null default holder falls back to the custom hook, which then receives
                // VIEW_TYPE_CONTENT.
                return holder != null ? holder : onCreateCustomContentViewHolder(parent, viewType);
            case VIEW_TYPE_HEADER:
                return new HeaderViewHolder(inflate(parent, getHeaderLayout()));
            case VIEW_TYPE_FOOTER:
                return new FooterViewHolder(inflate(parent, getFooterLayout()));
            case VIEW_TYPE_SECTION_HEADER:
                return new SectionHeaderViewHolder(inflate(parent, getSectionHeaderLayout()));
            case VIEW_TYPE_NO_RESULTS:
                return new NoResultsViewHolder(inflate(parent, getNoResultsLayout()));
            case VIEW_TYPE_SECTION_NO_RESULTS:
                return new NoResultsViewHolder(inflate(parent, getSectionNoResultsLayout()));
            case VIEW_TYPE_AD:
                return new AdViewHolder(parent);
            case VIEW_TYPE_SERVER_ERROR:
                // Both error rows share one layout; only the holder class, and so the binding
                // hook, differs.
                return new NoResultsServerErrorViewHolder(inflate(parent, R.layout.list_item_no_results_error));
            case VIEW_TYPE_CONNECTION_ERROR:
                return new NoResultsConnectionErrorViewHolder(inflate(parent, R.layout.list_item_no_results_error));
            default:
                return onCreateCustomContentViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        switch (row.type) {
            case VIEW_TYPE_CONTENT:
                onBindContentViewHolder((VH) holder, (M) row.item);
                break;
            case VIEW_TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder);
                break;
            case VIEW_TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder);
                break;
            case VIEW_TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((SectionHeaderViewHolder) holder, (AdapterSection<M>) row.section);
                break;
            case VIEW_TYPE_NO_RESULTS:
                onBindNoResultsViewHolder((NoResultsViewHolder) holder);
                break;
            case VIEW_TYPE_SECTION_NO_RESULTS:
                onBindSectionNoResultsViewHolder((NoResultsViewHolder) holder, (AdapterSection<M>) row.section);
                break;
            case VIEW_TYPE_AD:
                AdCellModel cell = (AdCellModel) row.item;
                ((AdViewHolder) holder).fill(cell.getAd(), !cell.isLoaded).subscribe(shown -> cell.isLoaded = true, e -> cell.isLoaded = false);
                break;
            case VIEW_TYPE_CONNECTION_ERROR:
                onBindNoResultsConnectionErrorViewHolder((NoResultsConnectionErrorViewHolder) holder);
                break;
            case VIEW_TYPE_SERVER_ERROR:
                onBindNoResultsServerErrorViewHolder((NoResultsServerErrorViewHolder) holder);
                break;
            default:
                // Any other type came from getContentItemViewType, so the row holds a section
                // item.
                onBindCustomContentViewHolder(holder, (M) row.item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Added on attach and removed on detach, so an adapter moved to another list stops
        // tracking the old one.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared so rebuild no longer posts to a list the adapter has left.
        this.recyclerView = null;
        recyclerView.removeOnScrollListener(scrollListener);
    }
}
