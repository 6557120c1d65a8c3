/*
 * Shows the team assignments of one pool as a list with a header row, one dated section header and
 * a row per team. `setArguments` stores the pool, and `refreshImpl` fetches its assignment on an
 * IO thread and delivers it on the main thread. The result is kept in the `assignment` field and
 * `updateUI` is called, which asks the adapter to rebuild its section. The inner adapter reads
 * that same field to build the section and the header text. `initUI` must have installed the
 * adapter before any `updateUI` call, because `updateUI` casts the list's adapter.
 */
package com.priverix.sportlinked.pool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pool.datamodel.PoolAssignmentEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.pool.service.PoolAssignmentService;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.viewholder.TeamForPoolAssignmentViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamInPoolAssignmentViewModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.SectionHeaderViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class PoolAssignmentFragment extends RefreshableSubFragment implements ScrollFragment {
    /**
     * Set from the arguments; its `poolId` is what `refreshImpl` requests, so arguments must be
     * set before a refresh.
     */
    private Pool pool;

    /**
     * Inner (non-static) adapter, so it reads the fragment's `assignment` field and calls the
     * fragment's helpers directly.
     */
    public class PoolAssignmentAdapter extends AdvancedRecyclerViewAdapter {
        public final int contentType;

        public PoolAssignmentAdapter() {
            // Passes the same condition that decides whether the share button is shown in the
            // header.
            super(Config.isVoetbalnlApp() || Config.isNHV());
            contentType = 0;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object content) {
            // The casts hold because content holders always come from `onCreateContentViewHolder`
            // and the section items are `TeamInPoolAssignment` objects.
            bindTeam(((TeamForPoolAssignmentViewHolder) holder), (PoolAssignment.TeamInPoolAssignment) content);
        }


        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // INVISIBLE rather than GONE, so the competitions control keeps its space in the
            // layout.
            holder.itemView.findViewById(R.id.competitions).setVisibility(View.INVISIBLE);
            holder.itemView.findViewById(R.id.share).setVisibility(Config.isVoetbalnlApp() || Config.isNHV() ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.share).setOnClickListener(view -> shareAssignments(view));
        }

        @Override
        public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder holder, AdapterSection section) {
            String text;

            // An empty title means `notifySectionsChanged` found publish type ALL or no publish
            // date, so the label is hidden and no text is built.
            holder.itemView.findViewById(R.id.special_text).setVisibility(TextUtils.isEmpty(section.getTitle()) ? View.GONE : View.VISIBLE);

            if (TextUtils.isEmpty(section.getTitle())) {
                return;
            }

            // An infinite publish date with a type other than ALL gets the no-date message.
            // Otherwise type NONE and other types pick different messages, each filled with the
            // date formatted as weekday, day and month name.
            if (DateUtil.isInfinite(assignment.publishDate) && assignment.publishType != PoolAssignmentEntity.PublishType.ALL) {
                text = getString(R.string.poolassignment_publishdate_none_no_date);
            } else {
                text = getString(assignment.publishType == PoolAssignmentEntity.PublishType.NONE ? R.string.poolassignment_publishdate_none : R.string.poolassignment_publishdate_pool_assignment_only, DateUtil.createClientDateString(assignment.publishDate, "EEEE d MMMM"));
            }
            ((TextView) holder.itemView.findViewById(R.id.special_text)).setText(text);
        }

        @Override
        public TeamForPoolAssignmentViewHolder onCreateContentViewHolder(ViewGroup viewGroup) {
            return new TeamForPoolAssignmentViewHolder(viewGroup);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_competitionfilter_poolassignment;
        }

        @Override
        public int getSectionHeaderLayout() {
            return R.layout.list_item_header_poolassignment;
        }


        private void shareAssignments(View view) {
            FragmentActivity activity = getActivity();
            // Shares the whole list view under the fragment's title string.
            View sharableView = getShareView();
            ShareUtil.share(activity, sharableView, getString(getTitle()), ShareUtil.AnalyticsKey.POOL_ASSIGNMENT);
        }

        /**
         * Rebuilds the single section from the current assignment; with no assignment yet, an
         * empty section list is set. The title is the publish date only when the type is not ALL
         * and a date exists, and "" otherwise. An IllegalStateException from `setSections` is
         * logged, and the previous sections are left in place.
         */
        public void notifySectionsChanged() {
            try {
                List<AdapterSection<PoolAssignment.TeamInPoolAssignment>> sections = new ArrayList<>();

                if (assignment != null) {
                    sections.add(new AdapterSection<>((assignment.publishType != PoolAssignmentEntity.PublishType.ALL && !TextUtils.isEmpty(assignment.publishDate)) ? assignment.publishDate : "", assignment.teamInPoolAssignmentList));
                }
                setSections(sections);
            } catch (IllegalStateException ex) {
                LOGGER.log(Level.SEVERE, "", ex);
            }
        }

        public void bindTeam(TeamForPoolAssignmentViewHolder holder, final PoolAssignment.TeamInPoolAssignment assignment) {
            // The outer `assignment` is named explicitly because the parameter shadows it. The
            // view model also gets the same-day flag and the current scroll state.
            TeamInPoolAssignmentViewModel viewModel = new TeamInPoolAssignmentViewModel(assignment, getActivity(), PoolAssignmentFragment.this.assignment.isSameDay(), isScrolling());

            holder.fillWith(viewModel);

            // The click opens the team screen for the team in this row.
            holder.itemView.setOnClickListener(view -> openTeam(assignment, view));
        }

        private void openTeam(PoolAssignment.TeamInPoolAssignment teamInPoolAssignment, View view) {
            openFragment(TeamFragment.newInstance(teamInPoolAssignment, null));
        }
    }

    /**
     * Clearing the recycled view pool stops old cached row views from being reused before the
     * sections are rebuilt.
     */
    @Override
    public void updateUI() {
        ((RecyclerView) findViewById(R.id.list)).getRecycledViewPool().clear();
        ((PoolAssignmentAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    /**
     * The same list view used for scrolling is what gets shared.
     */
    public View getShareView() {
        return findViewById(R.id.list);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.poolassignment_allcaps;
    }

    /**
     * The layout manager and adapter are set before the divider and sticky-header decorations are
     * added.
     */
    @Override
    public void initUI() {
        ((RecyclerView) findViewById(R.id.list)).setNestedScrollingEnabled(true);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new PoolAssignmentAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    /**
     * Null until the first successful load; only the refresh callback assigns it.
     */
    private PoolAssignment assignment;

    @Override
    public void setArguments(Bundle args, boolean isSameFragment) {
        super.setArguments(args, isSameFragment);
        pool = ArgsUtil.fromArgs(args, Pool.class);
    }

    @Override
    public void refreshImpl(boolean forceRefresh,Activity activity) {
        // The request builder takes the force flag. The result is observed on the main thread and
        // auto-disposed with the fragment's lifecycle.
        HttpApiCallerFactory.entity(activity,forceRefresh).create(PoolAssignmentService.class).
                getPoolAssignment(pool.poolId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                as(autoDisposeConverter()).subscribe(new BaseObserver<PoolAssignment>() {
                    @Override
                    public void onDone(PoolAssignment o) {
                        onAssignmentLoaded(o);
                    }

                    // The new assignment is stored before `updateUI`, because the adapter reads it
                    // from the field.
                    private void onAssignmentLoaded(PoolAssignment assignment) {
                        PoolAssignmentFragment.this.assignment = assignment;
                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    // Ends the refresh state for this fragment.
                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }
                });
    }
}
