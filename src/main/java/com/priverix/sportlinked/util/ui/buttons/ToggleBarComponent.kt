/*
 * Shows a two-button bar where one side is selected, can lock both sides against clicks, and
 * reports each change of selection to a single listener. The click listeners set in init and
 * setInitialToggleBarState both go through setToggleBarSelectedState. That method stores the
 * state, redraws both buttons and then calls the listener. The state starts as null, so the first
 * state set always counts as a change. A listener registered after a state has been set is not
 * told about that state.
 */
package com.priverix.sportlinked.util.ui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.getStringOrThrow

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ToggleBarComponentBinding

class ToggleBarComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated into this view when the property is initialised, which happens
     * before init runs, so the bindings are ready there.
     */
    private val binding: ToggleBarComponentBinding =
        ToggleBarComponentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts as a no-op, so a change made before a listener is set is stored without error, and
     * only one listener is kept, with a new one replacing it.
     */
    private var stateListener: (state: ToggleBarSelectedState) -> Unit = {}

    private var selectedState: ToggleBarSelectedState? = null

    val toggleBarSelectedState: ToggleBarSelectedState?
        get() = selectedState

    init {

        context.theme.obtainStyledAttributes(attrs, R.styleable.ToggleBarComponent, 0, 0)
            .apply {
                try {
                    // Both texts are required: getStringOrThrow throws if either attribute is
                    // missing, and recycle still runs in finally.
                    val leftButtonText = getStringOrThrow(R.styleable.ToggleBarComponent_leftButtonText)
                    if (leftButtonText.isNotEmpty()) {
                        binding.toggleBarButtonLeft.text = leftButtonText
                    }
                    val rightButtonText = getStringOrThrow(R.styleable.ToggleBarComponent_rightButtonText)
                    if (rightButtonText.isNotEmpty()) {
                        binding.toggleBarButtonRight.text = rightButtonText
                    }
                } finally {
                    recycle()
                }
            }

        // Clicking the side that is already selected does nothing, because
        // setToggleBarSelectedState drops repeats.
        binding.toggleBarButtonLeft.setOnClickListener {
            this.setToggleBarSelectedState(ToggleBarSelectedState.LEFT_SELECTED)
        }
        binding.toggleBarButtonRight.setOnClickListener {
            this.setToggleBarSelectedState(ToggleBarSelectedState.RIGHT_SELECTED)
        }
    }

    private fun setToggleBarSelectedState(newSelectedState: ToggleBarSelectedState) {
        // Break if current state is same as new would be state
        if (newSelectedState == this.selectedState) return
        this.selectedState = newSelectedState

        // Select different buttons based on the new state
        when (newSelectedState) {
            ToggleBarSelectedState.LEFT_SELECTED -> {
                binding.toggleBarButtonLeft.apply {
                    // The enabled states set isEnabled back to true, so a bar locked earlier can
                    // be unlocked through setInitialToggleBarState.
                    isEnabled = true
                    background = ResourcesCompat.getDrawable(resources, R.drawable.toggle_bar_selected, null)
                }
                binding.toggleBarButtonRight.apply {
                    isEnabled = true
                    background = ResourcesCompat.getDrawable(resources, R.drawable.toggle_bar_deselected, null)
                }
            }
            ToggleBarSelectedState.RIGHT_SELECTED -> {
                binding.toggleBarButtonLeft.apply {
                    isEnabled = true
                    background = ResourcesCompat.getDrawable(resources, R.drawable.toggle_bar_deselected, null)
                }
                binding.toggleBarButtonRight.apply {
                    isEnabled = true
                    background = ResourcesCompat.getDrawable(resources, R.drawable.toggle_bar_selected, null)
                }
            }
            ToggleBarSelectedState.DISABLED_LEFT_SELECTED -> {
                binding.toggleBarButtonLeft.apply {
                    // Disabled buttons do not fire their click listeners, so a locked bar changes
                    // only through setInitialToggleBarState, with the selected side in the primary
                    // text colour and the other side greyed.
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(context, R.color.primary))
                    background = ResourcesCompat.getDrawable(resources, R.drawable.toggle_bar_selected, null)
                }
                binding.toggleBarButtonRight.apply {
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(context, R.color.disabled))
                    background = ResourcesCompat.getDrawable(resources, R.drawable.toggle_bar_disabled_deselected, null)
                }
            }
            ToggleBarSelectedState.DISABLED_RIGHT_SELECTED -> {
                binding.toggleBarButtonLeft.apply {
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(context, R.color.disabled))
                    background = ResourcesCompat.getDrawable(resources, R.drawable.toggle_bar_disabled_deselected, null)
                }
                binding.toggleBarButtonRight.apply {
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(context, R.color.primary))
                    background = ResourcesCompat.getDrawable(resources, R.drawable.toggle_bar_selected, null)
                }
            }
            else -> Unit
        }

        // The listener is called after both buttons are redrawn, so one that reads the views or
        // toggleBarSelectedState sees the new state.
        stateListener.invoke(newSelectedState)
    }

    fun setInitialToggleBarState(isLeftSelected: Boolean, isEnabled: Boolean) {
        // Maps the two flags to a state, so for example isLeftSelected false and isEnabled false
        // gives DISABLED_RIGHT_SELECTED, and passing the current state again has no effect and
        // does not notify the listener.
        setToggleBarSelectedState(
            if (isLeftSelected && isEnabled) {
                ToggleBarSelectedState.LEFT_SELECTED
            } else if (!isLeftSelected && isEnabled) {
                ToggleBarSelectedState.RIGHT_SELECTED
            } else if (isLeftSelected) {
                ToggleBarSelectedState.DISABLED_LEFT_SELECTED
            } else {
                ToggleBarSelectedState.DISABLED_RIGHT_SELECTED
            }
        )
    }

    fun setToggleBarSelectedStateListener(stateListener: ((
            state: ToggleBarSelectedState
    ) -> Unit)
    ) {
        this.stateListener = stateListener
    }
}
