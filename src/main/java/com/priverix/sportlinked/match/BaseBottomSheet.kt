/*
 * FrameLayout that inflates the shared list layout into itself at construction and gives its list
 * a vertical linear layout manager.
 */
package com.priverix.sportlinked.match

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.priverix.sportlinked.databinding.FragmentListBinding

/**
 * A sheet laid over a screen (a child of its CoordinatorLayout, with a BottomSheetBehavior) that
 * shows a list.
 */
open class BaseBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, the inflated list layout goes inside this view; subclasses reach it
     * through fragmentListBinding.
     */
    val fragmentListBinding: FragmentListBinding = FragmentListBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        fragmentListBinding.list.layoutManager = LinearLayoutManager(context)
    }
}
