/*
 * Binds the fragment_share_sub_menu layout, whose root is a LinearLayout, to a holder that mixes
 * plain views with three nested bindings for included layouts. bind looks up fifteen ids in a
 * fixed order. For each included layout it finds the include's root view and passes it at once to
 * that layout's own bind, so the nested holder is resolved against the included subtree only. An
 * absent id here stops construction with an exception, so a holder is only returned after every
 * lookup in this method has succeeded.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class FragmentShareSubMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view; bind builds it from the root of the included layout
   * with that layout's own bind method.
   */
  @NonNull
  public final GreyButtonLayoutCenterTextBinding buttonCancel;

  @NonNull
  public final AppthemeButtonLayoutCenterTextBinding buttonShare;

  @NonNull
  public final AppCompatTextView cardHeader;

  @NonNull
  public final AppCompatTextView cardTitle;

  @NonNull
  public final CardView cardViewLogo;

  @NonNull
  public final CardView cardViewMatch;

  @NonNull
  public final LinearLayout containerShare;

  @NonNull
  public final ImageView imageSponsor;

  @NonNull
  public final ImageView imageViewLogo;

  /**
   * Another nested binding, created from the view found under includeShareStatus in the same way
   * as the two buttons.
   */
  @NonNull
  public final IncludeTeamManagerPresenceShareBinding includeShareStatus;

  @NonNull
  public final AppCompatTextView infoLabelTextView;

  @NonNull
  public final AppCompatTextView matchCardTitle;

  @NonNull
  public final ConstraintLayout matchConstraintLayout;

  @NonNull
  public final LinearLayout nextMatch;

  @NonNull
  public final Space spacer;

  public FragmentShareSubMenuBinding(@NonNull LinearLayout rootView,
      @NonNull GreyButtonLayoutCenterTextBinding buttonCancel,
      @NonNull AppthemeButtonLayoutCenterTextBinding buttonShare,
      @NonNull AppCompatTextView cardHeader, @NonNull AppCompatTextView cardTitle,
      @NonNull CardView cardViewLogo, @NonNull CardView cardViewMatch,
      @NonNull LinearLayout containerShare, @NonNull ImageView imageSponsor,
      @NonNull ImageView imageViewLogo,
      @NonNull IncludeTeamManagerPresenceShareBinding includeShareStatus,
      @NonNull AppCompatTextView infoLabelTextView, @NonNull AppCompatTextView matchCardTitle,
      @NonNull ConstraintLayout matchConstraintLayout, @NonNull LinearLayout nextMatch,
      @NonNull Space spacer) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonShare = buttonShare;
    this.cardHeader = cardHeader;
    this.cardTitle = cardTitle;
    this.cardViewLogo = cardViewLogo;
    this.cardViewMatch = cardViewMatch;
    this.containerShare = containerShare;
    this.imageSponsor = imageSponsor;
    this.imageViewLogo = imageViewLogo;
    this.includeShareStatus = includeShareStatus;
    this.infoLabelTextView = infoLabelTextView;
    this.matchCardTitle = matchCardTitle;
    this.matchConstraintLayout = matchConstraintLayout;
    this.nextMatch = nextMatch;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only affects layout params; the addView below attaches the view when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_share_sub_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareSubMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming the view that was not found, so only the
    // first missing id in this order is reported.
    missingId: {
      id = R.id.buttonCancel;
      // Included layouts are looked up as a plain View, because the include's id is set on the
      // included root, whose concrete type is whatever that layout declares.
      View buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }
      // The nested bind runs straight away, before the later lookups, so anything it throws
      // surfaces before a missing id further down in this method is checked.
      GreyButtonLayoutCenterTextBinding binding_buttonCancel = GreyButtonLayoutCenterTextBinding.bind(buttonCancel);

      id = R.id.buttonShare;
      View buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }
      AppthemeButtonLayoutCenterTextBinding binding_buttonShare = AppthemeButtonLayoutCenterTextBinding.bind(buttonShare);

      id = R.id.cardHeader;
      AppCompatTextView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      AppCompatTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardViewLogo;
      CardView cardViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLogo == null) {
        break missingId;
      }

      id = R.id.cardViewMatch;
      CardView cardViewMatch = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMatch == null) {
        break missingId;
      }

      id = R.id.container_share;
      LinearLayout containerShare = ViewBindings.findChildViewById(rootView, id);
      if (containerShare == null) {
        break missingId;
      }

      id = R.id.image_sponsor;
      ImageView imageSponsor = ViewBindings.findChildViewById(rootView, id);
      if (imageSponsor == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.includeShareStatus;
      View includeShareStatus = ViewBindings.findChildViewById(rootView, id);
      if (includeShareStatus == null) {
        break missingId;
      }
      // Same pattern as the buttons: the included root is handed to the nested binding, and the
      // result is kept in place of the raw View.
      IncludeTeamManagerPresenceShareBinding binding_includeShareStatus = IncludeTeamManagerPresenceShareBinding.bind(includeShareStatus);

      id = R.id.infoLabelTextView;
      AppCompatTextView infoLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelTextView == null) {
        break missingId;
      }

      id = R.id.matchCardTitle;
      AppCompatTextView matchCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchCardTitle == null) {
        break missingId;
      }

      id = R.id.matchConstraintLayout;
      ConstraintLayout matchConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchConstraintLayout == null) {
        break missingId;
      }

      id = R.id.next_match;
      LinearLayout nextMatch = ViewBindings.findChildViewById(rootView, id);
      if (nextMatch == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The constructor receives the three nested bindings, not the include root views found
      // above; the cast requires the layout root to be a LinearLayout.
      return new FragmentShareSubMenuBinding((LinearLayout) rootView, binding_buttonCancel,
          binding_buttonShare, cardHeader, cardTitle, cardViewLogo, cardViewMatch, containerShare,
          imageSponsor, imageViewLogo, binding_includeShareStatus, infoLabelTextView,
          matchCardTitle, matchConstraintLayout, nextMatch, spacer);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
