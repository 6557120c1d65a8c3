/*
 * Binds the include_container_task_icon layout, a ConstraintLayout root around one ImageView.
 * inflate creates the tree and calls bind, which looks the image up by id, reuses the root as
 * rootContainerTaskIcon and throws if the image is absent.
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

public final class IncludeContainerTaskIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTaskIcon;

  @NonNull
  public final ConstraintLayout rootContainerTaskIcon;

  public IncludeContainerTaskIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageTaskIcon, @NonNull ConstraintLayout rootContainerTaskIcon) {
    this.rootView = rootView;
    this.imageTaskIcon = imageTaskIcon;
    this.rootContainerTaskIcon = rootContainerTaskIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeContainerTaskIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeContainerTaskIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params since attachToRoot is false; addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_container_task_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeContainerTaskIconBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.image_task_icon;
      // Gives null instead of throwing when no view under the root carries this id.
      ImageView imageTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageTaskIcon == null) {
        break missingId;
      }
      // The root cast to ConstraintLayout; a different root type throws ClassCastException, and
      // this field equals rootView.
      ConstraintLayout rootContainerTaskIcon = (ConstraintLayout) rootView;

      return new IncludeContainerTaskIconBinding((ConstraintLayout) rootView, imageTaskIcon,
          rootContainerTaskIcon);
    }
    // Only a missing image_task_icon can lead here, so the message always ends in that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
