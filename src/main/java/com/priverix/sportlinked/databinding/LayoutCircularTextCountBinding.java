/*
 * Wraps the layout_circular_text_count layout, whose root is itself a TextView, so binding needs
 * no child lookup. bind checks for null and casts the root, and textValue and rootView end up as
 * the same TextView.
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

public final class LayoutCircularTextCountBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textValue;

  public LayoutCircularTextCountBinding(@NonNull TextView rootView, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCircularTextCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCircularTextCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_circular_text_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCircularTextCountBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the value view: a root that is not a TextView throws ClassCastException here.
    TextView textValue = (TextView) rootView;

    return new LayoutCircularTextCountBinding((TextView) rootView, textValue);
  }
}
