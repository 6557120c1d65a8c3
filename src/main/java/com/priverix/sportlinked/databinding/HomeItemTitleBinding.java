/*
 * Binds the home_item_title layout (a LinearLayout root holding images, a circular photo and two
 * text views) to typed fields, so callers reach the views without repeated lookups. The inflate
 * overloads build the view tree and pass its root to bind. bind resolves every required child by
 * id and throws a NullPointerException naming the first one it cannot find. The object holds only
 * these view references.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class HomeItemTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView mainTypeIcon;

  @NonNull
  public final ConstraintLayout mainTypeIconContainer;

  @NonNull
  public final CircleImageView photo;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * This is not a separate child: bind fills it with the root LinearLayout itself, so it and
   * rootView refer to the same object.
   */
  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ImageView type;

  public HomeItemTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView mainTypeIcon, @NonNull ConstraintLayout mainTypeIconContainer,
      @NonNull CircleImageView photo, @NonNull TextView time, @NonNull TextView title,
      @NonNull LinearLayout titleContainer, @NonNull ImageView type) {
    this.rootView = rootView;
    this.image = image;
    this.mainTypeIcon = mainTypeIcon;
    this.mainTypeIconContainer = mainTypeIconContainer;
    this.photo = photo;
    this.time = time;
    this.title = title;
    this.titleContainer = titleContainer;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root suitable layout parameters. Attaching is a
    // separate step, so the same root is returned either way. Calling with attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after any break id still holds the id that failed.
    // Because lookups run in this order, the first missing view is the one reported.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main_type_icon;
      ImageView mainTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainTypeIcon == null) {
        break missingId;
      }

      id = R.id.main_type_icon_container;
      ConstraintLayout mainTypeIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainTypeIconContainer == null) {
        break missingId;
      }

      id = R.id.photo;
      CircleImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up. A root that is not
      // a LinearLayout fails here with a ClassCastException instead of the missing-id message.
      LinearLayout titleContainer = (LinearLayout) rootView;

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new HomeItemTitleBinding((LinearLayout) rootView, image, mainTypeIcon,
          mainTypeIconContainer, photo, time, title, titleContainer, type);
    }
    // getResourceName turns the int into its readable name. For example, a missing time view
    // yields a message ending in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
