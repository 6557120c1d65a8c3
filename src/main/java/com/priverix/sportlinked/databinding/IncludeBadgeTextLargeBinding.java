/*
 * Wraps the include_badge_text_large layout, a lone TextView root, as a ViewBinding. The inflate
 * overloads create the view and call bind, which casts it and keeps that one TextView in both
 * fields.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class IncludeBadgeTextLargeBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textBadge;

  public IncludeBadgeTextLargeBinding(@NonNull TextView rootView, @NonNull TextView textBadge) {
    this.rootView = rootView;
    this.textBadge = textBadge;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBadgeTextLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBadgeTextLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot false lets parent supply layout params only; when attachToParent is
    // true the view is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_badge_text_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBadgeTextLargeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView textBadge = (TextView) rootView;

    return new IncludeBadgeTextLargeBinding((TextView) rootView, textBadge);
  }
}
