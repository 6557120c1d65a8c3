/*
 * Drives a search screen built around one list. A submit from the query field, the team-name
 * field, the search button or the footer row calls search, which runs the subclass's searchImpl
 * off the main thread behind a progress dialog and stores the outcome in results and
 * filteredResults. Typing in either field passes results through performFiltering, which by
 * default returns the same list unchanged. updateUI rebuilds the adapter's single section from
 * filteredResults and decides whether the "search more" footer is shown. Subclasses supply the
 * search call, the view model and the view holder.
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

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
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
import com.priverix.sportlinked.util.viewholder.ItemViewHolder;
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
 * DM is the item type the search returns, M the view model built from it for each row, and VH a
 * holder that fills itself with M.
 */
public abstract class BaseOfficialSearchFragment<DM, M, VH extends ItemViewHolder<M>> extends BaseToolbarFragment implements ScrollFragment {

    /**
     * Written by both text watchers and by setFilterText.
     */
    public CharSequence filterText;
    /**
     * Trimmed text of the last search attempt; null until then and again after clearQuery, which
     * keeps the footer hidden.
     */
    public String query;

    /**
     * True from the start of a search until onDone; while it is true the footer is hidden.
     */
    public boolean searching = false;
    /**
     * Turned off when the server asks for a narrower search or the footer is tapped.
     */
    public boolean moreEnabled = true;
    /**
     * Set when a finished search returned nothing; selects the hint subtitle in the no-results
     * row.
     */
    public boolean noResults = false;

    /**
     * Must be mutable when a search completes, because onDone clears and refills it in place;
     * after setSearchResults it is the same object as results.
     */
    public List<DM> filteredResults = new ArrayList<>();
    public List<DM> results = new ArrayList<>();

    @LayoutRes
    @Override
    public final int getRootLayout() {
        return R.layout.fragment_search_base;
    }

    @StringRes
    @Override
    public int getTitle() {
        return R.string.search;
    }

    public boolean filtersEnabled(){
        return true;
    };

    /**
     * Listeners are attached first, then setupList installs the adapter before updateUI runs,
     * since updateUI casts the list's adapter and would fail on a list without one.
     */
    @Override
    public final void initUIAfterToolbar() {
        findViewById(R.id.search).setOnClickListener(this::onSearchClick);

        ((EditText) findViewById(R.id.query)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterText = s;
                if (results != null) {
                    filteredResults = performFiltering(s, results);
                    // The identity test skips the redraw when performFiltering hands back the
                    // input list, as the default does; errors from updateUI are swallowed here.
                    if (filteredResults != results) {
                        try {
                            updateUI();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });

        ((EditText) findViewById(R.id.query)).setOnEditorActionListener(this::onQueryEditorAction);

        ((EditText) findViewById(R.id.team_name)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only while this field has focus, so text set into it while unfocused does
                // not refilter.
                if (findViewById(R.id.team_name).hasFocus()) {
                    filterText = s;
                    if (results != null) {
                        filteredResults = performFiltering(s, results);
                        if (filteredResults != results) {
                            try {
                                updateUI();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        });

        ((EditText) findViewById(R.id.team_name)).setOnEditorActionListener(this::onTeamNameEditorAction);

        setupList();

        initUIAfterSearch();
        updateUI();
    }

    /**
     * Posted to the UI thread because both calls touch views; the fresh ResultAdapter makes every
     * row come again from getViewHolder.
     */
    public void invalidateViewHolder() {
        requireActivity().runOnUiThread(() -> {
            setupList();
            updateUI();
        });
    }

    public void initUIAfterSearch() {

    }

    public void search(@NonNull Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)requireActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);

        // Cleared before the blank check, so even an empty submit drops the hint state.
        noResults = false;

        // Assigned before the check, so a blank field leaves query as an empty string rather than
        // null.
        query = ((TextView)findViewById(R.id.query)).getText().toString().trim();
        if(TextUtils.isEmpty(query)) {
            return;
        }

        searching = true;

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        // Not cancelable: the dialog closes only in onBeforeCallback or when the subscription is
        // disposed.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.searching) + " '" + query + "'");
        progressDialog.show();

        // searchImpl runs on the IO scheduler and the callbacks on the main thread because they
        // touch views; doOnDispose closes the dialog if the subscription is disposed before it
        // finishes.
        searchImpl(activity, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(progressDialog::dismiss)
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<DM>>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                        findViewById(R.id.list).setEnabled(true);
                    }

                    @Override
                    public boolean onConditionErrors(JSONObject errors) throws JSONException {
                        // The too-many-results condition shows the extra filter panel only when
                        // filtersEnabled allows it and turns the footer off; super still decides
                        // the return value.
                        if(ConditionError.contains(errors, "TOO_MANY_SEARCH_RESULTS_REFINE_SEARCH")) {
                            if(filtersEnabled()){
                                findViewById(R.id.person_extra_search).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.person_extra_search).setVisibility(View.GONE);
                            }
                            setMoreEnabled(false);
                        }

                        return super.onConditionErrors(errors);
                    }

                    @Override
                    public void onDone(List<DM> result) {
                        searching = false;

                        // results takes the new list, and filteredResults is refilled in place
                        // rather than replaced.
                        results = result;
                        filteredResults.clear();
                        filteredResults.addAll(result);

                        // Example: an empty result list sets noResults to true, so the no-results
                        // row uses getNoResultsSubTitleHint.
                        noResults = filteredResults.isEmpty();

                        updateUI();

                        ((RecyclerView) findViewById(R.id.list)).smoothScrollToPosition(0);
                    }

                    @Override
                    public Context getContextForObserver() {
                        // The context BaseObserver receives is the activity passed to search, not
                        // the fragment's current one.
                        return activity;
                    }
                });
    }

