/*
 * Shows one CharSequence in R.id.text of list_item_text, inflated by ViewHolder into the parent's
 * layout params.
 */
package com.priverix.sportlinked.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/** A row of one line of text. */
public class TextViewHolder extends ViewHolder<CharSequence> {

    public TextViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_text);
    }

    @Override
    public void fillWith(CharSequence text) {
        ((TextView) itemView.findViewById(R.id.text)).setText(text);
    }
}
