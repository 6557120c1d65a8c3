/*
 * Runs a refresh of one nested fragment through the abstract refreshImpl and keeps it marked as
 * refreshing until the subclass calls doneRefreshing, which passes completion up the parent chain
 * so an enclosing RefreshFragment can hide its indicator once every sub fragment has finished.
 * When no activity or root view exists yet, refresh only records the request, and onViewCreated or
 * onResume replays it later. Actions returned by refreshFor are registered in onCreate and
 * unregistered in onDestroy, and a matching local broadcast triggers refresh(false) on the UI
 * thread.
 */
package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Extension of the base fragment to provide refreshing capabilities if aggregated by a @{RefreshFragment}
 * Instead of the initUI method one has to implement a refreshImpl method. A refresh might be done immediately
 * or, if the fragment has no activity or view yet, postponed until the view is created or the fragment resumes.
 *
 * Note that one has to call the doneRefreshing method upon completion.
 *
 */
public abstract class RefreshableSubFragment extends BaseTitleFragment {

	/**
	 * Stays true from refresh until doneRefreshing; the parent RefreshFragment reads it through
	 * isRefreshing and keeps its indicator showing while any sub fragment reports true.
	 */
	public boolean refreshing = false;

	/**
	 * Set when refresh ran before the activity or root view existed; pendingRefreshArg keeps the
	 * reread value for the replay.
	 */
	public boolean refreshPending = false;
	public boolean pendingRefreshArg = false;

	/**
	 * Subclasses must call this when their refreshImpl work ends. A RefreshableSubFragment parent
	 * is cleared the same way and passes it on upward, while a RefreshFragment parent rechecks all
	 * of its sub fragments before finishing.
	 */
	public void doneRefreshing() {
		refreshing = false;
		if (getParentFragment() instanceof RefreshableSubFragment) {
			((RefreshableSubFragment)getParentFragment()).doneRefreshing();
		} else if (getParentFragment() instanceof RefreshFragment) {
			((RefreshFragment)getParentFragment()).doneRefreshing();
		}
	}

	@Override
	public void initUI() {
		refresh(true);
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public abstract void refreshImpl(boolean reread, Activity ctx);

	public final void refresh(boolean reread) {
		if (refreshing) {
			return;
		}
		FragmentActivity activity = getActivity();
		// The flag is set before the pending check, so a postponed refresh still counts as running
		// and any later refresh call is ignored until doneRefreshing.
		refreshing = true;
		if (activity == null || getRoot() == null) {
			refreshPending = true;
			pendingRefreshArg = reread;
			return;
		}

		refreshImpl(reread, activity);
	}


	/**
	 * Walks up through nested sub fragments and calls refresh(true) on the first RefreshFragment
	 * found; with neither kind of parent nothing happens.
	 */
	public void refreshParentFragment() {
		if (getParentFragment() instanceof RefreshableSubFragment) {
			((RefreshableSubFragment)getParentFragment()).refreshParentFragment();
		} else if (getParentFragment() instanceof RefreshFragment) {
			((RefreshFragment)getParentFragment()).refresh(true);
		}
	}

	public String[] refreshFor() {
		return null;
	}

	public BroadcastReceiver receiver = new BroadcastReceiver() {

		private void refreshFromBroadcast() {
			refresh(false);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast that arrives while detached is dropped, since there is no activity to
			// post the refresh to.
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
		if(refreshFor() != null && refreshFor().length != 0) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The pending flag is cleared before replaying, so whichever of onViewCreated or onResume
		// runs first performs the one postponed refreshImpl and the other skips it.
		if (refreshPending) {
			refreshPending = false;
			refreshImpl(pendingRefreshArg, getActivity());
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (refreshPending) {
			refreshPending = false;
			refreshImpl(pendingRefreshArg, getActivity());
		}
	}

}
