/*
 * Binds the edit_substitution_overlay layout: a close button, a LinearLayout container and six
 * included sub-layouts, each exposed as its own binding. inflate builds the tree and passes it to
 * bind. bind checks each required id in order, and for every include it confirms the include root
 * exists before calling that class's bind on it. A holder is returned only when all lookups
 * succeed. The ScrollView root fills both rootView and scrollviewEditSubstitutionOverlay.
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

public final class EditSubstitutionOverlayBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * The view under button_close must be a ButtonComponent, since bind assigns the lookup result to
   * that type and a different class throws a ClassCastException there.
   */
  @NonNull
  public final ButtonComponent buttonClose;

  /**
   * Include fields hold nested bindings, not views, so the children inside each include are
   * reached through that binding.
   */
  @NonNull
  public final IncludeDeleteButtonBinding includeEditSubstitutionDeleteButton;

  @NonNull
  public final MatchEventFooterButtonsCancelSaveBinding includeMatchEventFooterButtonCancelSave;

  @NonNull
  public final MatchEventHeaderTitleBinding includeMatchEventHeaderTitle;

  /**
   * Player-in and player-out are separate includes with separate binding classes, so each carries
   * its own set of child ids.
   */
  @NonNull
  public final MatchEventSubstitutionPlayerInBinding includeMatchEventSubstitutionPlayerIn;

  @NonNull
  public final MatchEventSubstitutionPlayerOutBinding includeMatchEventSubstitutionPlayerOut;

  @NonNull
  public final MatchEventTimeSelectionBinding includeMatchEventTimeSelection;

  @NonNull
  public final LinearLayout rootEditSubstitutionOverlay;

  /**
   * Assigned from the root in bind rather than looked up as a child, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ScrollView scrollviewEditSubstitutionOverlay;

  /**
   * Arguments follow the field order, and the include parameters take already-built bindings, not
   * raw views.
   */
  public EditSubstitutionOverlayBinding(@NonNull ScrollView rootView,
      @NonNull ButtonComponent buttonClose,
      @NonNull IncludeDeleteButtonBinding includeEditSubstitutionDeleteButton,
      @NonNull MatchEventFooterButtonsCancelSaveBinding includeMatchEventFooterButtonCancelSave,
      @NonNull MatchEventHeaderTitleBinding includeMatchEventHeaderTitle,
      @NonNull MatchEventSubstitutionPlayerInBinding includeMatchEventSubstitutionPlayerIn,
      @NonNull MatchEventSubstitutionPlayerOutBinding includeMatchEventSubstitutionPlayerOut,
      @NonNull MatchEventTimeSelectionBinding includeMatchEventTimeSelection,
      @NonNull LinearLayout rootEditSubstitutionOverlay,
      @NonNull ScrollView scrollviewEditSubstitutionOverlay) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.includeEditSubstitutionDeleteButton = includeEditSubstitutionDeleteButton;
    this.includeMatchEventFooterButtonCancelSave = includeMatchEventFooterButtonCancelSave;
    this.includeMatchEventHeaderTitle = includeMatchEventHeaderTitle;
    this.includeMatchEventSubstitutionPlayerIn = includeMatchEventSubstitutionPlayerIn;
    this.includeMatchEventSubstitutionPlayerOut = includeMatchEventSubstitutionPlayerOut;
    this.includeMatchEventTimeSelection = includeMatchEventTimeSelection;
    this.rootEditSubstitutionOverlay = rootEditSubstitutionOverlay;
    this.scrollviewEditSubstitutionOverlay = scrollviewEditSubstitutionOverlay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSubstitutionOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSubstitutionOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout params, and the addView below attaches the
    // root only when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_substitution_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSubstitutionOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is button_close, the delete, footer, header, player-in, player-out and
      // time-selection includes, then root_edit_substitution_overlay. The earliest absent id in
      // this order is the one reported.
      id = R.id.button_close;
      ButtonComponent buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.include_edit_substitution_delete_button;
      View includeEditSubstitutionDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (includeEditSubstitutionDeleteButton == null) {
        break missingId;
      }
      // Each nested bind runs right after its include root is found, before any later id here is
      // checked, so anything it does, including any failure, comes first.
      IncludeDeleteButtonBinding binding__includeEditSubstitutionDeleteButton = IncludeDeleteButtonBinding.bind(includeEditSubstitutionDeleteButton);

      id = R.id.include_match_event_footer_button_cancel_save;
      View includeMatchEventFooterButtonCancelSave = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventFooterButtonCancelSave == null) {
        break missingId;
      }
      MatchEventFooterButtonsCancelSaveBinding binding__includeMatchEventFooterButtonCancelSave = MatchEventFooterButtonsCancelSaveBinding.bind(includeMatchEventFooterButtonCancelSave);

      id = R.id.include_match_event_header_title;
      View includeMatchEventHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventHeaderTitle == null) {
        break missingId;
      }
      MatchEventHeaderTitleBinding binding__includeMatchEventHeaderTitle = MatchEventHeaderTitleBinding.bind(includeMatchEventHeaderTitle);

      id = R.id.include_match_event_substitution_player_in;
      View includeMatchEventSubstitutionPlayerIn = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventSubstitutionPlayerIn == null) {
        break missingId;
      }
      // Player-in is checked before player-out, so when both include roots are absent the
      // exception names include_match_event_substitution_player_in.
      MatchEventSubstitutionPlayerInBinding binding__includeMatchEventSubstitutionPlayerIn = MatchEventSubstitutionPlayerInBinding.bind(includeMatchEventSubstitutionPlayerIn);

      id = R.id.include_match_event_substitution_player_out;
      View includeMatchEventSubstitutionPlayerOut = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventSubstitutionPlayerOut == null) {
        break missingId;
      }
      MatchEventSubstitutionPlayerOutBinding binding__includeMatchEventSubstitutionPlayerOut = MatchEventSubstitutionPlayerOutBinding.bind(includeMatchEventSubstitutionPlayerOut);

      id = R.id.include_match_event_time_selection;
      View includeMatchEventTimeSelection = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventTimeSelection == null) {
        break missingId;
      }
      MatchEventTimeSelectionBinding binding__includeMatchEventTimeSelection = MatchEventTimeSelectionBinding.bind(includeMatchEventTimeSelection);

      id = R.id.root_edit_substitution_overlay;
      // The container is checked last, after all six nested binds have already run.
      LinearLayout rootEditSubstitutionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rootEditSubstitutionOverlay == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; any other root fails here
      // with a ClassCastException.
      ScrollView scrollviewEditSubstitutionOverlay = (ScrollView) rootView;

      return new EditSubstitutionOverlayBinding((ScrollView) rootView, buttonClose, binding__includeEditSubstitutionDeleteButton, binding__includeMatchEventFooterButtonCancelSave, binding__includeMatchEventHeaderTitle, binding__includeMatchEventSubstitutionPlayerIn, binding__includeMatchEventSubstitutionPlayerOut, binding__includeMatchEventTimeSelection, rootEditSubstitutionOverlay, scrollviewEditSubstitutionOverlay);
    }
    // Only ids from this method's own lookups reach here, because the breaks occur only inside
    // this block. The id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
