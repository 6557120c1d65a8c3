/*
 * Binds the item_share_pool_assignment_single_small layout to typed fields: a LinearLayout root
 * plus one container, one club logo image and one team name text. It has the same field set and
 * lookup order as the single big binding but inflates a different layout resource. Every inflate
 * path ends in bind. bind throws a NullPointerException carrying the resource name of the first
 * child id it cannot find.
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

public final class ItemSharePoolAssignmentSingleSmallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerPoolAssignment;

  @NonNull
  public final ImageView imageClubLogo;

  /**
   * The root view under the layout's root name; it and rootView are one object.
   */
  @NonNull
  public final LinearLayout rootItemSharePoolAssignmentSingleSmall;

  @NonNull
  public final TextView textTeamName;

  public ItemSharePoolAssignmentSingleSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerPoolAssignment, @NonNull ImageView imageClubLogo,
      @NonNull LinearLayout rootItemSharePoolAssignmentSingleSmall,
      @NonNull TextView textTeamName) {
    this.rootView = rootView;
    this.containerPoolAssignment = containerPoolAssignment;
    this.imageClubLogo = imageClubLogo;
    this.rootItemSharePoolAssignmentSingleSmall = rootItemSharePoolAssignmentSingleSmall;
    this.textTeamName = textTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePoolAssignmentSingleSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePoolAssignmentSingleSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind runs on the layout's own root. When attachToParent is
    // true, the following addView attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_pool_assignment_single_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePoolAssignmentSingleSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Lookups run container, image, text. The first null leaves the block with id set to that
    // view's id for the error below.
    missingId: {
      id = R.id.container_pool_assignment;
      LinearLayout containerPoolAssignment = ViewBindings.findChildViewById(rootView, id);
      if (containerPoolAssignment == null) {
        break missingId;
      }

      id = R.id.image_club_logo;
      ImageView imageClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageClubLogo == null) {
        break missingId;
      }

      LinearLayout rootItemSharePoolAssignmentSingleSmall = (LinearLayout) rootView;

      id = R.id.text_team_name;
      TextView textTeamName = ViewBindings.findChildViewById(rootView, id);
      if (textTeamName == null) {
        break missingId;
      }

      return new ItemSharePoolAssignmentSingleSmallBinding((LinearLayout) rootView,
          containerPoolAssignment, imageClubLogo, rootItemSharePoolAssignmentSingleSmall,
          textTeamName);
    }
    // Reached only after a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
