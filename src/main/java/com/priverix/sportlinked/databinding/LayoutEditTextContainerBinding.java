/*
 * Binds the layout_edit_text_container layout, a LinearLayout root holding an EditText value field
 * and a TextView label, to typed final fields. The inflate overloads produce the root and pass it
 * to bind. bind finds the two children by id and throws, naming the first one that is absent.
 * rootView and rootLayoutEditTextContainer are the same object.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class LayoutEditTextContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editTextValue;

  @NonNull
  public final LinearLayout rootLayoutEditTextContainer;

  @NonNull
  public final TextView textLabel;

  public LayoutEditTextContainerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextValue, @NonNull LinearLayout rootLayoutEditTextContainer,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.editTextValue = editTextValue;
    this.rootLayoutEditTextContainer = rootLayoutEditTextContainer;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTextContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTextContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_text_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTextContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // edit_text_value is checked first, so if both children are absent the message names
    // edit_text_value.
    missingId: {
      id = R.id.edit_text_value;
      EditText editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a LinearLayout throws
      // ClassCastException before text_label is checked.
      LinearLayout rootLayoutEditTextContainer = (LinearLayout) rootView;

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new LayoutEditTextContainerBinding((LinearLayout) rootView, editTextValue,
          rootLayoutEditTextContainer, textLabel);
    }
    // getResourceName converts the failed id to a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
