/*
 * Fills the sponsor slot of an ad item. fillWith requests the image from SportlinkClubAd, turns a
 * failed request into an Image with empty bucket and hash, then either hides the sponsor views or
 * hands the image to bindImage, which shows them and loads the picture through ImageViewHolder.
 */
package com.priverix.sportlinked.ad.viewholder

import android.view.View
import com.priverix.sportlinked.R
import com.priverix.sportlinked.ad.model.SportlinkClubAd
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel
import io.reactivex.Single

class SponsorAdViewHolder(val itemView: View) {

    fun bindImage(sponsorImage: Image) {
        itemView.visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.sponsor).visibility = View.VISIBLE
        // The header is looked up from the root view, outside itemView, and may be absent, hence
        // the null check.
        if (itemView.rootView.findViewById<View?>(R.id.ad_sponsor_header) != null) {
            itemView.rootView.findViewById<View>(R.id.ad_sponsor_header).visibility = View.VISIBLE
        }

        // An anonymous view model passes the image with a fixed width of 120, no height and no
        // scrolling state.
        object : BinaryStoreImageViewModel {
            override fun getImage() = sponsorImage
            override fun getWidth() = 120
            override fun getHeight(): Int? = null
            override fun isScrolling() = false
        }.let {
            ImageViewHolder(itemView.findViewById(R.id.sponsor)).fillWith(it)
        }
    }

    @Suppress("CheckResult")
    fun fillWith(ad: SportlinkClubAd): Single<Boolean> {
        val context = itemView.context

        // Because errors become an empty Image, the image request cannot make the returned Single
        // fail.
        val single = ad.image(context).onErrorReturnItem(Image("", ""))

        return single
                .doOnSuccess { image ->
                    if (image.bucket.isEmpty() && image.hash.isEmpty()) {
                        itemView.findViewById<View>(R.id.sponsor).visibility = View.GONE
                        if (itemView.rootView.findViewById<View?>(R.id.ad_sponsor_header) != null) {
                            itemView.rootView.findViewById<View>(R.id.ad_sponsor_header).visibility = View.GONE
                        }
                    } else {
                        // An image with only one empty field, such as bucket "b" and hash "",
                        // still reaches bindImage, yet the map below emits false.
                        bindImage(image)
                    }
                }
                // emits whether the sponsor image is complete
                .map { image -> image.bucket.isNotEmpty() && image.hash.isNotEmpty() }
    }
}
