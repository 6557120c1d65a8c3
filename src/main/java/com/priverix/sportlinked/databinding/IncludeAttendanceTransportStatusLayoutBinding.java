/*
 * Binds the include_attendance_transport_status_layout, a LinearLayout holding three toggle
 * buttons for absent, present and reserve. inflate creates the tree, and bind resolves the buttons
 * by id, throwing a NullPointerException that names the first missing one.
 * IncludeAttendancePresenceBinding reuses this same bind for its included copy of the layout.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponent;

public final class IncludeAttendanceTransportStatusLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind assigns the one cast root to both fields.
   */
  @NonNull
  public final LinearLayout rootAttendanceTransportStatus;

  @NonNull
  public final ToggleButtonComponent toggleButtonAbsent;

  @NonNull
  public final ToggleButtonComponent toggleButtonPresent;

  @NonNull
  public final ToggleButtonComponent toggleButtonReserve;

  public IncludeAttendanceTransportStatusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootAttendanceTransportStatus,
      @NonNull ToggleButtonComponent toggleButtonAbsent,
      @NonNull ToggleButtonComponent toggleButtonPresent,
      @NonNull ToggleButtonComponent toggleButtonReserve) {
    this.rootView = rootView;
    this.rootAttendanceTransportStatus = rootAttendanceTransportStatus;
    this.toggleButtonAbsent = toggleButtonAbsent;
    this.toggleButtonPresent = toggleButtonPresent;
    this.toggleButtonReserve = toggleButtonReserve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttendanceTransportStatusLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttendanceTransportStatusLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation. Attaching is done afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.include_attendance_transport_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttendanceTransportStatusLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout fails with a ClassCastException
      // before any toggle is checked, and the message carries no id.
      LinearLayout rootAttendanceTransportStatus = (LinearLayout) rootView;

      id = R.id.toggle_button_absent;
      ToggleButtonComponent toggleButtonAbsent = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonAbsent == null) {
        break missingId;
      }

      id = R.id.toggle_button_present;
      ToggleButtonComponent toggleButtonPresent = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonPresent == null) {
        break missingId;
      }

      // Example: if toggle_button_present and toggle_button_reserve are both missing, the break at
      // the present check happens first, so only toggle_button_present is reported.
      id = R.id.toggle_button_reserve;
      ToggleButtonComponent toggleButtonReserve = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonReserve == null) {
        break missingId;
      }

      return new IncludeAttendanceTransportStatusLayoutBinding((LinearLayout) rootView,
          rootAttendanceTransportStatus, toggleButtonAbsent, toggleButtonPresent,
          toggleButtonReserve);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
