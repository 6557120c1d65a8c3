/*
 * Inflates or wraps the privacy detail list-item layout and exposes its named child views as final
 * fields. Both inflate overloads end in bind, which looks up each required child by id and throws
 * a NullPointerException naming the first one it cannot find. Only when every lookup succeeds does
 * bind call the constructor, which just stores the references.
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

public final class ListItemDetailPrivacyBinding implements ViewBinding {
  /**
   * Holds the same object as listItemDetail, because bind passes the cast root for both.
   */
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final LinearLayout listItemDetail;

  @NonNull
  public final LinearLayout nameRow;

  @NonNull
  public final View nameSeparator;

  @NonNull
  public final LinearLayout row;

  public ListItemDetailPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView firstName,
      @NonNull CircleImageView image, @NonNull TextView lastName,
      @NonNull LinearLayout listItemDetail, @NonNull LinearLayout nameRow,
      @NonNull View nameSeparator, @NonNull LinearLayout row) {
    this.rootView = rootView;
    this.firstName = firstName;
    this.image = image;
    this.lastName = lastName;
    this.listItemDetail = listItemDetail;
    this.nameRow = nameRow;
    this.nameSeparator = nameSeparator;
    this.row = row;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the returned view is the layout's own root, which bind
    // casts. A given parent only supplies layout params, and attaching is done just below.
    View root = inflater.inflate(R.layout.list_item_detail_privacy, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailPrivacyBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.first_name;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup or null check is needed. A root that is not
      // a LinearLayout fails this cast with ClassCastException.
      LinearLayout listItemDetail = (LinearLayout) rootView;

      id = R.id.name_row;
      LinearLayout nameRow = ViewBindings.findChildViewById(rootView, id);
      if (nameRow == null) {
        break missingId;
      }

      id = R.id.name_separator;
      View nameSeparator = ViewBindings.findChildViewById(rootView, id);
      if (nameSeparator == null) {
        break missingId;
      }

      id = R.id.row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      return new ListItemDetailPrivacyBinding((LinearLayout) rootView, firstName, image, lastName,
          listItemDetail, nameRow, nameSeparator, row);
    }
    // id still holds the id of the failed check. If both image and last_name are absent, the image
    // check runs first, so image is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full form, such as package:id/first_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
