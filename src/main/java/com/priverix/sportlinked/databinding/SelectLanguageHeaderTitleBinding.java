/*
 * Binds the select_language_header_title layout, whose root is a ConstraintLayout holding a frame,
 * a handle image and a title text. bind, reached directly or through inflate, looks up
 * frame_header_title, image_handle and text_header_title in that order. It throws a
 * NullPointerException naming the first one that is missing. NewsItemAddEditLanguageDialogBinding
 * calls bind on its included header view.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class SelectLanguageHeaderTitleBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout frameHeaderTitle;

  @NonNull
  public final ImageView imageHandle;

  /**
   * The same object as root, because bind fills both by casting rootView, which must therefore be
   * a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootHeaderContainer;

  @NonNull
  public final TextView textHeaderTitle;

  public SelectLanguageHeaderTitleBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout frameHeaderTitle, @NonNull ImageView imageHandle,
      @NonNull ConstraintLayout rootHeaderContainer, @NonNull TextView textHeaderTitle) {
    this.root = root;
    this.frameHeaderTitle = frameHeaderTitle;
    this.imageHandle = imageHandle;
    this.rootHeaderContainer = rootHeaderContainer;
    this.textHeaderTitle = textHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectLanguageHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied. A caller that needs them
    // should use the three-argument inflate with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLanguageHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_language_header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLanguageHeaderTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.frame_header_title;
      FrameLayout frameHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (frameHeaderTitle == null) {
        break missingId;
      }

      id = R.id.image_handle;
      ImageView imageHandle = ViewBindings.findChildViewById(rootView, id);
      if (imageHandle == null) {
        break missingId;
      }

      // The header root comes from rootView itself by cast, not from a lookup. It needs no id
      // check and can never be reported missing; a wrong root type fails with a ClassCastException
      // instead.
      ConstraintLayout rootHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.text_header_title;
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      return new SelectLanguageHeaderTitleBinding((ConstraintLayout) rootView, frameHeaderTitle,
          imageHandle, rootHeaderContainer, textHeaderTitle);
    }
    // id here is the one whose lookup returned null. getResourceName expands it to the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
