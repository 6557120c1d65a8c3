/*
 * Shows a standings table of team rows in a list, with a header row for choosing a pool and a
 * period, a switch for detailed columns and a share button, plus a footer with penalty-point notes
 * and an ad. Subclasses supply the selectable pools through getPoolSections and the share
 * analytics key. A refresh runs updateUI → reloadFromFragment, which rebuilds the pool spinner and
 * calls applyFilter; that turns the chosen PoolElement into sections and column widths, and the
 * rows are then bound. All three inner adapters share selectedPoolElement, the two selection
 * indexes and rankingMode.
 */
package com.priverix.sportlinked.standing;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.analytics.AnalyticsToggleButtonChangeListener;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.pool.viewholder.PoolViewHolder;
import com.priverix.sportlinked.pool.viewmodel.PoolViewModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AdvancedSpinnerAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.FooterViewHolder;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsConnectionErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsServerErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.PoolStandingTeamViewHolder;
import com.priverix.sportlinked.viewholder.SectionHeaderViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract base for standings screens; subclasses must provide getPoolSections and
 * getShareAnalyticsKey and may override the layout, filter visibility, ad zone and section-header
 * hooks below.
 */
public abstract class BaseStandingsFragment extends RefreshableSubFragment implements ScrollFragment, AdsReloadable {

    /**
     * Created with the fragment, so it exists before initUI attaches it to the list and before any
     * updateUI call.
     */
    public StandingAdapter standingAdapter = new StandingAdapter();

    /**
     * The pool whose standings are shown; null until applyFilter first runs. It may be a wrapper
     * that swaps in one period's table, so read teams only through getTeams.
     */
    protected PoolElement selectedPoolElement;

    /**
     * Ad slot found in the footer row; loadAd does nothing while it is null.
     */
    public ViewGroup adContainer;

