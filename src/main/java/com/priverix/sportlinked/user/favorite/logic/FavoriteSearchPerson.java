/*
 * Logic-side person search result, passing its list straight to the data class.
 */
package com.priverix.sportlinked.user.favorite.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteSearchPersonEntity;

import java.util.List;

public class FavoriteSearchPerson extends FavoriteSearchPersonEntity {
    public FavoriteSearchPerson(@NonNull List<Person> personList) {
        super(personList);
    }
}
