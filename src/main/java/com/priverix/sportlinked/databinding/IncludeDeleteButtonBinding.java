/*
 * Wraps the include_delete_button layout, whose root is a single ButtonComponent, as a
 * ViewBinding. inflate builds the view and bind casts it, so rootView and buttonDelete hold the
 * same object.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class IncludeDeleteButtonBinding implements ViewBinding {
  @NonNull
  public final ButtonComponent rootView;

  @NonNull
  public final ButtonComponent buttonDelete;

  public IncludeDeleteButtonBinding(@NonNull ButtonComponent rootView,
      @NonNull ButtonComponent buttonDelete) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
  }

  @Override
  @NonNull
  public ButtonComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDeleteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDeleteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot false makes parent a source of layout params only; the view is attached
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.include_delete_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDeleteButtonBinding bind(@NonNull View rootView) {
    // Checked by hand because @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ButtonComponent.
    ButtonComponent buttonDelete = (ButtonComponent) rootView;

    return new IncludeDeleteButtonBinding((ButtonComponent) rootView, buttonDelete);
  }
}
