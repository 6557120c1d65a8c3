package com.priverix.sportlinked.official.model

/**
 * Sealed root of the financial detail models, so a when over its subtypes can be exhaustive.
 */
sealed class OfficialFinancialDetailsBaseHolderModel
