/*
 * Binds one announcement info entry layout: a ConstraintLayout with a round left image, an arrow
 * image on the right, and key and value text views. inflate builds R.layout.item_announcement_info
 * and hands it to bind, which looks up the four children by id. bind returns a full holder or
 * throws NullPointerException with the resource name of the first missing id.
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

public final class ItemAnnouncementInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind assigns the found view to this type, so image_left must be a CircleImageViewNoBorder in
   * the layout or the assignment throws ClassCastException.
   */
  @NonNull
  public final CircleImageViewNoBorder imageLeft;

  @NonNull
  public final ImageView imageRightArrowUp;

  @NonNull
  public final TextView key;

  /**
   * Same object as rootView, assigned from the bound view in bind.
   */
  @NonNull
  public final ConstraintLayout rootItemAnnouncementInfo;

  @NonNull
  public final TextView value;

  public ItemAnnouncementInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageViewNoBorder imageLeft, @NonNull ImageView imageRightArrowUp,
      @NonNull TextView key, @NonNull ConstraintLayout rootItemAnnouncementInfo,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRightArrowUp = imageRightArrowUp;
    this.key = key;
    this.rootItemAnnouncementInfo = rootItemAnnouncementInfo;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this item's root; the parent still gives it
    // matching layout params, and addView below attaches it only on request, needing a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_announcement_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run image_left, image_right_arrow_up, key, then value, so when both key and value
    // are missing the error names key.
    missingId: {
      id = R.id.image_left;
      CircleImageViewNoBorder imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right_arrow_up;
      ImageView imageRightArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (imageRightArrowUp == null) {
        break missingId;
      }

      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      // Taken from the bound view between the key and value lookups; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootItemAnnouncementInfo = (ConstraintLayout) rootView;

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemAnnouncementInfoBinding((ConstraintLayout) rootView, imageLeft,
          imageRightArrowUp, key, rootItemAnnouncementInfo, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
