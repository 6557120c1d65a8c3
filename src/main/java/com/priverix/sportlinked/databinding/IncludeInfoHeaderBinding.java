/*
 * Inflates or wraps an info header made of a title and a description, and keeps typed references
 * to both. inflate hands its result to bind. bind finds description and then title under the root,
 * and throws a NullPointerException naming the first one that is absent. The root LinearLayout
 * fills both rootView and info.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeInfoHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView title;

  public IncludeInfoHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull LinearLayout info, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.info = info;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens below. If attachToParent is
    // true and parent is null, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.include_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInfoHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // info is the root itself. A root that is not a LinearLayout fails here with
      // ClassCastException, after description has already been found.
      LinearLayout info = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new IncludeInfoHeaderBinding((LinearLayout) rootView, description, info, title);
    }
    // If description is found and only title is absent, id is R.id.title, so the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
