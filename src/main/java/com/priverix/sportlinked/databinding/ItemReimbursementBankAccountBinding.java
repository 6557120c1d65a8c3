/*
 * Binds a layout whose root is itself a SwitchCompat, so there are no children to look up. Both
 * inflate overloads load item_reimbursement_bank_account and call bind, which only checks for null
 * and casts. bind passes that one switch for both fields.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class ItemReimbursementBankAccountBinding implements ViewBinding {
  @NonNull
  public final SwitchCompat rootView;

  @NonNull
  public final SwitchCompat switchReimbursementBankAccount;

  public ItemReimbursementBankAccountBinding(@NonNull SwitchCompat rootView,
      @NonNull SwitchCompat switchReimbursementBankAccount) {
    this.rootView = rootView;
    this.switchReimbursementBankAccount = switchReimbursementBankAccount;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReimbursementBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReimbursementBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent; attachment is done by addView only when asked, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reimbursement_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReimbursementBankAccountBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The only failures are a null root here or
    // a root that is not a SwitchCompat at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SwitchCompat switchReimbursementBankAccount = (SwitchCompat) rootView;

    return new ItemReimbursementBankAccountBinding((SwitchCompat) rootView,
        switchReimbursementBankAccount);
  }
}
