package com.priverix.sportlinked.club.logic;

import com.priverix.sportlinked.presence.helper.PresencePerson;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentTeamLogo;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClubLogicTest {
    private static final Gson GSON = new Gson();

    @Test
    public void teamLogo_parsesShapesAndColoursAndSelectsOneEntryAtATime() {
        ClubTournamentTeamLogo logo = GSON.fromJson("{\"PublicTournamentId\":\"CT1\",\"PublicTeamId\":\"T1\","
                + "\"Shape\":[{\"Bucket\":\"logos\",\"Hash\":\"abc\",\"Name\":\"Schild\",\"Selected\":true}],"
                + "\"PrimaryColor\":[{\"Color\":\"#FF0000\",\"Selected\":true},{\"Color\":\"#0000FF\",\"Selected\":false}],"
                + "\"SecondaryColor\":[{\"Color\":\"#FFFFFF\",\"Selected\":false}]}", ClubTournamentTeamLogo.class);

        assertEquals("abc", logo.shapeList.get(0).hash);
        assertEquals("Schild", logo.shapeList.get(0).name);
        ClubTournamentTeamLogo.SelectableColor blue = logo.primaryColorList.get(1);
        blue.setSelected(true);
        assertTrue(blue.isSelected());
        assertTrue(logo.primaryColorList.get(0).isSelected());
        assertEquals("#FFFFFF", logo.secondaryColorList.get(0).getColor());
        assertFalse(logo.secondaryColorList.get(0).isSelected());
    }

    @Test
    public void tournament_detailsShowClubAndOneDayOrASpan() {
        String club = "\"OrganizingClub\":{\"ClubId\":\"C1\",\"ClubName\":\"De Spetters\"}";
        ClubTournament oneDay = GSON.fromJson("{\"PublicTournamentId\":\"CT1\"," + club
                + ",\"Timestamp\":\"2024-05-04 09:00:00\",\"EndTimestamp\":\"2024-05-04 17:00:00\"}", ClubTournament.class);
        ClubTournament weekend = GSON.fromJson("{\"PublicTournamentId\":\"CT2\"," + club
                + ",\"Timestamp\":\"2024-05-04 09:00:00\",\"EndTimestamp\":\"2024-05-05 17:00:00\"}", ClubTournament.class);

        assertEquals("De Spetters\nSaturday 4 May", oneDay.getDetailsString());
        assertEquals("De Spetters\nSat 4 May - Sun 5 May", weekend.getDetailsString());
        assertFalse(oneDay.equals(weekend));

        Club spetters = oneDay.organizingClub;
        assertTrue(spetters.matchesFilter("SPETTERS"));
        assertFalse(spetters.matchesFilter("POLO"));
    }

    private static String match(String id, String timestamp, String sport) {
        return "{\"Id\":\"" + id + "\",\"Timestamp\":\"" + timestamp + "\",\"Match\":{\"PublicMatchId\":\"" + id + "\","
                + "\"HomeTeam\":{\"PublicTeamId\":\"H" + id + "\",\"SportDescription\":\"" + sport + "\"},\"AwayTeam\":{\"PublicTeamId\":\"A" + id + "\"}}}";
    }

    @Test
    public void program_filtersBySportAndListsEachSportOnce() {
        ClubProgram program = GSON.fromJson("{\"ClubId\":\"C1\",\"ProgramItemMatchClub\":[" + match("M1", "2024-05-04 14:00:00", "Waterpolo")
                + "," + match("M2", "2024-05-04 10:00:00", "Zwemmen") + "],\"ProgramItemMatchSportlinkClub\":["
                + match("M3", "2024-05-03 10:00:00", "Waterpolo") + "],\"ProgramItemClubEvent\":[{\"Id\":\"E1\",\"Timestamp\":\"2024-05-01 10:00:00\"}],"
                + "\"ProgramItemClubTournament\":[{\"Id\":\"CT1\",\"Timestamp\":\"2024-05-02 10:00:00\",\"ClubTournament\":{\"Name\":\"Open toernooi\"}}]}",
                ClubProgram.class);

        List<ProgramItem> waterpolo = program.filterBySportDesc("Waterpolo");
        assertEquals(Arrays.asList("CT1", "M3", "M1"), Arrays.asList(waterpolo.get(0).id, waterpolo.get(1).id, waterpolo.get(2).id));
        assertEquals(3, waterpolo.size());
        assertEquals(Arrays.asList("Waterpolo", "Zwemmen"), program.getSportDescriptions());
    }

    @Test
    public void eventPresence_findsTheManagerEntryFirst_andGivesAnUnknownUserANewAbsentEntry() {
        ClubEventPresenceList list = GSON.fromJson("{\"ClubId\":\"C1\",\"EventUID\":\"E1\",\"CalendarId\":1,\"ClubEventAttendee\":["
                + "{\"PersonId\":\"P1\",\"LastName\":\"Jansen\",\"IsManager\":false,\"Presence\":{\"IsPresent\":true}},"
                + "{\"PersonId\":\"P2\",\"LastName\":\"Bakker\",\"IsManager\":false,\"Presence\":{\"IsPresent\":false}},"
                + "{\"PersonId\":\"P1\",\"LastName\":\"Jansen\",\"IsManager\":true,\"Presence\":{\"IsPresent\":false}}]}",
                ClubEventPresenceList.class);
        Person known = GSON.fromJson("{\"PersonId\":\"P1\",\"LastName\":\"Jansen\"}", Person.class);
        Person unknown = GSON.fromJson("{\"PersonId\":\"P9\",\"LastName\":\"Visser\"}", Person.class);

        assertEquals(1, list.getManagers().size());
        assertTrue(list.getUserPresencePerson(known).isManager());
        PresencePerson stranger = list.getUserPresencePerson(unknown);
        assertFalse(stranger.isManager());
        assertFalse(stranger.getPresence().isPresent);
        assertEquals(3, list.clubEventAttendeeList.size());
    }
}
