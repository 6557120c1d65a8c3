/*
 * A custom bottom sheet shows one match-event card in a RecyclerView and manages whether it is
 * collapsed or expanded. Call initializeMatchEventWidget first. It sets up the BottomSheetBehavior
 * attached to this view, installs a MatchEventAdapter that holds only the given model, and
 * registers a callback that hides the keyboard when the sheet collapses. Later, updateGoalScorer
 * and updateSubstitutePlayer look up the view holder at adapter position 0 and forward the
 * selection to it.
 */
package com.priverix.sportlinked.match

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.MatchEventAddWidgetBinding
import com.priverix.sportlinked.match.viewholder.MatchEventAddViewHolder
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.ArrayList

class MatchEventWidgetBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBottomSheet(context, attrs, defStyleAttr) {

    /**
     * Uses this view's window token, so it only dismisses an input method shown for the window the
     * sheet is attached to.
     */
    fun hideSoftKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Adapter with exactly one content item, the model it is given; each created view holder gets
     * the same sheetBehavior so it can change the sheet's state.
     */
    inner class MatchEventAdapter(
        private val sheetBehavior: BottomSheetBehavior<*>,
        private val model: MatchEventViewHolderModel
    ) : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, Any?>(false) {

        /**
         * Sections are built during construction, so the item is there as soon as the adapter is
         * set on the list.
         */
        init {
            notifySectionsChanged()
        }

        /**
         * Replaces the sections with a single section that holds only the model; an
         * IllegalStateException from setSections is printed and swallowed, leaving the earlier
         * sections in place.
         */
        fun notifySectionsChanged() {
            try {
                val sections = ArrayList<AdapterSection<Any?>>()
                run {
                    sections.add(AdapterSection<Any?>(listOf(model)))
                }
                setSections(sections)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        /**
         * The casts hold because the only item is the model; a holder that is not a ViewHolder of
         * that model type would throw ClassCastException.
         */
        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
            bindItem(holder as ViewHolder<MatchEventViewHolderModel>, item as MatchEventViewHolderModel)
        }

        fun bindItem(holder: ViewHolder<MatchEventViewHolderModel>, item: MatchEventViewHolderModel) {
            holder.fillWith(item)
        }

        /**
         * The holder type is chosen from the adapter's model, not from the position or parent,
         * because there is only one item.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): ViewHolder<*> {
            return when (model) {
                is AddMatchEventModel -> {
                    val binding = MatchEventAddWidgetBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
                    // Tapping the header toggles the sheet between collapsed and expanded
                    binding.includeMatchEventHeaderTitle.frameMatchEventHeaderTitle.setOnClickListener {
                        // Only the two settled states toggle; taps while dragging, settling or
                        // hidden are ignored, so an animation in progress isn't interrupted.
                        when (sheetBehavior.state) {
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            }
                        }
                    }
                    MatchEventAddViewHolder(binding, sheetBehavior)
                }

                is EditGoalEventModel -> {
                    throw Exception("TODO LATER")
                }

                is EditSubstituteEventModel -> {
                    throw Exception("TODO LATER")
                }
            }
        }
    }

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout params
     * carry a BottomSheetBehavior. Each call also replaces the adapter and adds another state
     * callback.
     */
    fun initializeMatchEventWidget(matchEventViewHolderModel: MatchEventViewHolderModel) {
        background =
            ResourcesCompat.getDrawable(resources, R.drawable.bottom_sheet_dialog_rounded, null)
        val sheetBehavior = BottomSheetBehavior.from(this)
        val isAddEvent = matchEventViewHolderModel is AddMatchEventModel
        // An add event peeks at a dimen given in dp and converted to pixels, e.g. 80 dp at density
        // 2.0 gives 160 px; other models get a peek of 0.
        sheetBehavior.peekHeight = if (isAddEvent) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                ResourcesCompat.getFloat(
                    resources,
                    R.dimen.bottom_sheet_peek_height_float
                ),
                resources.displayMetrics
            ).toInt()
        } else {
            0
        }
        // An add sheet can only shrink to its peek and opens collapsed; other sheets can be hidden
        // and open expanded.
        sheetBehavior.isHideable = !isAddEvent
        sheetBehavior.state =
            if (isAddEvent) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        this.fragmentListBinding.list.adapter = MatchEventAdapter(sheetBehavior, matchEventViewHolderModel)
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only collapsing reacts, so the keyboard doesn't stay open over the peeking
                // sheet.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        hideSoftKeyboard()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * updates goal scorer of an add event
     **/
    fun updateGoalScorer(selectedGoalScorer: SelectedGoalScorer) {
        // Returns null when the item isn't laid out yet, in which case the is-check fails and the
        // selection is dropped without notice.
        val matchEventAdapterHolder =
            this.fragmentListBinding.list.findViewHolderForAdapterPosition(0)
        if (matchEventAdapterHolder is MatchEventAddViewHolder) {
            matchEventAdapterHolder.updateGoalScorer(selectedGoalScorer)
        }
    }

    /**
     * updates substitute player of an add event
     **/
    fun updateSubstitutePlayer(selectedSubstitutePlayer: SelectedSubstitutePlayer) {
        // Same lookup as for goal scorers, so it does nothing unless the add view holder is
        // currently bound.
        val matchEventAdapterHolder = this.fragmentListBinding.list.findViewHolderForAdapterPosition(0)
        if (matchEventAdapterHolder is MatchEventAddViewHolder) {
            matchEventAdapterHolder.updateSubstitutePlayer(selectedSubstitutePlayer)
        }
    }
}
