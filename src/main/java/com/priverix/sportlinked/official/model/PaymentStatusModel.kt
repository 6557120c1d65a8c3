/*
 * Payment status data where the header is required, but contribution status and exemption may be
 * null.
 */
package com.priverix.sportlinked.official.model

data class PaymentStatusModel(
    val headerTitle: String,
    val contributionStatus: String?,
    val exemption: String?
) : OfficialFinancialDetailsBaseHolderModel()
