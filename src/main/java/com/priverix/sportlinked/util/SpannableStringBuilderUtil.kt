/*
 * Wraps a text in a SpannableStringBuilder coloured from a colour resource, and also makes it bold
 * for the user's own part and for warnings. The results can be appended together into one
 * subtitle.
 */
package com.priverix.sportlinked.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R

/**
 * Styled parts of a subtitle: the current user's own part, a warning (such as open slots) and
 * muted text.
 */
object SpannableStringBuilderUtil {

    fun getCurrentUserString(context: Context, text: String): SpannableStringBuilder =
        styled(context, text, R.color.primary, bold = true)

    fun getWarningString(context: Context, text: String): SpannableStringBuilder =
        styled(context, text, R.color.alert, bold = true)

    fun getSecondaryString(context: Context, text: String): SpannableStringBuilder =
        styled(context, text, R.color.text_secondary, bold = false)

    /**
     * The text must not be empty, because setSpan refuses a zero-length SPAN_EXCLUSIVE_EXCLUSIVE
     * span.
     */
    private fun styled(context: Context, text: String, colorId: Int, bold: Boolean) =
        SpannableStringBuilder(text).apply {
            // The spans cover the whole text and are exclusive at both ends, so text later
            // inserted at either edge is not styled.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
}
