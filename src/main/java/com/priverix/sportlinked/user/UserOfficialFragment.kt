/*
 * Builds the official tab from each person's competition data: load fetches that data, items turns
 * it into at most one official row, and sections adds a final section with a single information
 * link. bind draws both kinds of row in the same TextViewHolder, and a tap opens either the
 * official screen or an internal web view. The title resource travels in the arguments Bundle that
 * newInstance fills and setArguments reads back.
 */
package com.priverix.sportlinked.user

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.Tuple
import com.priverix.sportlinked.official.OfficialFragment
import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.UserCompetitionData
import com.priverix.sportlinked.user.service.UserCompetitionDataService
import com.priverix.sportlinked.user.viewmodel.OfficialBaseHolderModel
import com.priverix.sportlinked.user.viewmodel.OfficialInformationLinkModel
import com.priverix.sportlinked.user.viewmodel.OfficialModel
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.viewholder.TextViewHolder
import io.reactivex.Single
import retrofit2.Retrofit

/**
 * The official tab of the user screen: for each person of the account who officiates, the kind of
 * official and the matches officiated, opening the official area; then information for officials.
 */
class UserOfficialFragment : PerspectiveListFragment<UserCompetitionData, OfficialBaseHolderModel, TextViewHolder>() {
    /**
     * Default title, kept when there are no arguments or no title key.
     */
    private var titleRes = R.string.official_allcaps

    override fun setArguments(args: Bundle?, firstCreation: Boolean) {
        // A null Bundle and a missing key both keep the current value, so the default title stays.
        titleRes = args?.getInt(KEY_TITLE, titleRes) ?: titleRes
    }

    override fun getTitle(): Int = titleRes

    /**
     * Only Person accounts get a perspective here, so other account types produce no official
     * rows.
     */
    override fun getAccountTypes(): Array<UserEntity.AccountType> = arrayOf(UserEntity.AccountType.Person)

    override fun load(retrofit: Retrofit, perspective: UserChildPerspective): Single<UserCompetitionData> =
        retrofit.create(UserCompetitionDataService::class.java).getUserCompetitionData(perspective.personId, true)

    override fun items(data: UserCompetitionData): List<OfficialBaseHolderModel> =
        if (data.isUnionOfficial || data.showOfficialMenuForClubOfficial() || data.officialMatchResults.matchResultList.isNotEmpty()) {
            listOf(OfficialModel(data))
        } else {
            emptyList()
        }

    /**
     * The officials, then the information for officials.
     */
    override fun sections(perspectives: List<Tuple<UserChildPerspective, UserCompetitionData>>): List<AdapterSection<Tuple<UserChildPerspective, OfficialBaseHolderModel>>> {
        val context = requireContext()
        val link = OfficialInformationLinkModel(ContextCompat.getDrawable(context, R.drawable.official_main_menu_item)!!,
            getString(R.string.official_information_title), getString(R.string.official_information_subtitle), getString(R.string.url_official_information))
        return super.sections(perspectives) +
            AdapterSection(getString(R.string.official_information_allcaps), listOf(Tuple<UserChildPerspective, OfficialBaseHolderModel>(perspectives[0].x, link)))
    }

    override fun createViewHolder(parent: ViewGroup): TextViewHolder = TextViewHolder(parent)

    override fun bind(holder: TextViewHolder, perspective: UserChildPerspective, item: OfficialBaseHolderModel) {
        when (item) {
            is OfficialModel -> {
                val data = item.userCompetitionData
                // The union label wins, so a person who is both a union and a club official is
                // shown as a union official.
                val kind = getString(if (data.isUnionOfficial) R.string.union_official else R.string.club_official)
                // The number is the size of the officiated match list. For example, 12 officiated
                // matches fill the string with the kind label and 12.
                holder.fillWith(getString(R.string.official_matches_officiated, kind, data.officialMatchResults.matchResultList.size))
                holder.itemView.setOnClickListener { openFragment(OfficialFragment.newInstance(data.isUnionOfficial)) }
            }
            is OfficialInformationLinkModel -> {
                holder.fillWith(item.title + "\n" + item.subTitle)
                (holder.itemView as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
                holder.itemView.setOnClickListener { openFragment(InternalWebViewFragment.newInstance(item.url, item.title)) }
            }
        }
    }

    companion object {
        private const val KEY_TITLE = "title"

        @JvmStatic
        fun newInstance(titleRes: Int): UserOfficialFragment {
            val fragment = UserOfficialFragment()
            // Uses the same key that setArguments reads.
            fragment.arguments = Bundle().apply { putInt(KEY_TITLE, titleRes) }
            return fragment
        }
    }
}
