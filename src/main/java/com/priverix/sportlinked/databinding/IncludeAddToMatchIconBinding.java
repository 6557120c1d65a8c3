/*
 * Wraps the include_add_to_match_icon layout, whose root is a single CircleImageView, in a binding
 * whose imageAddMatchEvent field is that same root. inflate builds the view and passes it to bind,
 * which only checks for null and casts. attachToParent true needs a non-null parent.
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

public final class IncludeAddToMatchIconBinding implements ViewBinding {
  @NonNull
  public final CircleImageView rootView;

  @NonNull
  public final CircleImageView imageAddMatchEvent;

  public IncludeAddToMatchIconBinding(@NonNull CircleImageView rootView,
      @NonNull CircleImageView imageAddMatchEvent) {
    this.rootView = rootView;
    this.imageAddMatchEvent = imageAddMatchEvent;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAddToMatchIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAddToMatchIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_add_to_match_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAddToMatchIconBinding bind(@NonNull View rootView) {
    // The only required view is the root itself. A null root is therefore one failure; the other
    // is a ClassCastException from the cast below if the root is not a CircleImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CircleImageView imageAddMatchEvent = (CircleImageView) rootView;

    return new IncludeAddToMatchIconBinding((CircleImageView) rootView, imageAddMatchEvent);
  }
}
