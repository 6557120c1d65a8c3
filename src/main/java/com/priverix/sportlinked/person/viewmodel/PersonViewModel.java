/*
 * Display data of a person for PersonViewHolder, computed once from the Person at construction;
 * the person itself stays reachable through person.
 */
package com.priverix.sportlinked.person.viewmodel;

import android.text.TextUtils;
import android.view.View;

import com.priverix.sportlinked.favorites.viewmodel.FavoritableViewModel;
import com.priverix.sportlinked.person.logic.Person;

/**
 * A person row of a PersonViewHolder: photo, first name (hidden when there is none) and last name
 * with its infix.
 */
public class PersonViewModel implements FavoritableViewModel {
    public final Person person;
    public final PersonImageViewModel personImageViewModel;
    public final String firstName;
    public final String lastName;
    /**
     * Not final, so a caller can override the visibility computed below.
     */
    public int firstNameVisibility;

    public PersonViewModel(Person person, boolean isScrolling) {
        this.person = person;
        this.personImageViewModel = new PersonImageViewModel(person, isScrolling);
        this.firstName = person.getFirstName(true);
        this.lastName = person.getLastName(true);
        // TextUtils.isEmpty treats null and an empty string alike, so both hide the first name.
        this.firstNameVisibility = TextUtils.isEmpty(firstName) ? View.GONE : View.VISIBLE;
    }
}
