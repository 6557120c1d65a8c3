/*
 * Reimbursement data with a non-null account, an optional header and a flag for showing the direct
 * debit toggle.
 */
package com.priverix.sportlinked.official.model

import com.priverix.sportlinked.official.logic.BankAccount

data class ReimbursementBankAccountModel(
    val headerTitle: String?,
    val bankAccount: BankAccount,
    val showDirectDebitActivateToggle: Boolean
) : OfficialFinancialDetailsBaseHolderModel()
