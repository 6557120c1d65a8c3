/*
 * Pairs a required header title with a non-null bank account, compared by value.
 */
package com.priverix.sportlinked.official.model

import com.priverix.sportlinked.official.logic.BankAccount

data class BankAccountModel(
    val headerTitle: String,
    val bankAccount: BankAccount
) : OfficialFinancialDetailsBaseHolderModel()
