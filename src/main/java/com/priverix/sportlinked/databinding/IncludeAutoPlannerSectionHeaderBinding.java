/*
 * Binds include_auto_planner_section_header, a LinearLayout root with a header text view and a
 * message text view. inflate creates the tree and passes the root to bind. bind requires both text
 * views and exposes the root as both rootView and layoutSection.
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

public final class IncludeAutoPlannerSectionHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final LinearLayout layoutSection;

  @NonNull
  public final TextView textViewSectionHeader;

  @NonNull
  public final TextView textViewSectionMessage;

  public IncludeAutoPlannerSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSection, @NonNull TextView textViewSectionHeader,
      @NonNull TextView textViewSectionMessage) {
    this.rootView = rootView;
    this.layoutSection = layoutSection;
    this.textViewSectionHeader = textViewSectionHeader;
    this.textViewSectionMessage = textViewSectionMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAutoPlannerSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAutoPlannerSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and attaching is done afterwards, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_auto_planner_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAutoPlannerSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is assigned, but it can fail only with a ClassCastException,
      // never by break. id is therefore always set by the time the message is built.
      LinearLayout layoutSection = (LinearLayout) rootView;

      id = R.id.textViewSectionHeader;
      TextView textViewSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionHeader == null) {
        break missingId;
      }

      // If both text views are missing, textViewSectionHeader is checked first and is the only one
      // reported.
      id = R.id.textViewSectionMessage;
      TextView textViewSectionMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionMessage == null) {
        break missingId;
      }

      return new IncludeAutoPlannerSectionHeaderBinding((LinearLayout) rootView, layoutSection,
          textViewSectionHeader, textViewSectionMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
