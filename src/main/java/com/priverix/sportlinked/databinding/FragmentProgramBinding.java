/*
 * Binds the fragment_program layout to a RecyclerView list, a problems TableLayout and a
 * LinearLayout with id problems_container. inflate hands the new tree to bind. bind resolves the
 * three ids in order and returns one holder of final fields, or throws a NullPointerException
 * naming the first id it did not find.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class FragmentProgramBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TableLayout problems;

  /**
   * bind assigns the lookup result straight to a LinearLayout variable. If the view under
   * problems_container is of another type, that assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout problemsContainer;

  public FragmentProgramBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull TableLayout problems, @NonNull LinearLayout problemsContainer) {
    this.rootView = rootView;
    this.list = list;
    this.problems = problems;
    this.problemsContainer = problemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so that bind receives the layout root rather
    // than the parent. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.problems;
      TableLayout problems = ViewBindings.findChildViewById(rootView, id);
      if (problems == null) {
        break missingId;
      }

      id = R.id.problems_container;
      LinearLayout problemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (problemsContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // have succeeded.
      return new FragmentProgramBinding((LinearLayout) rootView, list, problems, problemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
