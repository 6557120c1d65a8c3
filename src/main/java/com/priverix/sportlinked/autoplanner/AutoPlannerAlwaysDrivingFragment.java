/*
 * Shows one wizard page where the user marks team members as drivers who are always available.
 * onCreate fetches an AutoPlannerViewModel shared across the activity under the team id key, and a
 * WizardViewModel shared with the parent fragment. onResume loads the available drivers into a
 * single-section list. Tapping a row flips its card; when the flip ends, the person is added to or
 * removed from the view model's always-driving list, the row colour changes and the header count
 * is recomputed. The previous and next buttons only move the wizard.
 */
package com.priverix.sportlinked.autoplanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.viewholder.DriverViewHolder;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModel;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModelFactory;
import com.priverix.sportlinked.autoplanner.viewmodel.DriverViewModel;
import com.priverix.sportlinked.databinding.FragmentAutoPlannerAlwaysDrivingBinding;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.viewmodel.WizardViewModel;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AutoPlannerAlwaysDrivingFragment extends BaseTitleFragment {
    public FragmentAutoPlannerAlwaysDrivingBinding binding;

    public DriverAdapter driverAdapter;

    public WizardViewModel wizardViewModel;

    public AutoPlannerViewModel autoPlannerViewModel;

    /**
     * Set when the adapter binds its header. updateSectionHeader reads it, so the header must have
     * been bound before that method is called.
     */
    public HeaderViewHolder headerViewHolder;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_auto_planner_always_driving;
    }

    @Override
    public int getTitle() {
        // The title is empty; initUI also hides the activity toolbar for this page.
        return R.string.empty;
    }

    /**
     * The team id is stored as the "publicTeamId" argument and read back in onCreate to pick the
     * shared view model.
     */
    public static AutoPlannerAlwaysDrivingFragment newInstance(final String teamPublicId) {
        final AutoPlannerAlwaysDrivingFragment fragment = new AutoPlannerAlwaysDrivingFragment();
        final Bundle args = new Bundle();

        args.putString("publicTeamId", teamPublicId);
        fragment.setArguments(args);

        return fragment;
    }

    private void setHeaderViewHolder(final HeaderViewHolder headerViewHolder) {
        this.headerViewHolder = headerViewHolder;
    }

    public final void updateSectionHeader() {
        final String headerText;

        // With no always-driving person a fixed text is used. Otherwise the count goes into the
        // string as text, so three drivers pass "3".
        if (this.autoPlannerViewModel.getAlwaysDrivingList().isEmpty()) {
            headerText = getString(R.string.auto_planner_always_driving_section_header_no_person);
        } else {
            headerText = getString(R.string.auto_planner_always_driving_section_header_one_or_more_than_one_person, String.valueOf(this.autoPlannerViewModel.getAlwaysDrivingList().size()));
        }

        final TextView headerNumberTextView = this.headerViewHolder.itemView.findViewById(R.id.textViewSectionHeader);

        headerNumberTextView.setText(headerText);
    }

    /**
     * Synchronized on the fragment. A hidden front view means the row already shows its back, so
     * the person is already always driving: the animation runs reversed and ends by removing them.
     * Otherwise it runs forward and ends by adding them.
     */
    public synchronized void flipCard(final TeamPerson person, final View rowView, final View frontView, final View backView) {
        final ViewGroup view = (ViewGroup) frontView.getParent();
        final FlipAnimation animation = new FlipAnimation(frontView, backView);
        final boolean clickedToGoBack = frontView.getVisibility() == View.GONE;

        if (clickedToGoBack) {
            animation.reverse();
        }

        final boolean goBack = clickedToGoBack;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view model changes only when the flip finishes, so until then the list and
                // the header still show the old state.
                if (goBack) {
                    autoPlannerViewModel.removeAlwaysAvailableDriver(person);

                    rowView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    autoPlannerViewModel.addAlwaysAvailableDriver(person);

                    rowView.setBackgroundColor(getResources().getColor(R.color.tertiary));
                }

                refreshSectionHeader(AutoPlannerAlwaysDrivingFragment.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The animation runs on the card's parent; clearing it first stops any flip still running
        // there before the new one starts.
        view.clearAnimation();
        view.startAnimation(animation);
    }

    @Override
    public void initUI() {
        // Hides the activity's toolbar; nothing in this class shows it again.
        requireActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);

        this.binding.includeButtonPrevious.buttonImageView.setImageResource(R.drawable.back);
        this.binding.includeButtonPrevious.buttonTextView.setText(R.string.auto_planner_button_previous);
        this.binding.includeButtonPrevious.getRoot().setOnClickListener(this::onPreviousClick);

        this.binding.includeButtonNext.buttonImageView.setImageResource(R.drawable.arrow_right_light);
        this.binding.includeButtonNext.buttonTextView.setText(R.string.auto_planner_button_next);
        this.binding.includeButtonNext.getRoot().setOnClickListener(this::onNextClick);

        // The adapter gets its rows only through notifySectionsChanged, which onResume calls.
        this.binding.includeFragmentList.list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        this.driverAdapter = new DriverAdapter();
        this.binding.includeFragmentList.list.setAdapter(this.driverAdapter);
        this.binding.includeFragmentList.list.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
    }

    public static void refreshSectionHeader(final AutoPlannerAlwaysDrivingFragment autoPlannerAlwaysDrivingFragment) {
        autoPlannerAlwaysDrivingFragment.updateSectionHeader();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String teamPublicId;

        // Without arguments the team id falls back to an empty string, which is used both for the
        // factory and as the view model key.
        if (getArguments() != null) {
            teamPublicId = getArguments().getString("publicTeamId");
        } else {
            teamPublicId = "";
        }

        // Scoped to the activity and keyed by team id, so other fragments of the same activity
        // that ask with the same key get this same instance and its lists.
        this.autoPlannerViewModel = new ViewModelProvider(requireActivity(), new AutoPlannerViewModelFactory(teamPublicId)).get(teamPublicId, AutoPlannerViewModel.class);

        // Shared with the parent fragment; requireParentFragment throws IllegalStateException if
        // this fragment is not nested in one.
        this.wizardViewModel = new ViewModelProvider(requireParentFragment()).get(WizardViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        this.binding = FragmentAutoPlannerAlwaysDrivingBinding.bind(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped if initUI has not yet created the adapter; otherwise the list is rebuilt from
        // the view model on every resume.
        if (this.driverAdapter != null) {
            this.driverAdapter.notifySectionsChanged(this.autoPlannerViewModel.getAvailableDriversList());
        }
    }

    private void onNextClick(final View view) {
        this.wizardViewModel.goToNextPage();
    }

    private void onPreviousClick(final View view) {
        this.wizardViewModel.goToPreviousPage();
    }

    /**
     * Feeds the list from one section of TeamPerson rows with a header, and routes row taps to
     * flipCard.
     */
    public class DriverAdapter extends AdvancedRecyclerViewAdapter {
        public DriverAdapter() {
            super(true);
        }

        /**
         * The given list becomes the only section. If setSections throws IllegalStateException,
         * the exception is dropped and nothing else happens here.
         */
        public void notifySectionsChanged(final List<TeamPerson> someTeamPersonsList) {
            try {
                final List<AdapterSection> sections = new ArrayList<>();

                sections.add(new AdapterSection(someTeamPersonsList));

                setSections(sections);
            } catch (IllegalStateException ignored) {
            }
        }


        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object element) {
            bindDriver((DriverViewHolder) holder, (TeamPerson) element);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // Keeps the holder so that later flips can rewrite this same header text view.
            setHeaderViewHolder(holder);

            AutoPlannerAlwaysDrivingFragment.refreshSectionHeader(AutoPlannerAlwaysDrivingFragment.this);

            final TextView headerMessageTextView = holder.itemView.findViewById(R.id.textViewSectionMessage);

            headerMessageTextView.setText(R.string.auto_planner_always_driving_section_message);
        }

        public void bindDriver(final DriverViewHolder holder, final TeamPerson driver) {
            // Rows are recycled, so every bind sets the colour, front and back visibility and
            // click listener from the current always-driving list, not from what the row showed
            // before.
            holder.fillWith(new DriverViewModel(driver, isScrolling()));

            // Membership uses contains, so it depends on TeamPerson equality.
            final boolean isAlwaysDriving = autoPlannerViewModel.getAlwaysDrivingList().contains(driver);
            final View row = holder.itemView.findViewById(R.id.row);
            final int rowColor = isAlwaysDriving ? R.color.tertiary : R.color.white;

            row.setBackgroundColor(AutoPlannerAlwaysDrivingFragment.this.getResources().getColor(rowColor));

            int visibilityFront = isAlwaysDriving ? View.GONE : View.VISIBLE;
            int visibilityBack = isAlwaysDriving ? View.VISIBLE : View.GONE;

            holder.itemView.findViewById(R.id.image).setVisibility(visibilityFront);
            holder.itemView.findViewById(R.id.back).setVisibility(visibilityBack);

            holder.itemView.setOnClickListener(v -> onDriverClicked(driver, holder, v));
        }

        private void onDriverClicked(final TeamPerson driver, final DriverViewHolder holder, final View view) {
            // The image view is the front of the card, and the back view is its reverse side.
            flipCard(driver, holder.itemView.findViewById(R.id.row), holder.itemView.findViewById(R.id.image), holder.itemView.findViewById(R.id.back));
        }

        @Override
        public DriverViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new DriverViewHolder(AutoPlannerAlwaysDrivingFragment.this.getContext(), parent);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.include_auto_planner_section_header;
        }
    }
}
