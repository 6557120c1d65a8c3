/*
 * Runs a user-typed search and shows its results in a single-section list, with a "search more"
 * footer and a no-results row. A query comes from the query field, via the search button or the
 * keyboard search action, and goes to the subclass's searchImpl on an IO thread. The results come
 * back on the main thread into allResults and filteredResults, and updateUI rebuilds the adapter
 * from filteredResults. Text typed in the query or team_name field can narrow allResults locally
 * through performFiltering without a new request. The searching, searchQuery and moreEnabled flags
 * decide whether the footer shows. noResults picks which no-results subtitle appears.
 */
package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.util.BaseTextWatcher;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ViewHolder;
import com.priverix.sportlinked.viewholder.FooterViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the row view holder, the view model for each data item, and the request
 * itself. The other methods are optional hooks with defaults.
 */
public abstract class BaseSearchFragment<DM, VM, VH extends ViewHolder<VM>> extends
        BaseToolbarFragment implements ScrollFragment {

    /**
     * True from the moment a request starts until onDone stores its results. While true, updateUI
     * hides the footer.
     */
    public boolean searching = false;
    /**
     * Set only after a finished search returned an empty list. It switches the no-results subtitle
     * to the hint text.
     */
    public boolean noResults = false;
    /**
     * The trimmed query of the last search attempt. clearQuery resets it to null, and the footer
     * can only appear while it is non-null.
     */
    public String searchQuery;
    /**
     * Every item of the last search. The local text filters always work from this list, so
     * filtering never needs a network call.
     */
    public List<DM> allResults = new ArrayList<>();
    /**
     * The subset the list actually shows. It is copied into the adapter on each updateUI.
     */
    public List<DM> filteredResults = new ArrayList<>();
    /**
     * The latest text from either input field, kept for subclasses. Nothing here reads it.
     */
    public CharSequence queryText;

    /**
     * Clicking the footer or a too-many-results error sets this to false, which hides the footer
     * until a subclass enables it again.
     */
    public boolean moreEnabled = true;

    public class ResultAdapter extends
            AdvancedRecyclerViewAdapter<VH, DM> {

        public ResultAdapter() {
            // Passes false to the base adapter; its meaning is defined by
            // AdvancedRecyclerViewAdapter.
            super(false);
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_section;
        }

        @Override
        public int getFooterLayout() {
            return R.layout.list_item_search_footer;
        }

        /**
         * Copies filteredResults into one new section. The adapter then holds a snapshot, so a
         * later reassignment of filteredResults shows only after the next call.
         */
        public void notifySectionsChanged() {
            List<AdapterSection<DM>> sections = new ArrayList<>();

            List<DM> results = new ArrayList<>(filteredResults);
            sections.add(new AdapterSection<>(results));
            setSections(sections);
        }

        @Override
        public VH onCreateContentViewHolder(ViewGroup parent) {
            return getViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(VH holder, DM item) {
            // The view model is built with the current scroll state, so subclasses can render a
            // lighter row during a fling.
            holder.fillWith(getViewModel(item, isScrolling()));
            View.OnClickListener listener = getOnClickListener(item);
            // When the subclass returns no listener, this method attaches none.
            if (listener != null) {
                holder.itemView.setOnClickListener((v) -> {
                    dispatchClickAndHideKeyboard(listener, v);
                });
            }
        }

        /**
         * Closes the soft keyboard before forwarding the click. Any failure while hiding it is
         * swallowed, so the row click always reaches the listener.
         */
        private void dispatchClickAndHideKeyboard(View.OnClickListener onClick,
                                                  View v) {
            try {
                InputMethodManager imm = (InputMethodManager) requireActivity()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
            } catch (Throwable ignore) {
            }
            onClick.onClick(v);
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            // The subtitle depends on noResults. A search that came back empty shows
            // getNoResultsSubTitleHint; before any search, or after clearQuery, it shows
            // getNoResultsSubTitle.
            super.onBindNoResultsViewHolder(holder);
            ((TextView) holder.itemView.findViewById(R.id.subtitle))
                    .setText(noResults ? getNoResultsSubTitleHint()
                            : getNoResultsSubTitle());
            ((TextView) holder.itemView.findViewById(R.id.title))
                    .setText(getNoResultsTitle());
            ((ImageView) holder.itemView.findViewById(R.id.image))
                    .setImageResource(getNoResultsImage());
            // The default listener is null, so the row is not clickable unless a subclass
            // overrides the hook.
            holder.itemView.setOnClickListener(getNoResultsOnClickListener());
        }

        @Override
        public void onBindFooterViewHolder(FooterViewHolder holder) {
            ((ImageView) holder.itemView.findViewById(R.id.image))
                    .setImageResource(R.drawable.search_light);
            holder.itemView.findViewById(R.id.image).setBackgroundResource(
                    R.drawable.circle_primary_add);
            ((TextView) holder.itemView.findViewById(R.id.first_name))
                    .setText(R.string.search_more);
            holder.itemView.findViewById(R.id.function).setVisibility(
                    View.VISIBLE);
            holder.itemView.findViewById(R.id.detail_row).setVisibility(
                    View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.function))
                    .setText(getMoreMessage());
            ((TextView) holder.itemView.findViewById(R.id.last_name))
                    .setText(R.string.empty);
            holder.itemView.findViewById(R.id.secondary).setVisibility(
                    View.GONE);
            // Binding restyles the footer every time: search icon on a circle, the "search more"
            // label, and getMoreMessage as the detail line. It also clears last_name and hides
            // secondary.
            holder.itemView.setOnClickListener(this::onFooterClick);
        }

        /**
         * Scrolls to the top and disables the footer before searching again. The new search leaves
         * moreEnabled false, so the footer stays hidden afterwards.
         */
        private void onFooterClick(View v) {
            InputMethodManager imm = (InputMethodManager) requireActivity()
                    .getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
            ((RecyclerView) findViewById(R.id.list)).smoothScrollToPosition(0);
            moreEnabled = false;
            search(getActivity());
        }
    }

    /**
     * Builds a fresh adapter on the existing list. Decorations are added only when none are
     * present, so repeated rebuilds do not stack dividers or sticky headers.
     */
    private void setupResultList() {
        ((RecyclerView) findViewById(R.id.list)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list))
                .setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list))
                .setAdapter(new ResultAdapter());
        if (((RecyclerView) findViewById(R.id.list)).getItemDecorationCount() == 0) {
            ((RecyclerView) findViewById(R.id.list)).addItemDecoration(
                    new SimpleDividerItemDecoration(requireActivity()));
            ((RecyclerView) findViewById(R.id.list)).addItemDecoration(
                    new StickyHeaderItemDecoration());
        }
    }

    @Override
    public final int getRootLayout() {
        // Final because the rest of this class looks up ids from this layout, such as query,
        // team_name, search, list and person_extra_search.
        return R.layout.fragment_search_base;
    }

    public int getMoreMessage() {
        return R.string.search_more_message;
    }

    public @DrawableRes
    int getNoResultsImage() {
        return R.drawable.no_results;
    }

    public View.OnClickListener getNoResultsOnClickListener() {
        return null;
    }

    public @StringRes
    int getNoResultsSubTitle() {
        return R.string.no_search_results;
    }

    public @StringRes
    int getNoResultsTitle() {
        return R.string.no_results;
    }

    @Override
    public int getTitle() {
        return R.string.search;
    }

    /**
     * When this returns false, a too-many-results error keeps the extra search panel hidden.
     */
    public boolean filtersEnabled() {
        return true;
    }

    @Override
    public final void initUIAfterToolbar() {
        // Final so the adapter is always installed before updateUI casts it. The subclass hook
        // initUIAfterSearch runs afterwards, just before the first updateUI.
        findViewById(R.id.search).setOnClickListener(this::onSearchClick);
        ((EditText) findViewById(R.id.query))
                .addTextChangedListener(new BaseTextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        queryText = s;
                        // The default performFiltering returns the same list instance. In that
                        // case the identity check below skips updateUI, so typing changes nothing
                        // on screen until a subclass filters.
                        if (allResults != null) {
                            filteredResults = performFiltering(s, allResults);
                            if (filteredResults != allResults) {
                                try {
                                    updateUI();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
        ((EditText) findViewById(R.id.query))
                .setOnEditorActionListener(this::onQueryEditorAction);

        ((EditText) findViewById(R.id.team_name))
                .addTextChangedListener(new BaseTextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // This field reacts only while focused, so text set from code into
                        // team_name does not re-filter.
                        if (findViewById(R.id.team_name).hasFocus()) {
                            queryText = s;
                            if (allResults != null) {
                                filteredResults = performFiltering(s, allResults);
                                if (filteredResults != allResults) {
                                    try {
                                        updateUI();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                });
        ((EditText) findViewById(R.id.team_name))
                .setOnEditorActionListener(this::onTeamNameEditorAction);

        ((RecyclerView) findViewById(R.id.list)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list))
                .setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list))
                .setAdapter(new ResultAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(
                new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(
                new StickyHeaderItemDecoration());
        // Subclass hook that runs after the list and the listeners exist.
        initUIAfterSearch();
        updateUI();
    }

    public void initUIAfterSearch() {
    }

    private boolean onQueryEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 3) {
            search(requireActivity());
            return true;
        }
        return false;
    }

    private boolean onTeamNameEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search key on team_name still searches using the text of the query field,
        // because search always reads the query field.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(requireActivity());
            return true;
        }
        return false;
    }

    private void onSearchClick(View v) {
        search(requireActivity());
    }

    /**
     * Rebuilds the adapter on the UI thread, keeping the decorations, so existing rows are
     * recreated with fresh view holders.
     */
    public void invalidateViewHolder() {
        requireActivity().runOnUiThread(this::setupResultList);
    }

    public abstract VH getViewHolder(ViewGroup parent);

    public abstract VM getViewModel(DM item, boolean isScrolling);

    public View.OnClickListener getOnClickListener(DM item) {
        return null;
    }

    /**
     * Resets only the query-related state. allResults and filteredResults keep their items until
     * the next search or setSearchResults.
     */
    public void clearQuery() {
        ((TextView) findViewById(R.id.query)).setText("");
        noResults = false;
        searchQuery = null;
    }

    public @StringRes
    int getNoResultsSubTitleHint() {
        return getNoResultsSubTitle();
    }

    /**
     * Default: no filtering. Overrides should return a new list when they narrow the items,
     * because callers compare it to allResults by identity.
     */
    public List<DM> performFiltering(CharSequence constraint,
                                     List<DM> allItems) {
        return allItems;
    }

    public abstract Single<List<DM>> searchImpl(Activity activity,
                                                String query);

    /**
     * searchQuery is assigned before the empty check. For example, a query of "  " becomes "", the
     * method returns early, and searchQuery stays non-null.
     */
    public void search(Activity activity) {
        InputMethodManager imm = (InputMethodManager) requireActivity()
                .getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        noResults = false;
        searchQuery = ((TextView) findViewById(R.id.query)).getText()
                .toString().trim();
        if (TextUtils.isEmpty(searchQuery)) {
            return;
        }

        // The dialog cannot be cancelled, so the user waits for the request. It also closes on
        // dispose through doOnDispose, for example when autoDispose ends the subscription with the
        // fragment.
        this.searching = true;
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(activity.getString(R.string.searching) + " '"
                + searchQuery + "'");
        dialog.show();
        // The request runs on an IO thread and results come back on the main thread, so the
        // callbacks below can touch views directly.
        searchImpl(activity, searchQuery).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnDispose(dialog::dismiss)
                .as(autoDisposeConverter()).subscribe(new BaseObserver() {

            @Override
            public void onBeforeCallback() {
                // Closes the progress dialog and re-enables the list whenever BaseObserver runs
                // this hook.
                dialog.dismiss();
                findViewById(R.id.list).setEnabled(true);
            }

            @Override
            public Context getContextForObserver() {
                return activity;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onDone(@NonNull Object items) {
                // BaseObserver delivers an untyped object. The cast relies on searchImpl producing
                // a List of DM.
                onDone((List<DM>) items);
            }

            public void onDone(List<DM> items) {
                // searching is cleared only here, on a successful result.
                searching = false;
                // allResults takes the new list. filteredResults gets its own new list object,
                // filled with the same items, until the next filtering replaces it.
                allResults = items;
                filteredResults = new ArrayList<>(items);
                // Example: an empty result sets noResults to true, and the no-results row then
                // shows the hint subtitle.
                noResults = filteredResults.isEmpty();
                updateUI();
                ((RecyclerView) findViewById(R.id.list))
                        .smoothScrollToPosition(0);
            }

            @Override
            public boolean onConditionErrors(JSONObject condition) throws JSONException {
                // This condition means too many results: the optional filter panel appears and the
                // "search more" footer is turned off. The return value still comes from the base
                // handler.
                if (ConditionError.contains(condition, "TOO_MANY_SEARCH_RESULTS_REFINE_SEARCH")) {
                    findViewById(R.id.person_extra_search).setVisibility(
                            filtersEnabled() ? View.VISIBLE : View.GONE);
                    setMoreEnabled(false);
                }
                return super.onConditionErrors(condition);
            }
        });
    }

    @Override
    public void updateUI() {
        // Example: after a search for "ajax" finishes with moreEnabled true, the footer shows.
        // During the request, after clearQuery, or after a footer click, it does not.
        boolean footerVisible = searchQuery != null && !searching && moreEnabled;
        ((AdvancedRecyclerViewAdapter<VH, ?>) ((RecyclerView) findViewById(R.id.list))
                .getAdapter()).setSupportsFooter(footerVisible);
        ((ResultAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter())
                .notifySectionsChanged();
    }

    /**
     * updateUI fails if the list or its adapter is not there yet. Such failures are swallowed, so
     * this can be called before the view exists.
     */
    public void setMoreEnabled(boolean moreEnabled) {
        this.moreEnabled = moreEnabled;
        try {
            updateUI();
        } catch (Exception e) {
        }
    }

    public boolean isMoreEnabled() {
        return moreEnabled;
    }

    public void setSearchResults(List<DM> list) {
        // A null list keeps the previous allResults, but filteredResults still takes the null.
        if (list != null) {
            this.allResults = list;
        }
        filteredResults = list;
        try {
            updateUI();
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }


}
