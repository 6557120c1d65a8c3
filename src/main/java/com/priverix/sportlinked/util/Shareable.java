/*
 * The returned view is the kind that ShareUtil.share draws into a picture.
 */
package com.priverix.sportlinked.util;

import android.view.View;

/** A screen whose content can be shared as a picture: the view to picture. */
public interface Shareable {
    View getShareView();
}
