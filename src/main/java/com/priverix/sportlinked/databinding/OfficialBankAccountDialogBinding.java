/*
 * Binds the official_bank_account_dialog layout into final fields: close and save buttons,
 * containers including a scroll view, a header, two included edit-text containers, a switch and a
 * divider. The inflate methods inflate the layout and pass it to bind. bind looks up ten children
 * by id in a fixed order and binds each included layout through its own binding class as soon as
 * that layout is found. It builds the object only when every step succeeds. A missing id ends the
 * lookup at once and is reported by resource name in a NullPointerException.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class OfficialBankAccountDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it receives, so that view must be a
   * LinearLayout.
   */
  public final LinearLayout root;

  @NonNull
  public final ButtonComponent buttonClose;

  @NonNull
  public final ButtonComponent buttonSave;

  @NonNull
  public final LinearLayout containerBankAccount;

  @NonNull
  public final LinearLayout containerBankAccountDrawerButtons;

  @NonNull
  public final NestedScrollView containerBankAccountScrollView;

  /**
   * The header, the two edit-text includes and the divider fields hold bindings of included
   * layouts, not views. Reach the included views through those bindings, for example
   * includeEditTextBankAccountNumber.getRoot() for that include's root.
   */
  @NonNull
  public final AssignTaskHeaderTitleBinding headerContainer;

  @NonNull
  public final LayoutEditTextContainerBinding includeEditTextBankAccountAscription;

  @NonNull
  public final LayoutEditTextContainerBinding includeEditTextBankAccountNumber;

  @NonNull
  public final LinearLayout rootBankAccountDialog;

  @NonNull
  public final SwitchCompat switchDirectDebitAuthorize;

  @NonNull
  public final SeparatorBinding switchDivider;

  /**
   * Assigns the twelve arguments as given, with no checks. The parameter order matches the order
   * in which bind passes them, not the field order.
   */
  public OfficialBankAccountDialogBinding(@NonNull LinearLayout root,
      @NonNull ButtonComponent buttonClose, @NonNull ButtonComponent buttonSave,
      @NonNull LinearLayout containerBankAccount,
      @NonNull LinearLayout containerBankAccountDrawerButtons,
      @NonNull NestedScrollView containerBankAccountScrollView,
      @NonNull AssignTaskHeaderTitleBinding headerContainer,
      @NonNull LayoutEditTextContainerBinding includeEditTextBankAccountAscription,
      @NonNull LayoutEditTextContainerBinding includeEditTextBankAccountNumber,
      @NonNull LinearLayout rootBankAccountDialog, @NonNull SwitchCompat switchDirectDebitAuthorize,
      @NonNull SeparatorBinding switchDivider) {
    this.root = root;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.containerBankAccount = containerBankAccount;
    this.containerBankAccountDrawerButtons = containerBankAccountDrawerButtons;
    this.containerBankAccountScrollView = containerBankAccountScrollView;
    this.headerContainer = headerContainer;
    this.includeEditTextBankAccountAscription = includeEditTextBankAccountAscription;
    this.includeEditTextBankAccountNumber = includeEditTextBankAccountNumber;
    this.rootBankAccountDialog = rootBankAccountDialog;
    this.switchDirectDebitAuthorize = switchDirectDebitAuthorize;
    this.switchDivider = switchDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OfficialBankAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficialBankAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout parameters for that
    // parent without attaching it. If attachToParent is true, addView below attaches the view, and
    // parent must then not be null.
    View root = inflater.inflate(R.layout.official_bank_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficialBankAccountDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_close;
      ButtonComponent buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_save;
      ButtonComponent buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.container_bank_account;
      LinearLayout containerBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerBankAccount == null) {
        break missingId;
      }

      id = R.id.container_bank_account_drawer_buttons;
      LinearLayout containerBankAccountDrawerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerBankAccountDrawerButtons == null) {
        break missingId;
      }

      id = R.id.container_bank_account_scroll_view;
      NestedScrollView containerBankAccountScrollView = ViewBindings.findChildViewById(rootView, id);
      if (containerBankAccountScrollView == null) {
        break missingId;
      }

      id = R.id.header_container;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // Any failure inside AssignTaskHeaderTitleBinding.bind surfaces here, before the edit-text
      // includes, the switch and the divider are checked.
      AssignTaskHeaderTitleBinding binding_headerContainer = AssignTaskHeaderTitleBinding.bind(headerContainer);

      id = R.id.include_edit_text_bank_account_ascription;
      View includeEditTextBankAccountAscription = ViewBindings.findChildViewById(rootView, id);
      if (includeEditTextBankAccountAscription == null) {
        break missingId;
      }
      // Both includes use LayoutEditTextContainerBinding. They are told apart only by the include
      // id each one was found under, so swapping those ids in the layout would silently swap the
      // two fields.
      LayoutEditTextContainerBinding binding_includeEditTextBankAccountAscription = LayoutEditTextContainerBinding.bind(includeEditTextBankAccountAscription);

      id = R.id.include_edit_text_bank_account_number;
      View includeEditTextBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeEditTextBankAccountNumber == null) {
        break missingId;
      }
      LayoutEditTextContainerBinding binding_includeEditTextBankAccountNumber = LayoutEditTextContainerBinding.bind(includeEditTextBankAccountNumber);

      // Taken from rootView by cast rather than by id, so it is always the same object as root.
      LinearLayout rootBankAccountDialog = (LinearLayout) rootView;

      id = R.id.switch_direct_debit_authorize;
      SwitchCompat switchDirectDebitAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (switchDirectDebitAuthorize == null) {
        break missingId;
      }

      id = R.id.switch_divider;
      View switchDivider = ViewBindings.findChildViewById(rootView, id);
      if (switchDivider == null) {
        break missingId;
      }
      SeparatorBinding binding_switchDivider = SeparatorBinding.bind(switchDivider);

      // Reached only when every lookup and nested bind has succeeded. The same rootView is cast
      // twice: once for root here, and once above for rootBankAccountDialog.
      return new OfficialBankAccountDialogBinding((LinearLayout) rootView, buttonClose, buttonSave,
          containerBankAccount, containerBankAccountDrawerButtons, containerBankAccountScrollView,
          binding_headerContainer, binding_includeEditTextBankAccountAscription,
          binding_includeEditTextBankAccountNumber, rootBankAccountDialog,
          switchDirectDebitAuthorize, binding_switchDivider);
    }
    // id still holds the value from the last lookup tried, so the message names exactly the id
    // that failed. For example, it gives the full name of switch_direct_debit_authorize when only
    // the switch is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
