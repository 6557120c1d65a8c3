/*
 * Binds an InternalNewsItemHolderModel onto a news list item. It logs a card-show event for
 * non-internal news, then fills the title block with the club logo, title, subtitle and news-type
 * icon. It toggles the media area against a separator, and sets the header and description text.
 * Images load through ImageViewHolder using anonymous BinaryStoreImageViewModel adapters that
 * always report not scrolling.
 */
package com.priverix.sportlinked.club.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View

import com.priverix.sportlinked.R
import com.priverix.sportlinked.analytics.AnalyticsLogger
import com.priverix.sportlinked.databinding.ListItemInternalNewsBinding
import com.priverix.sportlinked.home.viewholder.BaseHomeItemViewHolder
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class InternalNewsItemViewHolder(
        val binding: ListItemInternalNewsBinding
) : BaseHomeItemViewHolder<InternalNewsItemHolderModel>(binding.root) {

    override fun fillWith(model: InternalNewsItemHolderModel) {
        // Only non-internal news is logged, and the event fires on every call of fillWith.
        if (!model.isNewsTypeInternal) {
            AnalyticsLogger.logNewsFeedCardShow(model.analyticsContentType, model.analyticsContent)
        }

        binding.includeListItemInternalNewsTitle.apply {
            imageLeftLogo.apply {
                // Without a club logo the view is hidden instead of keeping an earlier image.
                if (model.clubLogoImage != null) {
                    visibility = View.VISIBLE
                    ImageViewHolder(this).fillWith(object : BinaryStoreImageViewModel {
                        override fun getImage(): Image = model.clubLogoImage

                        // Falls back to the bundled default club logo, decoded from the view's own
                        // resources; the context argument is not used.
                        override fun getDefaultImage(context: Context?): Bitmap? {
                            return BitmapFactory.decodeResource(resources, R.drawable.default_club_logo)
                        }

                        override fun isScrolling(): Boolean = false
                    })
                } else {
                    visibility = View.GONE
                }
            }

            textTitle.apply {
                visibility = if (model.title != null) View.VISIBLE else View.GONE
                text = model.title
            }
            textSubtitle.text = model.subTitle
            imageNewsType.setImageBitmap(model.newsTypeImage)
        }

        // The separator and the media frame are opposites: a visible media image hides the
        // separator, and the separator shows otherwise.
        binding.includeSeparator.root.visibility = if(model.isMediaImageVisible) View.GONE else View.VISIBLE
        binding.frameContainerMedia.visibility = if(model.isMediaImageVisible) View.VISIBLE else View.GONE
        binding.imageMedia.apply {
            visibility = if(model.isMediaImageVisible) View.VISIBLE else View.GONE
            // Image loading starts only when a media image exists, and no fixed height or width is
            // passed for it.
            model.mediaImage?.let { mediaImage ->
                ImageViewHolder(this).fillWith(object : BinaryStoreImageViewModel {
                    override fun getImage(): Image = mediaImage

                    override fun getHeight(): Int? = null

                    override fun getWidth(): Int? = null

                    override fun isScrolling(): Boolean = false
                })
            }
        }

        binding.textHeaderTitle.apply {
            // An empty header title hides the header view.
            visibility = if(model.newsHeaderTitle.isEmpty()) View.GONE else View.VISIBLE
            text = model.newsHeaderTitle
        }
        binding.textDescription.apply {
            text = model.newsText
            // Internal news is cut to four lines, while other news shows its full text.
            maxLines = if (model.isNewsTypeInternal) 4 else Int.MAX_VALUE
        }
    }
}
