/*
 * Player-of-the-match person entry pairing a player's name with that person's image view model.
 */
package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel

class PlayerOfTheMatchPersonModel(
    val playerName: String,
    val personImageViewModel: PersonImageViewModel
) : PlayerOfTheMatchSharePersonBaseModel()
