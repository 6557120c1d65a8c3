/*
 * Wraps the include_caret layout, whose root is a single ImageView, as a ViewBinding; inflate
 * creates the view and bind casts it and keeps it as both rootView and imageCaret.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class IncludeCaretBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView imageCaret;

  public IncludeCaretBinding(@NonNull ImageView rootView, @NonNull ImageView imageCaret) {
    this.rootView = rootView;
    this.imageCaret = imageCaret;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCaretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCaretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only gives layout params; the addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_caret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCaretBinding bind(@NonNull View rootView) {
    // A null root fails fast with a NullPointerException naming rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView imageCaret = (ImageView) rootView;

    return new IncludeCaretBinding((ImageView) rootView, imageCaret);
  }
}