    /**
     * Must return the full result list for the trimmed, non-empty query; search subscribes to it
     * on the IO scheduler.
     */
    public abstract Single<List<DM>> searchImpl(Activity activity, String query);

    /**
     * Setting empty text fires the query field's watcher, which refilters with an empty string;
     * nothing else is redrawn here.
     */
    public void clearQuery() {
        ((TextView)findViewById(R.id.query)).setText("");
        this.noResults = false;
        this.query = null;
    }

    public boolean isMoreEnabled() {
        return moreEnabled;
    }

    /**
     * Unlike setMoreEnabledFlag, this redraws so the footer appears or disappears at once.
     */
    public void setMoreEnabled(boolean enabled) {
        this.moreEnabled = enabled;
        try {
            updateUI();
        } catch (Exception ignored) {
        }
    }

    @DrawableRes
    public int getNoResultsImage() {
        return R.drawable.no_results;
    }

    @StringRes
    public int getNoResultsTitle() {
        return R.string.no_results;
    }

    @StringRes
    public int getNoResultsSubTitle() {
        return R.string.no_search_results;
    }

    /**
     * Shown instead of the plain subtitle when noResults is true; by default both return the same
     * string.
     */
    @StringRes
    public int getNoResultsSubTitleHint() {
        return getNoResultsSubTitle();
    }

    public View.OnClickListener getNoResultsOnClickListener() {
        return null;
    }

    @StringRes
    public int getMoreMessage() {
        return R.string.search_more_message;
    }

    public abstract M getViewModel(DM result, final boolean animate);

    public abstract VH getViewHolder(ViewGroup parent);

    public View.OnClickListener getOnClickListener(DM result) {
        return null;
    }

    @Override
    public RecyclerView getScrollRecyclerView(){
        return (RecyclerView) findViewById(R.id.list);
    }

    @CallSuper
    @Override
    public void updateUI() {
        // Example: a search that returns with moreEnabled still true has a non-null query and
        // searching false, so the footer shows; after a footer tap it stays hidden.
        boolean showFooter = query != null && !searching && moreEnabled;
        ((AdvancedRecyclerViewAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).setSupportsFooter(showFooter);

        ((ResultAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    /**
     * A null list is ignored but the view still redraws; otherwise results and filteredResults
     * become the same list object.
     */
    public void setSearchResults(List<DM> results) {
        if (results != null) {
            this.results = results;
            this.filteredResults = results;
        }

        try {
            updateUI();
        } catch(Exception ignored) {
        }
    }

    /**
     * The default applies no filter and returns the input list itself, which the watchers treat as
     * no change.
     */
    public List<DM> performFiltering(CharSequence text, List<DM> results) {
        return results;
    }

    /**
     * Only the IME search action starts a search; returning false leaves every other action to the
     * default handling.
     */
    public final boolean onQueryEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(requireActivity());
            return true;
        }
        return false;
    }

    public final boolean onTeamNameEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(requireActivity());
            return true;
        }
        return false;
    }

    private void onSearchClick(View v) {
        search(requireActivity());
    }

