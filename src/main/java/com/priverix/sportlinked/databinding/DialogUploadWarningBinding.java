/*
 * Gives typed access to the dialog_upload_warning layout's checkbox and text view under a
 * ScrollView root. inflate builds the tree and passes it to bind. bind requires both children to
 * be present before it builds the holder and otherwise throws naming the first missing id.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class DialogUploadWarningBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CheckBox dontshowagain;

  @NonNull
  public final TextView text;

  public DialogUploadWarningBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox dontshowagain, @NonNull TextView text) {
    this.rootView = rootView;
    this.dontshowagain = dontshowagain;
    this.text = text;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout params while the addView below performs the
    // only attachment, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upload_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checkbox is looked up before the text, so when both are absent the exception names
      // dontshowagain, not text.
      id = R.id.dontshowagain;
      CheckBox dontshowagain = ViewBindings.findChildViewById(rootView, id);
      if (dontshowagain == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; any other root type fails
      // here with a ClassCastException instead of the missing-view message.
      return new DialogUploadWarningBinding((ScrollView) rootView, dontshowagain, text);
    }
    // The numeric id of the failed lookup is turned into its resource name so the exception text
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
