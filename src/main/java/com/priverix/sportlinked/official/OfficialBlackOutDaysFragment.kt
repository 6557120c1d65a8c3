/*
 * Lists the official's black-out periods as two-line rows in the shared list tab, read from the
 * user's program rather than from a service of their own. load first fetches the user to build the
 * perspective the editor needs, and only then the program. A tap on a row or the add button hands
 * the editor a bundle that carries that perspective.
 */
package com.priverix.sportlinked.official

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.UserProgram
import com.priverix.sportlinked.user.service.UserProgramService
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.DateUtil
import io.reactivex.Single

/**
 * The periods in which the official cannot be assigned, as the user's program holds them; a
 * period opens OfficialBlackOutEditFragment, and so does the add button for a new one. The list
 * reloads when the program changes.
 */
class OfficialBlackOutDaysFragment : OfficialListFragment<OfficialBlackOutDay>() {
    /**
     * Set only by the user step of load. Until a load has succeeded once, neither a row tap nor
     * the add button opens anything.
     */
    private var perspective: UserChildPerspective? = null

    override fun getTitle() = R.string.official_blackout

    override val addLabel = R.string.official_blackout_add

    override fun refreshFor() = arrayOf(UserProgram.USERPROGRAM_UPDATED)

    override fun load(context: Context, reread: Boolean): Single<List<OfficialBlackOutDay>> {
        val retrofit = HttpApiCallerFactory.entity(context, reread)
        // flatMap makes the program call start only after the user call succeeds. If either call
        // fails, the whole Single fails and items stays as it was.
        return retrofit.create(UserService::class.java).user
            .doOnSuccess { perspective = UserChildPerspective(0, it) }
            .flatMap { retrofit.create(UserProgramService::class.java).getUserProgram(null, null, false) }
            .map { program -> program.programItemOfficialBlackOutDayList.map { it.officialBlackOutDay } }
    }

    override fun bind(item: OfficialBlackOutDay, title: TextView, subtitle: TextView) {
        // Both ends use day, month name, hours and minutes with no year, so a period spanning a
        // year end shows no year at either side.
        title.text = getString(R.string.time_from_to,
            DateUtil.createClientTimestampString(item.startDateTime, "d MMMM HH:mm"),
            DateUtil.createClientTimestampString(item.endDateTime, "d MMMM HH:mm"))
        subtitle.text = item.info
    }

    override fun open(item: OfficialBlackOutDay) = edit(ArgsUtil.asBundle(item, OfficialBlackOutDay::class.java))

    override fun add() = edit(Bundle())

    private fun edit(args: Bundle) {
        perspective?.let {
            val fragment = OfficialBlackOutEditFragment()
            // The perspective's entries are merged into the given bundle. For a new period the
            // bundle starts empty, so it carries only the perspective.
            fragment.arguments = args.apply { putAll(ArgsUtil.asBundle(it, UserChildPerspective::class.java)) }
            openFragment(fragment)
        }
    }
}
