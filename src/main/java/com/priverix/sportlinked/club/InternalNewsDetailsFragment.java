/*
 * Fetches one news item from the club or the association service, as isClubNews says, then fills
 * in the title, author line, text and optional image. The result is kept in newsItem, which drives
 * the menu: show rebuilds it, onCreateOptionsMenuImpl adds the edit entry when isEditAllowed
 * agrees, and that entry opens NewsItemAddEditFragment with the loaded item. Until the fetch ends,
 * the menu has no edit entry and nothing is drawn.
 */
package com.priverix.sportlinked.club;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.ClubNewsItem;
import com.priverix.sportlinked.club.service.ClubNewsItemService;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.news.service.NewsItemService;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * An internal news item of a club or of the association, read in full from its card in the home
 * feed: title, author and time, image and text. Whoever may change it (the association's news
 * editors, or for a club's item who its permissions allow) opens it in the editor from the menu.
 */
public class InternalNewsDetailsFragment extends BaseToolbarFragment {
    // ARGS
    public String clubId;
    public String publicNewsItemId;
    public boolean isClubNews;
    /**
     * Used only when the loaded item is not a ClubNewsItem. A club's item is judged by its own
     * permissions instead.
     */
    public boolean editorAllowed;

    /**
     * Null until the first fetch succeeds. A later fetch replaces it.
     */
    @Nullable
    public NewsItem newsItem;

    public static InternalNewsDetailsFragment newInstance(String clubId, String publicNewsItemId, boolean isClubNews, boolean editorAllowed) {
        final Bundle args = new Bundle();
        args.putString("clubId", clubId);
        args.putString("publicNewsItemId", publicNewsItemId);
        args.putBoolean("isClubNews", isClubNews);
        args.putBoolean("editorAllowed", editorAllowed);
        final InternalNewsDetailsFragment fragment = new InternalNewsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle arguments, boolean firstCreation) {
        super.setArguments(arguments, firstCreation);
        clubId = arguments.getString("clubId");
        publicNewsItemId = arguments.getString("publicNewsItemId");
        isClubNews = arguments.getBoolean("isClubNews");
        editorAllowed = arguments.getBoolean("editorAllowed");
    }

    @Override
    public void initUIAfterToolbar() {
        // Read anew each time the screen shows, so that a change made in the editor is seen.
        final Retrofit retrofit = HttpApiCallerFactory.entity(requireContext(), false);
        // clubId is sent only on the club path. The association call needs just the item id.
        final Single<? extends NewsItem> item = isClubNews
                ? retrofit.create(ClubNewsItemService.class).getClubNewsItem(clubId, publicNewsItemId)
                : retrofit.create(NewsItemService.class).getNewsItem(publicNewsItemId);
        // Taken once here so that the observer doesn't call requireContext later, which throws if
        // the fragment has been detached by then.
        final Context context = requireContext();
        // The cast lets one BaseObserver<NewsItem> take either service's result. The call runs on
        // the IO scheduler and the result arrives on the main thread, where show touches views.
        item.cast(NewsItem.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<NewsItem>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(NewsItem result) {
                        show(result);
                    }
                });
    }

    /**
     * A club's item as its permissions say; an item of the association for its news editors.
     */
    public boolean isEditAllowed() {
        // Both permissions and editAllowed may be null, and either gives false. Only an explicit
        // TRUE allows editing, so a club item with no permissions can't be edited even when
        // editorAllowed is true.
        if (newsItem instanceof ClubNewsItem) {
            final ClubNewsItem.Permissions permissions = ((ClubNewsItem) newsItem).permissions;
            return permissions != null && Boolean.TRUE.equals(permissions.editAllowed);
        }
        // Any other item, including a null newsItem, falls back to the flag passed in the
        // arguments.
        return editorAllowed;
    }

    private void show(NewsItem item) {
        // Stored before the view check, so the menu and the editor get the item even if the view
        // is gone.
        newsItem = item;
        // With no root view there is nothing to fill in. The item stays kept for when the menu is
        // built.
        if (getRoot() == null) {
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(item.title);
        ((TextView) findViewById(R.id.details)).setText(getString(R.string.news_item_author_time,
                item.author != null ? item.author.name : "", DateUtil.createClientTimestampString(item.timestamp, "d MMMM yyyy HH:mm")));
        ((TextView) findViewById(R.id.text)).setText(item.text);
        // The image view is hidden rather than left empty when the item has none. When it has one,
        // the view model hands out that fixed image and always reports not scrolling.
        findViewById(R.id.image).setVisibility(item.image != null ? View.VISIBLE : View.GONE);
        if (item.image != null) {
            new ImageViewHolder(findViewById(R.id.image)).fillWith(new BinaryStoreImageViewModel() {
                @Override
                public Image getImage() {
                    return item.image;
                }

                @Override
                public boolean isScrolling() {
                    return false;
                }
            });
        }
        // Builds the menu anew, now that it is known whether the item may be changed.
        setTitle();
    }

    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        // The newsItem check keeps the edit entry away until the item has loaded, so openEditor
        // never passes a null item.
        if (newsItem != null && isEditAllowed()) {
            menu.add(R.string.edit)
                    .setOnMenuItemClickListener(this::openEditor)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    private boolean openEditor(MenuItem menuItem) {
        // Hands over the loaded item with the same clubId and isClubNews, so the editor updates
        // the item instead of inserting a new one.
        openFragment(NewsItemAddEditFragment.newInstance(clubId, newsItem, isClubNews));
        // Returning true tells the menu that the click was handled.
        return true;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_internal_news_details;
    }

    @Override
    public int getTitle() {
        return R.string.news_item;
    }
}
