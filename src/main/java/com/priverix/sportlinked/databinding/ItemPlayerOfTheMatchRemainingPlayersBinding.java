/*
 * Binds the remaining-players entry of the player-of-the-match layouts: an included circular count
 * layout and an ellipsizing name text under a LinearLayout root. Both inflate overloads load
 * item_player_of_the_match_remaining_players and end in bind. bind resolves the count include,
 * wraps it in LayoutCircularTextCountBinding, casts the root and then finds the name, throwing
 * with the first missing id. Its shape mirrors the person entry, with the photo include replaced
 * by the count include.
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

public final class ItemPlayerOfTheMatchRemainingPlayersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding over the included count layout, built from the view found under
   * include_player_remaining_count.
   */
  @NonNull
  public final LayoutCircularTextCountBinding includePlayerRemainingCount;

  @NonNull
  public final LinearLayout rootItemPlayerOfTheMatchRemainingPlayers;

  @NonNull
  public final EllipsizingTextView textPlayerName;

  public ItemPlayerOfTheMatchRemainingPlayersBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCircularTextCountBinding includePlayerRemainingCount,
      @NonNull LinearLayout rootItemPlayerOfTheMatchRemainingPlayers,
      @NonNull EllipsizingTextView textPlayerName) {
    this.rootView = rootView;
    this.includePlayerRemainingCount = includePlayerRemainingCount;
    this.rootItemPlayerOfTheMatchRemainingPlayers = rootItemPlayerOfTheMatchRemainingPlayers;
    this.textPlayerName = textPlayerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerOfTheMatchRemainingPlayersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerOfTheMatchRemainingPlayersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent while attachToRoot stays false. Attaching is left to
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_player_of_the_match_remaining_players, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerOfTheMatchRemainingPlayersBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_player_remaining_count;
      View includePlayerRemainingCount = ViewBindings.findChildViewById(rootView, id);
      if (includePlayerRemainingCount == null) {
        break missingId;
      }
      // Runs only after the null check, so LayoutCircularTextCountBinding.bind never receives
      // null.
      LayoutCircularTextCountBinding binding_includePlayerRemainingCount = LayoutCircularTextCountBinding.bind(includePlayerRemainingCount);

      LinearLayout rootItemPlayerOfTheMatchRemainingPlayers = (LinearLayout) rootView;

      id = R.id.text_player_name;
      // Same id name as in the person entry; the lookup searches only the descendants of this
      // root.
      EllipsizingTextView textPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (textPlayerName == null) {
        break missingId;
      }

      return new ItemPlayerOfTheMatchRemainingPlayersBinding((LinearLayout) rootView,
          binding_includePlayerRemainingCount, rootItemPlayerOfTheMatchRemainingPlayers,
          textPlayerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
