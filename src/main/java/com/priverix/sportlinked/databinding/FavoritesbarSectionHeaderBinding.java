/*
 * Wraps the favoritesbar_section_header layout, which exposes no child views, so the binding holds
 * only its root typed as plain View. inflate builds the tree and passes it to bind. bind wraps the
 * root without any lookup.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class FavoritesbarSectionHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public FavoritesbarSectionHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesbarSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesbarSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout params, and the addView below attaches the
    // root only when attachToParent is true.
    View root = inflater.inflate(R.layout.favoritesbar_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesbarSectionHeaderBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure this method detects, and it
    // reports the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View type is accepted here, since the root is stored as plain View without a cast.
    return new FavoritesbarSectionHeaderBinding(rootView);
  }
}
