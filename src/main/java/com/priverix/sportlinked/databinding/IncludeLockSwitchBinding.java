/*
 * Inflates or wraps a lock switch row: an included task icon layout plus a SwitchCompat under a
 * ConstraintLayout root. bind finds the include and hands it to the bind of its own binding class,
 * casts the root, then finds switch_lock. The first absent id becomes the message of a
 * NullPointerException. The root is stored twice, as rootView and as rootIncludeLockSwitch.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeLockSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included icon layout, reached through this field instead of
   * as a raw View.
   */
  @NonNull
  public final IncludeContainerTaskIconBinding includeContainerTaskIcon;

  @NonNull
  public final ConstraintLayout rootIncludeLockSwitch;

  @NonNull
  public final SwitchCompat switchLock;

  public IncludeLockSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeContainerTaskIconBinding includeContainerTaskIcon,
      @NonNull ConstraintLayout rootIncludeLockSwitch, @NonNull SwitchCompat switchLock) {
    this.rootView = rootView;
    this.includeContainerTaskIcon = includeContainerTaskIcon;
    this.rootIncludeLockSwitch = rootIncludeLockSwitch;
    this.switchLock = switchLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLockSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLockSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with parent for layout params but is not attached. addView below needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.include_lock_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLockSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_container_task_icon;
      View includeContainerTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (includeContainerTaskIcon == null) {
        break missingId;
      }
      // This runs before switch_lock is looked up. The nested binding is therefore built even when
      // this call later throws because the switch is missing.
      IncludeContainerTaskIconBinding binding_includeContainerTaskIcon = IncludeContainerTaskIconBinding.bind(includeContainerTaskIcon);

      ConstraintLayout rootIncludeLockSwitch = (ConstraintLayout) rootView;

      id = R.id.switch_lock;
      SwitchCompat switchLock = ViewBindings.findChildViewById(rootView, id);
      if (switchLock == null) {
        break missingId;
      }

      return new IncludeLockSwitchBinding((ConstraintLayout) rootView,
          binding_includeContainerTaskIcon, rootIncludeLockSwitch, switchLock);
    }
    // If the include is present and switch_lock is absent, id is R.id.switch_lock, and the
    // exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
