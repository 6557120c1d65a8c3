/*
 * Base type for attendance lists. It is Serializable so a list can travel in arguments.
 */
package com.priverix.sportlinked.presence.logic;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.presence.helper.PresencePerson;

import java.io.Serializable;

/**
 * The attendance list of an event.
 */
public abstract class PresenceList implements Serializable {
    /**
     * The entry of the given user in the list; a list that holds no persons has none.
     */
    public PresencePerson getUserPresencePerson(Person user) {
        // Always null here, whatever user is passed, so callers have to handle null.
        return null;
    }
}
