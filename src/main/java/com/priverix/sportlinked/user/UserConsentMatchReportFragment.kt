/*
 * Shows the match-report consent screen: one titled section of benefit rows, plus a footer switch
 * tied to the view model's consent state. A refresh calls the view model's getUserPersonalData.
 * When initialConsents emits, the fragment ends the refresh and rebuilds the adapter's section.
 * isLoading drives a progress dialog, and networkError is passed to ErrorDialogUtil. The binding
 * exists only between onCreateView and onDestroyView, so initUIAfterRefresh and anything using
 * getBinding must run inside that window.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentMyConsentsBinding
import com.priverix.sportlinked.databinding.ListItemConsentsBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.user.viewholder.UserConsentsViewHolder
import com.priverix.sportlinked.user.viewmodel.UserConsentViewHolderModel
import com.priverix.sportlinked.user.viewmodel.UserConsentViewModel
import com.priverix.sportlinked.util.CustomLinkMovementMethod
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.viewholder.FooterViewHolder

class UserConsentMatchReportFragment : RefreshFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed.
     */
    private var binding: FragmentMyConsentsBinding? = null

    private lateinit var userConsentsAdapter: UserConsentsAdapter

    private var progressDialog: ProgressDialog? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    val viewModel: UserConsentViewModel by lazy {
        ViewModelProvider(this).get(UserConsentViewModel::class.java)
    }

    /**
     * Throws if called before onCreateView has bound the view or after onDestroyView.
     */
    private fun getBinding() = binding!!

    override fun getRootLayout(): Int = R.layout.fragment_my_consents

    override fun getTitle(): Int = R.string.my_consents
    
    override fun initUIAfterRefresh() {
        userConsentsAdapter = UserConsentsAdapter()
        getBinding().includeFragmentList.list.also { list ->
            list.layoutManager = LinearLayoutManager(requireContext())
            list.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            list.adapter = userConsentsAdapter
        }
        // These observers are tied to the view's lifecycle, so a new view does not add to them.
        viewModel.initialConsents.observe(viewLifecycleOwner, {
            doneRefreshing()
            userConsentsAdapter.notifySectionsChanged()
        })
        viewModel.networkError.observe(viewLifecycleOwner, {
            requireContext().apply {
                // The !! throws if a null error value is posted.
                ErrorDialogUtil.handleNetworkException(this, it!!)
            }
        })
        // A dialog is built only when none exists, so repeated true values do not stack dialogs;
        // setCancelable(false) keeps the user from dismissing it.
        viewModel.isLoading.observe(viewLifecycleOwner, {
            if (it) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog(requireContext()).also {
                        it.setMessage(getString(R.string.loading))
                        it.setCancelable(false)
                        it.show()
                    }
                }
            } else {
                progressDialog?.dismiss()
            }
        })
    }

    inner class UserConsentsAdapter : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, Any>(false) {

        init {
            setSupportsFooter(true)
        }

        /**
         * Rebuilds the adapter as one titled section. Benefit entries whose description is empty
         * are left out, so the section holds zero to three rows.
         */
        fun notifySectionsChanged() {
            // getString throws IllegalStateException when the fragment is not attached. All
            // getString calls run before sections is cleared, so a failure leaves the old section
            // in place.
            try {
                val items = arrayOf(
                    UserConsentViewHolderModel(
                        getString(R.string.consent_match_report_benefit_1),
                        R.drawable.ic_news
                    ),
                    UserConsentViewHolderModel(
                        getString(R.string.consent_match_report_benefit_2),
                        R.drawable.ic_clubmultiple
                    ),
                    UserConsentViewHolderModel(
                        getString(R.string.consent_match_report_benefit_3),
                        R.drawable.ic_fileminus
                    )
                ).filter { item -> item.getDescription().isNotEmpty() }
                val section = AdapterSection<Any>(getString(R.string.consent_match_report_title), items)
                this.sections.clear()
                this.sections.add(section)
                // Assigning the list back to itself goes through the sections property setter,
                // unlike the in-place clear and add above.
                this.sections = this.sections
            } catch (ise: IllegalStateException) {
                ise.printStackTrace()
            }
        }

        private fun bindHolder(holder: UserConsentsViewHolder, item: UserConsentViewHolderModel) {
            holder.fillWith(item)
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
            bindHolder(holder as UserConsentsViewHolder, item as UserConsentViewHolderModel)
        }

        /**
         * The switch starts from hasGivenConsentForMatchReport, and each toggle is sent to
         * setConsentForMatchReport. The subtitle gets CustomLinkMovementMethod so links in its
         * text respond to taps.
         */
        override fun onBindFooterViewHolder(holder: FooterViewHolder) {
            holder.itemView.findViewById<SwitchCompat>(R.id.switch_match_report).isChecked =
                viewModel.hasGivenConsentForMatchReport()
            holder.itemView.findViewById<SwitchCompat>(R.id.switch_match_report)
                .setOnCheckedChangeListener { _, isChecked ->
                    viewModel.setConsentForMatchReport(requireContext(), isChecked)
                }
            holder.itemView.findViewById<TextView>(R.id.text_consent_match_report_subtitle)
                .movementMethod =
                CustomLinkMovementMethod.newInstance(requireContext())
        }

        /**
         * Rows are inflated without attaching to the parent, because the RecyclerView attaches
         * them itself.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): UserConsentsViewHolder {
            val binding =
                ListItemConsentsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UserConsentsViewHolder(binding)
        }

        override fun getFooterLayout(): Int = R.layout.list_item_consents_footer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Binds to whatever view the superclass returned; if that view is null, binding stays null
        // and getBinding throws on the next line.
        binding = view?.let { FragmentMyConsentsBinding.bind(it) }
        return getBinding().root
    }

    /**
     * Both parameters are unused. Each refresh fetches through the view model, and the results
     * reach the screen through the observers registered in initUIAfterRefresh.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity?) {
        viewModel.getUserPersonalData(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        @JvmStatic
        fun newInstance(): UserConsentMatchReportFragment {
            return UserConsentMatchReportFragment()
        }
    }
}
