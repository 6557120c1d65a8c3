/*
 * Binds include_auto_planner_button_change_preferences, a LinearLayout root holding one
 * ButtonComponent. inflate creates the tree and passes the root to bind. bind requires that single
 * button and exposes the root under two fields.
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
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class IncludeAutoPlannerButtonChangePreferencesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonComponent buttonAutoPlannerChangePreferences;

  /**
   * This is the same object as rootView; bind fills both from the one cast root.
   */
  @NonNull
  public final LinearLayout rootAutoPlannerButtonChangePreferences;

  public IncludeAutoPlannerButtonChangePreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent buttonAutoPlannerChangePreferences,
      @NonNull LinearLayout rootAutoPlannerButtonChangePreferences) {
    this.rootView = rootView;
    this.buttonAutoPlannerChangePreferences = buttonAutoPlannerChangePreferences;
    this.rootAutoPlannerButtonChangePreferences = rootAutoPlannerButtonChangePreferences;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAutoPlannerButtonChangePreferencesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAutoPlannerButtonChangePreferencesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only, and attaching follows separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_auto_planner_button_change_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAutoPlannerButtonChangePreferencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only id checked, so any missing-view exception from bind names
      // button_auto_planner_change_preferences.
      id = R.id.button_auto_planner_change_preferences;
      ButtonComponent buttonAutoPlannerChangePreferences = ViewBindings.findChildViewById(rootView, id);
      if (buttonAutoPlannerChangePreferences == null) {
        break missingId;
      }

      // The cast comes after the lookup. A root that is not a LinearLayout but still contains the
      // button passes the id check and then fails here with a ClassCastException rather than the
      // missing-id message.
      LinearLayout rootAutoPlannerButtonChangePreferences = (LinearLayout) rootView;

      return new IncludeAutoPlannerButtonChangePreferencesBinding((LinearLayout) rootView,
          buttonAutoPlannerChangePreferences, rootAutoPlannerButtonChangePreferences);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
