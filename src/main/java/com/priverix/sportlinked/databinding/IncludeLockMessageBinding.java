/*
 * Inflates or wraps a lock message made of a lock image and a text inside a ConstraintLayout root.
 * bind checks image_lock, casts the root, then checks text_message. It throws a
 * NullPointerException naming the first absent view. rootView and rootIncludeLockMessage end up as
 * the same object.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeLockMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final ConstraintLayout rootIncludeLockMessage;

  @NonNull
  public final TextView textMessage;

  public IncludeLockMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLock, @NonNull ConstraintLayout rootIncludeLockMessage,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.imageLock = imageLock;
    this.rootIncludeLockMessage = rootIncludeLockMessage;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLockMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLockMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. If attachToParent is true, parent must not be null, or
    // addView fails.
    View root = inflater.inflate(R.layout.include_lock_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLockMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_lock;
      // findChildViewById searches below the root, not the root itself, so the lock image must be
      // a descendant.
      ImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the image
      // check has passed.
      ConstraintLayout rootIncludeLockMessage = (ConstraintLayout) rootView;

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      return new IncludeLockMessageBinding((ConstraintLayout) rootView, imageLock,
          rootIncludeLockMessage, textMessage);
    }
    // If the image is present and text_message is absent, id is R.id.text_message, so the message
    // ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
