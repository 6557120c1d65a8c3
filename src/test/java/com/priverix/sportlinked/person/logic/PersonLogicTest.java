/*
 * Checks how Person builds names and decides equality, using small Gson-parsed records: full names
 * with and without an infix, initials when there is no first name, the preference prefix, and
 * equality on PersonId.
 */
package com.priverix.sportlinked.person.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonLogicTest {
    private static Person person(String json) {
        return new Gson().fromJson(json, Person.class);
    }

    @Test
    public void names_useInfixInitialsAndFallbacks() {
        Person jan = person("{\"PersonId\":\"P1\",\"FirstName\":\"Jan\",\"Infix\":\"van\",\"LastName\":\"Dijk\",\"Gender\":\"Male\","
                + "\"PrivacyLevel\":\"NORMAL\",\"RelationType\":\"SELF\"}");
        assertEquals("Jan van Dijk", jan.getFullName(false));
        assertEquals("J. van Dijk", jan.getFullName(true));
        assertEquals("Dijk", jan.getLastName(false));

        // With no FirstName, the initials "J P" become "J.P." when initials are asked for, null
        // otherwise, and the full name falls back to them.
        Person initialsOnly = person("{\"PersonId\":\"P2\",\"Initials\":\"J P\",\"LastName\":\"Bos\"}");
        assertEquals("J.P.", initialsOnly.getFirstName(true));
        assertEquals(null, initialsOnly.getFirstName(false));
        assertEquals("J.P. Bos", initialsOnly.getFullName(false));

        assertEquals("P1-", jan.getPreferencePrefix());
        // A record with the same PersonId but another last name and no other fields is expected to
        // compare equal.
        assertEquals(jan, person("{\"PersonId\":\"P1\",\"LastName\":\"Other\"}"));
        assertNotEquals(jan, initialsOnly);
    }
}
