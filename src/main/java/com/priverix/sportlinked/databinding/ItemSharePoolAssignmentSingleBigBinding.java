/*
 * Binds the item_share_pool_assignment_single_big layout, whose root is a LinearLayout, to typed
 * fields for one container, one club logo image and one team name text. The inflate overloads
 * create the view and pass it to bind. bind searches for the three children by id and throws,
 * naming the first one that is absent. rootView and rootItemSharePoolAssignmentSingleBig are the
 * same root object.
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

public final class ItemSharePoolAssignmentSingleBigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerPoolAssignment;

  @NonNull
  public final ImageView imageClubLogo;

  /**
   * Holds the root again under the layout's own root name; bind fills it from the cast root view.
   */
  @NonNull
  public final LinearLayout rootItemSharePoolAssignmentSingleBig;

  @NonNull
  public final TextView textTeamName;

  public ItemSharePoolAssignmentSingleBigBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerPoolAssignment, @NonNull ImageView imageClubLogo,
      @NonNull LinearLayout rootItemSharePoolAssignmentSingleBig, @NonNull TextView textTeamName) {
    this.rootView = rootView;
    this.containerPoolAssignment = containerPoolAssignment;
    this.imageClubLogo = imageClubLogo;
    this.rootItemSharePoolAssignmentSingleBig = rootItemSharePoolAssignmentSingleBig;
    this.textTeamName = textTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePoolAssignmentSingleBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePoolAssignmentSingleBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The explicit addView that follows does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_share_pool_assignment_single_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePoolAssignmentSingleBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // On a missing child the block is left with id naming it. For a layout without
    // image_club_logo, the message ends with id/image_club_logo.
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

      // Cast of the root itself: a root that is not a LinearLayout throws ClassCastException
      // before text_team_name is looked up.
      LinearLayout rootItemSharePoolAssignmentSingleBig = (LinearLayout) rootView;

      id = R.id.text_team_name;
      TextView textTeamName = ViewBindings.findChildViewById(rootView, id);
      if (textTeamName == null) {
        break missingId;
      }

      return new ItemSharePoolAssignmentSingleBigBinding((LinearLayout) rootView,
          containerPoolAssignment, imageClubLogo, rootItemSharePoolAssignmentSingleBig,
          textTeamName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
