/*
 * Exposes the views of the fragment_search_base layout, whose root is a LinearLayout, as final
 * fields on one holder. inflate creates the view tree and hands its root to bind. bind resolves
 * fourteen children one after another and builds the holder only when all of them are found. The
 * fields are set once in the constructor, so a holder stays tied to the single view tree it was
 * bound to. A missing child ends binding with an exception instead of a partly filled holder.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * rootView is both a field and the value getRoot returns; every other field is a child found by id
 * somewhere below it.
 */
public final class FragmentSearchBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText birthyear;

  @NonNull
  public final ImageView imageSearchCross;

  @NonNull
  public final ImageView imageTeamSearch;

  @NonNull
  public final EditText initial;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout personExtraSearch;

  /**
   * An AutoCompleteTextView, so besides plain text input it can show a drop-down of suggestions
   * once an adapter is set on it.
   */
  @NonNull
  public final AutoCompleteTextView query;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final LinearLayout searchContainerButtons;

  @NonNull
  public final LinearLayout searchOptionsCard;

  @NonNull
  public final LinearLayout searchTopContainer;

  @NonNull
  public final ConstraintLayout teamContainer;

  @NonNull
  public final EditText teamName;

  public FragmentSearchBaseBinding(@NonNull LinearLayout rootView, @NonNull EditText birthyear,
      @NonNull ImageView imageSearchCross, @NonNull ImageView imageTeamSearch,
      @NonNull EditText initial, @NonNull RecyclerView list,
      @NonNull LinearLayout personExtraSearch, @NonNull AutoCompleteTextView query,
      @NonNull ImageView search, @NonNull ConstraintLayout searchContainer,
      @NonNull LinearLayout searchContainerButtons, @NonNull LinearLayout searchOptionsCard,
      @NonNull LinearLayout searchTopContainer, @NonNull ConstraintLayout teamContainer,
      @NonNull EditText teamName) {
    this.rootView = rootView;
    this.birthyear = birthyear;
    this.imageSearchCross = imageSearchCross;
    this.imageTeamSearch = imageTeamSearch;
    this.initial = initial;
    this.list = list;
    this.personExtraSearch = personExtraSearch;
    this.query = query;
    this.search = search;
    this.searchContainer = searchContainer;
    this.searchContainerButtons = searchContainerButtons;
    this.searchOptionsCard = searchOptionsCard;
    this.searchTopContainer = searchTopContainer;
    this.teamContainer = teamContainer;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done by the addView
    // below and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBaseBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last assigned value survives the break and
    // names the view that was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If both birthyear and team_name
      // were missing, only birthyear would be reported, because the block is left before team_name
      // is tried.
      id = R.id.birthyear;
      EditText birthyear = ViewBindings.findChildViewById(rootView, id);
      if (birthyear == null) {
        break missingId;
      }

      id = R.id.image_search_cross;
      ImageView imageSearchCross = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchCross == null) {
        break missingId;
      }

      id = R.id.image_team_search;
      ImageView imageTeamSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamSearch == null) {
        break missingId;
      }

      id = R.id.initial;
      EditText initial = ViewBindings.findChildViewById(rootView, id);
      if (initial == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.person_extra_search;
      LinearLayout personExtraSearch = ViewBindings.findChildViewById(rootView, id);
      if (personExtraSearch == null) {
        break missingId;
      }

      id = R.id.query;
      AutoCompleteTextView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_container_buttons;
      LinearLayout searchContainerButtons = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerButtons == null) {
        break missingId;
      }

      id = R.id.search_options_card;
      LinearLayout searchOptionsCard = ViewBindings.findChildViewById(rootView, id);
      if (searchOptionsCard == null) {
        break missingId;
      }

      id = R.id.search_top_container;
      LinearLayout searchTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchTopContainer == null) {
        break missingId;
      }

      id = R.id.team_container;
      ConstraintLayout teamContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamContainer == null) {
        break missingId;
      }

      id = R.id.team_name;
      EditText teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast requires the layout root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new FragmentSearchBaseBinding((LinearLayout) rootView, birthyear, imageSearchCross,
          imageTeamSearch, initial, list, personExtraSearch, query, search, searchContainer,
          searchContainerButtons, searchOptionsCard, searchTopContainer, teamContainer, teamName);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a complete holder or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
