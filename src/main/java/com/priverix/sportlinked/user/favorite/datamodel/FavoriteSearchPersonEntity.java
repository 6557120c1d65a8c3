/*
 * Search result of persons under the Person key; the constructor stores the given list without
 * copying it.
 */
package com.priverix.sportlinked.user.favorite.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FavoriteSearchPersonEntity implements Serializable {
    @SerializedName("Person")
    @NonNull
    public List<Person> personList;

    public FavoriteSearchPersonEntity(@NonNull List<Person> personList) {
        this.personList = personList;
    }
}
