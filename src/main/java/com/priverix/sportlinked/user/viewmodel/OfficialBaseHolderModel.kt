package com.priverix.sportlinked.user.viewmodel

/**
 * A row of the official tab: an official's data or a link to information for officials.
 */
sealed class OfficialBaseHolderModel
