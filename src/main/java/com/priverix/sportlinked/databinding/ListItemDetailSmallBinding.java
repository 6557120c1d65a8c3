/*
 * Inflates or wraps the small detail list-item layout and exposes its children as typed fields,
 * including three nested bindings for included badge layouts. Both inflate overloads end in bind,
 * which checks the required ids in a fixed order and throws a NullPointerException naming the
 * first missing one. Each included view is found by id here and then handed to its own binding's
 * bind method. The constructor runs once, only after every lookup and nested bind has succeeded.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class ListItemDetailSmallBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionview;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final LinearLayout flipContainer;

  @NonNull
  public final TextView function;

  @NonNull
  public final CircleImageView image;

  /**
   * Wraps the view found under include_badge_is_captain. Views inside that include are reached
   * through this binding, not as fields of this class.
   */
  @NonNull
  public final IncludeBadgeIconBinding includeBadgeIsCaptain;

  /**
   * Uses the same badge icon binding type as includeBadgeIsCaptain, but is bound to a separate
   * included view.
   */
  @NonNull
  public final IncludeBadgeIconBinding includeBadgePlayerOfTheMatch;

  /**
   * Built from the include_badge_shirt_number view through IncludeBadgeTextBinding.bind rather
   * than the icon variant.
   */
  @NonNull
  public final IncludeBadgeTextBinding includeBadgeShirtNumber;

  @NonNull
  public final LinearLayout listItemDetail;

  @NonNull
  public final LinearLayout nameRow;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final Space space;

  /**
   * Only stores the given references and checks nothing; bind is where each view's presence is
   * verified.
   */
  public ListItemDetailSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionview, @NonNull ImageView back, @NonNull Barrier barrier,
      @NonNull TextView firstName, @NonNull LinearLayout flipContainer, @NonNull TextView function,
      @NonNull CircleImageView image, @NonNull IncludeBadgeIconBinding includeBadgeIsCaptain,
      @NonNull IncludeBadgeIconBinding includeBadgePlayerOfTheMatch,
      @NonNull IncludeBadgeTextBinding includeBadgeShirtNumber,
      @NonNull LinearLayout listItemDetail, @NonNull LinearLayout nameRow,
      @NonNull LinearLayout row, @NonNull Space space) {
    this.rootView = rootView;
    this.actionview = actionview;
    this.back = back;
    this.barrier = barrier;
    this.firstName = firstName;
    this.flipContainer = flipContainer;
    this.function = function;
    this.image = image;
    this.includeBadgeIsCaptain = includeBadgeIsCaptain;
    this.includeBadgePlayerOfTheMatch = includeBadgePlayerOfTheMatch;
    this.includeBadgeShirtNumber = includeBadgeShirtNumber;
    this.listItemDetail = listItemDetail;
    this.nameRow = nameRow;
    this.row = row;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is always the layout root, which bind must
    // cast. A given parent only contributes layout params.
    View root = inflater.inflate(R.layout.list_item_detail_small, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this addView call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailSmallBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The checks follow field order. When several views are missing, the earliest check decides
      // which id is reported; for example, back is reported before barrier.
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

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.include_badge_is_captain;
      // Fetched as a plain View because only its presence is checked here; the next call binds its
      // contents.
      View includeBadgeIsCaptain = ViewBindings.findChildViewById(rootView, id);
      if (includeBadgeIsCaptain == null) {
        break missingId;
      }
      // Any exception thrown inside this nested bind propagates straight out and does not pass
      // through the missingId block below.
      IncludeBadgeIconBinding binding_includeBadgeIsCaptain = IncludeBadgeIconBinding.bind(includeBadgeIsCaptain);

      id = R.id.include_badge_player_of_the_match;
      View includeBadgePlayerOfTheMatch = ViewBindings.findChildViewById(rootView, id);
      if (includeBadgePlayerOfTheMatch == null) {
        break missingId;
      }
      IncludeBadgeIconBinding binding_includeBadgePlayerOfTheMatch = IncludeBadgeIconBinding.bind(includeBadgePlayerOfTheMatch);

      id = R.id.include_badge_shirt_number;
      View includeBadgeShirtNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeBadgeShirtNumber == null) {
        break missingId;
      }
      IncludeBadgeTextBinding binding_includeBadgeShirtNumber = IncludeBadgeTextBinding.bind(includeBadgeShirtNumber);

      // Not looked up: the root itself serves as this field, so it has no null check. A root of
      // another type throws ClassCastException here.
      LinearLayout listItemDetail = (LinearLayout) rootView;

      id = R.id.name_row;
      LinearLayout nameRow = ViewBindings.findChildViewById(rootView, id);
      if (nameRow == null) {
        break missingId;
      }

      id = R.id.row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as listItemDetail, so both fields reference
      // one object.
      return new ListItemDetailSmallBinding((LinearLayout) rootView, actionview, back, barrier,
          firstName, flipContainer, function, image, binding_includeBadgeIsCaptain,
          binding_includeBadgePlayerOfTheMatch, binding_includeBadgeShirtNumber, listItemDetail,
          nameRow, row, space);
    }
    // id still holds the value set just before the failed check. If only space is absent, the
    // message ends in id/space, since every earlier check passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
