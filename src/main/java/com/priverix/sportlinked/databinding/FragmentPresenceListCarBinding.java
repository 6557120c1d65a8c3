/*
 * Binds the fragment_presence_list_car layout to fourteen typed final fields. Unlike the presence
 * list binding, it adds three label TextViews and has no total_nostatus counter. inflate creates
 * the view tree and always returns through bind. bind resolves each id in a fixed order, leaves
 * the labelled block at the first null lookup and throws a NullPointerException naming that
 * resource. If every lookup succeeds, bind casts the root to LinearLayout and passes all views to
 * the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class FragmentPresenceListCarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView absent;

  @NonNull
  public final TextView absentLabel;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView lockButton;

  @NonNull
  public final ImageView locked;

  @NonNull
  public final ImageView present;

  @NonNull
  public final TextView presentLabel;

  @NonNull
  public final ImageView reserve;

  @NonNull
  public final TextView reserveLabel;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView totalAbsent;

  @NonNull
  public final TextView totalPresent;

  @NonNull
  public final TextView totalReserve;

  /**
   * The parameter order mirrors the argument order in bind. Because many parameters share the
   * TextView or ImageView type, swapping two of them would still compile but would wire the fields
   * to the wrong views.
   */
  public FragmentPresenceListCarBinding(@NonNull LinearLayout rootView, @NonNull ImageView absent,
      @NonNull TextView absentLabel, @NonNull AppCompatTextView header, @NonNull RecyclerView list,
      @NonNull ImageView lockButton, @NonNull ImageView locked, @NonNull ImageView present,
      @NonNull TextView presentLabel, @NonNull ImageView reserve, @NonNull TextView reserveLabel,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView totalAbsent,
      @NonNull TextView totalPresent, @NonNull TextView totalReserve) {
    this.rootView = rootView;
    this.absent = absent;
    this.absentLabel = absentLabel;
    this.header = header;
    this.list = list;
    this.lockButton = lockButton;
    this.locked = locked;
    this.present = present;
    this.presentLabel = presentLabel;
    this.reserve = reserve;
    this.reserveLabel = reserveLabel;
    this.swipeContainer = swipeContainer;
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
  public static FragmentPresenceListCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment off, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresenceListCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call. With attach on, the inflater would return the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_presence_list_car, parent, false);
    // A true attachToParent with a null parent throws from addView, so the two arguments must
    // agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresenceListCarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The first missing id in this order is the one reported. If both present_label and
    // total_reserve are absent, present_label is named.
    missingId: {
      id = R.id.absent;
      ImageView absent = ViewBindings.findChildViewById(rootView, id);
      if (absent == null) {
        break missingId;
      }

      id = R.id.absent_label;
      // Each lookup searches the views below rootView, so a label may sit inside nested containers
      // and still be found.
      TextView absentLabel = ViewBindings.findChildViewById(rootView, id);
      if (absentLabel == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lock_button;
      ImageView lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.locked;
      ImageView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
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

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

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

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException after all lookups have passed.
      return new FragmentPresenceListCarBinding((LinearLayout) rootView, absent, absentLabel,
          header, list, lockButton, locked, present, presentLabel, reserve, reserveLabel,
          swipeContainer, totalAbsent, totalPresent, totalReserve);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // view id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
