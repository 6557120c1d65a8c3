/*
 * Binds the fragment_personal_questionnaires layout to typed final fields. inflate builds the view
 * tree and always finishes in bind, which looks up four required descendants by id, in a fixed
 * order, and wraps them with the root in one holder. The view found under
 * include_container_viewpager2 is passed on to IncludeViewpager2Binding.bind, so its own children
 * are reached through that second binding object. A view that cannot be found stops binding with a
 * NullPointerException naming its resource, and a root that is not a LinearLayout fails the cast.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentPersonalQuestionnairesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding object for the view found under include_container_viewpager2, not the raw
   * View, so the included children come through it.
   */
  @NonNull
  public final IncludeViewpager2Binding includeContainerViewpager2;

  @NonNull
  public final View separator;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TabLayout tabLayout;

  public FragmentPersonalQuestionnairesBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeViewpager2Binding includeContainerViewpager2, @NonNull View separator,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.includeContainerViewpager2 = includeContainerViewpager2;
    this.separator = separator;
    this.swipeContainer = swipeContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalQuestionnairesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment off, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalQuestionnairesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach on it would return the parent and
    // bind would get the wrong view. Attachment happens in the next step instead, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_questionnaires, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalQuestionnairesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in a fixed order. If both separator and tab_layout are absent, separator is
    // checked first and is the id reported.
    missingId: {
      id = R.id.include_container_viewpager2;
      View includeContainerViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (includeContainerViewpager2 == null) {
        break missingId;
      }
      IncludeViewpager2Binding binding_includeContainerViewpager2 = IncludeViewpager2Binding.bind(includeContainerViewpager2);

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentPersonalQuestionnairesBinding((LinearLayout) rootView,
          binding_includeContainerViewpager2, separator, swipeContainer, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
