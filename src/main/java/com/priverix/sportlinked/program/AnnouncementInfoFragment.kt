/*
 * Shows an announcement's info as a sectioned list. The announcement id comes from the arguments
 * and keys the view model. A refresh asks the view model to load, and its live data stores the
 * result and rebuilds the adapter's sections, while a network error ends the refresh and shows an
 * error dialog. The adapter reads the fragment's announcementInfo field directly, so that field
 * must be set before notifySectionsChanged runs. Tapping a row with a non-empty url opens it in an
 * in-app web view.
 */
package com.priverix.sportlinked.program

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.announcement.logic.AnnouncementInfo
import com.priverix.sportlinked.databinding.FragmentMatchDetailsInfoBinding
import com.priverix.sportlinked.databinding.ItemAnnouncementInfoBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.program.viewholder.AnnouncementDetailsInfoHolderModel
import com.priverix.sportlinked.program.viewholder.AnnouncementDetailsInfoViewHolder
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModel
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModelFactory
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.viewholder.SectionHeaderViewHolder
import java.util.stream.Collectors

/**
 * View containing information about an announcement.
 */
class AnnouncementInfoFragment : RefreshableSubFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentMatchDetailsInfoBinding? = null
    private val binding: FragmentMatchDetailsInfoBinding
        get() = _binding!!

    var announcementInfo: AnnouncementInfo? = null

    /**
     * Read once, on first use; a missing argument gives an empty id rather than failing.
     */
    private val publicAnnouncementId: String by lazy {
        requireArguments().getString("keyPublicAnnouncementId") ?: ""
    }

    /**
     * Lazy, so requireArguments is only called after the fragment has its arguments; the factory
     * passes the id into the view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, AnnouncementDetailsViewModelFactory(publicAnnouncementId))
            .get(AnnouncementDetailsViewModel::class.java)
    }

    var infoAdapter: InfoAdapter? = null

    override fun getRootLayout() = R.layout.fragment_match_details_info

    companion object {
        @JvmStatic
        fun newInstance(publicAnnouncementId: String): AnnouncementInfoFragment {
            val fragment = AnnouncementInfoFragment()
            fragment.arguments = bundleOf(
                "keyPublicAnnouncementId" to publicAnnouncementId
            )
            return fragment
        }
    }

    override fun getTitle(): Int = R.string.info_allcaps

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class inflates the layout named by getRootLayout and bind wraps that view; if
        // super returns null, _binding stays null and the next line throws.
        _binding = super.onCreateView(inflater, container, savedInstanceState)?.let { FragmentMatchDetailsInfoBinding.bind(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.let { recyclerView ->
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = LinearLayoutManager(activity)
            infoAdapter = InfoAdapter()
            recyclerView.adapter = infoAdapter
            recyclerView.addItemDecoration(StickyHeaderItemDecoration())
            recyclerView.addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
        }

        // Each new value ends the refresh indicator, then stores the info and rebuilds the
        // sections.
        viewModel.announcementInfoLiveData.observe(viewLifecycleOwner, {
            doneRefreshing()
            announcementInfo = it
            updateUI()
        })

        viewModel.networkError.observe(viewLifecycleOwner, {
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), it)
        })
    }

    /**
     * Only starts the load; the result and any error arrive through the observers registered in
     * onViewCreated.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        viewModel.getAnnouncementInfo(requireContext(), useCache)
    }

    fun updateUI() {
        infoAdapter?.notifySectionsChanged()
    }

    inner class InfoAdapter :
        AdvancedRecyclerViewAdapter<ViewHolder<AnnouncementDetailsInfoHolderModel>, AnnouncementDetailsInfoHolderModel>(false) {
        val contentViewType = AdvancedRecyclerViewAdapter.VIEW_TYPE_CONTENT

        override fun getContentItemViewType(content: AnnouncementDetailsInfoHolderModel): Int {
            return contentViewType
        }

        /**
         * Builds one section per category, in list order. For example, categories named "Venue",
         * "" and null give a titled "Venue" section and then two sections with an empty title. A
         * nameless first category uses the title-less constructor instead. Null info or a null
         * category list gives no sections at all.
         */
        fun notifySectionsChanged() {
            val sections = mutableListOf<AdapterSection<AnnouncementDetailsInfoHolderModel>>()
            announcementInfo?.let { info ->
                for (i in 0 until (info.categoryList?.size ?: 0)) {
                    val category = info.categoryList!![i]
                    val sectionModel = category.infoList.stream().map(InfoModelMapper).collect(Collectors.toList())

                    // The check is true only for a non-null, non-empty name, so null and empty
                    // names take the same branches.
                    if (category.name?.isNotEmpty() == true) {
                        sections.add(AdapterSection(category.name, sectionModel))
                    }
                    else if (i == 0) {
                        sections.add(AdapterSection(sectionModel))
                    }
                    else {
                        sections.add(AdapterSection("", sectionModel))
                    }
                }
            }

            setSections(sections)
        }

        override fun onBindSectionHeaderViewHolder(
            holder: SectionHeaderViewHolder,
            section: AdapterSection<AnnouncementDetailsInfoHolderModel>
        ) {
            super.onBindSectionHeaderViewHolder(holder, section)

            // Draw a divider between subsections
            if (holder.bindingAdapterPosition > 0 && section.title.isEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.header).let {
                    it.text = ""
                    it.layoutParams.height = 8.toInt()
                    it.setBackgroundColor(ResourcesCompat.getColor(it.resources, R.color.separator, null))
                }
            }
        }

        /**
         * Content rows are created by onCreateCustomContentViewHolder, which handles
         * contentViewType.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): ViewHolder<AnnouncementDetailsInfoHolderModel>? {
            return null
        }

        override fun onCreateCustomContentViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // getContentItemViewType returns contentViewType for every item, so content rows take
            // this branch; any other type goes to the base class.
            if (viewType == contentViewType) {
                return AnnouncementDetailsInfoViewHolder(
                    ItemAnnouncementInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            return super.onCreateCustomContentViewHolder(parent, viewType)
        }

        override fun onBindContentViewHolder(holder: ViewHolder<AnnouncementDetailsInfoHolderModel>, item: AnnouncementDetailsInfoHolderModel) {
            holder.fillWith(item)

            // Set on every bind, so a recycled holder replaces the listener for its previous item.
            holder.itemView.setOnClickListener { openItemUrl(item, this@AnnouncementInfoFragment, it) }
        }

        /**
         * Rows with a null or empty url do nothing when tapped; the row title becomes the web
         * view's title.
         */
        private fun openItemUrl(item: AnnouncementDetailsInfoHolderModel, fragment: AnnouncementInfoFragment,  view: View?){
            item.url?.let {
                if (it.isNotEmpty()) {
                    fragment.openFragment(InternalWebViewFragment.newInstance(it, item.title))
                }
            }
        }
    }
}
