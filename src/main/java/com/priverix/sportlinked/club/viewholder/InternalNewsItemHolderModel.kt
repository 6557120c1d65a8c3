/*
 * Prepares one news item for the home feed by computing everything the card shows up front, so
 * binding only reads fields. The factory uses the given Context to pick strings and decode the
 * type icon, so it needs a Context with resources.
 */
package com.priverix.sportlinked.club.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.priverix.sportlinked.R
import com.priverix.sportlinked.home.viewmodel.HomeItemViewModel
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.news.logic.NewsItem
import com.priverix.sportlinked.util.DateUtil

/**
 * A news card of the home feed: the author with its logo, the time, an icon of the kind of news,
 * the item's image (shown when its size is known), its title and text.
 */
class InternalNewsItemHolderModel(
    val isNewsTypeInternal: Boolean,
    val analyticsContentType: String,
    val analyticsContent: String,
    val clubLogoImage: Image?,
    val title: String?,
    val subTitle: String,
    val newsTypeImage: Bitmap?,
    val isMediaImageVisible: Boolean,
    val mediaImage: Image?,
    val newsHeaderTitle: String,
    val newsText: String
) : HomeItemViewModel {
    companion object {
        /**
         * Lets Java call the factory directly on InternalNewsItemHolderModel, without going
         * through Companion.
         */
        @JvmStatic
        fun createInternalNewsItemHolderModel(context: Context, newsItem: NewsItem) = InternalNewsItemHolderModel(
            isNewsTypeInternal = newsItem.isNewsTypeInternal,
            analyticsContentType = newsItem.analyticsContentType,
            analyticsContent = newsItem.analyticsContent,
            clubLogoImage = newsItem.author?.image,
            title = newsItem.author?.name,
            subTitle = DateUtil.createClientTimestampString(newsItem.timestamp, "d MMMM HH:mm") +
                context.getString(if (newsItem.sticky) R.string.sticky_suffix else R.string.empty),
            newsTypeImage = BitmapFactory.decodeResource(context.resources, if (newsItem.isUnionNews) R.drawable.union_logo else R.drawable.ic_news),
            isMediaImageVisible = newsItem.image != null && newsItem.imageWidth != null && newsItem.imageHeight != null,
            mediaImage = newsItem.image,
            newsHeaderTitle = newsItem.title,
            newsText = newsItem.text
        )
    }
}
