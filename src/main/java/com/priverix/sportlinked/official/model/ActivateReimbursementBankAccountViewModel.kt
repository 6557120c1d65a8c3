/*
 * Holds a header, an optional bank account that defaults to null, and a required activation flag.
 */
package com.priverix.sportlinked.official.model

import com.priverix.sportlinked.official.logic.BankAccount

data class ActivateReimbursementBankAccountViewModel(
    val headerTitle: String?,
    val bankAccount: BankAccount? = null,
    val isActivated: Boolean
) : OfficialFinancialDetailsBaseHolderModel()
