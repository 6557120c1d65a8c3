/*
 * Shows a step-by-step wizard as a ViewPager2 with a TabLayout row of step indicators, built from
 * the tabs list that updateTab fills. Swiping and tab taps are both disabled, so the page moves
 * only when the WizardViewModel's current page index changes, which setCurrentPage applies to the
 * pager. Back press steps to the previous page through the view model, or pops the back stack on
 * the first page. On each page change the indicators are recolored: the current step becomes
 * active, the line leading into it turns primary, and every later step is reset to grey.
 */
package com.priverix.sportlinked.util.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.databinding.FragmentWizardBinding;
import com.priverix.sportlinked.util.ui.WizardViewPager2ImageAdapter;
import com.priverix.sportlinked.util.viewmodel.WizardViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public abstract class WizardFragment extends BaseTitleFragment implements HasSections {

	protected FragmentWizardBinding binding;
	protected WizardViewModel viewModel;
	public WizardViewPager2ImageAdapter adapter;
	/**
	 * Raw list of WizardTab entries; initUI hands it to the adapter and creates one custom tab
	 * view per entry.
	 */
	public final List tabs = new ArrayList();

	public static WizardViewPager2ImageAdapter getAdapter(WizardFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * The position argument is unused; making tab views unclickable leaves the view model as the
	 * only way to change pages.
	 */
	public static void makeTabUnclickable(TabLayout.Tab tab, int position) {
		tab.view.setClickable(false);
	}

	private void setCurrentPage(Integer index) {
		this.binding.includeViewpager2.pager.setCurrentItem(index);
	}

	@Override
	public int getRootLayout() {
		return R.layout.fragment_wizard;
	}

	public void initUI() {
		// Pager state saving is turned off, so after recreation the page shown comes from the view
		// model observer rather than from the pager's own saved state.
		this.binding.includeViewpager2.pager.setUserInputEnabled(false);
		this.binding.includeViewpager2.pager.setSaveEnabled(false);
		this.adapter = new WizardViewPager2ImageAdapter(this, tabs);
		this.binding.includeViewpager2.pager.setAdapter(this.adapter);
		new TabLayoutMediator(binding.tabLayout, binding.includeViewpager2.pager, WizardFragment::makeTabUnclickable).attach();

		for(int i = 0; i < tabs.size(); i++) {
			// getTabAt(i) needs the mediator to have created at least tabs.size() tabs, which
			// comes from the adapter's item count.
			this.binding.tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
		}
		this.binding.includeViewpager2.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int position) {
				View view = binding.tabLayout.getTabAt(position).getCustomView();

				view.findViewById(R.id.tabImageView).setBackgroundResource(R.drawable.circle_active);
				((AppCompatImageView) view.findViewById(R.id.tabViewDottedLineStart)).setImageResource(R.drawable.dotted_line_primary);
				((AppCompatImageView) view.findViewById(R.id.tabViewDottedLineEnd)).setImageResource(R.drawable.dotted_line_grey);

				// On the first page getTabAt(-1) returns null, so there is no previous line to
				// color.
				TabLayout.Tab prevTab = binding.tabLayout.getTabAt(position - 1);
				if(prevTab != null) {
					View prevView = prevTab.getCustomView();
					((AppCompatImageView) prevView.findViewById(R.id.tabViewDottedLineEnd)).setImageResource(R.drawable.dotted_line_primary);
				}

				// Moving back, for example from step 3 to step 1, resets steps 2 onward to grey;
				// steps before the current one keep their colors.
				for(int i = position + 1; i <  getAdapter(WizardFragment.this).getItemCount(); i++) {
					View curView = binding.tabLayout.getTabAt(i).getCustomView();

					curView.findViewById(R.id.tabImageView).setBackgroundResource(R.drawable.circle);
					((AppCompatImageView) curView.findViewById(R.id.tabViewDottedLineStart)).setImageResource(R.drawable.dotted_line_grey);
					((AppCompatImageView) curView.findViewById(R.id.tabViewDottedLineEnd)).setImageResource(R.drawable.dotted_line_grey);
				}
			}
		});

		// The observer is bound to the fragment's lifecycle, and each new index moves the pager,
		// which then fires onPageSelected.
		viewModel.getCurrentPageIndex().observe(this, this::setCurrentPage);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Scoped to this fragment, so the page index survives configuration changes for as long as
		// the fragment does.
		this.viewModel = new ViewModelProvider(this).get(WizardViewModel.class);

		OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
			@Override
			public void handleOnBackPressed() {
				// At index 0 the whole wizard is popped; any other index asks the view model for
				// the previous page.
				if (binding.includeViewpager2.pager.getCurrentItem() == 0) {
					requireActivity().getSupportFragmentManager().popBackStack();
				} else {
					viewModel.goToPreviousPage();
				}
			}
		};
		requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);
		// The binding is what initUI and the back callback use, so both need onCreateView to have
		// run first.
		this.binding = FragmentWizardBinding.bind(result);
		return result;
	}

	@Override
	public int getTitle() {
		return R.string.empty;
	}

	/**
	 * Adding skips a tabValue already present and otherwise appends, so index is stored in the tab
	 * and does not set its list position. Removing drops the last tab whose value matches, and an
	 * unknown value changes nothing.
	 */
	public void updateTab(String tabValue, BaseTitleFragment tabFragment, int index, boolean shouldBeAdded){
		if(shouldBeAdded){
			boolean tabToAddContainedInTabs = false;
			for(WizardViewPager2ImageAdapter.WizardTab wizardTab : (List<WizardViewPager2ImageAdapter.WizardTab>) tabs){
				if(wizardTab.getTabValue().equals(tabValue)) tabToAddContainedInTabs = true;
			}

			if(!tabToAddContainedInTabs) tabs.add(new WizardViewPager2ImageAdapter.WizardTab(tabValue, tabFragment, index));

		} else {
			WizardViewPager2ImageAdapter.WizardTab tabToRemove = null;
			for(WizardViewPager2ImageAdapter.WizardTab wizardTab : (List<WizardViewPager2ImageAdapter.WizardTab>) tabs){
				if(wizardTab.getTabValue().equals(tabValue)) tabToRemove = wizardTab;
			}

			if(tabToRemove != null) tabs.remove(tabToRemove);
		}
	}

}
