/*
 * Binds a small layout made of a ConstraintLayout root around a single ImageView. inflate builds
 * R.layout.include_grey_background_rounded_icon and passes it to bind, which finds image_icon and
 * builds the holder. If that view is absent, bind throws NullPointerException naming its id.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeGreyBackgroundRoundedIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The icon view found under image_icon; it is the only child lookup, so its absence is the only
   * thing that makes bind fail.
   */
  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ConstraintLayout rootGreyBackgroundRoundedIcon;

  public IncludeGreyBackgroundRoundedIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout rootGreyBackgroundRoundedIcon) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.rootGreyBackgroundRoundedIcon = rootGreyBackgroundRoundedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGreyBackgroundRoundedIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGreyBackgroundRoundedIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply while still
    // returning this layout's own root.
    View root = inflater.inflate(R.layout.include_grey_background_rounded_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGreyBackgroundRoundedIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, so it cannot be missing; a root of another type throws
      // ClassCastException.
      ConstraintLayout rootGreyBackgroundRoundedIcon = (ConstraintLayout) rootView;

      return new IncludeGreyBackgroundRoundedIconBinding((ConstraintLayout) rootView, imageIcon,
          rootGreyBackgroundRoundedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
