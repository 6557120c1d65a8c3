/*
 * Adds the rules that route a freshly signed-in user: by account type to the guest screen, and,
 * for an unlinked person account, to choosing a link or registering, depending on whether any link
 * options exist.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.datamodel.UserEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class User extends UserEntity {
    public User(@NonNull String username, @NonNull AccountType accountType) {
        super(username, accountType);
    }

    /**
     * Gson reads a user through this, so that what its JSON leaves out keeps the model's defaults
     * (no children, no permissions).
     */
    private User() {
        this("", AccountType.Person);
    }

    public boolean hasAccountType(AccountType... accountTypes) {
        // True when the user's type is any of the given ones; with no arguments it is false.
        return Arrays.asList(accountTypes).contains(accountType);
    }

    @Nullable
    public Person getLinkedPerson() {
        return person;
    }

    @NonNull
    public List<Person> getLinkOptions() {
        // Never null: a missing list becomes a new empty list, which is not stored, so adding to
        // it does not change the user.
        return linkOptionList == null ? new ArrayList<>() : linkOptionList;
    }

    /**
     * After log-in a guest account first sees the guest screen.
     */
    public boolean shouldForwardToGuest() {
        return accountType == AccountType.Guest;
    }

    /**
     * A person account that is not linked yet picks one of the persons offered to it.
     */
    public boolean shouldForwardToChooseLink() {
        // ChooseLink and Register split unlinked persons by the same test, so exactly one of them
        // is true for such a user; a guest gets neither.
        return isUnlinkedPerson() && !getLinkOptions().isEmpty();
    }

    /**
     * A person account that is not linked and has nobody to link to registers its own data.
     */
    public boolean shouldForwardToRegister() {
        return isUnlinkedPerson() && getLinkOptions().isEmpty();
    }

    private boolean isUnlinkedPerson() {
        return hasAccountType(AccountType.Person, AccountType.ClubPerson) && personId == null;
    }
}
