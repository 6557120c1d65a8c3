/*
 * Wraps the fragment_search_match layout, a LinearLayout root with an EditText and a Button, in a
 * holder with final fields. inflate produces the view tree, then bind resolves the two children.
 * If either child is absent, bind throws with the resource name of the first one missing.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class FragmentSearchMatchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText matchid;

  @NonNull
  public final Button search;

  public FragmentSearchMatchBinding(@NonNull LinearLayout rootView, @NonNull EditText matchid,
      @NonNull Button search) {
    this.rootView = rootView;
    this.matchid = matchid;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens after inflation and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.matchid;
      EditText matchid = ViewBindings.findChildViewById(rootView, id);
      if (matchid == null) {
        break missingId;
      }

      // If this lookup fails, id now holds R.id.search, so the message names this view and not
      // matchid, which was found before.
      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentSearchMatchBinding((LinearLayout) rootView, matchid, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
