/*
 * Logic-layer bank account that adds nothing to the entity; its nested authorization class is the
 * type the entity field names.
 */
package com.priverix.sportlinked.official.logic;

import com.priverix.sportlinked.official.datamodel.BankAccountEntity;

public class BankAccount extends BankAccountEntity {

    public static class DirectDebitAuthorization extends BankAccountEntity.DirectDebitAuthorizationEntity {}
}
