/*
 * Keeps one process-wide feed. refresh loads the home content on an IO thread, then stores it on
 * the main thread and rebuilds items. updateCombinedFeed derives items only from the stored
 * content and the GLOBAL preferences, so it can rerun at any time, and setHidden persists a hidden
 * news id before rerunning it.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.helper.HideableHomeItem;
import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.service.UserHomeContentService;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home feed, shared by the home screen and the screens that open one of its notifications: the
 * home content from the server and the feed built from it. The feed holds the competition card,
 * the news and the notifications as the options menu shows them (GLOBAL "homeShowNews",
 * "homeShowNotifications"), newest first, without the news items the user hid.
 */
public class HomeViewModel {
    private static final String HIDDEN_NEWS_ITEMS = "homeHiddenNewsItems";
    private static HomeViewModel instance;

    public final List<HomeItem> items = new ArrayList<>();
    public boolean isAssociationNewsEditorAllowed;
    private UserHomeContent homeContent;

    /**
     * Lazily creates the single shared instance; the method is synchronized so that concurrent
     * first calls get the same object.
     */
    public static synchronized HomeViewModel getInstance(Context context) {
        if (instance == null) {
            instance = new HomeViewModel();
        }
        return instance;
    }

    public UserHomeContent getHomeContent() {
        return homeContent;
    }

    /**
     * Loads the home content (with forceNetwork a cached answer cannot stand in) and rebuilds the
     * feed; completes on the main thread.
     */
    public Completable refresh(Context context, boolean forceNetwork) {
        // Uses the application context, so the request and the later rebuild do not hold on to the
        // calling screen.
        Context appContext = context.getApplicationContext();
        // forceNetwork selects refreshOrFail(); otherwise the call uses refreshOrStale().
        return HttpApiCallerFactory.entity(appContext, forceNetwork ? LoadingPolicy.refreshOrFail() : LoadingPolicy.refreshOrStale())
                .create(UserHomeContentService.class)
                .getUserHomeContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(content -> {
                    // This block runs on the main thread, where the UI reads items. On error it is
                    // skipped, and the previous content and feed remain.
                    homeContent = content;
                    isAssociationNewsEditorAllowed = content.isAssociationNewsEditorAllowed;
                    updateCombinedFeed(appContext);
                })
                .ignoreElement();
    }

    public void updateCombinedFeed(Context context) {
        // Clears first, so with no content yet the feed ends up empty rather than stale.
        items.clear();
        if (homeContent == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        // Holds the ids the user hid through setHidden; an absent set reads as empty.
        Set<String> hidden = preferences.getStringSet(HIDDEN_NEWS_ITEMS, Collections.emptySet());
        if (homeContent.homeCompetitionData != null) {
            items.add(homeContent.homeCompetitionData);
            // A null flag counts as false. When the flag is true, a season change card joins the
            // competition card.
            if (Boolean.TRUE.equals(homeContent.homeCompetitionData.showSeasonChangeMessage)) {
                items.add(new UserHomeContent.SeasonChangeHomeItem());
            }
        }
        // Both toggles default to the negation of the Config check. A null news list adds nothing.
        if (preferences.getBoolean("homeShowNews", !Config.isKNVB()) && homeContent.newsItemList != null) {
            for (NewsItem newsItem : homeContent.newsItemList) {
                // Marks persisted ids as hidden on the object, then adds only items that are not
                // hidden, whichever way they were hidden.
                if (hidden.contains(newsItem.publicNewsItemId)) {
                    newsItem.hide();
                }
                if (!newsItem.isHidden()) {
                    items.add(newsItem);
                }
            }
        }
        if (preferences.getBoolean("homeShowNotifications", !Config.isKNVB())) {
            items.addAll(homeContent.getNotifications());
        }
        // Sorts newest first by getTimestamp across all kinds. List.sort is stable, so equal
        // timestamps keep their insertion order: competition card, season change card, news, then
        // notifications.
        items.sort(Comparator.comparingLong(HomeItem::getTimestamp).reversed());
    }

    /**
     * Hides the news item from the feed, also after later refreshes.
     */
    public void setHidden(Context context, HomeItem item) {
        ((HideableHomeItem) item).hide();
        // The casts require a news item; a HomeItem that is not a HideableHomeItem and a NewsItem
        // throws ClassCastException.
        SharedPreferences preferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        // Copies the stored set before adding to it, because the set returned by getStringSet must
        // not be modified.
        Set<String> hidden = new HashSet<>(preferences.getStringSet(HIDDEN_NEWS_ITEMS, Collections.emptySet()));
        hidden.add(((NewsItem) item).publicNewsItemId);
        // apply updates the in-memory preferences at once, so the rebuild below already sees the
        // new id.
        preferences.edit().putStringSet(HIDDEN_NEWS_ITEMS, hidden).apply();
        updateCombinedFeed(context);
    }
}
