/*
 * Binds include_no_results, a LinearLayout root holding a loading text and a no-results text. bind
 * finds the two texts, uses the root itself as noResultsContainer, and throws if either text is
 * missing.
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

public final class IncludeNoResultsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView loading;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final LinearLayout noResultsContainer;

  /**
   * When built by bind, noResultsContainer and rootView are the same object.
   */
  public IncludeNoResultsBinding(@NonNull LinearLayout rootView, @NonNull TextView loading,
      @NonNull TextView noResults, @NonNull LinearLayout noResultsContainer) {
    this.rootView = rootView;
    this.loading = loading;
    this.noResults = noResults;
    this.noResultsContainer = noResultsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; addView below does it, and it throws when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.include_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_results;
      TextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because findChildViewById does not match the
      // root view itself; by this point both text lookups have succeeded.
      LinearLayout noResultsContainer = (LinearLayout) rootView;

      return new IncludeNoResultsBinding((LinearLayout) rootView, loading, noResults,
          noResultsContainer);
    }
    // With only two lookups, the reported name is always the loading or the no_results id,
    // whichever was checked first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
