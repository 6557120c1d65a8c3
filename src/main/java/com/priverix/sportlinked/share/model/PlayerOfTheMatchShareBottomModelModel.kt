/*
 * Holds a title and turns the private person list into image view models once, at construction.
 */
package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.person.logic.Person
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel

data class PlayerOfTheMatchShareBottomModelModel(
        private val title: String,
        private val playerOfTheMatchPersonList: List<Person>
)  {
    val playerOfTheMatchTitle: String = title
    /**
     * Each person passes its photo and false.
     */
    val personImageViewModelList: List<PersonImageViewModel> = playerOfTheMatchPersonList.map { PersonImageViewModel(it, it.photo, false) }
}
