package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priverix.sportlinked.R;

import java.util.List;

/**
 * This extension of base fragment provides a swipe to refresh screen.
 * It exposes an abstract initUIAfterRefresh and refreshImpl to implement.
 * Additionally on resume a refresh is done as well.
 */
public abstract class RefreshFragment extends BaseToolbarFragment {

	/**
	 * Guards against overlapping refreshes. It is set in refresh and cleared only by
	 * doneRefreshing or onPause.
	 */
	public boolean refreshing = false;

	public RefreshFragment() {
		setHasOptionsMenu(true);
	}

	private void showRefreshIndicator() {
		SwipeRefreshLayout swipeContainer = findViewById(R.id.swipeContainer);
		swipeContainer.setRefreshing(true);
	}

	private void hideRefreshIndicator() {
		SwipeRefreshLayout swipeContainer = findViewById(R.id.swipeContainer);
		swipeContainer.setRefreshing(false);
	}

	private void hideRefreshIndicatorLater() {
		findViewById(R.id.swipeContainer).post(this::hideRefreshIndicator);
	}

	private void refreshFromSwipe() {
		refresh(false);
	}

	/**
	 * Should be called when refreshing is done, this call will normally be done interally.
	 * However, an extending class might not use this (but instead let a subfragment hide the refresh).
	 * In that case, explicitly calling this method is required.
	 */
	public synchronized void doneRefreshing() {
		// Calls after the refresh has already finished are ignored, such as a sub fragment
		// completing late.
		if (!refreshing) {
			return;
		}
		
		// The parent stays refreshing until every RefreshableSubFragment reports done. Each sub
		// fragment calls back here when it finishes, so the last one to finish hides the
		// indicator.
		List<? extends Fragment> list  = getSubFragments();
		if (list != null) {
			for (Fragment layoutContainerFragment : list) {
				if (layoutContainerFragment instanceof RefreshableSubFragment) {
					if (((RefreshableSubFragment) layoutContainerFragment).isRefreshing()) {
						LOGGER.info("subFragment " + layoutContainerFragment.toString() + " still refreshing");
						return;
					}
				}
			}
		}
		LOGGER.info("All subfragments of done refreshing");

		refreshing = false;
		Activity activity = getActivity();
		if (activity != null) {
			// Hiding is posted to the swipe container behind the show posted by refresh. A refresh
			// that finishes at once therefore still ends with the indicator hidden.
			activity.runOnUiThread(this::hideRefreshIndicatorLater);
		}
	}

	public abstract void initUIAfterRefresh();

	/**
	 * Final so the swipe listener is always attached. Subclasses set up their UI in
	 * initUIAfterRefresh.
	 */
	@Override
	public final void initUIAfterToolbar() {
		SwipeRefreshLayout swipeContainer = findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener(this::refreshFromSwipe);
		swipeContainer.setColorSchemeResources(R.color.primary);
		initUIAfterRefresh();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public boolean refreshOnResume() {
		return true;
	}

	public void onPauseImpl() {

	}

	public void onResumeImpl() {

	}

	@Override
	public final void onPause() {
		onPauseImpl();
		// A refresh still running when pausing is abandoned. The indicator is cleared and the flag
		// reset so the refresh on resume is not dropped by the guard in refresh.
		if (refreshing) {
			SwipeRefreshLayout swipeContainer = findViewById(R.id.swipeContainer);
			swipeContainer.setRefreshing(false);
			swipeContainer.destroyDrawingCache();
			swipeContainer.clearAnimation();
			refreshing = false;
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Every resume starts a reread refresh unless refreshOnResume is overridden to return
		// false.
		super.onResume();
		if (refreshOnResume()) {
			refresh(true);
		}
		onResumeImpl();
	}

	/**
	 * Shows the refresh indicator, refreshes the sub fragments and calls refreshImpl.
	 * Just implement refreshImpl instead of overriding this.
	 */
	public synchronized void refresh(boolean reread) {
		refresh(reread, false, false);
	}


	/**
	 * Performs a refresh of all @{RefreshableSubFragment}'s that are not already refreshing
	 */
	@SuppressWarnings("WeakerAccess")
	public synchronized void refreshSubFragments(boolean reread) {
		List<? extends Fragment> list = getSubFragments();
		if (list != null) {
			for (Fragment layoutContainerFragment : list) {
				// Sub fragments that are already refreshing are skipped.
				if (layoutContainerFragment instanceof RefreshableSubFragment && !(((RefreshableSubFragment) layoutContainerFragment).isRefreshing())) {
					((RefreshableSubFragment) layoutContainerFragment).refresh(reread);
				}
			}
		}
	}

	public void reloadAdsSelectedTab(int itemIndex){
		List<? extends Fragment> subFragments = getSubFragments();

		// An index past the end of the list is ignored.
		if(subFragments.size() > itemIndex) {
			Fragment selectedSubFragment = subFragments.get(itemIndex);
			if (selectedSubFragment instanceof AdsReloadable) {
				((AdsReloadable) selectedSubFragment).reloadAds();
			}
		}
	}

	public synchronized void refresh(boolean reread, boolean subThread, boolean finishImmediately) {
		// A request made while one is running is dropped, not queued, so its reread flag is lost.
		if (refreshing) {
			return;
		}
		// Without a root view there is no swipe container to show the indicator in.
		if (getRoot() == null){
			return;
		}
		refreshing = true;
		findViewById(R.id.swipeContainer).post(this::showRefreshIndicator);

		if (!subThread) {
			refreshSubFragments(reread);
		}

		FragmentActivity ctx = getActivity();
		// finishImmediately skips refreshImpl. The indicator is still shown and then hidden via
		// doneRefreshing, which waits for any sub fragment still refreshing.
		if (finishImmediately) {
			doneRefreshing();
		} else {
			refreshImpl(reread , ctx);
		}
	}

	/**
	 * Returns null or a collection of the current sub fragments.
	 * Only fragments of type @{RefreshableSubFragment} are actually used
	 */
	public List<? extends Fragment> getSubFragments() {
		return null;
	}

	public String[] refreshFor(){
		return null;
	}

	/**
	 * Registered in onCreate only when refreshFor names actions. A matching local broadcast
	 * triggers refresh(false) on the UI thread and is ignored once there is no activity.
	 */
	public BroadcastReceiver receiver = new BroadcastReceiver() {

		private void refreshFromBroadcast() {
			refresh(false);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Activity ctx = getActivity();
			if (ctx == null) {
				return;
			}
			ctx.runOnUiThread(this::refreshFromBroadcast);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(refreshFor() != null && refreshFor().length != 0) {
			IntentFilter filter = new IntentFilter();
			for (String action : refreshFor()) {
				filter.addAction(action);
			}
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
		}
	}


	@Override
	public void onDestroy() {
		// Uses the same refreshFor condition as onCreate, so only a registered receiver is
		// unregistered.
		if(refreshFor() != null && refreshFor().length != 0) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Implementations must end with doneRefreshing. Otherwise refreshing stays true and later
	 * refreshes are ignored until onPause.
	 */
	public abstract void refreshImpl(boolean reread, Activity ctx);

}
