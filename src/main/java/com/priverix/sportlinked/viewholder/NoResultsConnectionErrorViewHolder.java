/*
 * Reuses the server-error row and only swaps its message for the connection-error text.
 */
package com.priverix.sportlinked.viewholder;

import android.view.View;

import com.priverix.sportlinked.R;

/** Shown in place of the content when the server could not be reached; its button retries. */
public class NoResultsConnectionErrorViewHolder extends NoResultsServerErrorViewHolder {

    public NoResultsConnectionErrorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int getMessage() {
        return R.string.error_connection;
    }
}
