/*
 * The constructor writes getMessage's text into R.id.text once, and subclasses change the message
 * by overriding getMessage. The retry button's listener is given afterwards.
 */
package com.priverix.sportlinked.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.R;

/** Shown in place of the content when the server answered with an error; its button retries. */
public class NoResultsServerErrorViewHolder extends NoResultsViewHolder {

    public NoResultsServerErrorViewHolder(View itemView) {
        super(itemView);
        ((TextView) itemView.findViewById(R.id.text)).setText(getMessage());
    }

    protected int getMessage() {
        return R.string.error_server;
    }

    /**
     * Replaces any listener set before.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        itemView.findViewById(R.id.button_retry).setOnClickListener(listener);
    }
}
