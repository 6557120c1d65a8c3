/*
 * Binds the include_badge_icon_text_horizontal layout: a LinearLayout root holding a borderless
 * circular image and a text view. Callers either inflate, which builds the tree and calls bind, or
 * call bind on a view already inflated; bind looks the children up by id in a fixed order and
 * fails on the first one absent.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class IncludeBadgeIconTextHorizontalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageViewNoBorder imageBadgeHorizontal;

  @NonNull
  public final LinearLayout rootBadgeHorizontal;

  @NonNull
  public final TextView textBadgeHorizontal;

  public IncludeBadgeIconTextHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageViewNoBorder imageBadgeHorizontal,
      @NonNull LinearLayout rootBadgeHorizontal, @NonNull TextView textBadgeHorizontal) {
    this.rootView = rootView;
    this.imageBadgeHorizontal = imageBadgeHorizontal;
    this.rootBadgeHorizontal = rootBadgeHorizontal;
    this.textBadgeHorizontal = textBadgeHorizontal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBadgeIconTextHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBadgeIconTextHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so parent only supplies layout params, and adding happens
    // below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.include_badge_icon_text_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBadgeIconTextHorizontalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.image_badge_horizontal;
      // findChildViewById searches beneath rootView and returns null rather than throwing when
      // nothing matches.
      CircleImageViewNoBorder imageBadgeHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (imageBadgeHorizontal == null) {
        break missingId;
      }
      // rootBadgeHorizontal is the root itself, cast to LinearLayout; any other root type throws
      // ClassCastException.
      LinearLayout rootBadgeHorizontal = (LinearLayout) rootView;

      id = R.id.text_badge_horizontal;
      TextView textBadgeHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (textBadgeHorizontal == null) {
        break missingId;
      }

      return new IncludeBadgeIconTextHorizontalBinding((LinearLayout) rootView,
          imageBadgeHorizontal, rootBadgeHorizontal, textBadgeHorizontal);
    }
    // Reached only by break, with id still holding the failed lookup: if the text view is absent,
    // the message ends in the resource name of text_badge_horizontal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
