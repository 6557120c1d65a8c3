/*
 * Binds the include_badge_icon_text_vertical layout, a LinearLayout root with a borderless
 * circular image and a text view inside. inflate builds the tree and delegates to bind; bind can
 * also wrap an existing view, resolving the image first and the text second and throwing at the
 * first id it cannot find.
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
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class IncludeBadgeIconTextVerticalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageViewNoBorder imageBadgeVertical;

  @NonNull
  public final LinearLayout rootBadgeVertical;

  @NonNull
  public final TextView textBadgeVertical;

  public IncludeBadgeIconTextVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageViewNoBorder imageBadgeVertical,
      @NonNull LinearLayout rootBadgeVertical, @NonNull TextView textBadgeVertical) {
    this.rootView = rootView;
    this.imageBadgeVertical = imageBadgeVertical;
    this.rootBadgeVertical = rootBadgeVertical;
    this.textBadgeVertical = textBadgeVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBadgeIconTextVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBadgeIconTextVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for its layout params, since attachToRoot is false; the
    // explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_badge_icon_text_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBadgeIconTextVerticalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.image_badge_vertical;
      CircleImageViewNoBorder imageBadgeVertical = ViewBindings.findChildViewById(rootView, id);
      if (imageBadgeVertical == null) {
        break missingId;
      }
      // No lookup is needed for rootBadgeVertical: it is the root view cast to LinearLayout, so it
      // and rootView are the same object.
      LinearLayout rootBadgeVertical = (LinearLayout) rootView;

      id = R.id.text_badge_vertical;
      TextView textBadgeVertical = ViewBindings.findChildViewById(rootView, id);
      if (textBadgeVertical == null) {
        break missingId;
      }

      return new IncludeBadgeIconTextVerticalBinding((LinearLayout) rootView, imageBadgeVertical,
          rootBadgeVertical, textBadgeVertical);
    }
    // Only the breaks reach this line. If the image is missing, id is still image_badge_vertical
    // and the message ends with that resource name; the text id is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
