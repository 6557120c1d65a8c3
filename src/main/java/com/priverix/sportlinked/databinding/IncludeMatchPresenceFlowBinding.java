/*
 * Binds the include_match_presence_flow layout: a title and subtitle, an overlay image, a plain
 * Button, three ButtonComponent buttons, a LinearLayout container, and a nested status layout that
 * gets its own binding. The inflate overloads create the view tree and hand it to bind. bind
 * resolves each child in a fixed order and wraps the statusLayout view in
 * IncludeAttendanceTransportStatusLayoutOldBinding. Any required view that is not found ends in an
 * exception rather than a partially filled binding.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class IncludeMatchPresenceFlowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonComponent buttonBackToCompetition;

  @NonNull
  public final ButtonComponent buttonDriving;

  /**
   * buttonFillInLater is a plain Button, unlike the three ButtonComponent fields, so code that
   * works on all the buttons must handle both types.
   */
  @NonNull
  public final Button buttonFillInLater;

  @NonNull
  public final ButtonComponent buttonNotDriving;

  @NonNull
  public final LinearLayout containerDrivingButtons;

  @NonNull
  public final ImageView imageViewOverlay;

  /**
   * Exposed as its own binding object rather than as a View; its root view is reached through that
   * binding's getRoot.
   */
  @NonNull
  public final IncludeAttendanceTransportStatusLayoutOldBinding statusLayout;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * The parameters are positional, so swapping two of the same type, such as buttonDriving and
   * buttonNotDriving, still compiles but wires the fields to the wrong views.
   */
  public IncludeMatchPresenceFlowBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent buttonBackToCompetition, @NonNull ButtonComponent buttonDriving,
      @NonNull Button buttonFillInLater, @NonNull ButtonComponent buttonNotDriving,
      @NonNull LinearLayout containerDrivingButtons, @NonNull ImageView imageViewOverlay,
      @NonNull IncludeAttendanceTransportStatusLayoutOldBinding statusLayout,
      @NonNull TextView textViewSubTitle, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonBackToCompetition = buttonBackToCompetition;
    this.buttonDriving = buttonDriving;
    this.buttonFillInLater = buttonFillInLater;
    this.buttonNotDriving = buttonNotDriving;
    this.containerDrivingButtons = containerDrivingButtons;
    this.imageViewOverlay = imageViewOverlay;
    this.statusLayout = statusLayout;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMatchPresenceFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMatchPresenceFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; the view is attached by addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_match_presence_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMatchPresenceFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same id variable is overwritten before every lookup, so after a break it names the
      // view that was not found.
      id = R.id.button_back_to_competition;
      ButtonComponent buttonBackToCompetition = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackToCompetition == null) {
        break missingId;
      }

      id = R.id.button_driving;
      ButtonComponent buttonDriving = ViewBindings.findChildViewById(rootView, id);
      if (buttonDriving == null) {
        break missingId;
      }

      id = R.id.buttonFillInLater;
      Button buttonFillInLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonFillInLater == null) {
        break missingId;
      }

      id = R.id.button_not_driving;
      ButtonComponent buttonNotDriving = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotDriving == null) {
        break missingId;
      }

      id = R.id.container_driving_buttons;
      LinearLayout containerDrivingButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerDrivingButtons == null) {
        break missingId;
      }

      id = R.id.imageViewOverlay;
      ImageView imageViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOverlay == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      // Fetched as a plain View because the nested binding, not this class, knows the concrete
      // types inside it.
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      // This bind call runs before the two text views below are checked, so if it throws, that
      // exception is raised instead of any report of a missing title or subtitle.
      IncludeAttendanceTransportStatusLayoutOldBinding binding_statusLayout = IncludeAttendanceTransportStatusLayoutOldBinding.bind(statusLayout);

      id = R.id.textViewSubTitle;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind have succeeded; the cast requires the
      // root to be a LinearLayout.
      return new IncludeMatchPresenceFlowBinding((LinearLayout) rootView, buttonBackToCompetition,
          buttonDriving, buttonFillInLater, buttonNotDriving, containerDrivingButtons,
          imageViewOverlay, binding_statusLayout, textViewSubTitle, textViewTitle);
    }
    // Builds the message from the resource name of the id that failed, which is the first missing
    // view in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
