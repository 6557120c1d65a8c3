/*
 * Lists the official's week of availability through the OfficialListFragment hooks: load fetches
 * the week, bind fills a row and open starts editing a day. load keeps the whole week so that open
 * can hand it to the editor together with the chosen day.
 */
package com.priverix.sportlinked.official

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.logic.OfficialAvailability
import com.priverix.sportlinked.official.logic.OfficialAvailabilityItem
import com.priverix.sportlinked.official.service.OfficialAvailabilityService
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.DateUtil
import io.reactivex.Single

/**
 * The official's availability per weekday; a day opens OfficialAvailabilityEditFragment, and its
 * save reloads the week.
 */
class OfficialAvailabilityFragment : OfficialListFragment<OfficialAvailabilityItem>() {
    private var availability: OfficialAvailability? = null

    override fun getTitle() = R.string.official_availability

    /**
     * reread is passed on as useCache: true takes any cached week however old, while false asks
     * the server first and falls back to the cached week on an error. The week is kept before
     * mapping, because only its items reach the list while open needs the whole week.
     */
    override fun load(context: Context, reread: Boolean): Single<List<OfficialAvailabilityItem>> =
        HttpApiCallerFactory.entity(context, reread).create(OfficialAvailabilityService::class.java)
            .getOfficialAvailability(null)
            .doOnSuccess { availability = it }
            .map { it.officialAvailabilityItemList }

    override fun bind(item: OfficialAvailabilityItem, title: TextView, subtitle: TextView) {
        title.text = DateUtil.getClientWeekDay(item.weekday)
        // An available day shows its from and to times formatted by DateUtil. An unavailable day
        // shows only not_available, whatever its times hold.
        subtitle.text = if (item.available) {
            getString(R.string.time_from_to, DateUtil.getFormattedTime(item.from), DateUtil.getFormattedTime(item.to))
        } else {
            getString(R.string.not_available)
        }
    }

    override fun open(item: OfficialAvailabilityItem) {
        // The day travels as the same object that the week holds, so the editor saves the week
        // with the day changed.
        val fragment = OfficialAvailabilityEditFragment()
        fragment.arguments = Bundle().apply {
            putAll(ArgsUtil.asBundle(availability, OfficialAvailability::class.java))
            putAll(ArgsUtil.asBundle(item, OfficialAvailabilityItem::class.java))
        }
        // The listener fires when the editor saves. refresh(false) then reloads, and false is the
        // load flag that asks the server before the cache.
        fragment.listener = OfficialAvailabilityEditFragment.OnSaveListener { refresh(false) }
        openFragment(fragment)
    }
}
