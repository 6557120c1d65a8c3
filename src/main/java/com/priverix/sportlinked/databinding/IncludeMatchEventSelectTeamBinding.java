/*
 * Holds typed references to the views of the include_match_event_select_team layout, which has a
 * home side and an away side, each with a name text, a logo image, a team container and a players
 * container. Callers either inflate the layout through one of the two inflate methods, both of
 * which end in bind, or pass an already inflated root to bind directly. bind looks up every
 * required child by id and either returns a fully populated binding or throws, so no field is null
 * on an instance that bind returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeMatchEventSelectTeamBinding implements ViewBinding {
  /**
   * The root of the layout; bind obtains it by casting the view it receives, so that view must be
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView away;

  @NonNull
  public final ImageView awayLogo;

  @NonNull
  public final LinearLayout awayTeamContainer;

  @NonNull
  public final TextView home;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final LinearLayout homeTeamContainer;

  @NonNull
  public final LinearLayout selectPlayersAway;

  @NonNull
  public final LinearLayout selectPlayersHome;

  /**
   * Stores the views as given without checking them; only bind guarantees that each argument was
   * actually found under the root.
   */
  public IncludeMatchEventSelectTeamBinding(@NonNull LinearLayout rootView, @NonNull TextView away,
      @NonNull ImageView awayLogo, @NonNull LinearLayout awayTeamContainer, @NonNull TextView home,
      @NonNull ImageView homeLogo, @NonNull LinearLayout homeTeamContainer,
      @NonNull LinearLayout selectPlayersAway, @NonNull LinearLayout selectPlayersHome) {
    this.rootView = rootView;
    this.away = away;
    this.awayLogo = awayLogo;
    this.awayTeamContainer = awayTeamContainer;
    this.home = home;
    this.homeLogo = homeLogo;
    this.homeTeamContainer = homeTeamContainer;
    this.selectPlayersAway = selectPlayersAway;
    this.selectPlayersHome = selectPlayersHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMatchEventSelectTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes from the XML are not turned into
    // layout parameters until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMatchEventSelectTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always left off here and done by addView below instead, so a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.include_match_event_select_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMatchEventSelectTeamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that, when a lookup fails and control breaks out of
      // the block, it still holds the id of the first view that was not found.
      id = R.id.away;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // no descendant has the id.
      TextView away = ViewBindings.findChildViewById(rootView, id);
      if (away == null) {
        break missingId;
      }

      id = R.id.away_logo;
      ImageView awayLogo = ViewBindings.findChildViewById(rootView, id);
      if (awayLogo == null) {
        break missingId;
      }

      id = R.id.away_team_container;
      LinearLayout awayTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamContainer == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.home_logo;
      ImageView homeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeLogo == null) {
        break missingId;
      }

      id = R.id.home_team_container;
      LinearLayout homeTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamContainer == null) {
        break missingId;
      }

      id = R.id.select_players_away;
      LinearLayout selectPlayersAway = ViewBindings.findChildViewById(rootView, id);
      if (selectPlayersAway == null) {
        break missingId;
      }

      id = R.id.select_players_home;
      LinearLayout selectPlayersHome = ViewBindings.findChildViewById(rootView, id);
      if (selectPlayersHome == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new IncludeMatchEventSelectTeamBinding((LinearLayout) rootView, away, awayLogo,
          awayTeamContainer, home, homeLogo, homeTeamContainer, selectPlayersAway,
          selectPlayersHome);
    }
    // getResourceName turns the failed id into its resource name for the message; for example, a
    // missing away_logo view is reported by that name, and the six lookups after it are never
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
