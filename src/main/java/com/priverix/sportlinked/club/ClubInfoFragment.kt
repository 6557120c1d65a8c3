/*
 * Shows a club's info tab as a sectioned RecyclerView list. The fragment takes the club id from
 * the parent fragment's ClubFragmentViewModel, asks ClubInfoViewModel to load data on each
 * refresh, and passes every emitted ClubInfoScreenData to the inner adapter. The adapter builds up
 * to four sections (contact, main facility, sports, kits), sets the ad cells, and maps each holder
 * model subclass to its own view type and view holder. clubId is set before super.onViewCreated
 * runs, and refreshImpl loads nothing while it is null. Both observers call doneRefreshing, so the
 * refresh ends on success and on network error alike.
 */
package com.priverix.sportlinked.club

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.ad.AdvertisingContext
import com.priverix.sportlinked.club.viewholder.ClubColorsHolderModel
import com.priverix.sportlinked.club.viewholder.ClubColorsViewHolder
import com.priverix.sportlinked.club.viewholder.ClubContactHolderModel
import com.priverix.sportlinked.club.viewholder.ClubContactViewHolder
import com.priverix.sportlinked.club.viewholder.ClubInfoBaseHolderModel
import com.priverix.sportlinked.club.viewholder.ClubLocationHolderModel
import com.priverix.sportlinked.club.viewholder.ClubLocationViewHolder
import com.priverix.sportlinked.club.viewholder.ClubSportsHolderModel
import com.priverix.sportlinked.club.viewholder.ClubSportsViewHolder
import com.priverix.sportlinked.club.viewmodel.ClubInfoScreenData
import com.priverix.sportlinked.club.viewmodel.ClubInfoViewModel
import com.priverix.sportlinked.databinding.ClubColorsSectionBinding
import com.priverix.sportlinked.databinding.ClubContactSectionBinding
import com.priverix.sportlinked.databinding.FragmentClubInfoBinding
import com.priverix.sportlinked.databinding.IncludeLocationBinding
import com.priverix.sportlinked.databinding.ListItemSportBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.util.fragments.AdsReloadable
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import com.priverix.sportlinked.util.viewholder.ViewHolder

class ClubInfoFragment : RefreshableSubFragment(), AdsReloadable {
    private val viewModel: ClubInfoViewModel by viewModels()
    private var _binding: FragmentClubInfoBinding? = null

    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; outside that
     * window the !! throws.
     */
    private val binding: FragmentClubInfoBinding
        get() = _binding!!
    private lateinit var clubInfoAdapter: ClubInfoAdapter
    /**
     * Copied from the parent's shared ClubFragmentViewModel in onViewCreated; it can be read from
     * outside but only set here.
     */
    var clubId: String? = null
        private set

    override fun getRootLayout(): Int {
        return R.layout.fragment_club_info
    }

    @StringRes
    override fun getTitle(): Int {
        return R.string.info_allcaps
    }

