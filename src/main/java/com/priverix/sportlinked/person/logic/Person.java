/*
 * Adds name formatting, sorting and identity to the person record, and lets a person be a favorite
 * keyed by its id. getFullName builds on getInitials or getFirstName and on getLastName. Those in
 * turn use formatInitials, so every display name shares one initials format. Equality and toString
 * both go by personId.
 */
package com.priverix.sportlinked.person.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

public class Person extends PersonEntity implements Favoritable {
    public Person(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                  @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType) {
        super(personId, lastName, gender, privacyLevel, relationType);
    }

    /**
     * Sorts by last name without the infix. A last name equal to the literal "Afgeschermd" goes
     * before any other name through the extreme return values. All other names compare with
     * String.compareTo.
     */
    public static int alphabetical(Person lhs, Person rhs) {
        if (lhs.getLastName(false) == rhs.getLastName(false)) {
            return Integer.MIN_VALUE;
        }
        if ("Afgeschermd".equals(lhs.getLastName(false)) && !"Afgeschermd".equals(rhs.getLastName(false))) {
            return Integer.MIN_VALUE;
        } else if ("Afgeschermd".equals(rhs.getLastName(false)) && !"Afgeschermd".equals(lhs.getLastName(false))) {
            return Integer.MAX_VALUE;
        }
        return lhs.getLastName(false).compareTo(rhs.getLastName(false));
    }

    /**
     * Returns null for null or empty input and leaves any input that contains a dot unchanged.
     * Otherwise it turns spaces into dots and adds a trailing dot: "J P" gives "J.P.", "JP" gives
     * "JP.", and "J.P" stays "J.P".
     */
    public final String formatInitials(final String initials) {
        String initialsResult;
        if (TextUtils.isEmpty(initials)) {
            initialsResult = null;
        } else if (initials.contains(".")) {
            initialsResult = initials;
        } else {
            String str = initials;
            if (initials.contains(" ")) {
                str = str.replace(" ", ".");
            }
            if (!str.endsWith(".")) {
                str += ".";
            }
            initialsResult = str;
        }
        return initialsResult;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Person) {
            return personId.equals(((Person) object).personId);
        } else {
            return super.equals(object);
        }
    }

    public String getFirstName(boolean showInitialsIfNoFirstName) {
        String result;
        // With the flag false the raw firstName is returned, which may be null or empty. Only with
        // the flag set are the formatted initials, then "", used as fallbacks.
        if (!TextUtils.isEmpty(firstName) || !showInitialsIfNoFirstName) {
            result = firstName;
        } else {
            String str = formatInitials(initials);
            if (!TextUtils.isEmpty(str)) {
                result = str;
            } else {
                result = "";
            }
        }

        return result;
    }

    public String getFullName(boolean useInitials) {
        String result;

        // Both branches fall back to the last name alone when the first part is empty. For
        // example, first name "Jan", no initials, infix "de" and last name "Vries" give "J. de
        // Vries" with initials and "Jan de Vries" without.
        if (useInitials) {
            if (TextUtils.isEmpty(getInitials(true))) {
                result = getLastName(true);
            } else {
                result = getInitials(true) + " " + getLastName(true);
            }
        } else {
            if (TextUtils.isEmpty(getFirstName(true))) {
                result = getLastName(true);
            } else {
                result = getFirstName(true) + " " + getLastName(true);
            }
        }
        return result;
    }

    public String getInitials(boolean generateFromFirstName) {
        String result;

        // A single initial is built from the first letter of firstName only when no initials are
        // stored. Otherwise the result comes from formatInitials and is null when initials is
        // empty.
        if (generateFromFirstName && TextUtils.isEmpty(initials) && !TextUtils.isEmpty(firstName)) {
            result = firstName.charAt(0) + ".";
        } else {
            result = formatInitials(initials);
        }
        return result;
    }

    public String getLastName(boolean prefixWithInfix) {
        String result;

        if (prefixWithInfix && !TextUtils.isEmpty(infix)) {
            result = infix + " " + lastName;
        } else {
            result = lastName;
        }
        return result;
    }

    @Override
    @NonNull
    public String getObjectId() {
        return personId;
    }

    @Override
    @NonNull
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.PERSON;
    }

    /**
     * For example, personId "P1" gives "P1-".
     */
    public String getPreferencePrefix() {
        return this.personId + "-";
    }

    @Override
    public String toString() {
        return personId;
    }
}
