/*
 * Holds typed references to the views of the bank-account item layout: an edit icon and three text
 * views inside a ConstraintLayout root. Callers either inflate the layout through one of the two
 * inflate methods or hand an existing root to bind. Both paths end in bind, which looks up each
 * child by id and builds the instance only when every lookup succeeds. The fields are final and
 * set once in the constructor, so a binding keeps pointing at the view tree it was made from.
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

public final class ItemBankAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageEdit;

  /**
   * When built by bind this is the same object as rootView, since bind assigns the cast root to
   * both fields.
   */
  @NonNull
  public final ConstraintLayout rootItemBankAccount;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final TextView textSecondaryTitle;

  @NonNull
  public final TextView textTertiaryTitle;

  public ItemBankAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageEdit,
      @NonNull ConstraintLayout rootItemBankAccount, @NonNull TextView textHeaderTitle,
      @NonNull TextView textSecondaryTitle, @NonNull TextView textTertiaryTitle) {
    this.rootView = rootView;
    this.imageEdit = imageEdit;
    this.rootItemBankAccount = rootItemBankAccount;
    this.textHeaderTitle = textHeaderTitle;
    this.textSecondaryTitle = textSecondaryTitle;
    this.textTertiaryTitle = textTertiaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent without adding the view. The addView below then attaches it only on request, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankAccountBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before searching, so after a break the code below the block names this
      // exact view. For example, a layout lacking image_edit yields a message ending in that id's
      // full resource name.
      id = R.id.image_edit;
      ImageView imageEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageEdit == null) {
        break missingId;
      }

      // The root itself is not searched by id but cast, which throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout rootItemBankAccount = (ConstraintLayout) rootView;

      id = R.id.text_header_title;
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.text_secondary_title;
      TextView textSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.text_tertiary_title;
      TextView textTertiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTertiaryTitle == null) {
        break missingId;
      }

      return new ItemBankAccountBinding((ConstraintLayout) rootView, imageEdit,
          rootItemBankAccount, textHeaderTitle, textSecondaryTitle, textTertiaryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
