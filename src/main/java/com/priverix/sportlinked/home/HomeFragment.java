/*
 * Shows the home feed: a list of news items, notifications and ads, plus a favorites bar child
 * fragment in most app configurations. refreshImpl asks the shared HomeViewModel to refresh, then
 * HomeAdapter.reloadItems copies the view model's items into its own list and rebuilds its single
 * section. For each row, getHomeItemViewType picks a view type number,
 * onCreateCustomContentViewHolder builds the matching holder, and bindHomeItem fills it with a
 * view model from createItemViewModel and wires up clicks. The options menu toggles news and
 * notifications through the "GLOBAL" shared preferences and then rebuilds the combined feed. The
 * static forceRefreshHomeContent flag, set by setArguments or sendBroadCastToRefreshHomeScreen, is
 * read and cleared by the next refreshImpl.
 */
package com.priverix.sportlinked.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.model.Ad;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.club.InternalNewsDetailsFragment;
import com.priverix.sportlinked.club.NewsItemAddEditFragment;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemHolderModel;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemViewHolder;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.databinding.ListItemInternalNewsBinding;
import com.priverix.sportlinked.home.helper.HideableHomeItem;
import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.home.unionnews.datamodel.CrowdFundingNewsItem;
import com.priverix.sportlinked.home.viewholder.BaseHomeItemViewHolder;
import com.priverix.sportlinked.home.viewholder.CrowdFundingNewsItemViewHolder;
import com.priverix.sportlinked.home.viewholder.FinalizeMatchUserNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.GenericNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.HomeCompetitionDataViewHolder;
import com.priverix.sportlinked.home.viewholder.ManOfTheMatchRequestToVoteUserNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.ManOfTheMatchVotedUserNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.ManOfTheMatchWinnerUserNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.ProgramItemNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.QuestionnaireNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.QuestionnaireReminderNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.QuestionnaireThankYouNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.SeasonChangeHomeItemViewHolder;
import com.priverix.sportlinked.home.viewholder.UserNotificationTextViewHolder;
import com.priverix.sportlinked.home.viewholder.UserNotificationViewHolder;
import com.priverix.sportlinked.home.viewmodel.ClubNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.CrowdFundingNewsItemViewModel;
import com.priverix.sportlinked.home.viewmodel.FinalizeMatchNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.GenericNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.HomeCompetitionDataViewModel;
import com.priverix.sportlinked.home.viewmodel.HomeItemViewModel;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.home.viewmodel.ManOfTheMatchRequestToVoteNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ManOfTheMatchVotedNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ManOfTheMatchWinnerNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.MatchChangeNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.MatchTransportPersonDriveNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.MatchTransportTeamManagerNoDriveNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.OfficialAssignmentNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ProgramItemClubEventNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ProgramItemMatchNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ProgramItemTrainingNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ProgramItemVolunteerTaskNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.QuestionnaireNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.QuestionnaireReminderNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.QuestionnaireThankYouNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.SeasonChangeViewModel;
import com.priverix.sportlinked.home.viewmodel.TransferNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.VolunteerChangeNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.VolunteerDeleteNotificationViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.user.homecontent.datamodel.UserHomeContentEntity;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.fragments.SingleColumnFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.viewholder.NoResultsConnectionErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsServerErrorViewHolder;
import com.uber.autodispose.CompletableSubscribeProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * The feed data lives in the HomeViewModel singleton rather than in this fragment, so the adapter
 * only mirrors view model state and can be rebuilt from it at any time with reloadItems(null).
 */
public class HomeFragment extends RefreshFragment implements ScrollFragment, SingleColumnFragment, AdsReloadable {

	/**
	 * Lists the action strings this fragment refreshes for. It includes "FORCE_SYNC_HOME_CONTENT",
	 * the same action that sendBroadCastToRefreshHomeScreen sends.
	 */
	@Override
	public String[] refreshFor () {
		return new String[]{"PUSH_RECEIVED", "MATCH_FINALIZED", "FORCE_SYNC_HOME_CONTENT"};
	}

	@Override
	public int getTitle () {
		return R.string.app_name;
	}

	@Override
	public int getRootLayout () {
		return R.layout.fragment_home;
	}

