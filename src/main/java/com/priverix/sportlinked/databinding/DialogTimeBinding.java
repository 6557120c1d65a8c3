/*
 * Wraps the dialog_time layout so callers reach its title text and time picker through typed
 * fields instead of repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind. bind looks up each required child by id, casts the root to ScrollView and builds the
 * holder. Callers that already own an inflated tree call bind directly.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class DialogTimeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView timePickerTitle;

  @NonNull
  public final TimePicker timepicker;

  public DialogTimeBinding(@NonNull ScrollView rootView, @NonNull TextView timePickerTitle,
      @NonNull TimePicker timepicker) {
    this.rootView = rootView;
    this.timePickerTitle = timePickerTitle;
    this.timepicker = timepicker;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent can still supply layout params, while the
    // addView below decides attachment, so the root is added to the parent at most once.
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The title is checked before the picker, so when both are absent the exception names
      // timePickerTitle.
      id = R.id.timePickerTitle;
      TextView timePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timePickerTitle == null) {
        break missingId;
      }

      id = R.id.timepicker;
      TimePicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; a tree with any other root
      // fails here with a ClassCastException rather than the missing-view error.
      return new DialogTimeBinding((ScrollView) rootView, timePickerTitle, timepicker);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view was absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
