package com.priverix.sportlinked.util.ui.buttons

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R

/**
 * A round status button with an icon, a count badge and, below it, a label. The state picks the
 * circle's colour; a disabled state dims the button.
 */
class ToggleButtonComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseToggleButtonComponent(context, attrs, 48, true) {

    var toggleButtonState: ToggleButtonState = ToggleButtonState.UNSELECTED
        set(value) {
            field = value
            applyState(value == ToggleButtonState.SELECTED || value == ToggleButtonState.SELECTED_DISABLED,
                value == ToggleButtonState.SELECTED_DISABLED || value == ToggleButtonState.UNSELECTED_DISABLED)
        }
}

/**
 * The parts both toggle buttons share: the circle with its icon and count badge, and the label.
 */
abstract class BaseToggleButtonComponent(
    context: Context, attrs: AttributeSet?, iconSizeDp: Int, withLabel: Boolean
) : LinearLayout(context, attrs) {

    private val circle = FrameLayout(context)
    private val image = ImageView(context)
    private val badge = TextView(context)
    private val label: TextView? = if (withLabel) TextView(context) else null

    var toggleButtonImage: Bitmap? = null
        set(value) {
            field = value
            image.setImageBitmap(value)
        }

    var toggleButtonText: String? = null
        set(value) {
            field = value
            label?.text = value
        }

    var toggleButtonTextBadgeCount: String? = null
        set(value) {
            field = value
            badge.text = value
            badge.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = dp(iconSizeDp)
        circle.addView(image, FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER))
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        badge.setTextColor(ContextCompat.getColor(context, R.color.white))
        badge.setBackgroundResource(R.drawable.circle_orange)
        badge.gravity = Gravity.CENTER
        badge.visibility = View.GONE
        circle.addView(badge, FrameLayout.LayoutParams(dp(18), dp(18), Gravity.TOP or Gravity.END))
        addView(circle, LayoutParams(size, size))
        label?.let {
            it.gravity = Gravity.CENTER
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        applyState(false, false)
    }

    protected fun applyState(selected: Boolean, disabled: Boolean) {
        circle.setBackgroundResource(
            when {
                selected && disabled -> R.drawable.circle_disabled
                selected -> R.drawable.circle_active
                disabled -> R.drawable.circle_background_grey
                else -> R.drawable.circle_toggle_button_unselected
            }
        )
        label?.setTextColor(ContextCompat.getColor(context, if (disabled) R.color.disabled else R.color.text_primary))
        alpha = if (disabled && !selected) 0.6f else 1.0f
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
