/*
 * Builds a button from an inflated layout that holds a text view and optional start and end icons.
 * It is set up once from XML attributes and can be restyled later through the apply*Style methods.
 * The init block reads the attributes, picks one of two layouts, finds the three child views and
 * then applies the style chosen by buttonColor. The style methods and setters only touch those
 * child views.
 */
package com.priverix.sportlinked.util.ui.buttons

import android.content.Context
import android.util.AttributeSet
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.getStringOrThrow

import com.priverix.sportlinked.R

class ButtonComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These are looked up in whichever layout init inflates, so both layouts must contain all
     * three ids.
     */
    private val textView: TextView
    private val startImageView: ImageView
    private val endImageView: ImageView

    init {
        // The attribute array is recycled in the finally block, even when a required attribute is
        // missing and construction throws.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ButtonComponent, 0, 0)
        try {
            val useLargerIcon = array.getBoolean(R.styleable.ButtonComponent_useLargerIcon, false)
            inflate(
                context,
                if (useLargerIcon) R.layout.button_component_large_icon else R.layout.button_component,
                this,
            )
            textView = findViewById(R.id.text_button)
            startImageView = findViewById(R.id.image_button_start)
            endImageView = findViewById(R.id.image_button_end)
            // getStringOrThrow throws if buttonText is not set in XML, and an empty string keeps
            // the layout's own text.
            val buttonText = array.getStringOrThrow(R.styleable.ButtonComponent_buttonText)
            if (buttonText.isNotEmpty()) {
                textView.text = buttonText
            }
            // -1 marks an unset attribute, and a missing icon is hidden with GONE so it takes no
            // space.
            val startSrc = array.getResourceId(R.styleable.ButtonComponent_startImageSrc, -1)
            if (startSrc != -1) {
                startImageView.setImageResource(startSrc)
            } else {
                startImageView.visibility = View.GONE
            }
            val endSrc = array.getResourceId(R.styleable.ButtonComponent_endImageSrc, -1)
            if (endSrc != -1) {
                endImageView.setImageResource(endSrc)
            } else {
                endImageView.visibility = View.GONE
            }
            // Style selected by the buttonColor attribute value
            when (array.getInteger(R.styleable.ButtonComponent_buttonColor, 0)) {
                // For example, buttonColor 3 applies the red invalid style, while 0, an unset
                // attribute or any value outside 1 to 4 falls back to primary.
                0 -> applyPrimaryStyle()
                1 -> applyGreyStyle()
                2 -> applyEnabledStyle()
                3 -> applyInvalidStyle()
                4 -> applyWhiteStyle()
                else -> applyPrimaryStyle()

            }
        } finally {
            array.recycle()
        }
    }

    /**
     * Each style sets the background, the text colour and the end icon tint, and the start icon
     * keeps its own colours in every style.
     */
    fun applyWhiteStyle() {
        this.setBackgroundResource(R.drawable.button_enabled_rectangle_white)
        this.textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        this.endImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Grey and primary use a flat background colour, while white, enabled and invalid use drawable
     * backgrounds.
     */
    internal fun applyGreyStyle() {
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.disabled))
        this.textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        this.endImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    internal fun applyPrimaryStyle() {
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
        this.textView.setTextColor(ContextCompat.getColor(context, R.color.button_primary_text))
        this.endImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    fun applyEnabledStyle() {
        this.setBackgroundResource(R.drawable.button_enabled_rectangle)
        this.textView.setTextColor(ContextCompat.getColor(context, R.color.primary))
        this.endImageView.setColorFilter(ContextCompat.getColor(context, R.color.primary))
    }

    fun applyInvalidStyle() {
        this.setBackgroundResource(R.drawable.button_enabled_rectangle_red)
        this.textView.setTextColor(ContextCompat.getColor(context, R.color.invalid))
        this.endImageView.setColorFilter(ContextCompat.getColor(context, R.color.invalid))
    }

    fun setButtonText(buttonText: String) {
        this.textView.text = buttonText
    }

    fun setButtonText(@StringRes buttonText: Int) {
        this.textView.setText(buttonText)
    }

    /**
     * This shows the end icon again even if init hid it for lacking an endImageSrc, and the tint
     * from the current style still applies to the bitmap.
     */
    fun setImageEnd(imageBitmap: Bitmap) {
        this.endImageView.visibility = View.VISIBLE
        this.endImageView.setImageBitmap(imageBitmap)
    }
}
