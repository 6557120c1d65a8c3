/*
 * Binds the payment-status item: three text views inside a LinearLayout root. Two inflate entry
 * points load item_payment_status and funnel into bind. bind casts the root, then finds the
 * header, secondary and tertiary texts in that order, and throws with the first missing id.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ItemPaymentStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind stores the cast root here and in rootView, so both hold one instance.
   */
  @NonNull
  public final LinearLayout rootItemPaymentStatus;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final TextView textSecondaryTitle;

  @NonNull
  public final TextView textTertiaryTitle;

  public ItemPaymentStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootItemPaymentStatus, @NonNull TextView textHeaderTitle,
      @NonNull TextView textSecondaryTitle, @NonNull TextView textTertiaryTitle) {
    this.rootView = rootView;
    this.rootItemPaymentStatus = rootItemPaymentStatus;
    this.textHeaderTitle = textHeaderTitle;
    this.textSecondaryTitle = textSecondaryTitle;
    this.textTertiaryTitle = textTertiaryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; attachment happens in the addView
    // step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_payment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentStatusBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any id is assigned, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout rootItemPaymentStatus = (LinearLayout) rootView;

      // These three ids have the same names as in the bank-account item binding, but each lookup
      // searches only the descendants of this root.
      id = R.id.text_header_title;
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.text_secondary_title;
      TextView textSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.text_tertiary_title;
      TextView textTertiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTertiaryTitle == null) {
        break missingId;
      }

      return new ItemPaymentStatusBinding((LinearLayout) rootView, rootItemPaymentStatus,
          textHeaderTitle, textSecondaryTitle, textTertiaryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
