/*
 * Gives BankAccount's fields a separate type on which the official bank account request type is
 * built.
 */
package com.priverix.sportlinked.official.datamodel;

import com.priverix.sportlinked.official.logic.BankAccount;

import java.io.Serializable;

public class OfficialBankAccountEntity extends BankAccount implements Serializable {
}
