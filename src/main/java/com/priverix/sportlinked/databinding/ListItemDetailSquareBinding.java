/*
 * Inflates or wraps the square detail list-item layout and exposes the same fields as the
 * square-below binding, but loads the list_item_detail_square resource. Both inflate overloads
 * hand the inflated root to bind, which looks up twelve children by id in field order and uses the
 * root itself as listItemDetail. A missing child ends the lookups with a NullPointerException
 * naming its id. Otherwise the constructor is called once with all references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ListItemDetailSquareBinding implements ViewBinding {
  /**
   * Shares its object with listItemDetail, since bind passes the cast root for both parameters.
   */
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionview;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final LinearLayout flipContainer;

  @NonNull
  public final TextView function;

  @NonNull
  public final ImageView image;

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

  @NonNull
  public final TextView secondary;

  /**
   * Only assigns the references; bind is the path that verifies each view exists before calling
   * this.
   */
  public ListItemDetailSquareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionview, @NonNull ImageView back,
      @NonNull LinearLayout detailRow, @NonNull TextView firstName,
      @NonNull LinearLayout flipContainer, @NonNull TextView function, @NonNull ImageView image,
      @NonNull TextView lastName, @NonNull LinearLayout listItemDetail,
      @NonNull LinearLayout nameRow, @NonNull View nameSeparator, @NonNull LinearLayout row,
      @NonNull TextView secondary) {
    this.rootView = rootView;
    this.actionview = actionview;
    this.back = back;
    this.detailRow = detailRow;
    this.firstName = firstName;
    this.flipContainer = flipContainer;
    this.function = function;
    this.image = image;
    this.lastName = lastName;
    this.listItemDetail = listItemDetail;
    this.nameRow = nameRow;
    this.nameSeparator = nameSeparator;
    this.row = row;
    this.secondary = secondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call yields the layout root rather than the parent, which bind
    // needs for its cast. Any parent given only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_detail_square, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailSquareBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks fixes which id is reported. For example, if both detail_row and
      // secondary are missing, detail_row is named because it is checked first.
      id = R.id.actionview;
      LinearLayout actionview = ViewBindings.findChildViewById(rootView, id);
      if (actionview == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.detail_row;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.flip_container;
      LinearLayout flipContainer = ViewBindings.findChildViewById(rootView, id);
      if (flipContainer == null) {
        break missingId;
      }

      id = R.id.function;
      TextView function = ViewBindings.findChildViewById(rootView, id);
      if (function == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // Assigned from the root rather than found by id, so it skips the null check. A root of
      // another type throws ClassCastException at this cast.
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

      id = R.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have produced non-null views.
      return new ListItemDetailSquareBinding((LinearLayout) rootView, actionview, back, detailRow,
          firstName, flipContainer, function, image, lastName, listItemDetail, nameRow,
          nameSeparator, row, secondary);
    }
    // id holds the id of the failed check, so the message names that view in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