    /**
     * Installs a new adapter on each call, but adds the divider and sticky header decorations only
     * when none exist, so repeated calls from invalidateViewHolder don't stack them.
     */
    public final void setupList() {
        findViewById(R.id.list).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new ResultAdapter());
        if (((RecyclerView) findViewById(R.id.list)).getItemDecorationCount() == 0) {
            ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
            ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
        }
    }

    public class ResultAdapter extends AdvancedRecyclerViewAdapter<VH, DM> {
        public ResultAdapter() {
            super(false);
        }

        /**
         * Copies filteredResults into one section so the adapter's data is not changed underneath
         * it when onDone clears and refills that list.
         */
        public void notifySectionsChanged() {
            List<AdapterSection<DM>> sections = new ArrayList<>();
            sections.add(new AdapterSection<>(new ArrayList<>(filteredResults)));

            setSections(sections);
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            super.onBindNoResultsViewHolder(holder);

            ((TextView)holder.itemView.findViewById(R.id.subtitle)).setText(isNoResults(BaseOfficialSearchFragment.this) ? getNoResultsSubTitleHint() : getNoResultsSubTitle());
            ((TextView)holder.itemView.findViewById(R.id.title)).setText(getNoResultsTitle());

            ((ImageView)holder.itemView.findViewById(R.id.image)).setImageResource(getNoResultsImage());
            holder.itemView.setOnClickListener(getNoResultsOnClickListener());
        }

        /**
         * The footer reuses a person-row layout: the search icon on a circle, the search-more text
         * as the first name, the more message in the function field and an empty last name.
         */
        @Override
        public void onBindFooterViewHolder(FooterViewHolder holder) {

            ((ImageView)holder.itemView.findViewById(R.id.image)).setImageResource(R.drawable.search_light);
            holder.itemView.findViewById(R.id.image).setBackgroundResource(R.drawable.circle_primary_add);
            ((TextView)holder.itemView.findViewById(R.id.first_name)).setText(R.string.search_more);
            holder.itemView.findViewById(R.id.function).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.detail_row).setVisibility(View.VISIBLE);
            ((TextView)holder.itemView.findViewById(R.id.function)).setText(getMoreMessage());
            ((TextView)holder.itemView.findViewById(R.id.last_name)).setText(R.string.empty);
            holder.itemView.findViewById(R.id.secondary).setVisibility(View.GONE);

            holder.itemView.setOnClickListener(this::onFooterClick);
        }

        /**
         * Sets moreEnabled to false without redrawing, then reruns search with the current query
         * text; the updateUI after that search hides the footer.
         */
        private void onFooterClick(View v) {
            InputMethodManager inputMethodManager = (InputMethodManager)requireActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
            ((RecyclerView) findViewById(R.id.list)).smoothScrollToPosition(0);
            setMoreEnabledFlag(BaseOfficialSearchFragment.this, false);
            BaseOfficialSearchFragment.this.search(getActivity());
        }

        /**
         * Failures while hiding the keyboard are ignored so the row's click listener still runs.
         */
        public final void dispatchItemClick(final View.OnClickListener clickListener, View v) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
            } catch (Throwable t) {
                // ignore.
            }

            clickListener.onClick(v);
        }


        @Override
        public VH onCreateContentViewHolder(ViewGroup parent) {
            return getViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(VH holder, final DM result) {
            // isScrolling is passed as the view model's animate flag.
            holder.fillWith(getViewModel(result, isScrolling()));

            final View.OnClickListener clickListener = getOnClickListener(result);
            // Rows whose getOnClickListener returns null get no listener set here.
            if(clickListener != null) {
                holder.itemView.setOnClickListener(view -> dispatchItemClick(clickListener, view));
            }
        }

        @LayoutRes
        @Override
        public int getFooterLayout() {
            return R.layout.list_item_search_footer;
        }

        @LayoutRes
        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_section;
        }
    }

    /**
     * These static accessors write fields directly with raw types and never call updateUI, so
     * callers must redraw themselves.
     */
    public static void setMoreEnabledFlag(BaseOfficialSearchFragment fragment, boolean moreEnabled) {
        fragment.moreEnabled = moreEnabled;
    }

    public static void setResults(BaseOfficialSearchFragment fragment, List list) {
        fragment.results = list;
    }

    public static void setSearching(BaseOfficialSearchFragment fragment, boolean searching) {
        fragment.searching = searching;
    }

    public static void setNoResults(BaseOfficialSearchFragment fragment, boolean noResults) {
        fragment.noResults = noResults;
    }

    public static void setFilteredResults(BaseOfficialSearchFragment fragment, List list) {
        fragment.filteredResults = list;
    }

    public static void setFilterText(BaseOfficialSearchFragment fragment, CharSequence charSequence) {
        fragment.filterText = charSequence;
    }

    public static List getFilteredResults(BaseOfficialSearchFragment fragment) {
        return fragment.filteredResults;
    }

    public static List getResults(BaseOfficialSearchFragment fragment) {
        return fragment.results;
    }

    public static boolean isNoResults(BaseOfficialSearchFragment fragment) {
        return fragment.noResults;
    }
}
