/*
 * Inflates or wraps a multi-status task list item and exposes its title, its subtitle and two
 * included sub-layouts as typed fields. bind looks up each required child by id in a fixed order.
 * Each of the two included sections is passed to the bind of its own binding class, so callers
 * reach the inner views through the nested binding fields. The first absent child stops the lookup
 * and raises a NullPointerException that carries its resource name. The root ConstraintLayout is
 * stored as both rootView and rootListItemMultiStatusTask.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeListItemMultiStatusTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included task icon layout, not a plain View.
   */
  @NonNull
  public final IncludeContainerTaskIconBinding containerTaskIcon;

  @NonNull
  public final IncludeMyTeamPresenceStatusBinding includeContainerPresenceStatus;

  @NonNull
  public final ConstraintLayout rootListItemMultiStatusTask;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  public IncludeListItemMultiStatusTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeContainerTaskIconBinding containerTaskIcon,
      @NonNull IncludeMyTeamPresenceStatusBinding includeContainerPresenceStatus,
      @NonNull ConstraintLayout rootListItemMultiStatusTask, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerTaskIcon = containerTaskIcon;
    this.includeContainerPresenceStatus = includeContainerPresenceStatus;
    this.rootListItemMultiStatusTask = rootListItemMultiStatusTask;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListItemMultiStatusTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemMultiStatusTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. Attaching is done by addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_list_item_multi_status_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemMultiStatusTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container_task_icon;
      View containerTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerTaskIcon == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining ids are checked. Whatever it does with
      // an incomplete icon layout therefore happens ahead of this class's own checks.
      IncludeContainerTaskIconBinding binding_containerTaskIcon = IncludeContainerTaskIconBinding.bind(containerTaskIcon);

      id = R.id.include_container_presence_status;
      View includeContainerPresenceStatus = ViewBindings.findChildViewById(rootView, id);
      if (includeContainerPresenceStatus == null) {
        break missingId;
      }
      IncludeMyTeamPresenceStatusBinding binding_includeContainerPresenceStatus = IncludeMyTeamPresenceStatusBinding.bind(includeContainerPresenceStatus);

      // This is the same object as rootView. A root of any other type throws ClassCastException
      // here.
      ConstraintLayout rootListItemMultiStatusTask = (ConstraintLayout) rootView;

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

      return new IncludeListItemMultiStatusTaskBinding((ConstraintLayout) rootView,
          binding_containerTaskIcon, binding_includeContainerPresenceStatus,
          rootListItemMultiStatusTask, textSubtitle, textTitle);
    }
    // For instance, if both includes are present but text_subtitle is absent, id is
    // R.id.text_subtitle, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
