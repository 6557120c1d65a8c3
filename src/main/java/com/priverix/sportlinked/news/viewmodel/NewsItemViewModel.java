/*
 * Turns a NewsItem into the bindable fields of a news card, all computed once in the constructor
 * from the item and a Context. The superclass builds the header title and time from the author
 * name and the converted timestamp, and the constructor then appends a sticky marker to that time.
 * Two anonymous image view models wrap the news image and the author avatar. Both report the
 * scrolling flag captured at construction, and the author model is the one returned as the card's
 * image.
 */
package com.priverix.sportlinked.news.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.HomeItemTitleViewModel;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

public class NewsItemViewModel extends HomeItemTitleViewModel {
    public String analyticsContentType;
    public String analyticsContent;

    @NonNull
    public String publicNewsItemId;
    public boolean isUnionNews;
    @NonNull
    public String itemTitle;
    @NonNull
    public String text;
    public int mediaImageVisibility;
    @Nullable
    public String url;

    public BinaryStoreImageViewModel mediaImageViewModel;
    public BinaryStoreImageViewModel authorImageViewModel;


    public NewsItemViewModel(final NewsItem newsItem,
                             final boolean isScrolling,
                             final Context c) {

        // The item's author must be non-null here, because its name becomes the header title.
        super(newsItem.author.name, DateUtil.toUnixTimestampFromServerTimestamp(newsItem.timestamp));

        analyticsContent = newsItem.getAnalyticsContent();
        analyticsContentType = newsItem.getAnalyticsContentType();

        this.publicNewsItemId = newsItem.publicNewsItemId;

        this.url = newsItem.url;

        this.isUnionNews = newsItem.isUnionNews();

        this.text = newsItem.text;

        this.itemTitle = newsItem.title;

        // Appends the sticky suffix resource to the time value set up by the superclass. When the
        // item is not sticky, the empty string resource is appended instead.
        this.time = time + c.getString(newsItem.sticky ? R.string.sticky_suffix : R.string.empty);

        // The media image is shown only when the image, its width and its height are all present.
        // A missing value of any one of them hides the image with GONE, so it takes no layout
        // space.
        this.mediaImageVisibility = ((newsItem.image != null) && (newsItem.imageWidth != null) && (newsItem.imageHeight != null)) ? View.VISIBLE : View.GONE;

        this.mediaImageViewModel = new BinaryStoreImageViewModel() {
            @Override
            public Image getImage() {
                return newsItem.image;
            }

            @Override
            public boolean isScrolling() {
                return isScrolling;
            }

            // Both dimensions are reported as null. The item's own width and height are used only
            // for the visibility decision above.
            @Override
            public Integer getHeight() {
                return null;
            }

            @Override
            public Integer getWidth() {
                return null;
            }
        };

        this.authorImageViewModel = new BinaryStoreImageViewModel() {
            @Override
            public Image getImage() {
                return newsItem.author.image;
            }

            @Override
            public Bitmap getDefaultImage(final Context c) {
                return BitmapFactory.decodeResource(c.getResources(), R.drawable.default_player_neutral);
            }

            @Override
            public boolean isScrolling() {
                return isScrolling;
            }
        };
    }


    @Override
    public ImageViewModel getTypeViewModel() {
        return null;
    }

    @Override
    public ImageViewModel getImageViewModel() {
        // The card's image is the author avatar; the media image is exposed separately through
        // mediaImageViewModel.
        return authorImageViewModel;
    }
}
