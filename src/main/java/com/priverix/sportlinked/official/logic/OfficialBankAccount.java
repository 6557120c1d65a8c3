/*
 * Type that the official bank account service sends and returns; it adds no fields.
 */
package com.priverix.sportlinked.official.logic;

import com.priverix.sportlinked.official.datamodel.OfficialBankAccountEntity;

public class OfficialBankAccount extends OfficialBankAccountEntity {}
