/*
 * Binds include_my_team_presence_status, a ConstraintLayout root holding three
 * ToggleButtonComponentSmall toggles named absent, present and reserve. bind reuses the root view
 * for the rootIncludeMyTeamPresenceStatus field and looks up only the three toggles, throwing if
 * any of them is not found. The inflate overloads just create the tree and call bind.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponentSmall;

public final class IncludeMyTeamPresenceStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind sets both from the view it receives.
   */
  @NonNull
  public final ConstraintLayout rootIncludeMyTeamPresenceStatus;

  @NonNull
  public final ToggleButtonComponentSmall toggleButtonAbsent;

  @NonNull
  public final ToggleButtonComponentSmall toggleButtonPresent;

  @NonNull
  public final ToggleButtonComponentSmall toggleButtonReserve;

  /**
   * The first two arguments are expected to be the same view when bind builds the instance; the
   * constructor itself does not check this.
   */
  public IncludeMyTeamPresenceStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootIncludeMyTeamPresenceStatus,
      @NonNull ToggleButtonComponentSmall toggleButtonAbsent,
      @NonNull ToggleButtonComponentSmall toggleButtonPresent,
      @NonNull ToggleButtonComponentSmall toggleButtonReserve) {
    this.rootView = rootView;
    this.rootIncludeMyTeamPresenceStatus = rootIncludeMyTeamPresenceStatus;
    this.toggleButtonAbsent = toggleButtonAbsent;
    this.toggleButtonPresent = toggleButtonPresent;
    this.toggleButtonReserve = toggleButtonReserve;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMyTeamPresenceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMyTeamPresenceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_my_team_presence_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMyTeamPresenceStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used directly rather than searched for, because findChildViewById looks only
      // below the root. This cast runs before any lookup, so a root of another type fails with
      // ClassCastException before any missing toggle is reported.
      ConstraintLayout rootIncludeMyTeamPresenceStatus = (ConstraintLayout) rootView;

      // The toggles are checked in the order absent, present, reserve, and the first one not found
      // is the one named in the exception.
      id = R.id.toggle_button_absent;
      ToggleButtonComponentSmall toggleButtonAbsent = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonAbsent == null) {
        break missingId;
      }

      id = R.id.toggle_button_present;
      ToggleButtonComponentSmall toggleButtonPresent = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonPresent == null) {
        break missingId;
      }

      id = R.id.toggle_button_reserve;
      ToggleButtonComponentSmall toggleButtonReserve = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonReserve == null) {
        break missingId;
      }

      // Passes the root twice, once as the ViewBinding root and once as the named field.
      return new IncludeMyTeamPresenceStatusBinding((ConstraintLayout) rootView,
          rootIncludeMyTeamPresenceStatus, toggleButtonAbsent, toggleButtonPresent,
          toggleButtonReserve);
    }
    // Reached only by a break, and id then holds the toggle id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
