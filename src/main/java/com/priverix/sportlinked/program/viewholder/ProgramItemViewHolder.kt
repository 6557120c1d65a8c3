/*
 * Base holder of all program rows. It inflates list_item_program and sets the time; subclasses
 * call super.fillWith before they set their own fields.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.program.viewmodel.ProgramItemViewModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

open class ProgramItemViewHolder<M : ProgramItemViewModel>(viewGroup: ViewGroup) :
    ViewHolder<M>(viewGroup, R.layout.list_item_program) {

    override fun fillWith(model: M) {
        itemView.findViewById<TextView>(R.id.time).text = model.time
        // The listener is set on every bind, so a recycled row drops the previous item's listener;
        // a null listener leaves a tap without action.
        itemView.setOnClickListener(model.onClickListener)
    }
}
