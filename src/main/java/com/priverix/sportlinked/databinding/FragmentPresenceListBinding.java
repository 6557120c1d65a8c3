/*
 * Binds the fragment_presence_list layout to typed final fields: a RecyclerView, a
 * SwipeRefreshLayout, a header, five ImageViews and four total TextViews. inflate creates the view
 * tree from the layout resource and always finishes in bind. bind resolves twelve required
 * descendant views by id in a fixed order and passes them, with the root cast to LinearLayout, to
 * the constructor. If any lookup returns null, the labelled block is left early and the ids after
 * it are never searched. The stored id is then turned into its resource name for a
 * NullPointerException.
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

public final class FragmentPresenceListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView absent;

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
  public final ImageView reserve;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView totalAbsent;

  @NonNull
  public final TextView totalNostatus;

  @NonNull
  public final TextView totalPresent;

  @NonNull
  public final TextView totalReserve;

  /**
   * Stores the views bind has already resolved and checks nothing itself. A caller using the
   * constructor directly must supply the non-null views the annotations promise.
   */
  public FragmentPresenceListBinding(@NonNull LinearLayout rootView, @NonNull ImageView absent,
      @NonNull AppCompatTextView header, @NonNull RecyclerView list, @NonNull ImageView lockButton,
      @NonNull ImageView locked, @NonNull ImageView present, @NonNull ImageView reserve,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView totalAbsent,
      @NonNull TextView totalNostatus, @NonNull TextView totalPresent,
      @NonNull TextView totalReserve) {
    this.rootView = rootView;
    this.absent = absent;
    this.header = header;
    this.list = list;
    this.lockButton = lockButton;
    this.locked = locked;
    this.present = present;
    this.reserve = reserve;
    this.swipeContainer = swipeContainer;
    this.totalAbsent = totalAbsent;
    this.totalNostatus = totalNostatus;
    this.totalPresent = totalPresent;
    this.totalReserve = totalReserve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresenceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment off, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call. With attach on, the inflater would return the
    // parent, and bind must receive the layout root itself.
    View root = inflater.inflate(R.layout.fragment_presence_list, parent, false);
    // A true attachToParent with a null parent throws from addView, so the two arguments must
    // agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresenceListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Order matters only for the error. If list and total_reserve are both absent, list is checked
    // first and is the id reported.
    missingId: {
      id = R.id.absent;
      ImageView absent = ViewBindings.findChildViewById(rootView, id);
      if (absent == null) {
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

      id = R.id.reserve;
      ImageView reserve = ViewBindings.findChildViewById(rootView, id);
      if (reserve == null) {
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

      id = R.id.total_nostatus;
      TextView totalNostatus = ViewBindings.findChildViewById(rootView, id);
      if (totalNostatus == null) {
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
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentPresenceListBinding((LinearLayout) rootView, absent, header, list,
          lockButton, locked, present, reserve, swipeContainer, totalAbsent, totalNostatus,
          totalPresent, totalReserve);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies exactly
    // which view id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
