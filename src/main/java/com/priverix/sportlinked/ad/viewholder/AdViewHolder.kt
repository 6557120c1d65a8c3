/*
 * Shows an Ad in a reusable container and records in hasLoadedAd how the last fill ended. fill
 * hides the ad slots and asks AdvertisingContext to populate the item view, trying an alternative
 * ad when the failure carries one; fillWith and fillWithNoReload subscribe to it.
 */
package com.priverix.sportlinked.ad.viewholder

import android.view.View
import android.view.ViewGroup
import com.priverix.sportlinked.R
import com.priverix.sportlinked.ad.AdvertisingContext
import com.priverix.sportlinked.ad.model.Ad
import com.priverix.sportlinked.util.viewholder.ViewHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("CheckResult")
class AdViewHolder(viewGroup: ViewGroup) : ViewHolder<Ad>(viewGroup, R.layout.list_item_ad) {

    var hasLoadedAd: Boolean = false

    companion object {
        /**
         * Creates a new ad ViewHolder and adds it to the viewGroup.
         */
        @JvmStatic
        fun create(viewGroup: ViewGroup): AdViewHolder {
            // Removing existing children first leaves the group holding only this holder's item
            // view.
            viewGroup.removeAllViews()
            val holder = AdViewHolder(viewGroup)
            viewGroup.addView(holder.itemView)
            return holder
        }
    }

    fun clear() {
        // Hiding every slot before a reload keeps content from a previous ad from staying visible
        // next to the new one.
        itemView.findViewById<View>(R.id.webview).visibility = View.GONE
        itemView.findViewById<View>(R.id.sponsor).visibility = View.GONE
        itemView.findViewById<View>(R.id.google_mobile_ad_container).visibility = View.GONE
    }

    @JvmOverloads fun fill(ad: Ad?, forceReload: Boolean = true): Single<Boolean> {

        if (ad == null) {
            return Single.just(false)
        }
        // Without a reload the views are left as they are and success is reported at once.
        if (!forceReload) {
            return Single.just(true)
        }

        clear()
        itemView.visibility = View.VISIBLE
        // On AdErrorWithAlternative the alternative is filled with a forced reload, recursively,
        // so alternatives are tried until one succeeds or another error type appears; any other
        // error hides the item view and is passed on.
        return AdvertisingContext.fillWith(itemView, ad)
                .onErrorResumeNext { error ->
                    if (error is AdErrorWithAlternative) {
                        // load alternative
                        fill(error.alternative)
                    } else {
                        itemView.visibility = View.GONE
                        Single.error(error)
                    }
                }
    }

    /**
     * Passes false for forceReload, so the views stay as they are and nothing is fetched.
     */
    public fun fillWithNoReload(ad: Ad?) {
        fill(ad, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { lastStatus -> hasLoadedAd = true },
                        { throwable -> hasLoadedAd = false }
                )
    }

    override fun fillWith(ad: Ad?) {
        fill(ad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { lastStatus -> hasLoadedAd = true },
                        { throwable -> hasLoadedAd = false }
                )
    }
}
