/*
 * Shows one program announcement: it reads the announcement from the fragment arguments, fills a
 * header with a date range, team names, logos and a subtext, and hosts a tab pager whose location
 * and info pages are chosen by the announcement's flags. onCreate picks the preferred tab from the
 * "tab" argument. onViewCreated wires the pager adapter to the shared tabFragments list, joins the
 * tab strip to the pager, registers a page listener and observes the view model, and then calls
 * setupTabs to fill the list. The preferred tab is applied once and then cleared, and the view
 * model's loading flags drive a progress dialog and the end of a pull-to-refresh.
 */
package com.priverix.sportlinked.program

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.priverix.sportlinked.R
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener
import com.priverix.sportlinked.analytics.HasSections
import com.priverix.sportlinked.databinding.FragmentAnnouncementDetailsBinding
import com.priverix.sportlinked.home.NavigationActivity
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.networking.Tuple
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModel
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModelFactory
import com.priverix.sportlinked.program.viewmodel.ProgramItemAnnouncementHeaderViewModel
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.BaseTitleFragment
import com.priverix.sportlinked.util.fragments.DetailFragment
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.ArrayList
import java.util.OptionalInt
import java.util.stream.Collectors
import java.util.stream.IntStream

class AnnouncementDetailsFragment : RefreshFragment(), DetailFragment, HasSections {

