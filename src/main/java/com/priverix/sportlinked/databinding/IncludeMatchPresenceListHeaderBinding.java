/*
 * Binds the include_match_presence_list_header layout, which repeats the same group four times.
 * For each index from 1 to 4 there is a status image, a label text, a total text, a LinearLayout
 * and a ConstraintLayout. bind looks up all twenty children in a fixed order, first by kind and
 * then by index, so the first missing one decides which id is reported. The inflate overloads pass
 * the inflated root into bind, and the constructor just stores what bind found, so every field is
 * non-null on any instance that bind returns.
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

public final class IncludeMatchPresenceListHeaderBinding implements ViewBinding {
  /**
   * Set from the view passed to bind by a cast, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Fields ending in the same digit make up one group of five; nothing in this class links them
   * beyond that shared suffix.
   */
  @NonNull
  public final ImageView imageViewStatus1;

  @NonNull
  public final ImageView imageViewStatus2;

  @NonNull
  public final ImageView imageViewStatus3;

  @NonNull
  public final ImageView imageViewStatus4;

  /**
   * The four label text views are only looked up here; this class sets no text on them.
   */
  @NonNull
  public final TextView labelStatus1;

  @NonNull
  public final TextView labelStatus2;

  @NonNull
  public final TextView labelStatus3;

  @NonNull
  public final TextView labelStatus4;

  /**
   * layout1 to layout4 are LinearLayouts, while layoutStatus1 to layoutStatus4 below are
   * ConstraintLayouts; the two sets use separate ids and are found independently.
   */
  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final ConstraintLayout layoutStatus1;

  @NonNull
  public final ConstraintLayout layoutStatus2;

  @NonNull
  public final ConstraintLayout layoutStatus3;

  @NonNull
  public final ConstraintLayout layoutStatus4;

  /**
   * The four total text views are plain TextViews that this class never writes to, so any value
   * they show is set by the caller.
   */
  @NonNull
  public final TextView totalStatus1;

  @NonNull
  public final TextView totalStatus2;

  @NonNull
  public final TextView totalStatus3;

  @NonNull
  public final TextView totalStatus4;

  /**
   * Takes twenty-one parameters in field order; because many share a type, swapping for example
   * labelStatus2 and labelStatus3 compiles but binds the wrong views.
   */
  public IncludeMatchPresenceListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewStatus1, @NonNull ImageView imageViewStatus2,
      @NonNull ImageView imageViewStatus3, @NonNull ImageView imageViewStatus4,
      @NonNull TextView labelStatus1, @NonNull TextView labelStatus2, @NonNull TextView labelStatus3,
      @NonNull TextView labelStatus4, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull LinearLayout layout3, @NonNull LinearLayout layout4,
      @NonNull ConstraintLayout layoutStatus1, @NonNull ConstraintLayout layoutStatus2,
      @NonNull ConstraintLayout layoutStatus3, @NonNull ConstraintLayout layoutStatus4,
      @NonNull TextView totalStatus1, @NonNull TextView totalStatus2, @NonNull TextView totalStatus3,
      @NonNull TextView totalStatus4) {
    this.rootView = rootView;
    this.imageViewStatus1 = imageViewStatus1;
    this.imageViewStatus2 = imageViewStatus2;
    this.imageViewStatus3 = imageViewStatus3;
    this.imageViewStatus4 = imageViewStatus4;
    this.labelStatus1 = labelStatus1;
    this.labelStatus2 = labelStatus2;
    this.labelStatus3 = labelStatus3;
    this.labelStatus4 = labelStatus4;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layoutStatus1 = layoutStatus1;
    this.layoutStatus2 = layoutStatus2;
    this.layoutStatus3 = layoutStatus3;
    this.layoutStatus4 = layoutStatus4;
    this.totalStatus1 = totalStatus1;
    this.totalStatus2 = totalStatus2;
    this.totalStatus3 = totalStatus3;
    this.totalStatus4 = totalStatus4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMatchPresenceListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMatchPresenceListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater; the root is added by addView afterwards,
    // which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.include_match_presence_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMatchPresenceListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first; if, for example, layout3 is missing, id holds R.id.layout3 at
      // the break, the ten lookups before it have succeeded, and the nine after it are skipped.
      id = R.id.imageViewStatus1;
      ImageView imageViewStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus1 == null) {
        break missingId;
      }

      id = R.id.imageViewStatus2;
      ImageView imageViewStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus2 == null) {
        break missingId;
      }

      id = R.id.imageViewStatus3;
      ImageView imageViewStatus3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus3 == null) {
        break missingId;
      }

      id = R.id.imageViewStatus4;
      ImageView imageViewStatus4 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus4 == null) {
        break missingId;
      }

      // The label lookups come after all four images, so a missing image is reported ahead of any
      // missing label.
      id = R.id.labelStatus1;
      TextView labelStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus1 == null) {
        break missingId;
      }

      id = R.id.labelStatus2;
      TextView labelStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus2 == null) {
        break missingId;
      }

      id = R.id.labelStatus3;
      TextView labelStatus3 = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus3 == null) {
        break missingId;
      }

      id = R.id.labelStatus4;
      TextView labelStatus4 = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus4 == null) {
        break missingId;
      }

      // The LinearLayout group is checked before the ConstraintLayout group, in index order.
      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layoutStatus1;
      ConstraintLayout layoutStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus1 == null) {
        break missingId;
      }

      id = R.id.layoutStatus2;
      ConstraintLayout layoutStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus2 == null) {
        break missingId;
      }

      id = R.id.layoutStatus3;
      ConstraintLayout layoutStatus3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus3 == null) {
        break missingId;
      }

      id = R.id.layoutStatus4;
      ConstraintLayout layoutStatus4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus4 == null) {
        break missingId;
      }

      // The total text views are checked last, so they are reported as missing only when every
      // other view was found.
      id = R.id.totalStatus1;
      TextView totalStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (totalStatus1 == null) {
        break missingId;
      }

      id = R.id.totalStatus2;
      TextView totalStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (totalStatus2 == null) {
        break missingId;
      }

      id = R.id.totalStatus3;
      TextView totalStatus3 = ViewBindings.findChildViewById(rootView, id);
      if (totalStatus3 == null) {
        break missingId;
      }

      id = R.id.totalStatus4;
      TextView totalStatus4 = ViewBindings.findChildViewById(rootView, id);
      if (totalStatus4 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the arguments follow the constructor's
      // positional order.
      return new IncludeMatchPresenceListHeaderBinding((LinearLayout) rootView, imageViewStatus1,
          imageViewStatus2, imageViewStatus3, imageViewStatus4, labelStatus1, labelStatus2,
          labelStatus3, labelStatus4, layout1, layout2, layout3, layout4, layoutStatus1,
          layoutStatus2, layoutStatus3, layoutStatus4, totalStatus1, totalStatus2, totalStatus3,
          totalStatus4);
    }
    // The message names only the first missing view, even if later ones would also have been
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