    /**
     * Reads binding, so it must run while the view exists; the observers use viewLifecycleOwner,
     * so they stop when the view is destroyed and are added again for a new view.
     */
    override fun initUI() {
        clubInfoAdapter = ClubInfoAdapter()
        binding.includeFragmentList.list.apply {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
            adapter = clubInfoAdapter
        }
        viewModel.clubInfoData.observe(viewLifecycleOwner) { clubInfoData: ClubInfoScreenData ->
            doneRefreshing()
            clubInfoAdapter.updateSections(clubInfoData)
        }
        viewModel.networkError.observe(viewLifecycleOwner) { networkError: Throwable ->
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), networkError)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Wraps the view the base class created in the generated binding instead of inflating the
        // layout a second time.
        _binding = rootView?.let { FragmentClubInfoBinding.bind(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding destroyed views; reloadAds reads
        // _binding directly so it can run safely afterwards.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the parent fragment, so every child tab that asks for it gets the same Club
        // instance.
        val clubModel = ViewModelProvider(requireParentFragment()).get(
            ClubFragmentViewModel::class.java
        )
        clubId = clubModel.club.clubId
        super.onViewCreated(view, savedInstanceState)
    }

    override fun refreshImpl(shouldUseCache: Boolean, activity: Activity) {
        // Passes shouldUseCache straight to the view model; results arrive through the
        // clubInfoData or networkError observers set up in initUI.
        clubId?.let { viewModel.getClubInfoData(requireContext(), shouldUseCache, it) }
    }

    /**
     * Does nothing when the view is gone or the list has no ClubInfoAdapter.
     */
    override fun reloadAds() {
        (_binding?.includeFragmentList?.list?.adapter as? ClubInfoAdapter)?.reloadAds()
    }

    inner class ClubInfoAdapter : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, Any?>(false) {
        /**
         * Each holder model subclass has a fixed view type, 0 to 3, used both in getViewTypeFor
         * and in onCreateCustomContentViewHolder.
         */
        val contactViewType = 0
        val locationViewType = 1
        val sportsViewType = 2
        val colorsViewType = 3
        /**
         * Every content item is assumed to be a ClubInfoBaseHolderModel; any other object makes
         * the cast throw.
         */
        override fun getContentItemViewType(`object`: Any?): Int {
            val baseModel: ClubInfoBaseHolderModel = `object` as ClubInfoBaseHolderModel
            return getViewTypeFor(baseModel)
        }

        fun getViewTypeFor(baseModel: ClubInfoBaseHolderModel): Int {
            // No else branch is needed because ClubInfoBaseHolderModel is sealed, so adding a
            // subclass without a view type here fails to compile.
            return when (baseModel) {
                is ClubContactHolderModel -> contactViewType
                is ClubLocationHolderModel -> locationViewType
                is ClubSportsHolderModel -> sportsViewType
                is ClubColorsHolderModel -> colorsViewType
            }
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, `object`: Any?) {
            bindHolder(holder as ViewHolder<ClubInfoBaseHolderModel>, `object` as ClubInfoBaseHolderModel)
        }

        /**
         * No generic content holder is created here; onCreateCustomContentViewHolder builds
         * content holders by view type.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): ViewHolder<*>? {
            return null
        }

        override fun onCreateCustomContentViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Unknown view types are passed to the base adapter, and the trailing !! makes a null
            // result throw rather than return a null holder.
            return when (viewType) {
                contactViewType -> ClubContactViewHolder(
                    ClubContactSectionBinding.inflate(inflater, parent, false)
                )

                // The location holder also receives the activity and this fragment.
                locationViewType -> ClubLocationViewHolder(
                    IncludeLocationBinding.inflate(inflater, parent, false),
                    requireActivity(), this@ClubInfoFragment
                )

                sportsViewType -> ClubSportsViewHolder(
                    ListItemSportBinding.inflate(inflater, parent, false)
                )

                colorsViewType -> ClubColorsViewHolder(
                    ClubColorsSectionBinding.inflate(inflater, parent, false)
                )

                else -> super.onCreateCustomContentViewHolder(parent, viewType)
            }!!
        }

        /**
         * Sections are added in a fixed order: contact, facility, sports, kits. For example, club
         * and location data with a facility, no sports and two outfits give a headingless contact
         * row, a facility section, then a kits section with two rows. getString throws
         * IllegalStateException when the fragment is detached; that is caught and logged, and
         * neither setAds nor setSections runs, so the list keeps its old content.
         */
        fun updateSections(clubInfoData: ClubInfoScreenData) {
            try {
                val clubData = clubInfoData.clubData
                val locationData = clubInfoData.locationData
                val clubSportsData = clubInfoData.clubSportsData
                val adapterSections: MutableList<AdapterSection<Any?>> = ArrayList()

                val hasFacility = locationData?.facility != null

                // Add a section with just the club data (without the heading)

                if (clubData != null && locationData != null) {
                    // The one-argument constructor creates a section without a heading, and it is
                    // added only when both club and location data are present.
                    val clubContactSection = AdapterSection(
                        listOf(ClubContactHolderModel(clubData, locationData)) as List<Any?>?
                    )
                    adapterSections.add(clubContactSection)
                }

                if (hasFacility) {
                    val clubLocationSection = AdapterSection(
                        getString(R.string.club_info_section_main_facility_all_caps),
                        listOf((ClubLocationHolderModel(
                            locationData!!.facility
                        ))) as List<Any?>?
                    )
                    adapterSections.add(clubLocationSection)
                }

                if (null != clubSportsData && null != clubSportsData.clubSportList && clubSportsData.clubSportList.isNotEmpty()) {
                    // Add a section with just the sports data and a heading
                    val clubSportsSection = AdapterSection(
                        getString(R.string.sports_allcaps),
                        clubSportsData.clubSportList.map { ClubSportsHolderModel(it!!) } as List<Any?>?
                    )
                    adapterSections.add(clubSportsSection)
                }

                val outfitList = clubData?.clubColors?.outFitList
                if (null != outfitList && outfitList.isNotEmpty()) {
                    // Add a section with just the colors data and a heading

                    val colorsSection = AdapterSection(
                        getString(R.string.club_info_section_kits_all_caps),
                        outfitList.map {
                            ClubColorsHolderModel(
                                it.shirt,
                                it.shorts,
                                it.stocking
                            )
                        } as List<Any?>?
                    )
                    adapterSections.add(colorsSection)
                }

                // Ad cells depend on the club id and on whether the facility section was added,
                // and they are set before the sections.
                setAds(
                    AdvertisingContext.adCellsForClubInfoTab(clubData?.clubId, hasFacility)
                )
                setSections(adapterSections)
            } catch (ise: IllegalStateException) {
                ise.printStackTrace()
            }
        }

        fun bindHolder(holder: ViewHolder<ClubInfoBaseHolderModel>, holderModel: ClubInfoBaseHolderModel) {
            holder.fillWith(holderModel)
        }
    }
}
