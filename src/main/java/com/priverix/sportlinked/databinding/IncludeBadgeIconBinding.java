/*
 * Wraps the include_badge_icon layout, whose root view is the single CircleImageView, as a
 * ViewBinding. The inflate overloads build that view and pass it to bind, which casts the root and
 * stores it in both fields, so after bind rootView and imageBadgeIcon refer to one object.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class IncludeBadgeIconBinding implements ViewBinding {
  @NonNull
  public final CircleImageView rootView;

  @NonNull
  public final CircleImageView imageBadgeIcon;

  public IncludeBadgeIconBinding(@NonNull CircleImageView rootView,
      @NonNull CircleImageView imageBadgeIcon) {
    this.rootView = rootView;
    this.imageBadgeIcon = imageBadgeIcon;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBadgeIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBadgeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_badge_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBadgeIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    CircleImageView imageBadgeIcon = (CircleImageView) rootView;

    return new IncludeBadgeIconBinding((CircleImageView) rootView, imageBadgeIcon);
  }
}
