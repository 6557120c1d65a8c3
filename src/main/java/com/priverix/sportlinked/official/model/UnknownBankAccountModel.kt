/*
 * Carries a header title and a subtitle, both non-null and required at construction.
 */
package com.priverix.sportlinked.official.model

data class UnknownBankAccountModel(
    val headerTitle: String,
    val subTitle: String
) : OfficialFinancialDetailsBaseHolderModel()
