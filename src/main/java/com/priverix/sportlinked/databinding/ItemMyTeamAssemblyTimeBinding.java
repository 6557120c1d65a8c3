/*
 * Gives typed access to an item layout with an icon container, an icon, a circular warning icon, a
 * title, a subtitle and an included time picker, all under a ConstraintLayout root. inflate reads
 * item_my_team_assembly_time and passes the root to bind. bind looks up six children in field
 * order and turns the included picker view into a LayoutTimePickerBinding. It then either returns
 * a complete binding or throws, naming the first missing id.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class ItemMyTeamAssemblyTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerIcon;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Declared as CircleImageViewNoBorder, so the generic lookup result is cast to that class and
   * the layout must use it for this id.
   */
  @NonNull
  public final CircleImageViewNoBorder imageWarningIcon;

  /**
   * Nested binding for the included time picker; the picker's own parts are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final LayoutTimePickerBinding includeLayoutTimePicker;

  @NonNull
  public final ConstraintLayout rootItemMyTeamAssemblyTime;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  public ItemMyTeamAssemblyTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerIcon, @NonNull ImageView imageIcon,
      @NonNull CircleImageViewNoBorder imageWarningIcon,
      @NonNull LayoutTimePickerBinding includeLayoutTimePicker,
      @NonNull ConstraintLayout rootItemMyTeamAssemblyTime, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerIcon = containerIcon;
    this.imageIcon = imageIcon;
    this.imageWarningIcon = imageWarningIcon;
    this.includeLayoutTimePicker = includeLayoutTimePicker;
    this.rootItemMyTeamAssemblyTime = rootItemMyTeamAssemblyTime;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTeamAssemblyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTeamAssemblyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters but attached only by the addView below, so
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_my_team_assembly_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTeamAssemblyTimeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so a layout missing both container_icon and text_title reports
      // only container_icon.
      id = R.id.container_icon;
      ConstraintLayout containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_warning_icon;
      CircleImageViewNoBorder imageWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageWarningIcon == null) {
        break missingId;
      }

      id = R.id.include_layout_time_picker;
      // Only the presence of the included root is checked here. The found view is then handed to
      // LayoutTimePickerBinding.bind on the next line to build the nested binding.
      View includeLayoutTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutTimePicker == null) {
        break missingId;
      }
      LayoutTimePickerBinding binding_includeLayoutTimePicker = LayoutTimePickerBinding.bind(includeLayoutTimePicker);

      // Alias of the root, cast rather than looked up; the same instance is later passed as
      // rootView.
      ConstraintLayout rootItemMyTeamAssemblyTime = (ConstraintLayout) rootView;

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemMyTeamAssemblyTimeBinding((ConstraintLayout) rootView, containerIcon,
          imageIcon, imageWarningIcon, binding_includeLayoutTimePicker, rootItemMyTeamAssemblyTime,
          textSubtitle, textTitle);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