	/**
	 * Created once per fragment instance and reused, so getSubFragments and initUIAfterRefresh
	 * both refer to the same child fragment object.
	 */
	public final Fragment favoritesBarFragment = new FavoritesBarFragment();
    /**
     * Created during field initialization, before the fragment is attached. Its constructor sets
     * up ads but reads no fragment context.
     */
    public final HomeAdapter adapter = new HomeAdapter();
    /**
     * Copies the force-sync flag out of the arguments into the static field. A missing key reads
     * as false, which clears any flag left over from earlier.
     */
    @Override
    public void setArguments (Bundle args, boolean keepOldArguments) {
        super.setArguments(args, keepOldArguments);
        forceRefreshHomeContent = args.getBoolean("FORCE_SYNC_HOME_CONTENT", false);
    }

    /**
     * Static, so the flag is shared by every HomeFragment instance. It stays set until the next
     * refreshImpl call consumes it.
     */
    public static boolean forceRefreshHomeContent;
    /**
     * Sets the flag before sending the broadcast, so that the refresh the broadcast triggers
     * already sees forceRefreshHomeContent as true.
     */
    public  static void    sendBroadCastToRefreshHomeScreen (final Context context) {
        forceRefreshHomeContent = true;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("FORCE_SYNC_HOME_CONTENT"));
    }

	@Override
	public RecyclerView getScrollRecyclerView () {
		return (RecyclerView) findViewById(R.id.list);
	}

	/**
	 * Returns the favorites bar only when Config.isWedstrijdzakenApp() is false. This matches the
	 * same condition in initUIAfterRefresh, so a favorites bar is never added without also being
	 * listed here.
	 */
	@Override
	public List<Fragment> getSubFragments () {
		List<Fragment> list = new ArrayList<>();
		if (!Config.isWedstrijdzakenApp()) {
			list.add(favoritesBarFragment);
		}
		return list;
	}

	/**
	 * Runs after each refresh. It re-attaches the layout manager and the shared adapter to the
	 * list view and adds the favorites bar if it is not there yet.
	 */
	@Override
	public void initUIAfterRefresh () {
        Activity activity = requireActivity();

		((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(activity));
		((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);

		if (!Config.isWedstrijdzakenApp()) {
			// Adds the favorites bar only when there are no child fragments yet. Without this
			// check, every refresh would add another copy into the favorites_bar_fragment
			// container.
			if (getChildFragmentManager().getFragments().size() == 0) {
				final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.add(R.id.favorites_bar_fragment, favoritesBarFragment, favoritesBarFragment.getClass().toString());
				// The commit allows state loss so it does not throw if state has already been
				// saved. executePendingTransactions then attaches the child fragment right away
				// instead of on a later pass.
				transaction.commitAllowingStateLoss();
				getChildFragmentManager().executePendingTransactions();
			}
		}
	}

	public MenuItem addNewsMenuItem;

	@SuppressLint("InflateParams")
	@Override
	public void onCreateOptionsMenuImpl (Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenuImpl(menu, inflater);
		// Clears whatever the superclass or an earlier pass inflated, so the home menu items are
		// not added twice.
		menu.clear();
		inflater.inflate(R.menu.home_menu, menu);

        Activity activity = requireActivity();

        SharedPreferences sp = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);

		// The details menu and the defaults of both toggles depend on the same Config flag. When
		// nothing is stored yet, both toggles start checked exactly when the details menu is
		// shown.
		menu.findItem(R.id.details_menu).setVisible(!Config.isKNVB());
		menu.findItem(R.id.show_news).setChecked(sp.getBoolean("homeShowNews", !Config.isKNVB()));
		menu.findItem(R.id.show_notifications).setChecked(sp.getBoolean("homeShowNotifications", !Config.isKNVB()));

		// Kept in a field so the refresh callback in refreshImpl can update its visibility once
		// the view model knows whether news editing is allowed.
		this.addNewsMenuItem = menu.findItem(R.id.menu_news_add);
		this.addNewsMenuItem.setVisible(HomeViewModel.getInstance(requireContext()).isAssociationNewsEditorAllowed);
		this.addNewsMenuItem.setOnMenuItemClickListener(this::openNewsAddEditor);

	}

	/**
	 * Opens the news editor with an empty first argument and a null second one. It returns true to
	 * mark the menu click as handled.
	 */
	private boolean openNewsAddEditor(MenuItem menuItem ) {
		// open the editor for a new association news item
		Fragment fragment = NewsItemAddEditFragment.newInstance("",null, false);
		openFragment(fragment);
		return true;
	}

	/**
	 * requireContext throws IllegalStateException once the fragment is no longer attached. That
	 * case is logged instead of crashing, and super.onDestroy still runs either way.
	 */
	@Override
	public void onDestroy () {
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
        } catch (IllegalStateException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }
        super.onDestroy();
    }

	/**
	 * Handles only the two checkable toggles; every other item, and items that open a submenu, go
	 * to the superclass. Nothing happens here while the fragment has no activity or context.
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
        FragmentActivity activity = getActivity();
        Context context = getContext();

        if (activity != null && context != null) {
			SharedPreferences sp = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
			final SubMenu submenu = item.getSubMenu();

			if (submenu == null) {
				final int id = item.getItemId();

				if (id == R.id.show_news) {
					// Stores the opposite of the item's current checked state, because the item
					// itself is not changed here. invalidateOptionsMenu then rebuilds the menu and
					// reads the new checked state back from the preferences.
					sp.edit().putBoolean("homeShowNews", !item.isChecked()).apply();
					// The combined feed is rebuilt before updateUI so that the adapter copies the
					// filtered item list, not the previous one.
					HomeViewModel.getInstance(context).updateCombinedFeed(context);
					updateUI();
					// Turning news on or off also starts a refresh with forceNetwork true. Turning
					// notifications on or off (below) only rebuilds the feed from data already
					// held.
					refresh(true);
					invalidateOptionsMenu();

					return true;
				} else if (id == R.id.show_notifications) {
					sp.edit().putBoolean("homeShowNotifications", !item.isChecked()).apply();
					HomeViewModel.getInstance(context).updateCombinedFeed(context);
					updateUI();
					invalidateOptionsMenu();

					return true;
				}
			}
		}

		return super.onOptionsItemSelected(item);
	}

    /**
     * A pending forced refresh turns forceNetwork into false and clears the static flag, so it
     * takes the view model path. A call that still has forceNetwork true only redraws from the
     * items already held and ends the refresh at once.
     */
    @Override
    public void refreshImpl (boolean forceNetwork, Activity activity) {
        if (forceRefreshHomeContent) {
            forceNetwork = false;
            forceRefreshHomeContent = false;
        }

        if (!forceNetwork) {
            // The refresh result is tied to the fragment's lifecycle by autoDisposeConverter, so
            // callbacks stop once the fragment goes away. Errors are handled here, without the
            // observer's alert dialog.
            HomeViewModel viewModel = HomeViewModel.getInstance(activity);
            ((CompletableSubscribeProxy) viewModel.refresh(activity, forceNetwork).as(autoDisposeConverter())).subscribe(new BaseObserver() {

				@Override
				public Context getContextForObserver () {
					return activity;
				}

				@Override
				public boolean showAlertDialog () {
					return false;
				}

				// The adapter is reloaded with the error. It shows the error state only when the
				// view model has no items, so cached content stays visible when a refresh fails.
				@Override
				public void onError (Throwable e) {
					super.onError(e);
					adapter.reloadItems(e);

					doneRefreshing();
				}

				@Override
				public void onDone (Object o) {
				}

                // Besides redrawing, this updates the add-news menu item, whose visibility depends
                // on the permission flag the refresh just loaded. The null check covers the case
                // where the options menu has not been created yet.
                @Override
                public void onComplete () {
                    updateUI();
                    doneRefreshing();

					if (addNewsMenuItem != null) {
						addNewsMenuItem.setVisible(viewModel.isAssociationNewsEditorAllowed);
					}
                }
            });
            // Runs right after subscribing, not when the refresh completes, so the ads reload at
            // the same time as the feed data.
            reloadAds();
		}
		else {
			// Redraws from the view model's current items without fetching.
			updateUI();

			doneRefreshing();
		}
	}

	/**
	 * Holds the most recent confirmation dialog built by onItemLongClick. A new long click
	 * replaces the reference.
	 */
	public AlertDialog deleteDialog = null;

	@Override
	public void reloadAds () {
        adapter.reloadAds();
    }

    /**
     * Passing null means "no error". reloadItems then always rebuilds the sections, even when the
     * list is empty.
     */
    @Override
    public void updateUI () {
        adapter.reloadItems(null);
    }

	/**
	 * Both retry buttons of the error views start a refresh with forceNetwork false, which goes
	 * through the view model refresh in refreshImpl.
	 */
	private void onConnectionErrorRetry (View v) {
		refresh(false);
	}

	private void onServerErrorRetry (View v) {
		refresh(false);
	}

    /**
     * Logs the card click first, then opens the item's url in the internal web view, with the
     * author's name as the second argument when there is an author.
     */
    private void onNewsItemClick (NewsItem item, View view) {
        AnalyticsLogger.logNewsFeedCardClick(item.getAnalyticsContentType(), item.getAnalyticsContent());

        if (!TextUtils.isEmpty(item.url) && Uri.parse(item.url) != null) {
            openFragment(
                InternalWebViewFragment.newInstance(
                    item.url,
                    item.author != null ? item.author.name : null
                )
            );
        }
    }

    /**
     * Opens the in-app detail screen for internal news. The current news-editing permission from
     * the view model is passed along with the item ids.
     */
    private void onReadMoreClick (NewsItem item, View v) {
        openFragment(
            InternalNewsDetailsFragment.newInstance(
                item.getClubId(),
                item.publicNewsItemId,
                item.isClubNews(),
                HomeViewModel.getInstance(requireContext()).isAssociationNewsEditorAllowed
            )
        );
    }

    /**
     * Marks the item hidden in the view model first, so that the reload that follows copies a list
     * that no longer shows it.
     */
    private void hideItem (Activity activity, HomeItem item, DialogInterface dialog, int which) {
        HomeViewModel.getInstance(activity).setHidden(activity, item);
        adapter.reloadItems(null);
    }

    /**
     * Only items that are HideableHomeItem get the hide confirmation dialog. Choosing OK calls
     * hideItem, and Cancel does nothing.
     */
    private boolean onItemLongClick (HomeItem item, View view) {
        if (item instanceof HideableHomeItem) {
            Activity activity = requireActivity();
            deleteDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.delete_item)
                .setMessage(R.string.delete_item_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> hideItem(activity, item, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create();

            deleteDialog.show();
        }

        // Returns true for every item, hideable or not, so the long click is always consumed.
        return true;
    }

    /**
     * Adapter for the feed. It keeps its own copy of the view model's items in one section, and
     * leaves the ads, the no-results layout and the error views to AdvancedRecyclerViewAdapter.
     */
    public class HomeAdapter extends AdvancedRecyclerViewAdapter {

        /**
         * Refilled in place by reloadItems. The section built in notifySectionsChanged wraps this
         * same list object.
         */
        public final ArrayList<Object> items = new ArrayList<>();

        public HomeAdapter () {
            super(false);

            // Sets ad cells for the HOME location once, at construction. Later calls to reloadAds
            // reuse these cells.
            setAds(AdvertisingContext.INSTANCE.adCellsFor(IAdvertisingContext.Location.HOME, null, null));
            reloadAds();
        }

        /**
         * Copies the view model's items and then chooses what to show. Example: an error with 0
         * copied items calls setError, which leads to the error layouts; an error with 5 items, or
         * no error at all, rebuilds the sections.
         */
        public void reloadItems (Throwable e) {
            Activity activity = requireActivity();

            try {
                HomeViewModel instance = HomeViewModel.getInstance(activity);
                // Clearing and refilling the same list keeps the list object the adapter already
                // holds in its section.
                items.clear();
                items.addAll(instance.items);
                if (e != null && items.isEmpty()) {
                    adapter.setError(e, getAnalyticsScreenName());
                } else {
                    notifySectionsChanged();
                }
            } catch (Throwable error) {
                // Any failure while copying or notifying is logged and swallowed, so the adapter
                // keeps whatever it last showed.
                HomeFragment.this.LOGGER.log(Level.SEVERE, "", error);
            }
        }

        /**
         * Binds the view model first and then the listeners. Every branch sets or clears the click
         * listeners, so a recycled holder never keeps a listener from the item it showed before.
         */
        public void bindHomeItem (BaseHomeItemViewHolder holder, HomeItem item) {
			holder.fillWith(createItemViewModel(item));

			if (item instanceof NewsItem) {
				NewsItem newsItem = (NewsItem)item;

				// Non-internal news opens its url when the row is tapped. Internal news has its
				// click listener removed and opens through the read-more button instead.
				if (!newsItem.isNewsTypeInternal()) {
					holder.itemView.setOnClickListener(view -> onNewsItemClick(newsItem, view));
				} else {
					holder.itemView.setOnClickListener(null);
				}
				// Assumes every news row layout contains button_read_more. The button is shown
				// only for internal news, although a listener is set on it in both cases.
				holder.itemView.findViewById(R.id.button_read_more).setVisibility(newsItem.isNewsTypeInternal() ? View.VISIBLE : View.GONE);
				holder.itemView.findViewById(R.id.button_read_more).setOnClickListener(view -> onReadMoreClick(newsItem, view));
			}
			// Every row gets a long-click listener; onItemLongClick decides whether the item can
			// actually be hidden.
			holder.itemView.setOnLongClickListener(view -> onItemLongClick(item, view));
		}

        @NonNull
        @Override
        public BaseHomeItemViewHolder onCreateContentViewHolder (@NonNull ViewGroup parent) {
            return null;
        }

        /**
         * Content objects are assumed to be HomeItem instances bound to BaseHomeItemViewHolder
         * holders; any other type fails the cast.
         */
        @Override
        public void onBindContentViewHolder (RecyclerView.ViewHolder viewHolder, Object homeItemObject) {
            bindHomeItem((BaseHomeItemViewHolder) viewHolder, (HomeItem) homeItemObject);
        }

        @Override
        public int getContentItemViewType (Object itemObject) {
            return getHomeItemViewType((HomeItem) itemObject);
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_news;
        }

        @Override
        public void onBindNoResultsServerErrorViewHolder (NoResultsServerErrorViewHolder viewHolder) {
            viewHolder.setButtonClickListener(HomeFragment.this::onServerErrorRetry);
        }

        @Override
        public void onBindNoResultsConnectionErrorViewHolder (NoResultsConnectionErrorViewHolder viewHolder) {
            viewHolder.setButtonClickListener(HomeFragment.this::onConnectionErrorRetry);
        }

        // view types as returned by getHomeItemViewType
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder (@NonNull ViewGroup parent, int viewType) {
            // Holders are created from the numbers returned by getHomeItemViewType. Several
            // notification kinds share one holder class and differ only in the view model bound to
            // them later.
            switch (viewType) {
                // -1 is returned for a program item with an unknown type string and for a HomeItem
                // that matches none of the checks. Both get the general notification holder with
                // the news layout.
                case -1:
                    return new UserNotificationViewHolder(parent, R.layout.home_item_news);
                case 3:
                case 4:
                case 5:
                case 9:
                case 10:
                case 11:
                case 18:
                case 19:
                case 28:
                    return new UserNotificationTextViewHolder(parent);
                case 8:
                case 27:
                    return new FinalizeMatchUserNotificationViewHolder(parent);
                case 12:
                    return new HomeCompetitionDataViewHolder(parent);
                case 13:
                    return new ManOfTheMatchRequestToVoteUserNotificationViewHolder(parent);
                case 14:
                    return new ManOfTheMatchVotedUserNotificationViewHolder(parent);
                case 15:
                    return new ManOfTheMatchWinnerUserNotificationViewHolder(parent);
                case 16:
                    return new InternalNewsItemViewHolder(ListItemInternalNewsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                case 17:
                    return new CrowdFundingNewsItemViewHolder(parent);
                case 20:
                    return new QuestionnaireNotificationViewHolder(parent);
                case 21:
                    return new QuestionnaireThankYouNotificationViewHolder(parent);
                case 22:
                case 23:
                case 24:
                case 25:
                    return new ProgramItemNotificationViewHolder(parent);
                case 26:
                    return new SeasonChangeHomeItemViewHolder(parent);
                case 29:
                    return new QuestionnaireReminderNotificationViewHolder(parent);
                case 30:
                    return new GenericNotificationViewHolder(parent);
                // Any number without a case here produces no holder, including the 0 that
                // getHomeItemViewType returns for ads.
                default:
                    return null;
            }
        }

		/**
		 * The checks run in order and the first match wins. So the final UserNotification check
		 * only sees items that matched none of the more specific classes above.
		 */
		public int getHomeItemViewType (HomeItem item) {

			if (Ad.class.isInstance(item)) {
				return 0;
			} else if (UserHomeContent.Notifications.ClubNotification.class.isInstance(item)) {

				return 3;

			} else if (UserHomeContent.Notifications.MatchTransportPersonDriveNotification.class.isInstance(item)) {

				return 4;

			} else if (UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification.class.isInstance(item)) {

				return 5;

			} else if (UserHomeContent.Notifications.FinalizeMatchNotification.class.isInstance(item)) {

				return 8;

			} else if (UserHomeContent.Notifications.MatchChangeNotification.class.isInstance(item)) {

				return 9;

			} else if (UserHomeContent.Notifications.OfficialAssignmentNotification.class.isInstance(item)) {

				return 10;

			} else if (UserHomeContent.Notifications.VolunteerDeleteNotification.class.isInstance(item)) {

				return 19;

			} else if (UserHomeContent.Notifications.VolunteerChangeNotification.class.isInstance(item)) {

				return 11;

			} else if (UserHomeContent.HomeCompetitionData.class.isInstance(item)) {

				return 12;

			} else if (UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification.class.isInstance(item)) {

				return 13;

			} else if (UserHomeContent.Notifications.ManOfTheMatchVotedNotification.class.isInstance(item)) {

				return 14;

			} else if (UserHomeContent.Notifications.ManOfTheMatchWinnerNotification.class.isInstance(item)) {

				return 15;

			} else if (NewsItem.class.isInstance(item)) {

				return 16;

			} else if (CrowdFundingNewsItem.class.isInstance(item)) {

				return 17;

			} else if (UserHomeContent.Notifications.TransferNotification.class.isInstance(item)) {

				return 18;

			} else if (UserNotificationProgramItem.class.isInstance(item)) {
				// For program items, the type string picks the number. Example:
				// "PROGRAMITEM_TRAINING" gives 25, and all four program numbers, 22 to 25, share
				// ProgramItemNotificationViewHolder.
				final String type = ((UserNotificationProgramItem)item).type;

				switch (type) {
					case "PROGRAMITEM_MATCH":
						return 24;
					case "PROGRAMITEM_VOLUNTEERTASK":
						return 22;
					case "PROGRAMITEM_TRAINING":
						return 25;
					case "PROGRAMITEM_CLUBEVENT":
						return 23;
				}
				// An unrecognized program item type falls back to -1 instead of reaching the later
				// checks.
				return -1;

			} else if (UserHomeContent.Notifications.QuestionnaireNotification.class.isInstance(item)) {

				return 20;

			} else if (UserHomeContentEntity.NotificationsEntity.QuestionnaireReminderNotificationEntity.class.isInstance(item)) {

				return 29;

			} else if (UserHomeContent.Notifications.QuestionnaireThankYouNotification.class.isInstance(item)) {

				return 21;

			} else if (UserHomeContent.SeasonChangeHomeItem.class.isInstance(item)) {

				return 26;

			} else if (UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification.class.isInstance(item)) {

				return 27;

			} else if (UserHomeContent.Notifications.SportlinkClubMatchChangeNotification.class.isInstance(item)) {

				return 28;

			} else if (UserNotification.class.isInstance(item)) {

				return 30;
			}
			// Items that match none of the checks also get -1.
			return -1;
		}

		/**
		 * Picks the view model class in the same spirit as getHomeItemViewType, and passes the
		 * current isScrolling() value to most notification view models. If no branch matches, the
		 * result is null.
		 */
		public HomeItemViewModel createItemViewModel(HomeItem item) {
			Context context = requireContext();

			if (NewsItem.class.isInstance(item)) {

				return InternalNewsItemHolderModel.createInternalNewsItemHolderModel(requireContext(), (NewsItem) item);

			} else if (CrowdFundingNewsItem.class.isInstance(item)) {

				return new CrowdFundingNewsItemViewModel((CrowdFundingNewsItem)item);

			} else if (UserHomeContent.HomeCompetitionData.class.isInstance(item)) {

				return new HomeCompetitionDataViewModel((UserHomeContent.HomeCompetitionData) item);

			} else if (UserHomeContent.SeasonChangeHomeItem.class.isInstance(item)) {

				return new SeasonChangeViewModel();
			} else if (UserHomeContent.Notifications.ClubNotification.class.isInstance(item)) {

				return new ClubNotificationViewModel(context, (UserHomeContent.Notifications.ClubNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.MatchTransportPersonDriveNotification.class.isInstance(item)) {

				return new MatchTransportPersonDriveNotificationViewModel(context, (UserHomeContent.Notifications.MatchTransportPersonDriveNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification.class.isInstance(item)) {

				return new MatchTransportTeamManagerNoDriveNotificationViewModel(context, (UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.FinalizeMatchNotification.class.isInstance(item)) {

				return new FinalizeMatchNotificationViewModel(context, (UserHomeContent.Notifications.FinalizeMatchNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.MatchChangeNotification.class.isInstance(item)) {

				return new MatchChangeNotificationViewModel(context, (UserHomeContent.Notifications.MatchChangeNotification) item);

			} else if (UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification.class.isInstance(item)) {

				return new FinalizeMatchNotificationViewModel(context, (UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.SportlinkClubMatchChangeNotification.class.isInstance(item)) {

				return new MatchChangeNotificationViewModel(context, (UserHomeContent.Notifications.SportlinkClubMatchChangeNotification) item);

			} else if (UserHomeContent.Notifications.OfficialAssignmentNotification.class.isInstance(item)) {

				return new OfficialAssignmentNotificationViewModel(context, (UserHomeContent.Notifications.OfficialAssignmentNotification) item);

			} else if (UserHomeContent.Notifications.VolunteerDeleteNotification.class.isInstance(item)) {

				return new VolunteerDeleteNotificationViewModel(context, (UserHomeContent.Notifications.VolunteerDeleteNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.VolunteerChangeNotification.class.isInstance(item)) {

				return new VolunteerChangeNotificationViewModel(context, (UserHomeContent.Notifications.VolunteerChangeNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification.class.isInstance(item)) {

				return new ManOfTheMatchRequestToVoteNotificationViewModel(context, (UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.ManOfTheMatchVotedNotification.class.isInstance(item)) {

				return new ManOfTheMatchVotedNotificationViewModel(context, (UserHomeContent.Notifications.ManOfTheMatchVotedNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.ManOfTheMatchWinnerNotification.class.isInstance(item)) {

				return new ManOfTheMatchWinnerNotificationViewModel(context, (UserHomeContent.Notifications.ManOfTheMatchWinnerNotification) item, isScrolling());

			} else if (UserHomeContent.Notifications.TransferNotification.class.isInstance(item)) {

				return new TransferNotificationViewModel(context, (UserHomeContent.Notifications.TransferNotification) item, isScrolling());

			} else if (UserNotificationProgramItem.class.isInstance(item)) {
				// A type string other than the four below leaves the switch without a return and
				// falls through to the final null.
				final String type = ((UserNotificationProgramItem)item).type;

				switch (type) {
					case "PROGRAMITEM_MATCH":
						return new ProgramItemMatchNotificationViewModel(context, (UserNotificationProgramItem) item, isScrolling());
					case "PROGRAMITEM_VOLUNTEERTASK":
						return new ProgramItemVolunteerTaskNotificationViewModel(context, (UserNotificationProgramItem) item, isScrolling());
					case "PROGRAMITEM_TRAINING":
						return new ProgramItemTrainingNotificationViewModel(context, (UserNotificationProgramItem) item, isScrolling());
					case "PROGRAMITEM_CLUBEVENT":
						return new ProgramItemClubEventNotificationViewModel(context, (UserNotificationProgramItem) item, isScrolling());
				}
			} else if (UserHomeContent.Notifications.QuestionnaireNotification.class.isInstance(item)) {

				return new QuestionnaireNotificationViewModel(context, (UserHomeContent.Notifications.QuestionnaireNotification) item);

			} else if (UserHomeContent.Notifications.QuestionnaireReminderNotification.class.isInstance(item)) {

				return new QuestionnaireReminderNotificationViewModel(context, (UserHomeContent.Notifications.QuestionnaireReminderNotification) item);

			} else if (UserHomeContent.Notifications.QuestionnaireThankYouNotification.class.isInstance(item)) {

				return new QuestionnaireThankYouNotificationViewModel(context, (UserHomeContent.Notifications.QuestionnaireThankYouNotification) item);

			} else if (UserNotification.class.isInstance(item)) {

				return new GenericNotificationViewModel(context, (UserNotification) item);
			}
			return null;
		}

		/**
		 * Puts all items into one AdapterSection built on the shared items list, and hands it to
		 * the base adapter to lay out.
		 */
		public void notifySectionsChanged() {
			List<AdapterSection> sections = new ArrayList<>();
			sections.add(new AdapterSection(items));
			setSections(sections);
		}
	}
}
