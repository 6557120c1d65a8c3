/*
 * Binds the include_attendance_transport_status_layout_old layout under a LinearLayout root: three
 * icons for absent, present and reserve, each with a label text view and a total text view.
 * inflate creates the tree and hands it to bind. bind resolves nine children by id in a fixed
 * order and throws a NullPointerException naming the first one that is absent. Nothing is kept
 * besides the view references.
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

public final class IncludeAttendanceTransportStatusLayoutOldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView absent;

  @NonNull
  public final TextView absentLabel;

  @NonNull
  public final ImageView present;

  @NonNull
  public final TextView presentLabel;

  @NonNull
  public final ImageView reserve;

  @NonNull
  public final TextView reserveLabel;

  @NonNull
  public final TextView totalAbsent;

  @NonNull
  public final TextView totalPresent;

  @NonNull
  public final TextView totalReserve;

  /**
   * References are stored without checks; only bind guarantees that all ten are present.
   */
  public IncludeAttendanceTransportStatusLayoutOldBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView absent, @NonNull TextView absentLabel, @NonNull ImageView present,
      @NonNull TextView presentLabel, @NonNull ImageView reserve, @NonNull TextView reserveLabel,
      @NonNull TextView totalAbsent, @NonNull TextView totalPresent, @NonNull TextView totalReserve) {
    this.rootView = rootView;
    this.absent = absent;
    this.absentLabel = absentLabel;
    this.present = present;
    this.presentLabel = presentLabel;
    this.reserve = reserve;
    this.reserveLabel = reserveLabel;
    this.totalAbsent = totalAbsent;
    this.totalPresent = totalPresent;
    this.totalReserve = totalReserve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttendanceTransportStatusLayoutOldBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttendanceTransportStatusLayoutOldBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters during inflation, but attaching is a separate step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.include_attendance_transport_status_layout_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttendanceTransportStatusLayoutOldBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so when the block is left by a break, id identifies exactly
    // the view that was not found. The label lets every failure share one error path below.
    missingId: {
      id = R.id.absent;
      ImageView absent = ViewBindings.findChildViewById(rootView, id);
      if (absent == null) {
        break missingId;
      }

      id = R.id.absent_label;
      TextView absentLabel = ViewBindings.findChildViewById(rootView, id);
      if (absentLabel == null) {
        break missingId;
      }

      id = R.id.present;
      ImageView present = ViewBindings.findChildViewById(rootView, id);
      if (present == null) {
        break missingId;
      }

      id = R.id.present_label;
      TextView presentLabel = ViewBindings.findChildViewById(rootView, id);
      if (presentLabel == null) {
        break missingId;
      }

      id = R.id.reserve;
      ImageView reserve = ViewBindings.findChildViewById(rootView, id);
      if (reserve == null) {
        break missingId;
      }

      id = R.id.reserve_label;
      TextView reserveLabel = ViewBindings.findChildViewById(rootView, id);
      if (reserveLabel == null) {
        break missingId;
      }

      // Lookups run icon then label for each status, then the three totals. A layout with all
      // icons and labels but no totals therefore reports total_absent, not total_present or
      // total_reserve.
      id = R.id.total_absent;
      TextView totalAbsent = ViewBindings.findChildViewById(rootView, id);
      if (totalAbsent == null) {
        break missingId;
      }

      id = R.id.total_present;
      TextView totalPresent = ViewBindings.findChildViewById(rootView, id);
      if (totalPresent == null) {
        break missingId;
      }

      id = R.id.total_reserve;
      TextView totalReserve = ViewBindings.findChildViewById(rootView, id);
      if (totalReserve == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeed. The root itself is not looked up but
      // cast here, so a root that is not a LinearLayout fails with a ClassCastException.
      return new IncludeAttendanceTransportStatusLayoutOldBinding((LinearLayout) rootView, absent,
          absentLabel, present, presentLabel, reserve, reserveLabel, totalAbsent, totalPresent,
          totalReserve);
    }
    // getResourceName turns the int id into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
