/*
 * Checks club-area model classes read straight from JSON with Gson, with no screens and no
 * backend: a tournament team logo's shapes and selectable colours, a tournament's details line and
 * the name filter of its organising club, and the presence list of a club event. Each test builds
 * its objects from literal JSON and calls their methods directly.
 */
package com.priverix.sportlinked.club.logic;

import com.priverix.sportlinked.presence.helper.PresencePerson;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentTeamLogo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ClubLogicTest {
    /**
     * One Gson instance serves all tests; the JSON uses the server's field names, which the model
     * classes map onto their fields.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void teamLogo_parsesShapesAndColoursAndSelectsOneEntryAtATime() {
        ClubTournamentTeamLogo logo = GSON.fromJson("{\"PublicTournamentId\":\"CT1\",\"PublicTeamId\":\"T1\","
                + "\"Shape\":[{\"Bucket\":\"logos\",\"Hash\":\"abc\",\"Name\":\"Schild\",\"Selected\":true}],"
                + "\"PrimaryColor\":[{\"Color\":\"#FF0000\",\"Selected\":true},{\"Color\":\"#0000FF\",\"Selected\":false}],"
                + "\"SecondaryColor\":[{\"Color\":\"#FFFFFF\",\"Selected\":false}]}", ClubTournamentTeamLogo.class);

        // The "Shape" array becomes shapeList, and each entry keeps its hash and its name.
        assertEquals("abc", logo.shapeList.get(0).hash);
        assertEquals("Schild", logo.shapeList.get(0).name);
        ClubTournamentTeamLogo.SelectableColor blue = logo.primaryColorList.get(1);
        // setSelected changes only the entry it is called on: red keeps the flag it was read with,
        // so both primary colours report selected afterwards.
        blue.setSelected(true);
        assertTrue(blue.isSelected());
        assertTrue(logo.primaryColorList.get(0).isSelected());
        assertEquals("#FFFFFF", logo.secondaryColorList.get(0).getColor());
        assertFalse(logo.secondaryColorList.get(0).isSelected());
    }

    @Test
    public void tournament_detailsShowClubAndOneDayOrASpan() {
        String club = "\"OrganizingClub\":{\"ClubId\":\"C1\",\"ClubName\":\"De Spetters\"}";
        // Both tournaments start on the same morning; the first ends that day and the second ends
        // the next.
        ClubTournament oneDay = GSON.fromJson("{\"PublicTournamentId\":\"CT1\"," + club
                + ",\"Timestamp\":\"2024-05-04 09:00:00\",\"EndTimestamp\":\"2024-05-04 17:00:00\"}", ClubTournament.class);
        ClubTournament weekend = GSON.fromJson("{\"PublicTournamentId\":\"CT2\"," + club
                + ",\"Timestamp\":\"2024-05-04 09:00:00\",\"EndTimestamp\":\"2024-05-05 17:00:00\"}", ClubTournament.class);

        // A single day is written with the full weekday under the club name, while a span shortens
        // both days and joins them with " - ".
        assertEquals("De Spetters\nSaturday 4 May", oneDay.getDetailsString());
        assertEquals("De Spetters\nSat 4 May - Sun 5 May", weekend.getDetailsString());
        assertFalse(oneDay.equals(weekend));

        Club spetters = oneDay.organizingClub;
        // The filter matches part of the club name regardless of case, so "SPETTERS" finds "De
        // Spetters".
        assertTrue(spetters.matchesFilter("SPETTERS"));
        assertFalse(spetters.matchesFilter("POLO"));
    }

    @Test
    public void eventPresence_findsTheManagerEntryFirst_andGivesAnUnknownUserANewAbsentEntry() {
        // P1 appears twice, first as a plain attendee and last as a manager.
        ClubEventPresenceList list = GSON.fromJson("{\"ClubId\":\"C1\",\"EventUID\":\"E1\",\"CalendarId\":1,\"ClubEventAttendee\":["
                + "{\"PersonId\":\"P1\",\"LastName\":\"Jansen\",\"IsManager\":false,\"Presence\":{\"IsPresent\":true}},"
                + "{\"PersonId\":\"P2\",\"LastName\":\"Bakker\",\"IsManager\":false,\"Presence\":{\"IsPresent\":false}},"
                + "{\"PersonId\":\"P1\",\"LastName\":\"Jansen\",\"IsManager\":true,\"Presence\":{\"IsPresent\":false}}]}",
                ClubEventPresenceList.class);
        Person known = GSON.fromJson("{\"PersonId\":\"P1\",\"LastName\":\"Jansen\"}", Person.class);
        Person unknown = GSON.fromJson("{\"PersonId\":\"P9\",\"LastName\":\"Visser\"}", Person.class);

        // Only the third attendee has IsManager set.
        assertEquals(1, list.getManagers().size());
        // For P1 the manager entry is returned, even though the non-manager entry comes first.
        assertTrue(list.getUserPresencePerson(known).isManager());
        // P9 has no entry, so a new one is made that is neither a manager nor present.
        PresencePerson stranger = list.getUserPresencePerson(unknown);
        assertFalse(stranger.isManager());
        assertFalse(stranger.getPresence().isPresent);
        // The new entry is not added to the list, which keeps its three attendees.
        assertEquals(3, list.clubEventAttendeeList.size());
    }
}
