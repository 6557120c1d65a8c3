/*
 * Binds the item_player_of_the_match_share_bottom layout: a title text and a LinearLayout
 * container under a LinearLayout root. inflate loads the layout and passes the root to bind. bind
 * checks the container first and the title second, and throws naming the first one missing. The
 * container is exposed as a plain LinearLayout, with no bindings for anything it holds.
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

public final class ItemPlayerOfTheMatchShareBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the generic lookup result is cast to that type, and a different
   * widget under this id fails at the assignment in bind.
   */
  @NonNull
  public final LinearLayout containerPlayerOfTheMatch;

  @NonNull
  public final LinearLayout rootItemPlayerOfTheMatchShareBottom;

  @NonNull
  public final TextView textTitle;

  public ItemPlayerOfTheMatchShareBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerPlayerOfTheMatch,
      @NonNull LinearLayout rootItemPlayerOfTheMatchShareBottom, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerPlayerOfTheMatch = containerPlayerOfTheMatch;
    this.rootItemPlayerOfTheMatchShareBottom = rootItemPlayerOfTheMatchShareBottom;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerOfTheMatchShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerOfTheMatchShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; addView below attaches on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_player_of_the_match_share_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerOfTheMatchShareBottomBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container_player_of_the_match;
      LinearLayout containerPlayerOfTheMatch = ViewBindings.findChildViewById(rootView, id);
      if (containerPlayerOfTheMatch == null) {
        break missingId;
      }

      // Alias of rootView, cast only after the container lookup succeeds.
      LinearLayout rootItemPlayerOfTheMatchShareBottom = (LinearLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemPlayerOfTheMatchShareBottomBinding((LinearLayout) rootView,
          containerPlayerOfTheMatch, rootItemPlayerOfTheMatchShareBottom, textTitle);
    }
    // For example, a layout with the container but no text_title reports text_title here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
