/*
 * Binds the fragment_recycleview layout, a ConstraintLayout root holding a ButtonComponent, a
 * FrameLayout and a RecyclerView, to final fields. Callers use an inflate overload, or call bind
 * on a view that is already inflated. Every path ends in bind, which resolves the three children
 * in a fixed order and stops at the first one that is missing.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class FragmentRecycleviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonComponent buttonNewsAdd;

  @NonNull
  public final FrameLayout containerButton;

  @NonNull
  public final RecyclerView list;

  public FragmentRecycleviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonComponent buttonNewsAdd, @NonNull FrameLayout containerButton,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.buttonNewsAdd = buttonNewsAdd;
    this.containerButton = containerButton;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the addView below does, so a true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_recycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecycleviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that was not found. For example, if container_button is absent, id equals
    // R.id.container_button when the block exits, so the message names that view.
    missingId: {
      id = R.id.button_news_add;
      ButtonComponent buttonNewsAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewsAdd == null) {
        break missingId;
      }

      id = R.id.container_button;
      FrameLayout containerButton = ViewBindings.findChildViewById(rootView, id);
      if (containerButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentRecycleviewBinding((ConstraintLayout) rootView, buttonNewsAdd,
          containerButton, list);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
