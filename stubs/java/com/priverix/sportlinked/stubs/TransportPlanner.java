package com.priverix.sportlinked.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the backend's transport auto-planner (part of {@link StubBackend}): it proposes the
 * drivers of a team's matches and publishes a proposal as the team's transport schedule.
 * <ul>
 * <li>The matches to plan are the entity "team/TeamMatchTransportProposal?PublicTeamId=&lt;team&gt;"
 * of the data files: {"Match": [{...match..., "TeamPersonDriver": []}]}.</li>
 * <li>PUT team/TeamMatchTransportProposal with {"TeamTransportPlanner": {"PublicTeamId", "CarsNeeded",
 * "TeamPersonsAvailableToDrive", "TeamPersonsAlwaysDriving"}} answers those matches, each with its
 * drivers and "CarsMissing": who always drives drives every match, the other available drivers fill
 * the cars still needed in turns, the one who drove least first. The cars needed are the sent
 * "CarsNeeded", else those of the team's stored planner (below), else none beyond who always
 * drives. The answer is kept as the team's last proposal.</li>
 * <li>PUT match/MatchTransportSchedulePublish?PublicTeamId=&lt;team&gt; publishes the last proposal:
 * it is stored under that key, and its planner becomes the team's
 * "team/TeamTransportPlanner?PublicTeamId=&lt;team&gt;", so the planner shows the published choices.</li>
 * </ul>
 * Without matches to plan, or without a proposal to publish, the answer is null (HTTP 404).
 */
final class TransportPlanner {
    private static final String PROPOSAL = "team/TeamMatchTransportProposal";

    private TransportPlanner() {
    }

    static JsonElement propose(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject planner = body.getAsJsonObject().getAsJsonObject("TeamTransportPlanner");
        String team = planner.get("PublicTeamId").getAsString();
        JsonElement matches = entities.get(PROPOSAL + "?PublicTeamId=" + team);
        if (matches == null) {
            return null;
        }
        JsonElement stored = entities.get("team/TeamTransportPlanner?PublicTeamId=" + team);
        JsonElement carsNeeded = planner.has("CarsNeeded") ? planner.get("CarsNeeded") : stored == null ? null : stored.getAsJsonObject().get("CarsNeeded");
        int cars = carsNeeded == null ? 0 : carsNeeded.getAsInt();
        JsonArray always = planner.getAsJsonArray("TeamPersonsAlwaysDriving");
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement person : planner.getAsJsonArray("TeamPersonsAvailableToDrive")) {
            if (!contains(always, person.getAsJsonObject())) {
                others.add(person.getAsJsonObject());
            }
        }
        Map<String, Integer> turns = new HashMap<>();
        JsonArray planned = new JsonArray();
        for (JsonElement element : matches.getAsJsonObject().getAsJsonArray("Match")) {
            JsonObject match = element.getAsJsonObject().deepCopy();
            JsonArray drivers = always.deepCopy();
            // A stable sort: among those who drove as often, the order of the list decides.
            others.sort((one, other) -> Integer.compare(turns.getOrDefault(id(one), 0), turns.getOrDefault(id(other), 0)));
            for (JsonObject driver : others) {
                if (drivers.size() >= cars) {
                    break;
                }
                drivers.add(driver);
                turns.merge(id(driver), 1, Integer::sum);
            }
            match.add("TeamPersonDriver", drivers);
            match.addProperty("CarsMissing", Math.max(0, cars - drivers.size()));
            planned.add(match);
        }
        JsonObject proposal = new JsonObject();
        proposal.add("Match", planned);
        proposal.add("TeamTransportPlanner", planner);
        entities.put(PROPOSAL, proposal);
        return proposal;
    }

    static JsonElement publish(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        String team = query.get("PublicTeamId");
        JsonElement proposal = entities.get(PROPOSAL);
        if (proposal == null || !proposal.getAsJsonObject().getAsJsonObject("TeamTransportPlanner").get("PublicTeamId").getAsString().equals(team)) {
            return null;
        }
        entities.put("match/MatchTransportSchedulePublish?PublicTeamId=" + team, proposal);
        entities.put("team/TeamTransportPlanner?PublicTeamId=" + team, proposal.getAsJsonObject().get("TeamTransportPlanner"));
        return body;
    }

    private static String id(JsonObject person) {
        return person.get("PersonId").getAsString();
    }

    private static boolean contains(JsonArray persons, JsonObject person) {
        for (JsonElement element : persons) {
            if (id(element.getAsJsonObject()).equals(id(person))) {
                return true;
            }
        }
        return false;
    }
}
