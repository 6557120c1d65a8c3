/*
 * Base for the wizard's pages. Each page gets the team id through its arguments. From that id,
 * onCreate fetches the activity-scoped planner view model stored under the id, and it also fetches
 * the parent fragment's wizard view model, which moves between pages. initUI hides the activity
 * toolbar and then hands over to initPage, which each page implements; list pages call
 * initListPage to wire their adapter and their previous and next buttons. Because the planner is
 * stored under the team id, all pages and the wizard for one team share one instance, while
 * another team gets its own.
 */
package com.priverix.sportlinked.autoplanner;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModel;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModelFactory;
import com.priverix.sportlinked.databinding.FragmentAutoPlannerAlwaysDrivingBinding;
import com.priverix.sportlinked.databinding.IncludeButtonImageTextBinding;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.viewmodel.WizardViewModel;

/**
 * A page of the auto-planner wizard: it works on the team's planner, which the activity holds for
 * all pages, and moves through the wizard of its parent.
 */
public abstract class AutoPlannerPageFragment extends BaseTitleFragment {
    public AutoPlannerViewModel autoPlannerViewModel;
    public WizardViewModel wizardViewModel;

    /**
     * The planner of the team, shared by every page and by the wizard itself.
     */
    public static AutoPlannerViewModel autoPlannerViewModel(FragmentActivity activity, String publicTeamId) {
        // The team id is both the factory's argument and the store key. With the key, two teams
        // opened in the same activity don't share a planner, and the factory runs only when no
        // model is stored under that key yet.
        return new ViewModelProvider(activity, new AutoPlannerViewModelFactory(publicTeamId)).get(publicTeamId, AutoPlannerViewModel.class);
    }

    public static <T extends AutoPlannerPageFragment> T withTeam(T page, String publicTeamId) {
        final Bundle args = new Bundle();
        // The key must match the one onCreate reads.
        args.putString("publicTeamId", publicTeamId);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getTitle() {
        return R.string.empty;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the page was built without withTeam or other arguments; a
        // missing id falls back to an empty key.
        autoPlannerViewModel = autoPlannerViewModel(requireActivity(), requireArguments().getString("publicTeamId", ""));
        // requireParentFragment throws if the page is not nested in a fragment, so pages must be
        // hosted by the wizard.
        wizardViewModel = new ViewModelProvider(requireParentFragment()).get(WizardViewModel.class);
    }

    /**
     * The wizard shows its steps instead of the toolbar.
     */
    @Override
    public void initUI() {
        requireActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
        initPage();
    }

    public abstract void initPage();

    /**
     * Sets up a page in the layout of a list with a previous and a next button: the list shows the
     * adapter, previous goes back a page and next does the given step.
     */
    public final void initListPage(RecyclerView.Adapter<?> adapter, int nextImage, int nextText, View.OnClickListener onNext) {
        // Binds to the always-driving layout, so any page using this method must inflate a root
        // that has the same views.
        final FragmentAutoPlannerAlwaysDrivingBinding binding = FragmentAutoPlannerAlwaysDrivingBinding.bind(getRoot());
        bindButton(binding.includeButtonPrevious, R.drawable.back, R.string.auto_planner_button_previous, view -> wizardViewModel.goToPreviousPage());
        bindButton(binding.includeButtonNext, nextImage, nextText, onNext);
        binding.includeFragmentList.list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.includeFragmentList.list.setAdapter(adapter);
        binding.includeFragmentList.list.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
    }

    public final void bindButton(IncludeButtonImageTextBinding button, int image, int text, View.OnClickListener listener) {
        button.buttonImageView.setImageResource(image);
        button.buttonTextView.setText(text);
        button.getRoot().setOnClickListener(listener);
    }
}