    companion object {
        @JvmStatic
        fun newInstance(programItemAnnouncement: ProgramItemAnnouncement): AnnouncementDetailsFragment {
            // The announcement is stored under the same key that the lazy announcement property
            // reads back. No "tab" key is set here, so these instances open on the default
            // LOCATION tab.
            val fragment = AnnouncementDetailsFragment()
            val bundle = bundleOf("keyProgramItemAnnouncement" to programItemAnnouncement)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: com.priverix.sportlinked.databinding.FragmentAnnouncementDetailsBinding? = null
    private val binding get() = _binding!!
    /**
     * Both views are assigned in onViewCreated, and setupTabs and scrollToPreferredTab depend on
     * that having happened first.
     */
    private lateinit var viewPager2View : ViewPager2
    private lateinit var tabLayoutView : TabLayout
    /**
     * Created once for each fragment instance and kept across view recreations, then registered
     * again on each new pager.
     */
    private var pageChangeListener : AnalyticsViewPagerOnPageChangeListener? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Each key is the string that the "tab" argument is matched against in onCreate.
     */
    enum class Tab constructor(val key:String) {
        LOCATION("location"),
        INFO("info");

        companion object {
            fun defaultTab() : Tab {
                return LOCATION
            }

            /**
             * Returns null for an unknown key, and onCreate then falls back to defaultTab.
             */
            fun valueOfKey(label:String):Tab? {
                for (t in entries) {
                    if (t.key == label) {
                        return t
                    }
                }
                return null
            }
        }
    }

    /**
     * The pager adapter is built on this list itself, so each change must be followed by
     * notifyDataSetChanged. Pages appear in insertion order, so LOCATION always comes before INFO.
     */
    private val tabFragments : MutableList<Tuple<Tab, BaseTitleFragment>> = ArrayList()
    /**
     * Set to null once it has been applied, so later calls to scrollToPreferredTab match no tab
     * and only re-register the listener.
     */
    var preferredTab : Tab? = Tab.defaultTab()

    /**
     * When this is null, the header stays unfilled, no tabs are added and no view model is
     * created.
     */
    val announcement: ProgramItemAnnouncement? by lazy {
        BundleExtension.getSerializableCompat(requireArguments(), "keyProgramItemAnnouncement", ProgramItemAnnouncement::class.java)
    }

    /**
     * Scoped to this fragment and built through a factory keyed by the announcement's detailsKey.
     */
    private val viewModel : AnnouncementDetailsViewModel? by lazy {
        announcement?.let {
            ViewModelProvider(this,
                AnnouncementDetailsViewModelFactory(it.detailsKey)).get(AnnouncementDetailsViewModel::class.java)
        }
    }

    override fun getTitle(): Int {
        return R.string.announcement
    }

    override fun getRootLayout(): Int {
        return R.layout.fragment_announcement_details
    }

    override fun getSubFragments(): List<Fragment> {
        // Returns the fragment half of each tuple, in tab order.
        return tabFragments.stream().map { tabFragmentTuple -> tabFragmentTuple.y }.collect(Collectors.toList())
    }

    // Adds the tab only if no tab of the same kind is present yet
    private fun addTab(tab: Tab, updateTab: BaseTitleFragment) {
        // The list outlives the view while setupTabs runs on every onViewCreated. A recreated view
        // therefore keeps the first fragment instances, and the freshly built ones are dropped.
        val alreadyPresent = tabFragments.stream()
            .filter { tabBaseTitleFragmentTuple -> tabBaseTitleFragmentTuple.x == tab }.findFirst().isPresent
        if (!alreadyPresent) {
            tabFragments.add(Tuple(tab, updateTab))
        }
    }

    /**
     * Does nothing when there is no announcement; otherwise it adds a page for each flag that is
     * exactly true, so both false and null skip the page.
     */
    private fun setupTabs() {
        val itemAnnouncement = this.announcement
        if (itemAnnouncement != null) {
            if (itemAnnouncement.hasLocation == true) {
                addTab(Tab.LOCATION, AnnouncementLocationFragment.newInstance((itemAnnouncement.detailsKey)))
            }
            if (itemAnnouncement.hasInfo == true) {
                addTab(Tab.INFO, AnnouncementInfoFragment.newInstance(itemAnnouncement.detailsKey))
            }

            // Duplicates are rejected and Tab has two entries, so the list holds at most two pages
            // and this always picks MODE_FIXED.
            tabLayoutView.tabMode =
                if (tabFragments.size > 3)
                    TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED

            tabLayoutView.visibility = View.VISIBLE

            try {
                viewPager2View.adapter?.notifyDataSetChanged()
                viewPager2View.offscreenPageLimit = tabFragments.size
                scrollToPreferredTab()
                refresh(true, false, true)
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when the fragment has no arguments; the exception is caught and
        // preferredTab stays LOCATION. A missing key yields LOCATION, and an unknown key yields
        // null, which also falls back to LOCATION.
        try {
            val requiredArguments: Bundle = requireArguments()
            val tabKey = requiredArguments.getString("tab", Tab.defaultTab().key)
            preferredTab = Tab.valueOfKey(tabKey) ?: Tab.defaultTab()
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Binds to whatever view the RefreshFragment base returns; if that view is null, the
        // binding getter on the next line throws.
        _binding = rootView?.let { FragmentAnnouncementDetailsBinding.bind(it) }
        return binding.root
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes away, and the binding is cleared only after
        // super has finished.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeImpl() {
        super.onResumeImpl()
        // Makes the pager re-read tabFragments, which may have changed while the fragment was
        // paused.
        viewPager2View.adapter?.notifyDataSetChanged()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a NavigationActivity, or this cast throws a ClassCastException.
        val activity = requireActivity() as NavigationActivity
        val actionBarDrawerToggle = activity.actionBarDrawerToggle
        if (actionBarDrawerToggle != null) {
            activity.enableToolbarBackNavigation()
            actionBarDrawerToggle.setToolbarNavigationClickListener { activity.onBackPressed() }
        }
        val binding = binding

        announcement?.let { itemAnnouncement ->
            val matchDateStart = DateUtil.createClientDateString(
                itemAnnouncement.timestamp, "EEEE d MMMM") ?: ""
            val matchDateEnd = DateUtil.createClientDateString(
                itemAnnouncement.endTimestamp, "EEEE d MMMM") ?: ""

            // With start text A and end text B the result is "A - B". If both are equal it stays
            // "A". If the start is empty the text is empty and the row is hidden, even when an end
            // date exists.
            var matchDateString = matchDateStart
            if (matchDateStart.isNotEmpty() && matchDateEnd.isNotEmpty() && matchDateStart != matchDateEnd) {
                matchDateString += " - $matchDateEnd"
            }

            binding.matchDay.visibility = if (matchDateString.isNotEmpty()) View.VISIBLE else View.GONE
            binding.matchDay.text = matchDateString
            binding.matchTitle.visibility = View.GONE

            // This local header model shadows the fragment's own viewModel property inside this
            // block.
            val viewModel = ProgramItemAnnouncementHeaderViewModel(itemAnnouncement, false)

            binding.includeListItemProgram.let {
                with (it) {
                    home.text = viewModel.homeTeamName
                    away.text = viewModel.awayTeamName
                    function.visibility = View.GONE
                    functionSeparator.root.visibility = View.GONE
                    functionContainer.visibility = View.GONE
                    cancelled.text = viewModel.subText
                    cancelled.setBackgroundColor(ContextCompat.getColor(
                        cancelled.context,
                        R.color.background
                    ))
                    cancelled.visibility = if (viewModel.isSubTextHidden) View.GONE else View.VISIBLE
                    TextViewCompat.setTextAppearance(cancelled, R.style.Text_Small_BaronBold)
                    ImageViewHolder(homeLogo).fillWith(viewModel.homeTeamLogoViewModel)
                    ImageViewHolder(awayLogo).fillWith(viewModel.awayTeamLogoViewModel)
                }
            }
        }

        viewPager2View = binding.includeViewpager2.pager

        // The pager does not restore its own position; the page to show comes from preferredTab
        // instead.
        viewPager2View.isSaveEnabled = false
        viewPager2View.adapter = BaseViewPager2TabAdapter(this, tabFragments)

        // The null check keeps one listener for the whole fragment, so scrollToPreferredTab can
        // unregister the exact object it registered.
        if(pageChangeListener == null) {
            pageChangeListener = object : AnalyticsViewPagerOnPageChangeListener() {
                override fun getTabTitle(position: Int): String {
                    return getString(tabFragments[position].y.title)
                }

                override fun getFragmentTitle(): String {
                    return getString(title)
                }

                override fun getFragmentTag(): String? {
                    return this@AnnouncementDetailsFragment.tag
                }

                override fun getFragmentContext(): Context {
                    return requireContext()
                }

                override fun onPageScrolledImpl(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // do nothing
                }

                override fun onPageSelected(position: Int) {
                    // do nothing
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // The swipe container is enabled only while the pager is idle, and it stays
                    // disabled while the pager is dragging or settling.
                    _binding?.swipeContainer?.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
                }
            }
        }
        tabLayoutView = binding.indicator

        tabLayoutView.tabMode = TabLayout.MODE_FIXED

        // Plug the viewpager and the tablayout together
        TabLayoutMediator(tabLayoutView, viewPager2View) { tab, position ->
            configureTab(tabLayoutView, tab, position) }.attach()

        // On first creation tabFragments is still empty here, so this only registers the listener.
        // The call made later from setupTabs, after pages exist, applies the preferred tab.
        scrollToPreferredTab()

        // All three observers are tied to viewLifecycleOwner, so they stop together with the view.
        viewModel?.let { viewModel ->

            viewModel.networkError.observe(viewLifecycleOwner) { throwable ->
                val dialogBuilder = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.validation_error_title)
                    .setMessage(ErrorDialogUtil.getNetworkErrorText(requireContext(), throwable!!))
                    .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                    .setCancelable(false)

                dialogBuilder.create().show()
            }

            viewModel.isLoading().observe(viewLifecycleOwner) { setLoadingState(it) }

            viewModel.isPullToRefreshLoading().observe(viewLifecycleOwner) { setPullToRefreshState(it) }
        }

        // Runs last because it needs the adapter, the mediator and the listener to be in place.
        this.setupTabs()
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
    }

    override fun initUIAfterRefresh() {
    }

    private fun scrollToPreferredTab() {
        // Finds the first page whose tab equals preferredTab; with pages [LOCATION, INFO] and
        // preferredTab INFO, this gives index 1.
        val chosenPosition: OptionalInt =
            IntStream.range(0, tabFragments.size)
                .filter { (this.tabFragments[it].x == preferredTab) }.findFirst()
        if (chosenPosition.isPresent) {
            // Captures the current pager so the posted block acts on that same view, even if the
            // lateinit field is reassigned later.
            val tempViewPager = viewPager2View
            viewPager2View.post {
                val chosenPageIndex: Int = chosenPosition.asInt
                // The listener is detached while the page is set, so the jump is not reported as a
                // page change. Afterwards one logScreenView call records the chosen page.
                pageChangeListener?.let { tempViewPager.unregisterOnPageChangeCallback(it) }
                tempViewPager.setCurrentItem(chosenPageIndex)
                pageChangeListener?.let{
                    tempViewPager.registerOnPageChangeCallback(it)
                    it.logScreenView(chosenPageIndex)
                }
                preferredTab = null
            }
        } else {
            // Unregistering first leaves exactly one registration, however many times this branch
            // runs.
            pageChangeListener?.let {
                viewPager2View.unregisterOnPageChangeCallback(it)
                viewPager2View.registerOnPageChangeCallback(it)
            }
        }
    }

    private fun configureTab(tabLayout: TabLayout, tab: TabLayout.Tab, position: Int) {
        if (tabLayout.context != null) {
            // The tab's label comes from the title resource of the fragment at that position.
            tab.text =
                if (tabFragments[position].y != null) getString(tabFragments[position].y.title) else ""
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            // Each true value builds a new dialog in this field, and false dismisses whichever
            // dialog the field holds.
            progressDialog = ProgressDialog(requireContext())
            progressDialog?.setMessage(getString(R.string.loading))
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    private fun setPullToRefreshState(isLoading: Boolean) {
        // Only the end of a pull-to-refresh is acted on; it calls doneRefreshing from the base
        // class.
        if (!isLoading) {
            doneRefreshing()
        }
    }
}
