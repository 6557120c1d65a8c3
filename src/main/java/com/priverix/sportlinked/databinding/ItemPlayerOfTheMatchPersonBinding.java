/*
 * Binds a player-of-the-match person entry: an included person-photo layout and an ellipsizing
 * name text under a LinearLayout root. inflate reads item_player_of_the_match_person, attaches it
 * if asked and calls bind. bind requires the photo include before the name and throws, naming
 * whichever is absent first.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.EllipsizingTextView;

public final class ItemPlayerOfTheMatchPersonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding that wraps the included photo view; the photo's parts are reached through it.
   */
  @NonNull
  public final LayoutPersonPhotoBinding includePlayerPhoto;

  @NonNull
  public final LinearLayout rootItemPlayerOfTheMatch;

  @NonNull
  public final EllipsizingTextView textPlayerName;

  public ItemPlayerOfTheMatchPersonBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutPersonPhotoBinding includePlayerPhoto,
      @NonNull LinearLayout rootItemPlayerOfTheMatch,
      @NonNull EllipsizingTextView textPlayerName) {
    this.rootView = rootView;
    this.includePlayerPhoto = includePlayerPhoto;
    this.rootItemPlayerOfTheMatch = rootItemPlayerOfTheMatch;
    this.textPlayerName = textPlayerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerOfTheMatchPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerOfTheMatchPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only, and attachment comes later; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_player_of_the_match_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerOfTheMatchPersonBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_player_photo;
      // Found as a plain View because it is an include root; it is wrapped on the next line only
      // after the null check passes.
      View includePlayerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (includePlayerPhoto == null) {
        break missingId;
      }
      LayoutPersonPhotoBinding binding_includePlayerPhoto = LayoutPersonPhotoBinding.bind(includePlayerPhoto);

      // Cast after the photo lookup, so a wrong root type surfaces only once the photo include has
      // been found.
      LinearLayout rootItemPlayerOfTheMatch = (LinearLayout) rootView;

      id = R.id.text_player_name;
      EllipsizingTextView textPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (textPlayerName == null) {
        break missingId;
      }

      return new ItemPlayerOfTheMatchPersonBinding((LinearLayout) rootView,
          binding_includePlayerPhoto, rootItemPlayerOfTheMatch, textPlayerName);
    }
    // Here id is include_player_photo or text_player_name, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
