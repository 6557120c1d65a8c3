/*
 * Binds the include_attendance_presence layout: two buttons, a header, warning text, a sponsor
 * image, a lock icon and two containers. Two of its parts are included sub-layouts, exposed as
 * their own binding objects. inflate creates the tree and calls bind. bind looks up each child by
 * id in a fixed order and delegates the included parts to
 * IncludeAttendanceTransportStatusLayoutBinding.bind and SeparatorBinding.bind. It throws a
 * NullPointerException naming the first id it cannot find.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class IncludeAttendancePresenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonComponent buttonChange;

  @NonNull
  public final ButtonComponent buttonShare;

  @NonNull
  public final LinearLayout containerMultiplePersonStatus;

  /**
   * This holds a nested binding rather than a raw view, so its toggle buttons are reached through
   * it, as in containerSinglePersonStatus.toggleButtonPresent.
   */
  @NonNull
  public final IncludeAttendanceTransportStatusLayoutBinding containerSinglePersonStatus;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final ImageView imageSponsor;

  @NonNull
  public final ImageView locked;

  /**
   * This is also a nested binding, wrapping the view found under separator_sponsor.
   */
  @NonNull
  public final SeparatorBinding separatorSponsor;

  @NonNull
  public final TextView warning;

  /**
   * References are stored unchecked; bind is what ensures each one was found.
   */
  public IncludeAttendancePresenceBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent buttonChange, @NonNull ButtonComponent buttonShare,
      @NonNull LinearLayout containerMultiplePersonStatus,
      @NonNull IncludeAttendanceTransportStatusLayoutBinding containerSinglePersonStatus,
      @NonNull AppCompatTextView header, @NonNull ImageView imageSponsor, @NonNull ImageView locked,
      @NonNull SeparatorBinding separatorSponsor, @NonNull TextView warning) {
    this.rootView = rootView;
    this.buttonChange = buttonChange;
    this.buttonShare = buttonShare;
    this.containerMultiplePersonStatus = containerMultiplePersonStatus;
    this.containerSinglePersonStatus = containerSinglePersonStatus;
    this.header = header;
    this.imageSponsor = imageSponsor;
    this.locked = locked;
    this.separatorSponsor = separatorSponsor;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttendancePresenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttendancePresenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root suitable layout parameters.
    // Attaching happens separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_attendance_presence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttendancePresenceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup and read only after a break, so the message always
    // names the lookup that failed. The order here decides which id is reported when several views
    // are missing.
    missingId: {
      id = R.id.buttonChange;
      ButtonComponent buttonChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonChange == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ButtonComponent buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.container_multiple_person_status;
      LinearLayout containerMultiplePersonStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerMultiplePersonStatus == null) {
        break missingId;
      }

      id = R.id.container_single_person_status;
      // This is looked up as a plain View because the included layout's root is bound by its own
      // class on the next step.
      View containerSinglePersonStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerSinglePersonStatus == null) {
        break missingId;
      }
      // This nested bind runs before header and the later views are checked. If the included
      // layout lacks one of its toggle buttons, that class's own exception, naming the toggle id,
      // propagates first, and id here is never consulted.
      IncludeAttendanceTransportStatusLayoutBinding binding_containerSinglePersonStatus = IncludeAttendanceTransportStatusLayoutBinding.bind(containerSinglePersonStatus);

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_sponsor;
      ImageView imageSponsor = ViewBindings.findChildViewById(rootView, id);
      if (imageSponsor == null) {
        break missingId;
      }

      id = R.id.locked;
      ImageView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.separator_sponsor;
      View separatorSponsor = ViewBindings.findChildViewById(rootView, id);
      if (separatorSponsor == null) {
        break missingId;
      }
      // The separator follows the same pattern: the field keeps the SeparatorBinding returned
      // here, not the raw view.
      SeparatorBinding binding_separatorSponsor = SeparatorBinding.bind(separatorSponsor);

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      return new IncludeAttendancePresenceBinding((LinearLayout) rootView, buttonChange,
          buttonShare, containerMultiplePersonStatus, binding_containerSinglePersonStatus, header,
          imageSponsor, locked, binding_separatorSponsor, warning);
    }
    // For example, a layout without the warning view passes every earlier check and ends here with
    // a message ending in id/warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
