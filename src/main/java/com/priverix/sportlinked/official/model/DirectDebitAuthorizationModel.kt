/*
 * Direct debit authorization data in which header, number and date may all be null.
 */
package com.priverix.sportlinked.official.model

data class DirectDebitAuthorizationModel(
    val headerTitle: String?,
    val authorizationNumber: String?,
    val date: String?
) : OfficialFinancialDetailsBaseHolderModel()
