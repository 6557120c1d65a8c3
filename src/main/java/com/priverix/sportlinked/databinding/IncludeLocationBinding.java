/*
 * Inflates or wraps a location block under a ConstraintLayout root. The block holds an embedded
 * map view, a marker image, a location icon, and title, subtitle, tertiary and phone text views.
 * Both inflate overloads end in bind, which looks up nine required children by id, one after
 * another. The first absent child stops the lookup and becomes the NullPointerException message,
 * so bind never returns a partly filled instance. rootView and rootLayoutLocation hold the same
 * root.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.google.android.gms.maps.MapView;

public final class IncludeLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLocation;

  @NonNull
  public final LinearLayout layoutNameRowTime;

  @NonNull
  public final ImageView mapMarker;

  /**
   * This is the Google Maps view. This class only stores the reference and makes no map lifecycle
   * calls.
   */
  @NonNull
  public final MapView maps;

  @NonNull
  public final CardView mapsContainer;

  @NonNull
  public final ConstraintLayout rootLayoutLocation;

  @NonNull
  public final TextView textPhoneNumber;

  @NonNull
  public final TextView textSubtitleLocation;

  @NonNull
  public final TextView textTertiaryLocation;

  @NonNull
  public final TextView textTitleLocation;

  /**
   * Every argument is stored as given, with no checks. Building the object directly therefore
   * skips the presence checks that bind performs.
   */
  public IncludeLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLocation, @NonNull LinearLayout layoutNameRowTime,
      @NonNull ImageView mapMarker, @NonNull MapView maps, @NonNull CardView mapsContainer,
      @NonNull ConstraintLayout rootLayoutLocation, @NonNull TextView textPhoneNumber,
      @NonNull TextView textSubtitleLocation, @NonNull TextView textTertiaryLocation,
      @NonNull TextView textTitleLocation) {
    this.rootView = rootView;
    this.imageLocation = imageLocation;
    this.layoutNameRowTime = layoutNameRowTime;
    this.mapMarker = mapMarker;
    this.maps = maps;
    this.mapsContainer = mapsContainer;
    this.rootLayoutLocation = rootLayoutLocation;
    this.textPhoneNumber = textPhoneNumber;
    this.textSubtitleLocation = textSubtitleLocation;
    this.textTertiaryLocation = textTertiaryLocation;
    this.textTitleLocation = textTitleLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching is done by addView below. That call needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_location;
      // The result type is inferred from the assignment. A view of a different class under this id
      // therefore fails with ClassCastException, not with the missing-view message.
      ImageView imageLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageLocation == null) {
        break missingId;
      }

      id = R.id.layout_name_row_time;
      LinearLayout layoutNameRowTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameRowTime == null) {
        break missingId;
      }

      id = R.id.map_marker;
      ImageView mapMarker = ViewBindings.findChildViewById(rootView, id);
      if (mapMarker == null) {
        break missingId;
      }

      id = R.id.maps;
      MapView maps = ViewBindings.findChildViewById(rootView, id);
      if (maps == null) {
        break missingId;
      }

      id = R.id.maps_container;
      CardView mapsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapsContainer == null) {
        break missingId;
      }

      // The root cast is reached only after the five lookups above succeed. A wrong root type is
      // therefore reported only when those views exist.
      ConstraintLayout rootLayoutLocation = (ConstraintLayout) rootView;

      id = R.id.text_phone_number;
      TextView textPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneNumber == null) {
        break missingId;
      }

      id = R.id.text_subtitle_location;
      TextView textSubtitleLocation = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitleLocation == null) {
        break missingId;
      }

      id = R.id.text_tertiary_location;
      TextView textTertiaryLocation = ViewBindings.findChildViewById(rootView, id);
      if (textTertiaryLocation == null) {
        break missingId;
      }

      id = R.id.text_title_location;
      TextView textTitleLocation = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLocation == null) {
        break missingId;
      }

      return new IncludeLocationBinding((ConstraintLayout) rootView, imageLocation,
          layoutNameRowTime, mapMarker, maps, mapsContainer, rootLayoutLocation, textPhoneNumber,
          textSubtitleLocation, textTertiaryLocation, textTitleLocation);
    }
    // Example: if every view is present except text_tertiary_location, the block is left at that
    // check. id holds R.id.text_tertiary_location, and text_title_location is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
