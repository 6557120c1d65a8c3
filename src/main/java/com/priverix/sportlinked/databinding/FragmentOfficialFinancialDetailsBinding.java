/*
 * Binds the official financial details layout, whose LinearLayout root holds one included list
 * layout. inflate creates the view from R.layout.fragment_official_financial_details and passes it
 * to bind, which finds the include by id and wraps it with FragmentListBinding. If the include is
 * absent, bind throws NullPointerException naming that id.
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

public final class FragmentOfficialFinancialDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FragmentListBinding includeFragmentList;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout rootFragmentOfficialDetails;

  public FragmentOfficialFinancialDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentListBinding includeFragmentList,
      @NonNull LinearLayout rootFragmentOfficialDetails) {
    this.rootView = rootView;
    this.includeFragmentList = includeFragmentList;
    this.rootFragmentOfficialDetails = rootFragmentOfficialDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficialFinancialDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficialFinancialDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root view, not the parent, is returned; when attaching,
    // addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_official_financial_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficialFinancialDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_fragment_list;
      View includeFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentList == null) {
        break missingId;
      }
      FragmentListBinding binding_includeFragmentList = FragmentListBinding.bind(includeFragmentList);

      // Taken straight from the bound view, so it is never missing, but the cast requires the
      // layout root to be a LinearLayout.
      LinearLayout rootFragmentOfficialDetails = (LinearLayout) rootView;

      return new FragmentOfficialFinancialDetailsBinding((LinearLayout) rootView,
          binding_includeFragmentList, rootFragmentOfficialDetails);
    }
    // Reached only when include_fragment_list was not found, since that is the sole lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
