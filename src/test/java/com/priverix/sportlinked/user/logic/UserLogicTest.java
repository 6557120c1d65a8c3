/*
 * Unit tests parse users, push settings and programs from small JSON strings with Gson and check
 * the logic built on them: where log-in forwards an account, which person perspectives a user has,
 * the order of favourite push settings, and how a program is filtered per person and item kind
 * through shared preferences. Robolectric supplies the Android context that the preference-based
 * filtering needs.
 */
package com.priverix.sportlinked.user.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.user.datamodel.UserEntity.AccountType;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserLogicTest {
    /**
     * A single Gson instance is shared, since it holds no state between calls.
     */
    private static final Gson GSON = new Gson();

    private static User user(String json) {
        return GSON.fromJson(json, User.class);
    }

    @Test
    public void logIn_forwardsGuestsUnlinkedPersonsAndLinkedAccounts() {
        assertTrue(user("{\"AccountType\":\"Guest\"}").shouldForwardToGuest());
        User withOptions = user("{\"AccountType\":\"Person\",\"LinkOption\":[{\"PersonId\":\"P1\",\"LastName\":\"Bos\"}]}");
        assertTrue(withOptions.shouldForwardToChooseLink());
        assertFalse(withOptions.shouldForwardToRegister());
        assertTrue(user("{\"AccountType\":\"Person\"}").shouldForwardToRegister());
        User linked = user("{\"AccountType\":\"Person\",\"PersonId\":\"P1\"}");
        // A Person account with a PersonId is forwarded nowhere; a Club account without a PersonId
        // is not sent to registration.
        assertFalse(linked.shouldForwardToGuest() || linked.shouldForwardToChooseLink() || linked.shouldForwardToRegister());
        assertFalse(user("{\"AccountType\":\"Club\"}").shouldForwardToRegister());
    }

    @Test
    public void perspectives_areTheUserThenEachChildWithItsOwnDomain() {
        User parent = user("{\"Username\":\"ouder@example.nl\",\"AccountType\":\"Person\",\"PersonId\":\"P1\",\"Domain\":null,"
                + "\"UserChildren\":{\"Child\":[{\"PersonId\":\"P2\",\"LastName\":\"Kind\"}]}}");
        // Perspectives come as a stream: the user first, then each child in order.
        List<UserChildPerspective> perspectives = UserChildPerspective.getUserChildPerspectives(parent, AccountType.Person).toList().blockingGet();

        assertEquals(2, perspectives.size());
        assertTrue(perspectives.get(0).isUser());
        assertEquals("P1", perspectives.get(0).getPersonId());
        assertEquals("P2", perspectives.get(1).getPersonId());
        // The child's domain is null, as the parent's is in the JSON.
        assertNull(perspectives.get(1).getDomain());
        // The sortOrder of a child perspective is its place in the list.
        assertEquals(1, perspectives.get(1).sortOrder);

        // A Club account type gives no perspectives at all, even for a parent with children.
        assertTrue(UserChildPerspective.getUserChildPerspectives(parent, AccountType.Club).toList().blockingGet().isEmpty());
    }

    @Test
    public void pushSettings_ofFavoritesFollowTheirSortOrder() {
        UserPushSettings settings = GSON.fromJson("{\"UserPushSetting\":[],\"PersonPushSettings\":[{\"PersonId\":\"P1\",\"SortOrder\":2,"
                + "\"UserPushSetting\":[]}],\"TeamPushSettings\":[{\"PublicTeamId\":\"T1\",\"SortOrder\":1,\"UserPushSetting\":[]}]}",
                UserPushSettings.class);
        // The team has SortOrder 1 and the person 2, so the team comes first; the user's own
        // settings keep position 0.
        assertEquals(1, settings.getFavoriteSettings().get(0).getPosition());
        assertEquals(2, settings.getFavoriteSettings().get(1).getPosition());
        assertEquals(0, settings.getPosition());
    }

    /**
     * Builds the JSON of one match item; extra is added inside the object, so it must start with a
     * comma or be empty.
     */
    private static String programItemMatch(String id, String timestamp, String extra) {
        return "{\"Id\":\"" + id + "\",\"Timestamp\":\"" + timestamp + "\",\"Match\":{\"PublicMatchId\":\"" + id + "\"}" + extra + "}";
    }

    @Test
    public void program_filtersPerPersonAndItemTypeAndCountsEachFilter() {
        // Every other program list is given as empty, so the filtering below only ever sees the
        // items added next.
        String[] empty = {"ProgramItemMatchOfficial", "ProgramItemMatchSportlinkClubOfficial", "ProgramItemMatchSportlinkClub",
                "ProgramItemMatchSportlinkClubSecretary", "ProgramItemVolunteerTask", "ProgramItemClubEvent", "ProgramItemUnionActivity",
                "ProgramItemClubTournamentParticipant"};
        StringBuilder json = new StringBuilder("{");
        for (String list : empty) {
            json.append('"').append(list).append("\":[],");
        }
        json.append("\"ProgramItemMatchTeamPerson\":[").append(programItemMatch("M1", "2024-05-04 14:00:00", ",\"TeamTaskAssignment\":[{\"TeamTaskId\":\"WASH\"}]"))
                .append(',').append(programItemMatch("M2", "2024-05-11 14:00:00", ",\"TeamTaskAssignment\":[]")).append("],")
                .append("\"ProgramItemMatchSecretary\":[").append(programItemMatch("M3", "2024-05-05 10:00:00", "")).append("],")
                .append("\"ProgramItemTraining\":[{\"Id\":\"TR1\",\"Timestamp\":\"2024-05-02 19:00:00\"}],")
                .append("\"ProgramItemOfficialBlackOutDay\":[{\"Id\":\"B1\",\"Timestamp\":\"2024-05-01 00:00:00\"}]}");
        UserProgram program = GSON.fromJson(json.toString(), UserProgram.class);
        Person child = GSON.fromJson("{\"PersonId\":\"P2\"}", Person.class);

        SharedPreferences preferences = ApplicationProvider.getApplicationContext().getSharedPreferences("program", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the flags are in place before applyFilters reads them.
        preferences.edit().putBoolean("P2-programShowTeamPersonMatch", false).putBoolean("P2-programShowTraining", false).commit();
        // With prefix P2-, trainings and team-person matches are hidden, but M1 stays because it
        // has a team task assignment, while M2, which has none, is dropped; the items are ordered
        // by time: B1 (1 May), M1 (4 May), M3 (5 May).
        List<ProgramItem> shown = program.applyFilters("P2-", preferences);
        assertEquals(Arrays.asList("B1", "M1", "M3"), Arrays.asList(shown.get(0).id, shown.get(1).id, shown.get(2).id));
        assertEquals(3, shown.size());
        assertTrue(((ProgramItemMatch) shown.get(2)).isSecretary);
        // No stored key begins with the empty prefix alone, so nothing is hidden, and all 5 items
        // show.
        assertEquals(5, program.applyFilters("", preferences).size());
        // Filter 0 is the whole program under the person's prefix, with all 5 items; the
        // team-person match filter counts M1 and M2.
        List<UserProgram.FilterConfig> filters = program.getFilters(child);
        assertEquals("P2-", filters.get(0).key);
        assertEquals(5, filters.get(0).counter.count());
        assertEquals("P2-programShowTeamPersonMatch", filters.get(1).key);
        assertEquals(2, filters.get(1).counter.count());
        assertEquals(6, filters.size());
        // 6 filters in all; filter 3 counts a single item.
        assertEquals(1, filters.get(3).counter.count());

        // The three matches, M1, M2 and M3, all count as past, since their timestamps are before
        // the time the test runs.
        assertEquals(3, program.getPastMatchItemsSize());
    }
}
