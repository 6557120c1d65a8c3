/*
 * Holds typed references to fifteen action children of the dwf_live_actionbuttons layout plus its
 * LinearLayout root. inflate creates the tree and passes it to bind. bind finds each child by id
 * and stops at the first one absent, otherwise building the holder. The root is stored twice, as
 * rootView and as actionButtons, so both fields point at the same LinearLayout.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class DwfLiveActionbuttonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * action1 through action11 are declared as RelativeLayout, so the views carrying ids action_1 to
   * action_11 must be of that class or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout action1;

  @NonNull
  public final RelativeLayout action10;

  @NonNull
  public final RelativeLayout action11;

  /**
   * action12 through action15 are declared only as View, so callers get just View methods such as
   * visibility or click listeners and must cast before using anything narrower.
   */
  @NonNull
  public final View action12;

  @NonNull
  public final View action13;

  @NonNull
  public final View action14;

  @NonNull
  public final View action15;

  @NonNull
  public final RelativeLayout action2;

  @NonNull
  public final RelativeLayout action3;

  @NonNull
  public final RelativeLayout action4;

  @NonNull
  public final RelativeLayout action5;

  @NonNull
  public final RelativeLayout action6;

  @NonNull
  public final RelativeLayout action7;

  @NonNull
  public final RelativeLayout action8;

  @NonNull
  public final RelativeLayout action9;

  /**
   * Not a separate child: bind assigns the root itself here, so this field and rootView always
   * refer to the same object.
   */
  @NonNull
  public final LinearLayout actionButtons;

  /**
   * Parameters follow the lookup order used in bind (1, 10 to 15, then 2 to 9) rather than numeric
   * order, so a direct call must match arguments by that position.
   */
  public DwfLiveActionbuttonsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout action1, @NonNull RelativeLayout action10,
      @NonNull RelativeLayout action11, @NonNull View action12, @NonNull View action13,
      @NonNull View action14, @NonNull View action15, @NonNull RelativeLayout action2,
      @NonNull RelativeLayout action3, @NonNull RelativeLayout action4,
      @NonNull RelativeLayout action5, @NonNull RelativeLayout action6,
      @NonNull RelativeLayout action7, @NonNull RelativeLayout action8,
      @NonNull RelativeLayout action9, @NonNull LinearLayout actionButtons) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action10 = action10;
    this.action11 = action11;
    this.action12 = action12;
    this.action13 = action13;
    this.action14 = action14;
    this.action15 = action15;
    this.action2 = action2;
    this.action3 = action3;
    this.action4 = action4;
    this.action5 = action5;
    this.action6 = action6;
    this.action7 = action7;
    this.action8 = action8;
    this.action9 = action9;
    this.actionButtons = actionButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DwfLiveActionbuttonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DwfLiveActionbuttonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout params, and the addView below attaches the
    // root only when attachToParent is true.
    View root = inflater.inflate(R.layout.dwf_live_actionbuttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DwfLiveActionbuttonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in the order action_1, action_10 to action_15, then action_2 to action_9.
      // If action_12 and action_3 are both absent, for example, the exception names action_12
      // because it is reached first.
      id = R.id.action_1;
      RelativeLayout action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action_10;
      RelativeLayout action10 = ViewBindings.findChildViewById(rootView, id);
      if (action10 == null) {
        break missingId;
      }

      id = R.id.action_11;
      RelativeLayout action11 = ViewBindings.findChildViewById(rootView, id);
      if (action11 == null) {
        break missingId;
      }

      id = R.id.action_12;
      // Assigning to View puts no narrower type check on these four lookups, so any view type
      // under action_12 to action_15 is accepted.
      View action12 = ViewBindings.findChildViewById(rootView, id);
      if (action12 == null) {
        break missingId;
      }

      id = R.id.action_13;
      View action13 = ViewBindings.findChildViewById(rootView, id);
      if (action13 == null) {
        break missingId;
      }

      id = R.id.action_14;
      View action14 = ViewBindings.findChildViewById(rootView, id);
      if (action14 == null) {
        break missingId;
      }

      id = R.id.action_15;
      View action15 = ViewBindings.findChildViewById(rootView, id);
      if (action15 == null) {
        break missingId;
      }

      id = R.id.action_2;
      RelativeLayout action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.action_3;
      RelativeLayout action3 = ViewBindings.findChildViewById(rootView, id);
      if (action3 == null) {
        break missingId;
      }

      id = R.id.action_4;
      RelativeLayout action4 = ViewBindings.findChildViewById(rootView, id);
      if (action4 == null) {
        break missingId;
      }

      id = R.id.action_5;
      RelativeLayout action5 = ViewBindings.findChildViewById(rootView, id);
      if (action5 == null) {
        break missingId;
      }

      id = R.id.action_6;
      RelativeLayout action6 = ViewBindings.findChildViewById(rootView, id);
      if (action6 == null) {
        break missingId;
      }

      id = R.id.action_7;
      RelativeLayout action7 = ViewBindings.findChildViewById(rootView, id);
      if (action7 == null) {
        break missingId;
      }

      id = R.id.action_8;
      RelativeLayout action8 = ViewBindings.findChildViewById(rootView, id);
      if (action8 == null) {
        break missingId;
      }

      id = R.id.action_9;
      RelativeLayout action9 = ViewBindings.findChildViewById(rootView, id);
      if (action9 == null) {
        break missingId;
      }

      // The root serves as the actionButtons field without a lookup. The cast fails with a
      // ClassCastException if the layout's top element is not a LinearLayout.
      LinearLayout actionButtons = (LinearLayout) rootView;

      return new DwfLiveActionbuttonsBinding((LinearLayout) rootView, action1, action10, action11,
          action12, action13, action14, action15, action2, action3, action4, action5, action6,
          action7, action8, action9, actionButtons);
    }
    // The id left by the failed lookup is turned into its resource name so the message identifies
    // which action view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