    // 1 = detailed, 2 = simple
    public int rankingMode = 2;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.ranking_allcaps;
    }

    /**
     * Restores the saved ranking mode (default 2) from the "GLOBAL" preferences before wiring the
     * list, so the first bind already uses it.
     */
    @Override
    public void initUI() {
        FragmentActivity activity = requireActivity();
        rankingMode = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getInt("rankingMode", 2);

        findViewById(R.id.list).setNestedScrollingEnabled(true);

        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(standingAdapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(activity));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    /**
     * Binds the standings list: an optional filter header, one section per non-empty team group,
     * and a footer. Column widths are computed per data set and applied to section headers and
     * rows alike so the columns line up.
     */
    public class StandingAdapter extends AdvancedRecyclerViewAdapter<PoolStandingTeamViewHolder, PoolStandingTeam> {
        public final PoolSpinnerAdapter filterAdapter = new PoolSpinnerAdapter();
        public final PoolPeriodsAdapter periodsAdapter = new PoolPeriodsAdapter();

        /**
         * Makes sure the footer loads an ad only on its first bind; later rebinds keep the same
         * ad.
         */
        public boolean adPending = true;

        /**
         * -1 means no pool chosen yet, so any first spinner selection differs from it and gets
         * applied.
         */
        public int selectedFilterIndex = -1;
        /**
         * 0 is the whole season; values above 0 pick periodStandings[index - 1].
         */
        public int selectedPeriodIndex = -1;

        /**
         * Pixel widths filled by computeColumnWidths.
         */
        public int matchesWidth;
        public int winsWidth;
        public int drawsWidth;
        public int lossesWidth;
        public int pointsWidth;
        public int goalDifferenceWidth;
        public int goalsWidth;
        public int goalsAgainstWidth;

        /**
         * The header is switched on later by reloadFromFragment; the footer is on from the start.
         */
        public StandingAdapter() {
            super(false);
            setSupportsFooter(true);
        }

        @Override
        public int getSectionHeaderLayout() {
            return BaseStandingsFragment.this.getSectionHeaderLayout();
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_filter_standings;
        }

        @Override
        public int getFooterLayout() {
            return R.layout.list_item_standings_footer;
        }

        @Override
        public long getItemIdHeader() {
            return -1;
        }

        @Override
        public long getItemIdFooter() {
            return -1;
        }

        /**
         * Lists every team with non-zero penalty points, one line each. Example: teams with 1 and
         * 3 points give "* <one-point text>\n* <three-points text>". If none have any, the label
         * stays "* " and the container is hidden.
         */
        @Override
        public void onBindFooterViewHolder(FooterViewHolder viewHolder) {
            StringBuilder label = new StringBuilder("* ");
            if (selectedPoolElement != null) {
                for (Tuple<String, List<PoolStandingTeam>> match : selectedPoolElement.getTeams()) {
                    for (PoolStandingTeam team : match.y) {
                        if (team.penaltyPoints != 0) {
                            // The label still being exactly "* " means this is the first entry, so
                            // no new line is needed before it.
                            String separator = (label.toString().equals("* ")) ? "" : "\n* ";
                            if (team.penaltyPoints == 1) {
                                label.append(separator).append(getString(R.string.penalty_points_one, team.teamName));
                            } else {
                                label.append(separator).append(getString(R.string.penalty_points, team.teamName, String.valueOf(team.penaltyPoints)));
                            }
                        }
                    }
                }
            }

            // Footer layouts without the penalty container skip this part.
            if (viewHolder.itemView.findViewById(R.id.penalty_points_container) != null) {
                viewHolder.itemView.findViewById(R.id.penalty_points_container).setVisibility(label.toString().equals("* ") ? View.GONE : View.VISIBLE);
                ((TextView) viewHolder.itemView.findViewById(R.id.penalty_points)).setText(label.toString());
            }

            // Captures the footer's ad view and loads into it once; adPending blocks a reload each
            // time the footer is rebound.
            if (getAdZone() != null && adPending) {
                adContainer = (ViewGroup) viewHolder.itemView.findViewById(R.id.ad);
                loadAd();
                adPending = false;
            }
        }

        /**
         * Rebuilds the header controls on each bind. Old selections are restored before listeners
         * react, so a rebound spinner does not fall back to index 0.
         */
        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder viewHolder) {
            // Read before the spinner gets its adapter and listener, because a selection callback
            // can change selectedFilterIndex.
            int oldFilterIndex = selectedFilterIndex;

            viewHolder.itemView.findViewById(R.id.filters_container).setVisibility(getFiltersVisibility());

            ((AppCompatSpinner) viewHolder.itemView.findViewById(R.id.filters)).setAdapter(filterAdapter);
            ((AppCompatSpinner) viewHolder.itemView.findViewById(R.id.filters)).setOnItemSelectedListener(filterSelectedListener);
            // Index 0 is already the spinner's default, so only later choices need restoring.
            if(oldFilterIndex > 0){
                ((AppCompatSpinner) viewHolder.itemView.findViewById(R.id.filters)).setSelection(oldFilterIndex);
            }
            ((SwitchCompat) viewHolder.itemView.findViewById(R.id.toggle)).setText(R.string.details);
            ((SwitchCompat) viewHolder.itemView.findViewById(R.id.toggle)).setChecked(rankingMode == 1);
            ((SwitchCompat) viewHolder.itemView.findViewById(R.id.toggle)).setOnCheckedChangeListener(new AnalyticsToggleButtonChangeListener() {
                @Override
                public String getScreenName() {
                    return getString(((BaseTitleFragment)getParentFragment()).getTitle());
                }

                @Override
                public String getViewPagerName() {
                    return getString(getTitle());
                }

                @Override
                public String getToggleTitle() {
                    return getString(R.string.details);
                }

                // Saves the mode so that initUI on the next screen restores it, then rebinds every
                // row with the new column set.
                @Override
                public void onCheckedChangedImpl(CompoundButton view, boolean isChecked) {
                    rankingMode = isChecked ? 1 : 2;
                    requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putInt("rankingMode", rankingMode).apply();

                    updateUI();
                }
            });

            // The period picker is shown only when the chosen pool has at least one period
            // standing.
            boolean hasPeriodStandings = selectedPoolElement != null && selectedPoolElement.getPeriodStandings() != null && !selectedPoolElement.getPeriodStandings().isEmpty();
            viewHolder.itemView.findViewById(R.id.poolperiod_container).setVisibility(hasPeriodStandings ? View.VISIBLE : View.GONE);
            ((AppCompatSpinner) viewHolder.itemView.findViewById(R.id.poolperiods)).setAdapter(periodsAdapter);
            if(selectedPeriodIndex > 0) {
                ((AppCompatSpinner) viewHolder.itemView.findViewById(R.id.poolperiods)).setSelection(selectedPeriodIndex);
            }
            ((AppCompatSpinner) viewHolder.itemView.findViewById(R.id.poolperiods)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Ignores repeated callbacks for the period already shown, which also stops
                    // the restored selection above from causing a second reload.
                    if (i == selectedPeriodIndex) return;
                    // Logs only real entries; getItem returns non-null whenever there are periods.
                    if (periodsAdapter.getItem(i) != null) {
                        AnalyticsLogger.logUsingPeriodFilter(getString(((BaseTitleFragment) getParentFragment()).getTitle()), getString(getTitle()), periodsAdapter.getPeriodTitle(i));
                    }
                    selectedPeriodIndex = i;
                    // updateUI reapplies the current pool filter, which reads selectedPeriodIndex
                    // to pick the period table.
                    updateUI();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            viewHolder.itemView.findViewById(R.id.share).setVisibility(!isShareEnabled() ? View.GONE : View.VISIBLE);
            viewHolder.itemView.findViewById(R.id.share).setOnClickListener(this::share);

            // Rebuilds the pool list from the subclass so the spinner reflects current data.
            filterAdapter.notifyContentChanged();
        }

        /**
         * Shares the list view, titled with the selected pool's class name, or an empty name if no
         * pool is selected.
         */
        private void share(View target) {
            String name = selectedPoolElement != null ? selectedPoolElement.getPool().className : "";
            ShareUtil.share(requireActivity(), findViewById(R.id.list), name, getShareAnalyticsKey());
        }

        /**
         * By default shows the plain "no results" view; when a pool is selected, its
         * isResultsFiltered flag decides which of the two views appears.
         */
        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder viewHolder) {
            super.onBindNoResultsViewHolder(viewHolder);

            viewHolder.itemView.findViewById(R.id.no_results_container).setVisibility(View.VISIBLE);
            viewHolder.itemView.findViewById(R.id.results_filtered_container).setVisibility(View.GONE);

            if (selectedPoolElement != null) {
                viewHolder.itemView.findViewById(R.id.no_results_container).setVisibility(selectedPoolElement.isResultsFiltered() ? View.GONE : View.VISIBLE);
                viewHolder.itemView.findViewById(R.id.results_filtered_container).setVisibility(!selectedPoolElement.isResultsFiltered() ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_standings;
        }

        @Override
        public void onBindNoResultsConnectionErrorViewHolder(NoResultsConnectionErrorViewHolder viewHolder) {
            viewHolder.setButtonClickListener(this::retryConnection);
        }

        /**
         * Both retry buttons reload the parent fragment and do not reload just this list.
         */
        private void retryConnection(View view) {
            refreshParentFragment();
        }

        @Override
        public void onBindNoResultsServerErrorViewHolder(NoResultsServerErrorViewHolder viewHolder) {
            viewHolder.setButtonClickListener(this::retryServer);
        }

        private void retryServer(View view) {
            refreshParentFragment();
        }

        /**
         * Shows the detail-only columns only in mode 1 and applies the same widths as the rows,
         * then hands the header to the fragment-level hook for subclasses.
         */
        @Override
        public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder viewHolder, AdapterSection<PoolStandingTeam> section) {
            super.onBindSectionHeaderViewHolder(viewHolder, section);

            viewHolder.itemView.findViewById(R.id.goal_difference).setVisibility(rankingMode == 1 ? View.VISIBLE : View.GONE);
            viewHolder.itemView.findViewById(R.id.nr_wins).setVisibility(rankingMode == 1 ? View.VISIBLE : View.GONE);
            viewHolder.itemView.findViewById(R.id.nr_draws).setVisibility(rankingMode == 1 ? View.VISIBLE : View.GONE);
            viewHolder.itemView.findViewById(R.id.nr_losses).setVisibility(rankingMode == 1 ? View.VISIBLE : View.GONE);
            viewHolder.itemView.findViewById(R.id.goals).setVisibility(rankingMode == 1 ? View.VISIBLE : View.GONE);
            viewHolder.itemView.findViewById(R.id.goals_against).setVisibility(rankingMode == 1 ? View.VISIBLE : View.GONE);

            viewHolder.itemView.findViewById(R.id.nr_matches).setLayoutParams(new LinearLayout.LayoutParams(matchesWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.nr_wins).setLayoutParams(new LinearLayout.LayoutParams(winsWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.nr_draws).setLayoutParams(new LinearLayout.LayoutParams(drawsWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.nr_losses).setLayoutParams(new LinearLayout.LayoutParams(lossesWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.nr_points).setLayoutParams(new LinearLayout.LayoutParams(pointsWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.goal_difference).setLayoutParams(new LinearLayout.LayoutParams(goalDifferenceWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.goals).setLayoutParams(new LinearLayout.LayoutParams(goalsWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.goals_against).setLayoutParams(new LinearLayout.LayoutParams(goalsAgainstWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            BaseStandingsFragment.this.onBindSectionHeaderViewHolder(viewHolder, section);
        }

        // column width in pixels for the given number of characters, 11dp each
        public final int dpToPx(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11 * dp, BaseStandingsFragment.this.getResources().getDisplayMetrics());
        }

        /**
         * Resets every width to its minimum, then widens a column so it fits its largest value.
         * The digit count is floor(log10(n)) + 1, plus one spare character. Example: 34 matches
         * gives log10 ≈ 1.53, so 1 + 2 = 3 characters, or 33dp.
         */
        public final void computeColumnWidths(List<PoolStandingTeam> teams) {
            matchesWidth = dpToPx(2);
            winsWidth = dpToPx(2);
            drawsWidth = dpToPx(2);
            lossesWidth = dpToPx(2);
            pointsWidth = dpToPx(3);
            goalDifferenceWidth = dpToPx(3);
            goalsWidth = dpToPx(2);
            goalsAgainstWidth = dpToPx(2);

            for (PoolStandingTeam team : teams) {
                matchesWidth = Math.max(matchesWidth, dpToPx((int) Math.log10(team.totalMatches) + 2));
                winsWidth = Math.max(winsWidth, dpToPx((int) Math.log10(team.won) + 2));
                drawsWidth = Math.max(drawsWidth, dpToPx((int) Math.log10(team.draw) + 2));
                lossesWidth = Math.max(lossesWidth, dpToPx((int) Math.log10(team.lost) + 2));
                // Points and goal difference keep a second spare character, and points get one
                // more when the team has penalty points, leaving room for a marker next to the
                // number.
                pointsWidth = Math.max(pointsWidth, dpToPx(((int) Math.log10(team.totalPoints) + 3) + (team.penaltyPoints != 0 ? 1 : 0)));
                goalDifferenceWidth = Math.max(goalDifferenceWidth, dpToPx((int) Math.log10(team.goalsDifference) + 3));
                goalsWidth = Math.max(goalsWidth, dpToPx((int) Math.log10(team.goalsFor) + 2));
                goalsAgainstWidth = Math.max(goalsAgainstWidth, dpToPx((int) Math.log10(team.goalsAgainst) + 2));
            }
        }

        /**
         * Applies the widths from the last computeColumnWidths call. selectedPoolElement is
         * assumed set here, as rows only exist after applyFilter.
         */
        @Override
        public void onBindContentViewHolder(PoolStandingTeamViewHolder viewHolder, PoolStandingTeam data) {
            viewHolder.itemView.findViewById(R.id.nr_matches).setLayoutParams(new LinearLayout.LayoutParams(matchesWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.nr_wins).setLayoutParams(new LinearLayout.LayoutParams(winsWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.nr_draws).setLayoutParams(new LinearLayout.LayoutParams(drawsWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.nr_losses).setLayoutParams(new LinearLayout.LayoutParams(lossesWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.nr_points).setLayoutParams(new LinearLayout.LayoutParams(pointsWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.goal_difference).setLayoutParams(new LinearLayout.LayoutParams(goalDifferenceWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.goals).setLayoutParams(new LinearLayout.LayoutParams(goalsWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.findViewById(R.id.goals_against).setLayoutParams(new LinearLayout.LayoutParams(goalsAgainstWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            viewHolder.fillWith(BaseStandingsFragment.this, data, rankingMode, selectedPoolElement.shouldHighlight(data));
        }

        @Override
        public PoolStandingTeamViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new PoolStandingTeamViewHolder(parent, R.layout.list_item_poolstandingteam);
        }

        /**
         * On a position with no pool, such as a section header, it retries with the next position.
         * Example: if index 0 is a header, index 1 is applied. The spinner's own selection is left
         * unchanged.
         */
        public final AdapterView.OnItemSelectedListener filterSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same index means nothing changed; this also absorbs the callback caused by
                // restoring the selection in the header bind.
                if (selectedFilterIndex == i) return;

                if (filterAdapter.getItem(i) != null) {
                    applyFilter(i);
                } else if (i < filterAdapter.getCount()) {
                    onItemSelected(adapterView, view, i + 1, l);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };

        /**
         * Makes pool i the selection and rebuilds the list sections from it. When a period is
         * chosen and in range, it first wraps the pool so that getTeams returns that period's
         * table.
         */
        public final void applyFilter(int i) {
            selectedPoolElement = (PoolElement) filterAdapter.getItem(i);
            selectedFilterIndex = i;

            // An exception skips setSections, so the list keeps its previous sections while the
            // selection fields are already updated.
            try { // any failure while building the sections is ignored
                if (selectedPeriodIndex > 0 && selectedPeriodIndex <= selectedPoolElement.getPeriodStandings().size()) {
                    PoolElement orig = selectedPoolElement;
                    // Delegating wrapper: every method except getTeams passes through to the
                    // original pool.
                    selectedPoolElement = new PoolElement() {

                        @Override
                        public boolean isResultsFiltered() {
                            return orig.isResultsFiltered();
                        }

                        @Override
                        public boolean shouldHighlight(Team team) {
                            return orig.shouldHighlight(team);
                        }

                        @Override
                        public List<PoolCompetitionData.PeriodStanding> getPeriodStandings() {
                            return orig.getPeriodStandings();
                        }

                        @Override
                        public Pool getPool() {
                            return orig.getPool();
                        }

                        @Override
                        public List<Tuple<String, List<PoolStandingTeam>>> getTeams() {
                            // selectedPeriodIndex is read on each call, not when the wrapper is
                            // made, so resetting it to 0 brings back the original grouping.
                            if (selectedPeriodIndex == 0) {
                                return orig.getTeams();
                            }

                            // The period table becomes one section, titled with the first original
                            // section's title.
                            List<Tuple<String, List<PoolStandingTeam>>> teams = new ArrayList<>();
                            teams.add(new Tuple<>(
                                    orig.getTeams().get(0).x,
                                    orig.getPeriodStandings().get(selectedPeriodIndex - 1).poolStanding.poolStandingTeamList));
                            return teams;
                        }
                    };
                }
                List<AdapterSection<PoolStandingTeam>> adapterSections = new ArrayList<>();
                if (selectedPoolElement != null) {
                    for (Tuple<String, List<PoolStandingTeam>> match : selectedPoolElement.getTeams()) {
                        // Empty groups get no section and do not affect the column widths.
                        if (!match.y.isEmpty()) {
                            adapterSections.add(new AdapterSection<>(match.x, match.y));
                            computeColumnWidths(match.y);
                        }
                    }
                }
                setSections(adapterSections);
            } catch (Exception e) {
            }
        }

        /**
         * The standard refresh path. On first use it only sets empty sections; once sections exist
         * it rebuilds the pool list and reapplies the current pool index if that index still
         * points at a pool.
         */
        public final void reloadFromFragment() {
            setSupportsHeader(true);
            // didCallSetSections comes from the base adapter and tells whether sections were ever
            // set.
            if (!didCallSetSections) {
                setSections(Collections.emptyList());
            } else {
                filterAdapter.notifyContentChanged();
                if (filterAdapter.getItem(selectedFilterIndex) != null) {
                    applyFilter(selectedFilterIndex);
                }
            }
        }
    }

    /**
     * Pool picker adapter over the subclass's grouped pools; its section headers have no
     * PoolElement.
     */
    public class PoolSpinnerAdapter extends AdvancedSpinnerAdapter<PoolViewHolder, PoolElement> {
        public PoolSpinnerAdapter() {
            super(false);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner can't show a section header: with no view to reuse it draws the
            // next position instead; otherwise it keeps the view it already has.
            if (AdvancedRecyclerViewAdapter.isViewTypeSectionHeader(getItemViewType(position))) {
                if (convertView == null) {
                    return getView(position + 1, convertView, parent);
                } else {
                    return convertView;
                }
            }

            return super.getView(position, convertView, parent);
        }

        /**
         * Call this before using indexes after data changes, since positions follow the current
         * getPoolSections result.
         */
        public final void notifyContentChanged() {
            setSections(getPoolSections());
        }

        @Override
        public void onBindContentViewHolder(PoolViewHolder holder, PoolElement data) {
            holder.fillWith(getPoolViewModel(data.getPool()));
        }

        @Override
        public PoolViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new PoolViewHolder(parent);
        }
    }

    /**
     * Period picker: position 0 is the full season and position k is periodStandings[k - 1].
     * Example: 3 periods give 4 entries, and entry 2 is periodStandings[1].
     */
    public class PoolPeriodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 with no periods, which matches the header hiding the picker.
            if (selectedPoolElement != null && selectedPoolElement.getPeriodStandings() != null && !selectedPoolElement.getPeriodStandings().isEmpty()) {
                return 1 + selectedPoolElement.getPeriodStandings().size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            List<PoolCompetitionData.PeriodStanding> periodStandings = selectedPoolElement == null ? null : selectedPoolElement.getPeriodStandings();
            if (periodStandings == null || periodStandings.isEmpty()) {
                return null;
            }
            // Position 0 returns the first period so that it is non-null; callers treat it as
            // "season" and only use it as a null check.
            return i == 0 ? periodStandings.get(i) : periodStandings.get(i - 1);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public String getPeriodTitle(int i) {
            // Position 0 is the season label; other positions show the stored periodNumber, not
            // the position.
            return i == 0 ? getString(R.string.ranking_season) : getString(R.string.ranking_period, String.valueOf(selectedPoolElement.getPeriodStandings().get(i - 1).periodNumber));
        }

        /**
         * Reuses the given row when there is one; the details line is always hidden because
         * periods have only a title.
         */
        @Override
        public View getView(int i, View v, ViewGroup parent) {
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.list_item_name_with_details, parent, false);
            }

            ((TextView) v.findViewById(R.id.name)).setText(getPeriodTitle(i));
            v.findViewById(R.id.details).setVisibility(View.GONE);
            return v;
        }
    }

    /**
     * The share button is shown only for the app builds these Config checks report.
     */
    public boolean isShareEnabled() {
        return Config.isVoetbalnlApp() || Config.isNHV();
    }

    @NotNull
    public abstract ShareUtil.AnalyticsKey getShareAnalyticsKey();

    public int getSectionHeaderLayout() {
        return R.layout.list_item_standings_header;
    }

    /**
     * Hook run after the adapter sizes the header columns; empty by default.
     */
    public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder viewHolder, AdapterSection<PoolStandingTeam> section) {
    }

    /**
     * Visibility value for the header's filter container; subclasses can return View.GONE to hide
     * the pool picker.
     */
    public int getFiltersVisibility() {
        return View.VISIBLE;
    }

    /**
     * Names passed to the refreshable base class for the events that trigger a refresh of this
     * screen.
     */
    @Override
    public String[] refreshFor() {
        return new String[]{ "FINALIZE", "UPDATEMATCH" };
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    /**
     * Reloads the footer ad and then lets the adapter reload its own ads.
     */
    @Override
    public void reloadAds() {
        loadAd();
        if (standingAdapter != null) {
            standingAdapter.reloadAds();
        }
    }

    /**
     * Every refresh goes through the adapter, so selection state and widths are kept.
     */
    @Override
    public void updateUI() {
        standingAdapter.reloadFromFragment();
    }

    public abstract List<AdapterSection<PoolElement>> getPoolSections();

    /**
     * A new view model is built for each spinner row bind.
     */
    public PoolViewModel getPoolViewModel(Pool pool) {
        return new PoolViewModel(pool, getContext());
    }

    @NotNull
    public IAdvertisingContext.Location getAdZone() {
        return IAdvertisingContext.Location.STANDINGS;
    }

    /**
     * Fills the captured footer container with the ad for this fragment's zone, creating a new
     * holder on each call.
     */
    public void loadAd() {
        if (adContainer == null) return;
        AdViewHolder.create(adContainer).fillWith(AdvertisingContext.INSTANCE.adFor(getAdZone(), null, null));

    }

    /**
     * One selectable pool: grouped teams as (title, teams) pairs, optional period tables, a flag
     * telling whether results are filtered, and which teams to highlight.
     */
    public interface PoolElement {

        List<PoolCompetitionData.PeriodStanding> getPeriodStandings();

        Pool getPool();

        /**
         * Each Tuple holds a section title in x and that section's teams in y.
         */
        List<Tuple<String, List<PoolStandingTeam>>> getTeams();

        boolean isResultsFiltered();

        boolean shouldHighlight(Team data);
    }
}
