/*
 * Lets attendance lists treat different kinds of person rows alike, through their presence and
 * their manager flag.
 */
package com.priverix.sportlinked.presence.helper;

import com.priverix.sportlinked.presence.logic.Presence;

/**
 * A person on an attendance list, with their presence and whether they manage the event.
 */
public interface PresencePerson {
    Presence getPresence();

    boolean isManager();
}
