/*
 * Shows one string in text1 of the platform's spinner dropdown item layout.
 */
package com.priverix.sportlinked.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.util.viewholder.ViewHolder;

/** One text choice of a spinner. */
public class SpinnerItemViewHolder extends ViewHolder<String> {

    public SpinnerItemViewHolder(ViewGroup parent) {
        // Inflated by ViewHolder without being attached to the parent.
        super(parent, android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void fillWith(String text) {
        ((TextView) itemView.findViewById(android.R.id.text1)).setText(text);
    }
}
