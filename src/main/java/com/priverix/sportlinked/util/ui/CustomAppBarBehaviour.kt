/*
 * Keeps the app bar from collapsing or expanding when a scroll starts in a view whose id is in
 * matchEventIds, and otherwise acts as the standard AppBarLayout.Behavior. At the start of each
 * nested scroll, onStartNestedScroll records whether a listed id is involved in intercepting.
 * onInterceptTouchEvent then reads that flag to decide whether to take touches.
 */
package com.priverix.sportlinked.util.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.priverix.sportlinked.R
import com.google.android.material.appbar.AppBarLayout

class CustomAppBarBehaviour @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppBarLayout.Behavior(context, attrs) {

    private val matchEventIds = listOf(
        R.id.match_event_widget,
    )

    /**
     * Set at every nested scroll start, and cleared only by the next start or by an ACTION_CANCEL
     * event.
     */
    private var intercepting = false

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_CANCEL -> {
                this.intercepting = false
            }
        }
        // The cancel reset runs before this check, so a cancel event is still passed to the base
        // behaviour.
        return !this.intercepting && super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        val inChart = matchEventIds.any { it == target.id || it == directTargetChild.id }
        this.intercepting = inChart
        return !this.intercepting && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

}
