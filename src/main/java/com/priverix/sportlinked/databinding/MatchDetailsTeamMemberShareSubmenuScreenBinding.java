/*
 * Wraps the views of the match_details_team_member_share_submenu_screen layout in final fields, so
 * callers can reach each child without doing their own lookups. Either inflate the layout through
 * one of the two inflate methods, which pass the new view to bind, or call bind on a view that
 * already holds this layout. bind looks up twenty-four child ids in a fixed order and passes the
 * results to the constructor. The first id that cannot be found ends the lookup, and it is
 * reported by resource name in a NullPointerException. Once built, the binding only hands back the
 * views it was given.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class MatchDetailsTeamMemberShareSubmenuScreenBinding implements ViewBinding {
  /**
   * The outermost view, returned by getRoot. It is the very view that bind received, not one found
   * by id.
   */
  public final LinearLayout root;

  /**
   * The view fields form groups that share a suffix: Attendance, Time, Transport and Share. Each
   * group holds a layout, a name row, two text views and two images. Share uses nameShare in place
   * of a name row and has no layout field. layoutMatchDay stands alone.
   */
  @NonNull
  public final ConstraintLayout layoutAttendance;

  @NonNull
  public final LinearLayout nameRowAttendance;

  @NonNull
  public final TextView firstNameAttendance;

  @NonNull
  public final TextView functionAttendance;

  @NonNull
  public final ImageView imageViewMoreAttendance;

  @NonNull
  public final LinearLayout nameRowTime;

  @NonNull
  public final TextView functionTime;

  @NonNull
  public final ImageView imageViewMoreTime;

  @NonNull
  public final TextView firstNameTime;

  @NonNull
  public final ConstraintLayout layoutMatchDay;

  @NonNull
  public final ConstraintLayout layoutTime;

  @NonNull
  public final ImageView imageViewTime;

  @NonNull
  public final ImageView imageViewAttendance;

  @NonNull
  public final ConstraintLayout layoutTransport;

  @NonNull
  public final LinearLayout nameRowTransport;

  @NonNull
  public final TextView firstNameTransport;

  @NonNull
  public final TextView functionTransport;

  @NonNull
  public final ImageView imageViewMoreTransport;

  @NonNull
  public final TextView firstNameShare;

  @NonNull
  public final LinearLayout nameShare;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final ImageView imageViewMoreShare;

  @NonNull
  public final TextView functionShare;

  @NonNull
  public final ImageView imageViewTransport;

  /**
   * Stores each view as given and does no null checks of its own. The parameters run in the same
   * order as the lookups in bind, which differs from the field order. Callers must therefore match
   * arguments to this parameter list, not to the field declarations.
   */
  public MatchDetailsTeamMemberShareSubmenuScreenBinding(@NonNull LinearLayout root,
      @NonNull TextView firstNameAttendance, @NonNull TextView firstNameShare,
      @NonNull TextView firstNameTime, @NonNull TextView firstNameTransport,
      @NonNull TextView functionAttendance, @NonNull TextView functionShare,
      @NonNull TextView functionTime, @NonNull TextView functionTransport,
      @NonNull ImageView imageViewAttendance, @NonNull ImageView imageViewMoreAttendance,
      @NonNull ImageView imageViewMoreShare, @NonNull ImageView imageViewMoreTime,
      @NonNull ImageView imageViewMoreTransport, @NonNull ImageView imageViewShare,
      @NonNull ImageView imageViewTime, @NonNull ImageView imageViewTransport,
      @NonNull ConstraintLayout layoutAttendance, @NonNull ConstraintLayout layoutMatchDay,
      @NonNull ConstraintLayout layoutTime, @NonNull ConstraintLayout layoutTransport,
      @NonNull LinearLayout nameRowAttendance, @NonNull LinearLayout nameRowTime,
      @NonNull LinearLayout nameRowTransport, @NonNull LinearLayout nameShare) {
    this.root = root;
    this.layoutAttendance = layoutAttendance;
    this.nameRowAttendance = nameRowAttendance;
    this.firstNameAttendance = firstNameAttendance;
    this.functionAttendance = functionAttendance;
    this.imageViewMoreAttendance = imageViewMoreAttendance;
    this.nameRowTime = nameRowTime;
    this.functionTime = functionTime;
    this.imageViewMoreTime = imageViewMoreTime;
    this.firstNameTime = firstNameTime;
    this.layoutMatchDay = layoutMatchDay;
    this.layoutTime = layoutTime;
    this.imageViewTime = imageViewTime;
    this.imageViewAttendance = imageViewAttendance;
    this.layoutTransport = layoutTransport;
    this.nameRowTransport = nameRowTransport;
    this.firstNameTransport = firstNameTransport;
    this.functionTransport = functionTransport;
    this.imageViewMoreTransport = imageViewMoreTransport;
    this.firstNameShare = firstNameShare;
    this.nameShare = nameShare;
    this.imageViewShare = imageViewShare;
    this.imageViewMoreShare = imageViewMoreShare;
    this.functionShare = functionShare;
    this.imageViewTransport = imageViewTransport;
  }

  /**
   * Returns the same object that bind received as rootView, typed as LinearLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the layout parameters declared on the root in the XML are not resolved against
   * any container. The caller must also add getRoot() to a view tree itself.
   */
  @NonNull
  public static MatchDetailsTeamMemberShareSubmenuScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchDetailsTeamMemberShareSubmenuScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters suited
    // to that parent without adding the view yet. Attaching happens below, after inflation is
    // complete, and bind runs on the view in both cases.
    View root = inflater.inflate(R.layout.match_details_team_member_share_submenu_screen, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every required child below rootView. ViewBindings.findChildViewById returns null when an
   * id is absent, and the first null stops the search. Example: if both first_name_Time and
   * layoutTime are missing, only first_name_Time is named, because it is checked earlier.
   */
  @NonNull
  public static MatchDetailsTeamMemberShareSubmenuScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump to the error path while id still holds the id
    // that failed. Reaching the end of the block always returns, so the code after it runs only on
    // a failure.
    missingId: {
      id = R.id.first_name_Attendance;
      TextView firstNameAttendance = ViewBindings.findChildViewById(rootView, id);
      if (firstNameAttendance == null) {
        break missingId;
      }

      id = R.id.first_name_Share;
      TextView firstNameShare = ViewBindings.findChildViewById(rootView, id);
      if (firstNameShare == null) {
        break missingId;
      }

      id = R.id.first_name_Time;
      TextView firstNameTime = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTime == null) {
        break missingId;
      }

      id = R.id.first_name_Transport;
      TextView firstNameTransport = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTransport == null) {
        break missingId;
      }

      id = R.id.function_Attendance;
      TextView functionAttendance = ViewBindings.findChildViewById(rootView, id);
      if (functionAttendance == null) {
        break missingId;
      }

      id = R.id.function_Share;
      TextView functionShare = ViewBindings.findChildViewById(rootView, id);
      if (functionShare == null) {
        break missingId;
      }

      id = R.id.function_Time;
      TextView functionTime = ViewBindings.findChildViewById(rootView, id);
      if (functionTime == null) {
        break missingId;
      }

      id = R.id.function_Transport;
      TextView functionTransport = ViewBindings.findChildViewById(rootView, id);
      if (functionTransport == null) {
        break missingId;
      }

      id = R.id.imageViewAttendance;
      ImageView imageViewAttendance = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAttendance == null) {
        break missingId;
      }

      id = R.id.imageViewMore_Attendance;
      ImageView imageViewMoreAttendance = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMoreAttendance == null) {
        break missingId;
      }

      id = R.id.imageViewMore_Share;
      ImageView imageViewMoreShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMoreShare == null) {
        break missingId;
      }

      id = R.id.imageViewMore_Time;
      ImageView imageViewMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMoreTime == null) {
        break missingId;
      }

      id = R.id.imageViewMore_Transport;
      ImageView imageViewMoreTransport = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMoreTransport == null) {
        break missingId;
      }

      id = R.id.imageViewShare;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.imageViewTime;
      ImageView imageViewTime = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTime == null) {
        break missingId;
      }

      id = R.id.imageViewTransport;
      ImageView imageViewTransport = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTransport == null) {
        break missingId;
      }

      id = R.id.layoutAttendance;
      ConstraintLayout layoutAttendance = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttendance == null) {
        break missingId;
      }

      id = R.id.layoutMatchDay;
      ConstraintLayout layoutMatchDay = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatchDay == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      ConstraintLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layoutTransport;
      ConstraintLayout layoutTransport = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransport == null) {
        break missingId;
      }

      id = R.id.name_row_Attendance;
      LinearLayout nameRowAttendance = ViewBindings.findChildViewById(rootView, id);
      if (nameRowAttendance == null) {
        break missingId;
      }

      id = R.id.name_row_Time;
      LinearLayout nameRowTime = ViewBindings.findChildViewById(rootView, id);
      if (nameRowTime == null) {
        break missingId;
      }

      id = R.id.name_row_Transport;
      LinearLayout nameRowTransport = ViewBindings.findChildViewById(rootView, id);
      if (nameRowTransport == null) {
        break missingId;
      }

      id = R.id.name_Share;
      LinearLayout nameShare = ViewBindings.findChildViewById(rootView, id);
      if (nameShare == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The cast of rootView supplies root,
      // so a layout whose outer view is not a LinearLayout fails here with a ClassCastException
      // rather than the missing-view error.
      return new MatchDetailsTeamMemberShareSubmenuScreenBinding((LinearLayout) rootView,
          firstNameAttendance, firstNameShare, firstNameTime, firstNameTransport,
          functionAttendance, functionShare, functionTime, functionTransport,
          imageViewAttendance, imageViewMoreAttendance, imageViewMoreShare, imageViewMoreTime,
          imageViewMoreTransport, imageViewShare, imageViewTime, imageViewTransport,
          layoutAttendance, layoutMatchDay, layoutTime, layoutTransport,
          nameRowAttendance, nameRowTime, nameRowTransport, nameShare);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view by its layout name instead of by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never built with any of its view fields left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
