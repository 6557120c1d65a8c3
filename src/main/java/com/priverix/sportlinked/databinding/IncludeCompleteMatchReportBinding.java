/*
 * Binds the include_complete_match_report layout: a LinearLayout root holding an icon container,
 * two images and a text view. inflate builds the tree and hands it to bind, which resolves four
 * child ids in order and either returns a binding with all of them or throws for the first one
 * missing; the root itself fills both rootView and rootCompleteMatchReport.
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

public final class IncludeCompleteMatchReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerIcon;

  @NonNull
  public final ImageView imageArrowUp;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout rootCompleteMatchReport;

  @NonNull
  public final TextView textCompleteMatchReport;

  public IncludeCompleteMatchReportBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerIcon, @NonNull ImageView imageArrowUp,
      @NonNull ImageView imageIcon, @NonNull LinearLayout rootCompleteMatchReport,
      @NonNull TextView textCompleteMatchReport) {
    this.rootView = rootView;
    this.containerIcon = containerIcon;
    this.imageArrowUp = imageArrowUp;
    this.imageIcon = imageIcon;
    this.rootCompleteMatchReport = rootCompleteMatchReport;
    this.textCompleteMatchReport = textCompleteMatchReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCompleteMatchReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCompleteMatchReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only lends layout params; when attachToParent is true the
    // explicit addView below attaches the view and parent must be non-null.
    View root = inflater.inflate(R.layout.include_complete_match_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCompleteMatchReportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.container_icon;
      // findChildViewById searches under rootView and gives null, not an exception, when the id is
      // not found.
      ConstraintLayout containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }
      id = R.id.image_arrow_up;
      ImageView imageArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowUp == null) {
        break missingId;
      }
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }
      // No lookup: the root is cast to LinearLayout, and any other root type throws
      // ClassCastException.
      LinearLayout rootCompleteMatchReport = (LinearLayout) rootView;

      id = R.id.text_complete_match_report;
      TextView textCompleteMatchReport = ViewBindings.findChildViewById(rootView, id);
      if (textCompleteMatchReport == null) {
        break missingId;
      }
      return new IncludeCompleteMatchReportBinding((LinearLayout) rootView, containerIcon,
          imageArrowUp, imageIcon, rootCompleteMatchReport, textCompleteMatchReport);
    }
    // Reached only through a break. If, say, image_icon is missing, the first two lookups succeed,
    // id is left on image_icon, and the text lookup never runs; the message ends in that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
