package com.priverix.sportlinked.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * STAND-IN for the backend's searches (part of {@link StubBackend}): the persons, clubs, teams,
 * facilities, club tournaments and addresses that the data holds once, in the entity "directory":
 * {"Limit": n, "Person": [...], "Club": [...], "Team": [...], "Facility": [...], "ClubTournament":
 * [...], "Address": [...]}, each in the app's shape. A person may also hold "Scope" (the scopes it is
 * found in, such as OFFICIAL) and "Email" (offered to an account of that address to link to).
 * <ul>
 * <li>GET user/FavoriteSearchPerson: the persons whose last name holds SearchText, whose initials
 * begin with Initials and whose scopes hold Scope, each when given; {"Person": [...]}.</li>
 * <li>GET user/FavoriteSearchClub, user/FavoriteSearchFacility, user/FavoriteSearchClubTournament:
 * those whose name holds SearchText; {"Club": [...]}, {"Facility": [...]}, {"ClubTournament": [...]}.</li>
 * <li>Case is ignored. More matches than "Limit" refuse the search with
 * TOO_MANY_SEARCH_RESULTS_REFINE_SEARCH; no match answers an empty list.</li>
 * <li>GET user/FavoriteSearchTeam?PublicTeamId: that team; club/ClubTeams?ClubCode: the club's
 * teams, {"ClubId": code, "ClubTeam": [...]}, none for a code of no club; club/Clubs and
 * facility/Facilities: all of them.</li>
 * <li>GET club/Club?ClubId: the stored club page of that id, else the club of the directory.</li>
 * <li>GET address/SearchAddress?ZipCode&amp;CountryCode: the address of the zip code (spaces and case
 * ignored) in the country, or {"Address": "", "Editable": true} when none is known.</li>
 * </ul>
 * An unknown team or club answers null (HTTP 404).
 */
final class Directory {
    private Directory() {
    }

    static JsonArray list(Map<String, JsonElement> entities, String kind) {
        JsonObject directory = entities.get("directory").getAsJsonObject();
        return directory.has(kind) ? directory.getAsJsonArray(kind) : new JsonArray();
    }

    private static boolean holds(JsonObject item, String field, String text) {
        return text == null || item.has(field) && item.get(field).getAsString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    private static JsonObject search(Map<String, JsonElement> entities, String kind, Predicate<JsonObject> matches) {
        JsonArray found = new JsonArray();
        for (JsonElement item : list(entities, kind)) {
            if (matches.test(item.getAsJsonObject())) {
                found.add(item);
            }
        }
        if (found.size() > entities.get("directory").getAsJsonObject().get("Limit").getAsInt()) {
            throw new StubBackend.Refusal("TOO_MANY_SEARCH_RESULTS_REFINE_SEARCH");
        }
        JsonObject answer = new JsonObject();
        answer.add(kind, found);
        return answer;
    }

    static JsonElement persons(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        String initials = query.get("Initials");
        String scope = query.get("Scope");
        return search(entities, "Person", person -> holds(person, "LastName", query.get("SearchText"))
                && (initials == null || person.has("Initials") && person.get("Initials").getAsString().toLowerCase(Locale.ROOT).startsWith(initials.toLowerCase(Locale.ROOT)))
                && (scope == null || person.has("Scope") && person.getAsJsonArray("Scope").contains(new JsonPrimitive(scope))));
    }

    static JsonElement clubs(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        return search(entities, "Club", club -> holds(club, "ClubName", query.get("SearchText")));
    }

    static JsonElement facilities(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        return search(entities, "Facility", facility -> holds(facility, "FacilityName", query.get("SearchText")));
    }

    static JsonElement tournaments(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        return search(entities, "ClubTournament", tournament -> holds(tournament, "Name", query.get("SearchText")));
    }

    static JsonElement all(Map<String, JsonElement> entities, String kind) {
        JsonObject answer = new JsonObject();
        answer.add(kind, list(entities, kind));
        return answer;
    }

    static JsonElement team(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        for (JsonElement team : list(entities, "Team")) {
            if (team.getAsJsonObject().get("PublicTeamId").getAsString().equals(query.get("PublicTeamId"))) {
                return team;
            }
        }
        return null;
    }

    static JsonElement clubTeams(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        String club = query.get("ClubCode");
        JsonArray teams = new JsonArray();
        for (JsonElement team : list(entities, "Team")) {
            if (team.getAsJsonObject().getAsJsonObject("Club").get("ClubId").getAsString().equals(club)) {
                teams.add(team);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ClubId", club);
        answer.add("ClubTeam", teams);
        return answer;
    }

    static JsonElement club(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonElement stored = entities.get(StubBackend.key("club/Club", query));
        if (stored != null) {
            return stored;
        }
        for (JsonElement club : list(entities, "Club")) {
            if (club.getAsJsonObject().get("ClubId").getAsString().equals(query.get("ClubId"))) {
                return club;
            }
        }
        return null;
    }

    static JsonElement address(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        String zipCode = query.get("ZipCode").replace(" ", "").toUpperCase(Locale.ROOT);
        for (JsonElement element : list(entities, "Address")) {
            JsonObject address = element.getAsJsonObject();
            if (address.get("ZipCode").getAsString().replace(" ", "").toUpperCase(Locale.ROOT).equals(zipCode)
                    && (query.get("CountryCode") == null || query.get("CountryCode").equals(address.get("CountryCode").getAsString()))) {
                return address;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("Address", "");
        none.addProperty("Editable", true);
        return none;
    }
}
