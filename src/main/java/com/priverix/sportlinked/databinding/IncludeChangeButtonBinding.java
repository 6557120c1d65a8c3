/*
 * Binds the include_change_button layout, a LinearLayout root holding one Button. inflate builds
 * the tree and calls bind, which finds the button by id and reuses the root as
 * layoutChangeContainer, throwing if the button cannot be found.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeChangeButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonChange;

  @NonNull
  public final LinearLayout layoutChangeContainer;

  public IncludeChangeButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonChange, @NonNull LinearLayout layoutChangeContainer) {
    this.rootView = rootView;
    this.buttonChange = buttonChange;
    this.layoutChangeContainer = layoutChangeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChangeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChangeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params because attachToRoot is false; attaching is
    // done below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.include_change_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChangeButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.buttonChange;
      // Returns null rather than throwing when no view beneath the root has this id, which sends
      // control to the break.
      Button buttonChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonChange == null) {
        break missingId;
      }
      // The container is the root cast to LinearLayout, so it equals rootView; other root types
      // throw ClassCastException.
      LinearLayout layoutChangeContainer = (LinearLayout) rootView;

      return new IncludeChangeButtonBinding((LinearLayout) rootView, buttonChange,
          layoutChangeContainer);
    }
    // With only one lookup, reaching here always means buttonChange was absent, and the message
    // ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
