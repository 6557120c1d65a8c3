/*
 * Builds, for a signed-in user, the list of people a screen can show data for, and turns each one
 * into the identifiers the server asks for. getUserChildPerspectives makes the instances and
 * numbers them; afterwards getPerson, getPersonId and getDomain all branch on isUser, which
 * depends only on whether a child was given. Instances are immutable once built.
 */
package com.priverix.sportlinked.user.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.logic.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * Whose data a screen shows: the signed-in user or one of the user's children. The server names
 * that person by domain and personId: the user's own link, a club person by its club and internal
 * id, any other child by its personId and no domain.
 */
public class UserChildPerspective implements Serializable {
    /**
     * Position in the list getUserChildPerspectives builds: 0 for the user, and 1 and up for the
     * children in the order getChildren returns them.
     */
    public final int sortOrder;
    @NonNull
    public final User user;
    @Nullable
    private final Person child;

    public UserChildPerspective(int sortOrder, @NonNull User user) {
        this(sortOrder, user, null);
    }

    private UserChildPerspective(int sortOrder, @NonNull User user, @Nullable Person child) {
        this.sortOrder = sortOrder;
        this.user = user;
        this.child = child;
    }

    /**
     * The user's own perspective first when the account has one of the given types, then one per
     * child when the types include Person.
     */
    public static Observable<UserChildPerspective> getUserChildPerspectives(User user, UserEntity.AccountType... accountTypes) {
        List<UserChildPerspective> perspectives = new ArrayList<>();
        if (user.hasAccountType(accountTypes)) {
            perspectives.add(new UserChildPerspective(0, user));
        }
        // With accountTypes (Person) and a Person account that has two children, this gives
        // sortOrders 0, 1 and 2. If the account type is not listed but Person is, only 1 and 2
        // appear. With no types at all, the Observable completes empty.
        if (Arrays.asList(accountTypes).contains(UserEntity.AccountType.Person)) {
            List<Person> children = user.userChildren.getChildren();
            for (int i = 0; i < children.size(); i++) {
                perspectives.add(new UserChildPerspective(i + 1, user, children.get(i)));
            }
        }
        return Observable.fromIterable(perspectives);
    }

    public boolean isUser() {
        return child == null;
    }

    @NonNull
    public User getUser() {
        return user;
    }

    @Nullable
    public Person getPerson() {
        return isUser() ? user.getLinkedPerson() : child;
    }

    @Nullable
    public String getPersonId() {
        // The user's personId is null while the account is not linked, so this returns null too in
        // that case.
        if (isUser()) {
            return user.personId;
        }
        return child instanceof ClubPerson ? String.valueOf(((ClubPerson) child).personInternalId) : child.personId;
    }

    @Nullable
    public String getDomain() {
        if (isUser()) {
            return user.domain;
        }
        return child instanceof ClubPerson ? ((ClubPerson) child).clubId : null;
    }

    /**
     * The name of the person, used as section title when several perspectives are shown.
     */
    public String getTitle(Fragment fragment) {
        Person person = getPerson();
        // Falls back to the username when there is no person, as for a user whose account has no
        // linked person.
        return person != null ? person.getFullName(false) : user.username;
    }
}
