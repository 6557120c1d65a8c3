/*
 * Sealed parent for single-person entries and remaining-player count entries.
 */
package com.priverix.sportlinked.share.model

sealed class PlayerOfTheMatchSharePersonBaseModel
