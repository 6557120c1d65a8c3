/*
 * Inflates or wraps the home-screen questionnaire person row and keeps typed references to its
 * photo, full-name title and match subtitle. Both inflate overloads end in bind. bind looks up
 * each required child by id in a fixed order. It either returns a fully filled instance or throws
 * a NullPointerException that names the first absent view. The root LinearLayout is stored twice,
 * as rootView and as rootPersonContainer, which are the same object.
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
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class IncludeHomescreenQuestionnairePersonNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView imagePersonPhoto;

  @NonNull
  public final LinearLayout rootPersonContainer;

  @NonNull
  public final TextView subtitleMatchDescription;

  @NonNull
  public final TextView titleFullName;

  public IncludeHomescreenQuestionnairePersonNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imagePersonPhoto, @NonNull LinearLayout rootPersonContainer,
      @NonNull TextView subtitleMatchDescription, @NonNull TextView titleFullName) {
    this.rootView = rootView;
    this.imagePersonPhoto = imagePersonPhoto;
    this.rootPersonContainer = rootPersonContainer;
    this.subtitleMatchDescription = subtitleMatchDescription;
    this.titleFullName = titleFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomescreenQuestionnairePersonNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater takes no layout params from a parent, and the view is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHomescreenQuestionnairePersonNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that fit
    // parent, and leaves attaching to the step below. If attachToParent is true, parent must not
    // be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.include_homescreen_questionnaire_person_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHomescreenQuestionnairePersonNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imagePersonPhoto;
      // findChildViewById searches the root's children and their subtrees, not the root itself. It
      // returns null when no view has this id.
      CircleImageView imagePersonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePersonPhoto == null) {
        break missingId;
      }

      // The root doubles as the container field. If the root is not a LinearLayout, this cast
      // throws ClassCastException instead of the missing-view error.
      LinearLayout rootPersonContainer = (LinearLayout) rootView;

      id = R.id.subtitleMatchDescription;
      TextView subtitleMatchDescription = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMatchDescription == null) {
        break missingId;
      }

      id = R.id.titleFullName;
      TextView titleFullName = ViewBindings.findChildViewById(rootView, id);
      if (titleFullName == null) {
        break missingId;
      }

      return new IncludeHomescreenQuestionnairePersonNotificationBinding((LinearLayout) rootView,
          imagePersonPhoto, rootPersonContainer, subtitleMatchDescription, titleFullName);
    }
    // Example: if the photo and subtitle are found but titleFullName is not, id still holds
    // R.id.titleFullName here. The message then ends with a resource name of the form
    // package:id/titleFullName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
