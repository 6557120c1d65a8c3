/*
 * Wraps a layout whose root is itself a CircleImageView. There are no child lookups, so the only
 * failures in bind come from a null root or a root of the wrong type. inflate passes its result to
 * bind, in the same way as the other bindings.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class IncludeMatchEventIconBinding implements ViewBinding {
  @NonNull
  public final CircleImageView rootView;

  @NonNull
  public final CircleImageView imageMatchEventIcon;

  public IncludeMatchEventIconBinding(@NonNull CircleImageView rootView,
      @NonNull CircleImageView imageMatchEventIcon) {
    this.rootView = rootView;
    this.imageMatchEventIcon = imageMatchEventIcon;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMatchEventIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMatchEventIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_match_event_icon, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMatchEventIconBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null rootView reaches this check and throws with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root. A root of any other type throws ClassCastException
    // here.
    CircleImageView imageMatchEventIcon = (CircleImageView) rootView;

    return new IncludeMatchEventIconBinding((CircleImageView) rootView, imageMatchEventIcon);
  }
}
