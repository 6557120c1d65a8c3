/*
 * Binds the edit_goal_overlay layout: a close button, a LinearLayout container and five included
 * sub-layouts, each wrapped in its own binding class. bind finds each required view by id in a
 * fixed order. For an include it first checks that the include's root exists, then hands that root
 * to the matching class's bind. A holder is returned only when every lookup succeeds, and the
 * ScrollView root fills both rootView and scrollviewEditGoalOverlay.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class EditGoalOverlayBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * The view with id button_close must be a ButtonComponent, since the lookup result is assigned
   * to that type in bind.
   */
  @NonNull
  public final ButtonComponent buttonClose;

  /**
   * Each include field holds the binding built from the include's root view, so the include's own
   * children are reached through that binding rather than through this class.
   */
  @NonNull
  public final IncludeDeleteButtonBinding includeEditGoalDeleteButton;

  @NonNull
  public final MatchEventFooterButtonsCancelSaveBinding includeMatchEventFooterButtonCancelSave;

  @NonNull
  public final MatchEventGoalBinding includeMatchEventGoal;

  @NonNull
  public final MatchEventHeaderTitleBinding includeMatchEventHeaderTitle;

  @NonNull
  public final MatchEventTimeSelectionBinding includeMatchEventTimeSelection;

  @NonNull
  public final LinearLayout rootEditGoalOverlay;

  /**
   * Assigned from the root in bind rather than looked up, so it is the same object as rootView.
   */
  @NonNull
  public final ScrollView scrollviewEditGoalOverlay;

  public EditGoalOverlayBinding(@NonNull ScrollView rootView,
      @NonNull ButtonComponent buttonClose,
      @NonNull IncludeDeleteButtonBinding includeEditGoalDeleteButton,
      @NonNull MatchEventFooterButtonsCancelSaveBinding includeMatchEventFooterButtonCancelSave,
      @NonNull MatchEventGoalBinding includeMatchEventGoal,
      @NonNull MatchEventHeaderTitleBinding includeMatchEventHeaderTitle,
      @NonNull MatchEventTimeSelectionBinding includeMatchEventTimeSelection,
      @NonNull LinearLayout rootEditGoalOverlay, @NonNull ScrollView scrollviewEditGoalOverlay) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.includeEditGoalDeleteButton = includeEditGoalDeleteButton;
    this.includeMatchEventFooterButtonCancelSave = includeMatchEventFooterButtonCancelSave;
    this.includeMatchEventGoal = includeMatchEventGoal;
    this.includeMatchEventHeaderTitle = includeMatchEventHeaderTitle;
    this.includeMatchEventTimeSelection = includeMatchEventTimeSelection;
    this.rootEditGoalOverlay = rootEditGoalOverlay;
    this.scrollviewEditGoalOverlay = scrollviewEditGoalOverlay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGoalOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGoalOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout params, and the addView below attaches the
    // root only when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_goal_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGoalOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is button_close, then the delete, footer, goal, header and time-selection
      // includes, then root_edit_goal_overlay. When several are absent, the earliest in this order
      // is reported.
      id = R.id.button_close;
      ButtonComponent buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.include_edit_goal_delete_button;
      View includeEditGoalDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (includeEditGoalDeleteButton == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, so anything it does, including any
      // failure, happens before the later ids of this layout are checked.
      IncludeDeleteButtonBinding binding__includeEditGoalDeleteButton = IncludeDeleteButtonBinding.bind(includeEditGoalDeleteButton);

      id = R.id.include_match_event_footer_button_cancel_save;
      View includeMatchEventFooterButtonCancelSave = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventFooterButtonCancelSave == null) {
        break missingId;
      }
      MatchEventFooterButtonsCancelSaveBinding binding__includeMatchEventFooterButtonCancelSave = MatchEventFooterButtonsCancelSaveBinding.bind(includeMatchEventFooterButtonCancelSave);

      id = R.id.include_match_event_goal;
      View includeMatchEventGoal = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventGoal == null) {
        break missingId;
      }
      MatchEventGoalBinding binding__includeMatchEventGoal = MatchEventGoalBinding.bind(includeMatchEventGoal);

      id = R.id.include_match_event_header_title;
      View includeMatchEventHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventHeaderTitle == null) {
        break missingId;
      }
      MatchEventHeaderTitleBinding binding__includeMatchEventHeaderTitle = MatchEventHeaderTitleBinding.bind(includeMatchEventHeaderTitle);

      id = R.id.include_match_event_time_selection;
      View includeMatchEventTimeSelection = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventTimeSelection == null) {
        break missingId;
      }
      MatchEventTimeSelectionBinding binding__includeMatchEventTimeSelection = MatchEventTimeSelectionBinding.bind(includeMatchEventTimeSelection);

      id = R.id.root_edit_goal_overlay;
      // The container is looked up by id like the other children, unlike
      // scrollviewEditGoalOverlay, which is the root itself.
      LinearLayout rootEditGoalOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rootEditGoalOverlay == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; any other root fails here
      // with a ClassCastException.
      ScrollView scrollviewEditGoalOverlay = (ScrollView) rootView;

      return new EditGoalOverlayBinding((ScrollView) rootView, buttonClose, binding__includeEditGoalDeleteButton, binding__includeMatchEventFooterButtonCancelSave, binding__includeMatchEventGoal, binding__includeMatchEventHeaderTitle, binding__includeMatchEventTimeSelection, rootEditGoalOverlay, scrollviewEditGoalOverlay);
    }
    // The id here always comes from one of this method's own lookups, because the breaks occur
    // only inside this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
