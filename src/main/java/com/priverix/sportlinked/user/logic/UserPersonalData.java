/*
 * Personal data of an account together with its person. It answers which account type it is and
 * sets fields that need formatting or a matching flag.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.datamodel.UserPersonalDataEntity;

public class UserPersonalData extends UserPersonalDataEntity {
    public UserPersonalData(@NonNull UserEntity.AccountType accountType, @NonNull Person person) {
        super(accountType, person);
    }

    /**
     * A guest keeps its own data; the union keeps the data of its members.
     */
    public boolean isGuestAccount() {
        return accountType == UserEntity.AccountType.Guest;
    }

    /**
     * True only when accountType is Person; Guest and any other type give false.
     */
    public boolean isUnionAccount() {
        return accountType == UserEntity.AccountType.Person;
    }

    /**
     * Day "3", month "7" and year "2010" give "2010-07-03".
     */
    public void setDateOfBirth(String day, String month, String year) {
        // Month and day are parsed and padded to two digits, and the year is used as given. A
        // non-number in either throws NumberFormatException before dateOfBirth changes.
        dateOfBirth = String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day));
    }

    public void updatePrivacyLevelByOwner(PersonEntity.PrivacyLevel privacyLevel) {
        // Sets the owner flag together with the level, so the two values stay in step.
        person.privacyLevel = privacyLevel;
        privacyLevelOwnerSet = true;
    }
}
