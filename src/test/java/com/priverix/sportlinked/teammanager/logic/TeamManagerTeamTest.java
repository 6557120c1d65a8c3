/*
 * Checks that TeamManagerTeam, built from JSON with Gson, splits its members into base players,
 * substitutes, injured and staff by their flags. It also checks that functions are looked up
 * across both the player and the staff function lists, and that staff functions are returned
 * sorted.
 */
package com.priverix.sportlinked.teammanager.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamManagerTeamTest {

    @Test
    public void persons_areSplitIntoBasePlayersSubstitutesInjuredAndStaff() {
        // The four members are a base player, a non-base player, an injured base player and a
        // private staff member; each has an empty function object.
        TeamManagerTeam team = new Gson().fromJson("{\"PublicTeamId\":\"T1\",\"TeamName\":\"Heren 1\",\"TeamManagerTeamPerson\":["
                + "{\"PersonId\":\"1\",\"LastName\":\"A\",\"BasePlayer\":true,\"TeamPersonFunction\":{}},"
                + "{\"PersonId\":\"2\",\"LastName\":\"B\",\"BasePlayer\":false,\"TeamPersonFunction\":{}},"
                + "{\"PersonId\":\"3\",\"LastName\":\"C\",\"BasePlayer\":true,\"Injured\":true,\"TeamPersonFunction\":{}},"
                + "{\"PersonId\":\"4\",\"LastName\":\"D\",\"Staff\":true,\"PrivacyLevel\":\"PRIVATE\",\"TeamPersonFunction\":{}}],"
                + "\"PlayerFunction\":[{\"FunctionId\":\"PLAYER\",\"FunctionDescription\":\"Speler\"},{\"FunctionId\":\"KEEPER\",\"FunctionDescription\":\"Keeper\"}],"
                + "\"StaffFunction\":[{\"FunctionId\":\"TRAINER\",\"FunctionDescription\":\"Trainer\"},{\"FunctionId\":\"COACH\",\"FunctionDescription\":\"Coach\"}]}",
                TeamManagerTeam.class);

        assertEquals("1", team.getBasePlayers().get(0).personId);
        // The injured base player is left out of the base players, so only member 1 remains.
        assertEquals(1, team.getBasePlayers().size());
        assertEquals("2", team.getSubstitutes().get(0).personId);
        assertEquals("3", team.getInjured().get(0).personId);
        // Players take in the base, substitute and injured members, three in all, and leave out
        // staff.
        assertEquals(3, team.getPlayers().size());
        assertEquals("4", team.getStaff().get(0).personId);
        assertTrue(team.getStaff().get(0).isPrivate());

        // Coach comes first in the sorted staff functions, although the JSON lists it after
        // Trainer.
        assertEquals("Coach", team.getStaffFunctionsSorted().get(0).functionDescription);
        // getFunction finds ids in either list, KEEPER among player functions and COACH among
        // staff functions, and gives null for an id in neither.
        assertEquals("Keeper", team.getFunction("KEEPER").functionDescription);
        assertEquals("Coach", team.getFunction("COACH").functionDescription);
        assertNull(team.getFunction("UNKNOWN"));
    }
}
