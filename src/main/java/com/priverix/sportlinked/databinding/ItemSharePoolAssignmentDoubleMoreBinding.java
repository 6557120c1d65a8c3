/*
 * Wraps the item_share_pool_assignment_double_more layout in typed view references under a
 * ConstraintLayout root. The lhs side has a container, a club logo image and a team name text, and
 * the rhs side has a container with an image and a text named for more, plus a guideline. Each
 * inflate call ends in bind, which finds every child by id and throws for the first one that is
 * absent. The final fields are set once, and rootView and rootItemSharePoolAssignmentDoubleMore
 * refer to one object.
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

public final class ItemSharePoolAssignmentDoubleMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerMoreRhs;

  @NonNull
  public final LinearLayout containerPoolAssignmentLhs;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageClubLogoLhs;

  @NonNull
  public final ImageView imageMoreRhs;

  /**
   * Not a separate child: bind stores the root here, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootItemSharePoolAssignmentDoubleMore;

  @NonNull
  public final TextView textMoreRhs;

  @NonNull
  public final TextView textTeamNameLhs;

  public ItemSharePoolAssignmentDoubleMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerMoreRhs, @NonNull LinearLayout containerPoolAssignmentLhs,
      @NonNull Guideline guideline, @NonNull ImageView imageClubLogoLhs,
      @NonNull ImageView imageMoreRhs,
      @NonNull ConstraintLayout rootItemSharePoolAssignmentDoubleMore,
      @NonNull TextView textMoreRhs, @NonNull TextView textTeamNameLhs) {
    this.rootView = rootView;
    this.containerMoreRhs = containerMoreRhs;
    this.containerPoolAssignmentLhs = containerPoolAssignmentLhs;
    this.guideline = guideline;
    this.imageClubLogoLhs = imageClubLogoLhs;
    this.imageMoreRhs = imageMoreRhs;
    this.rootItemSharePoolAssignmentDoubleMore = rootItemSharePoolAssignmentDoubleMore;
    this.textMoreRhs = textMoreRhs;
    this.textTeamNameLhs = textTeamNameLhs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller adds the returned root to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. addView below attaches by hand when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_share_pool_assignment_double_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Leaving this block early means id names the first absent view. container_more_rhs is checked
    // first, so a layout lacking the whole rhs side reports that id.
    missingId: {
      id = R.id.container_more_rhs;
      LinearLayout containerMoreRhs = ViewBindings.findChildViewById(rootView, id);
      if (containerMoreRhs == null) {
        break missingId;
      }

      id = R.id.container_pool_assignment_lhs;
      LinearLayout containerPoolAssignmentLhs = ViewBindings.findChildViewById(rootView, id);
      if (containerPoolAssignmentLhs == null) {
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

      id = R.id.image_more_rhs;
      ImageView imageMoreRhs = ViewBindings.findChildViewById(rootView, id);
      if (imageMoreRhs == null) {
        break missingId;
      }

      // The root itself is cast rather than found. A root of another type throws
      // ClassCastException here, ahead of the text_more_rhs and text_team_name_lhs checks.
      ConstraintLayout rootItemSharePoolAssignmentDoubleMore = (ConstraintLayout) rootView;

      id = R.id.text_more_rhs;
      TextView textMoreRhs = ViewBindings.findChildViewById(rootView, id);
      if (textMoreRhs == null) {
        break missingId;
      }

      id = R.id.text_team_name_lhs;
      TextView textTeamNameLhs = ViewBindings.findChildViewById(rootView, id);
      if (textTeamNameLhs == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view and the root cast succeeded.
      return new ItemSharePoolAssignmentDoubleMoreBinding((ConstraintLayout) rootView,
          containerMoreRhs, containerPoolAssignmentLhs, guideline, imageClubLogoLhs, imageMoreRhs,
          rootItemSharePoolAssignmentDoubleMore, textMoreRhs, textTeamNameLhs);
    }
    // The id of the failed lookup becomes a readable package:id/entry name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
