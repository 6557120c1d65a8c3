package com.priverix.sportlinked.user.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.user.datamodel.UserEntity.AccountType;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserLogicTest {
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
        assertFalse(linked.shouldForwardToGuest() || linked.shouldForwardToChooseLink() || linked.shouldForwardToRegister());
        assertFalse(user("{\"AccountType\":\"Club\"}").shouldForwardToRegister());
    }

    @Test
    public void perspectives_areTheUserThenEachChildWithItsOwnDomain() {
        User parent = user("{\"Username\":\"ouder@example.nl\",\"AccountType\":\"Person\",\"PersonId\":\"P1\",\"Domain\":null,"
                + "\"UserChildren\":{\"Child\":[{\"PersonId\":\"P2\",\"LastName\":\"Kind\"}]}}");
        List<UserChildPerspective> perspectives = UserChildPerspective.getUserChildPerspectives(parent, AccountType.Person).toList().blockingGet();

        assertEquals(2, perspectives.size());
        assertTrue(perspectives.get(0).isUser());
        assertEquals("P1", perspectives.get(0).getPersonId());
        assertEquals("P2", perspectives.get(1).getPersonId());
        assertNull(perspectives.get(1).getDomain());
        assertEquals(1, perspectives.get(1).sortOrder);

        assertTrue(UserChildPerspective.getUserChildPerspectives(parent, AccountType.Club).toList().blockingGet().isEmpty());
    }

    @Test
    public void clubModulesPersonalDataAndFavorites() {
        UserClubModules modules = GSON.fromJson("{\"UserClub\":[{\"ClubId\":\"C1\",\"Modules\":{\"HasClubApp\":true}},"
                + "{\"ClubId\":\"C2\",\"Modules\":{\"HasVolunteer\":true}}]}", UserClubModules.class);
        assertEquals(1, modules.getClubAppClubs().size());
        assertEquals("C1", modules.getClubAppClubs().get(0).clubId);

        UserPersonalData data = GSON.fromJson("{\"AccountType\":\"Guest\",\"Person\":{\"PersonId\":\"P1\",\"PrivacyLevel\":\"OPEN\"}}", UserPersonalData.class);
        data.setDateOfBirth("3", "7", "2010");
        data.updatePrivacyLevelByOwner(PersonEntity.PrivacyLevel.LIMITED);
        assertEquals("2010-07-03", data.dateOfBirth);
        assertTrue(data.privacyLevelOwnerSet);
        assertEquals(PersonEntity.PrivacyLevel.LIMITED, data.person.privacyLevel);
        assertTrue(data.isGuestAccount());

        Favorites favorites = GSON.fromJson("{\"FavoritePerson\":[{\"PersonId\":\"P1\"}],\"FavoriteTeam\":[{\"PublicTeamId\":\"T1\"}]}", Favorites.class);
        assertEquals("T1", favorites.list().get(0).getObjectId());
        assertEquals("P1", favorites.list().get(1).getObjectId());
    }

    @Test
    public void pushSettings_ofFavoritesFollowTheirSortOrder() {
        UserPushSettings settings = GSON.fromJson("{\"UserPushSetting\":[],\"PersonPushSettings\":[{\"PersonId\":\"P1\",\"SortOrder\":2,"
                + "\"UserPushSetting\":[]}],\"TeamPushSettings\":[{\"PublicTeamId\":\"T1\",\"SortOrder\":1,\"UserPushSetting\":[]}]}",
                UserPushSettings.class);
        assertEquals(1, settings.getFavoriteSettings().get(0).getPosition());
        assertEquals(2, settings.getFavoriteSettings().get(1).getPosition());
        assertEquals(0, settings.getPosition());
    }
}
