/*
 * Binds the fragment_preview layout to an overlay ImageView, a SubsamplingScaleImageView and a
 * save Button. inflate always ends in bind. bind looks up the three views in order and returns
 * them with the root cast to LinearLayout. If a view cannot be found, it throws a
 * NullPointerException naming the first id that is missing.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.priverix.sportlinked.R;

public final class FragmentPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView circleOverlay;

  @NonNull
  public final SubsamplingScaleImageView image;

  @NonNull
  public final Button save;

  public FragmentPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView circleOverlay,
      @NonNull SubsamplingScaleImageView image, @NonNull Button save) {
    this.rootView = rootView;
    this.circleOverlay = circleOverlay;
    this.image = image;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so that bind receives the layout root rather
    // than the parent. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The overlay is checked first, so a layout lacking both circle_overlay and save reports
    // circle_overlay.
    missingId: {
      id = R.id.circle_overlay;
      ImageView circleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (circleOverlay == null) {
        break missingId;
      }

      id = R.id.image;
      SubsamplingScaleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentPreviewBinding((LinearLayout) rootView, circleOverlay, image, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
