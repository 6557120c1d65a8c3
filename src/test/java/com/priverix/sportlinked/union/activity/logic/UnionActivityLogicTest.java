/*
 * Gson parses three registrations from JSON written with single quotes, which its lenient reader
 * accepts, and the test checks filter by status: null keeps every registration, and a status keeps
 * only the matching ones in their list order.
 */
package com.priverix.sportlinked.union.activity.logic;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationsEntity.RegistrationEntity.Status;

import org.junit.Test;

/**
 * The registrations of a union activity on JSON in the app's shape, filtered by their status.
 */
public class UnionActivityLogicTest {
    @Test
    public void filter_keepsTheRegistrationsWithTheStatusOrAll() {
        // P1 and P3 are CHECKIN and P2 is UNREGISTERED, so the expected counts below are 3 for
        // null, 2 for CHECKIN, P2 alone for UNREGISTERED and 0 for CHECKOUT.
        UnionActivityRegistrations registrations = new Gson().fromJson("{'CheckType':'BOTH','Registration':["
                + "{'PersonId':'P1','LastName':'A','Gender':'Male','PrivacyLevel':'OPEN','RelationType':'OTHER','Status':'CHECKIN'},"
                + "{'PersonId':'P2','LastName':'B','Gender':'Male','PrivacyLevel':'OPEN','RelationType':'OTHER','Status':'UNREGISTERED'},"
                + "{'PersonId':'P3','LastName':'C','Gender':'Male','PrivacyLevel':'OPEN','RelationType':'OTHER','Status':'CHECKIN'}]}",
                UnionActivityRegistrations.class);
        assertEquals(3, registrations.filter(null).size());
        assertEquals(2, registrations.filter(Status.CHECKIN).size());
        assertEquals("P2", registrations.filter(Status.UNREGISTERED).get(0).personId);
        // A status that no registration has gives an empty list rather than null, since size() is
        // called on the result.
        assertEquals(0, registrations.filter(Status.CHECKOUT).size());
    }
}
