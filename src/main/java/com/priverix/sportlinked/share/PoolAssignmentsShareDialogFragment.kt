/*
 * Shows a share dialog that lists pool assignments in a fixed-height RecyclerView placed in the
 * base dialog's header container. The input model comes from the fragment arguments that
 * newInstance sets. When the view is created, the bottom container is hidden, a list view is
 * built, sized and styled, and added to a restyled header, and then the model's items go to the
 * inner adapter as one section. The adapter maps each of the four item model subclasses to an
 * integer view type, and each view type to its own view holder. Each holder then fills itself from
 * its item.
 */
package com.priverix.sportlinked.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentListBinding
import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentDoubleBinding
import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentDoubleMoreBinding
import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentSingleBigBinding
import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentSingleSmallBinding
import com.priverix.sportlinked.share.model.BasePoolAssignmentItemModel
import com.priverix.sportlinked.share.model.DoubleColumnMorePoolAssignmentItemModel
import com.priverix.sportlinked.share.model.DoubleColumnPoolAssignmentItemModel
import com.priverix.sportlinked.share.model.PoolAssignmentsShareInputModel
import com.priverix.sportlinked.share.model.SingleColumnBigPoolAssignmentItemModel
import com.priverix.sportlinked.share.model.SingleColumnSmallPoolAssignmentItemModel
import com.priverix.sportlinked.share.viewholder.PoolAssignmentShareDoubleItemViewHolder
import com.priverix.sportlinked.share.viewholder.PoolAssignmentShareDoubleMoreItemViewHolder
import com.priverix.sportlinked.share.viewholder.PoolAssignmentShareSingleBigItemViewHolder
import com.priverix.sportlinked.share.viewholder.PoolAssignmentShareSingleSmallItemViewHolder
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.ShareUtil
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PoolAssignmentsShareDialogFragment : BaseShareDialogFragment() {

    // region data

    private val inputModel: PoolAssignmentsShareInputModel? by lazy {
        // This is read once, on first access. requireArguments throws unless the fragment was
        // given arguments, as newInstance does. A null result leads to the defaults used below.
        BundleExtension.getSerializableCompat(
            requireArguments(),
            KEY_POOL_ASSIGNMENT_SHARE_INPUT_MODEL,
            PoolAssignmentsShareInputModel::class.java
        )
    }

    /**
     * The adapter is created together with the fragment instance, so it already exists when
     * onViewCreated attaches it to the list and fills it.
     */
    var adapter = PoolAssignmentShareAdapter()

    // endregion

    override fun getAnalyticsKey(): ShareUtil.AnalyticsKey {
        // When the model is missing, or its key is null, the generic dialog key is used instead.
        return inputModel?.shareAnalyticsKey ?: ShareUtil.AnalyticsKey.SHARE_DIALOG
    }
    override fun getShareTitle(): String {
        return inputModel?.headerTitle ?: ""
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // All content goes into the header container, so the bottom one is removed from layout.
        binding.containerShareBottomContent.visibility = View.GONE

        binding.textHeading.text = shareTitle

        // recyclerView & adapter:
        val bindingRecycler = FragmentListBinding.inflate(LayoutInflater.from(requireContext()))
        // The list view comes from a shared list layout, and the root of that binding is what gets
        // added to the header later.
        val recyclerView = bindingRecycler.list
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = adapter

        // The height is fixed from a dimension resource and the width fills the parent, so a long
        // assignment list scrolls inside this area instead of growing the dialog.
        val recyclerViewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recyclerView.resources.getDimensionPixelSize(R.dimen.height_250dp))
        recyclerView.layoutParams = recyclerViewLayoutParams
        recyclerView.setBackgroundColor(ResourcesCompat.getColor(recyclerView.context.resources, R.color.white, null))


        val headerFrameLayout = binding.containerShareHeaderContent
        // The header container gets a curved background and bottom padding from a resource, so
        // that space shows below the list.
        headerFrameLayout.background = ResourcesCompat.getDrawable(headerFrameLayout.resources, R.drawable.background_curved_bottom_background, null)
        headerFrameLayout.setPadding(0, 0, 0, headerFrameLayout.resources.getDimensionPixelSize(R.dimen.padding_16dp))
        headerFrameLayout.addView(bindingRecycler.root)

        // A missing model gives an empty list, so the adapter gets one empty section and no rows
        // appear.
        adapter.notifySectionsChanged(inputModel?.basePoolAssignmentItemModelList ?: listOf())
    }

    // region companion object

    companion object {

        /**
         * This key links newInstance, which stores the model, to the lazy inputModel, which reads
         * it back.
         */
        const val KEY_POOL_ASSIGNMENT_SHARE_INPUT_MODEL = "keyPoolAssignmentsShareInputModel"

        @JvmStatic
        fun newInstance(
            poolAssignmentsShareInputModel: PoolAssignmentsShareInputModel
        ) = PoolAssignmentsShareDialogFragment().apply {
            arguments = bundleOf(
                KEY_POOL_ASSIGNMENT_SHARE_INPUT_MODEL to poolAssignmentsShareInputModel
            )
        }
    }

    // endregion

    // region PoolAssignmentShareAdapter

    inner class PoolAssignmentShareAdapter : AdvancedRecyclerViewAdapter<ViewHolder<BasePoolAssignmentItemModel>, BasePoolAssignmentItemModel>(false) {

        /**
         * These four codes are shared by getContentItemViewType and
         * onCreateCustomContentViewHolder. They must stay distinct, because
         * onCreateCustomContentViewHolder picks the first branch whose code matches.
         */
        var singleBigViewType: Int = 0
        val singleSmallViewType: Int = 1
        val doubleViewType: Int = 2
        val doubleMoreViewType: Int = 3



        /**
         * Replaces the sections with a single section holding the given items
         */
        fun notifySectionsChanged(poolAssignmentBaseItemModelList: List<BasePoolAssignmentItemModel>) {
            // An IllegalStateException thrown while the sections are built or set is caught and
            // dropped, so it never reaches onViewCreated.
            try {
                val sections = ArrayList<AdapterSection<BasePoolAssignmentItemModel>>()
                // All items go into a single section in their input order, so row order matches
                // the input list order.
                sections.add(AdapterSection(poolAssignmentBaseItemModelList))

                setSections(sections)
            } catch (e: IllegalStateException) {
                // ignored
            }
        }

        /**
         * No default content holder is given. Every content row is built in
         * onCreateCustomContentViewHolder from its view type.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): ViewHolder<BasePoolAssignmentItemModel>? {
            return null
        }

        override fun onCreateCustomContentViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Each branch inflates with the parent but does not attach to it, leaving attachment
            // to the RecyclerView.
            if (viewType == singleBigViewType) {
                val poolAssignmentSingleBigColumnItemViewBinding = ItemSharePoolAssignmentSingleBigBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PoolAssignmentShareSingleBigItemViewHolder(poolAssignmentSingleBigColumnItemViewBinding)
            } else if (viewType == singleSmallViewType) {
                val poolAssignmentSingleSmallColumnItemViewBinding = ItemSharePoolAssignmentSingleSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PoolAssignmentShareSingleSmallItemViewHolder(poolAssignmentSingleSmallColumnItemViewBinding)
            } else if (viewType == doubleViewType) {
                val poolAssignmentDoubleColumnItemViewBinding = ItemSharePoolAssignmentDoubleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PoolAssignmentShareDoubleItemViewHolder(poolAssignmentDoubleColumnItemViewBinding)
            } else if (viewType == doubleMoreViewType) {
                val poolAssignmentDoubleMoreColumnItemViewBinding = ItemSharePoolAssignmentDoubleMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PoolAssignmentShareDoubleMoreItemViewHolder(poolAssignmentDoubleMoreColumnItemViewBinding)
            } else {
                // Codes other than the four above go to the base implementation. The !! throws a
                // NullPointerException if the base returns null.
                return super.onCreateCustomContentViewHolder(
                    parent,
                    viewType
                )!!
            }
        }

        override fun getContentItemViewType(basePoolAssignmentItemModel: BasePoolAssignmentItemModel): Int {
            // This when has no else branch, so the language requires the base model to be a sealed
            // type covered by these four subclasses. For example, a
            // DoubleColumnMorePoolAssignmentItemModel maps to 3, and 3 creates a
            // PoolAssignmentShareDoubleMoreItemViewHolder.
            return when (basePoolAssignmentItemModel) {
                is SingleColumnBigPoolAssignmentItemModel -> singleBigViewType
                is SingleColumnSmallPoolAssignmentItemModel -> singleSmallViewType
                is DoubleColumnPoolAssignmentItemModel -> doubleViewType
                is DoubleColumnMorePoolAssignmentItemModel -> doubleMoreViewType
            }
        }

        override fun onBindContentViewHolder(
            holder: ViewHolder<BasePoolAssignmentItemModel>,
            item: BasePoolAssignmentItemModel
        ) {
            // The item is passed on as the base type. The holder was created for this item's view
            // type, so its fillWith receives the subclass that matches its layout.
            holder.fillWith(item)
        }
    }

    // endregion
}
