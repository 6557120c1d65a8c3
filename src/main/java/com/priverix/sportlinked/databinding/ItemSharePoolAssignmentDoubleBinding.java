/*
 * Turns the item_share_pool_assignment_double layout into an object of typed view references: two
 * containers, two club logo images and two team name texts, one of each marked lhs and rhs, plus a
 * guideline, all under a ConstraintLayout root. Both inflate overloads inflate the layout and hand
 * its root to bind. bind finds each child by id and throws on the first one that is absent, so a
 * returned binding has every field filled. The fields are final and set once in the constructor,
 * and rootView and rootItemSharePoolAssignmentDouble hold the same root object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ItemSharePoolAssignmentDoubleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerPoolAssignmentLhs;

  @NonNull
  public final LinearLayout containerPoolAssignmentRhs;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageClubLogoLhs;

  @NonNull
  public final ImageView imageClubLogoRhs;

  /**
   * Same object as rootView: bind casts the root view itself instead of searching for a child id.
   */
  @NonNull
  public final ConstraintLayout rootItemSharePoolAssignmentDouble;

  @NonNull
  public final TextView textTeamNameLhs;

  @NonNull
  public final TextView textTeamNameRhs;

  /**
   * Stores the references as given with no checks; bind is where presence and type are verified.
   */
  public ItemSharePoolAssignmentDoubleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerPoolAssignmentLhs,
      @NonNull LinearLayout containerPoolAssignmentRhs, @NonNull Guideline guideline,
      @NonNull ImageView imageClubLogoLhs, @NonNull ImageView imageClubLogoRhs,
      @NonNull ConstraintLayout rootItemSharePoolAssignmentDouble, @NonNull TextView textTeamNameLhs,
      @NonNull TextView textTeamNameRhs) {
    this.rootView = rootView;
    this.containerPoolAssignmentLhs = containerPoolAssignmentLhs;
    this.containerPoolAssignmentRhs = containerPoolAssignmentRhs;
    this.guideline = guideline;
    this.imageClubLogoLhs = imageClubLogoLhs;
    this.imageClubLogoRhs = imageClubLogoRhs;
    this.rootItemSharePoolAssignmentDouble = rootItemSharePoolAssignmentDouble;
    this.textTeamNameLhs = textTeamNameLhs;
    this.textTeamNameRhs = textTeamNameRhs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent only as the source of layout params. Attaching happens
    // on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_share_pool_assignment_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Lookups run in field-name order, and a missing view breaks out with id still set to that
    // view's id. So if both rhs views were absent, the message names
    // container_pool_assignment_rhs, the first of them checked.
    missingId: {
      id = R.id.container_pool_assignment_lhs;
      LinearLayout containerPoolAssignmentLhs = ViewBindings.findChildViewById(rootView, id);
      if (containerPoolAssignmentLhs == null) {
        break missingId;
      }

      id = R.id.container_pool_assignment_rhs;
      LinearLayout containerPoolAssignmentRhs = ViewBindings.findChildViewById(rootView, id);
      if (containerPoolAssignmentRhs == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_club_logo_lhs;
      ImageView imageClubLogoLhs = ViewBindings.findChildViewById(rootView, id);
      if (imageClubLogoLhs == null) {
        break missingId;
      }

      id = R.id.image_club_logo_rhs;
      ImageView imageClubLogoRhs = ViewBindings.findChildViewById(rootView, id);
      if (imageClubLogoRhs == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, before the
      // two text views are searched.
      ConstraintLayout rootItemSharePoolAssignmentDouble = (ConstraintLayout) rootView;

      id = R.id.text_team_name_lhs;
      TextView textTeamNameLhs = ViewBindings.findChildViewById(rootView, id);
      if (textTeamNameLhs == null) {
        break missingId;
      }

      id = R.id.text_team_name_rhs;
      TextView textTeamNameRhs = ViewBindings.findChildViewById(rootView, id);
      if (textTeamNameRhs == null) {
        break missingId;
      }

      return new ItemSharePoolAssignmentDoubleBinding((ConstraintLayout) rootView,
          containerPoolAssignmentLhs, containerPoolAssignmentRhs, guideline, imageClubLogoLhs,
          imageClubLogoRhs, rootItemSharePoolAssignmentDouble, textTeamNameLhs, textTeamNameRhs);
    }
    // getResourceName turns the int id into its package:id/entry name for the message, for
    // instance one ending in id/guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
