package com.priverix.sportlinked.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * STAND-IN for the backend's keeping of a team's match day (part of {@link StubBackend}): what a
 * team member or manager sends about a match changes the stored task overview
 * "match/MatchTeamTaskOverview?PublicMatchId=&lt;match&gt;&amp;PublicTeamId=&lt;team&gt;" and presence list
 * "match/MatchPresenceList?..." of that match and team, so the next read shows it.
 * <ul>
 * <li>PUT match/MatchTaskAssignment (one) and match/MatchTaskAssignments ({"MatchTaskAssignment": [...]})
 * give the person the task in its "Status" (in the person's state of that task), "AssignedBy" SELF
 * when the person is the logged-in user or one of the user's children, else TEAM_MANAGER; no status
 * takes the task off them. The TRANSPORT task's status is also the person's "MatchTransportState"
 * in the presence list ("UpdateBy" SELF or TEAMMANAGER).</li>
 * <li>PUT match/MatchTransport gives the person that TRANSPORT task status in the same way.</li>
 * <li>PUT match/MatchTeamTaskLock locks or unlocks the task ("IsLocked").</li>
 * <li>PUT match/MatchPresence sets the person's "MatchPresenceState".</li>
 * <li>PUT match/MatchTeamManagerInfo?PublicMatchId&amp;PublicTeamId stores the team manager's info
 * of a team of the match "program/ProgramItemMatch?PublicMatchId=&lt;match&gt;", and its
 * "AssemblyTime" becomes the time of the team's side in "match/MatchFacility?PublicMatchId=&lt;match&gt;":
 * "AssemblyTime" for the home team, "DepartureTime" for the away team.</li>
 * </ul>
 * Each answers what was sent; a match and team with neither overview nor presence list (nor, for
 * the team manager's info, a match of that team) answer null (HTTP 404).
 */
final class TeamTasks {
    private static final String TRANSPORT = "TRANSPORT";

    private TeamTasks() {
    }

    /**
     * The stored entity of the call's match and team, or null.
     */
    private static JsonObject stored(Map<String, JsonElement> entities, String entity, JsonObject call) {
        JsonElement found = entities.get("match/" + entity + "?PublicMatchId=" + call.get("PublicMatchId").getAsString()
                + "&PublicTeamId=" + call.get("PublicTeamId").getAsString());
        return found == null ? null : found.getAsJsonObject();
    }

    private static boolean known(Map<String, JsonElement> entities, JsonObject call) {
        return stored(entities, "MatchTeamTaskOverview", call) != null || stored(entities, "MatchPresenceList", call) != null;
    }

    /**
     * The person in the list, or an object that nothing keeps.
     */
    private static JsonObject attendee(JsonObject list, String personId) {
        for (JsonElement attendee : list != null && list.has("TeamPersonAttendee") ? list.getAsJsonArray("TeamPersonAttendee") : new JsonArray()) {
            if (personId.equals(attendee.getAsJsonObject().get("PersonId").getAsString())) {
                return attendee.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /**
     * Whether the person is the logged-in user or one of the user's children.
     */
    private static boolean own(Map<String, JsonElement> entities, String personId) {
        JsonObject user = entities.get("user/User").getAsJsonObject();
        JsonArray persons = new JsonArray();
        persons.add(user);
        if (user.has("UserChildren") && user.getAsJsonObject("UserChildren").has("Child")) {
            persons.addAll(user.getAsJsonObject("UserChildren").getAsJsonArray("Child"));
        }
        for (JsonElement person : persons) {
            JsonElement id = person.getAsJsonObject().get("PersonId");
            if (id != null && personId.equals(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static JsonElement assign(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject assignment = body.getAsJsonObject();
        if (!known(entities, assignment)) {
            return null;
        }
        String personId = assignment.get("PersonId").getAsString();
        JsonObject person = attendee(stored(entities, "MatchTeamTaskOverview", assignment), personId);
        if (!person.has("TeamTaskState")) {
            person.add("TeamTaskState", new JsonArray());
        }
        JsonObject state = null;
        String task = assignment.get("TeamTaskId").getAsString();
        for (JsonElement each : person.getAsJsonArray("TeamTaskState")) {
            if (task.equals(each.getAsJsonObject().get("TeamTaskId").getAsString())) {
                state = each.getAsJsonObject();
            }
        }
        if (state == null) {
            state = new JsonObject();
            state.addProperty("TeamTaskId", task);
            person.getAsJsonArray("TeamTaskState").add(state);
        }
        JsonElement status = assignment.get("Status");
        boolean self = own(entities, personId);
        JsonObject transport = new JsonObject();
        if (status == null || status.isJsonNull()) {
            state.remove("Status");
            state.remove("AssignedBy");
        } else {
            state.add("Status", status);
            state.addProperty("AssignedBy", self ? "SELF" : "TEAM_MANAGER");
            transport.add("Status", status);
            transport.addProperty("UpdateBy", self ? "SELF" : "TEAMMANAGER");
        }
        if (task.equals(TRANSPORT)) {
            attendee(stored(entities, "MatchPresenceList", assignment), personId).add("MatchTransportState", transport);
        }
        return body;
    }

    static JsonElement assignAll(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        for (JsonElement assignment : body.getAsJsonObject().getAsJsonArray("MatchTaskAssignment")) {
            if (assign(entities, query, assignment) == null) {
                return null;
            }
        }
        return body;
    }

    static JsonElement lock(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject lock = body.getAsJsonObject();
        JsonObject overview = stored(entities, "MatchTeamTaskOverview", lock);
        if (overview == null) {
            return null;
        }
        for (JsonElement task : overview.getAsJsonArray("TaskInfo")) {
            if (lock.get("TeamTaskId").getAsString().equals(task.getAsJsonObject().get("TeamTaskId").getAsString())) {
                task.getAsJsonObject().add("IsLocked", lock.get("IsLocked"));
            }
        }
        return body;
    }

    static JsonElement presence(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject presence = body.getAsJsonObject();
        if (!known(entities, presence)) {
            return null;
        }
        String personId = presence.get("PersonId").getAsString();
        for (String entity : new String[]{"MatchTeamTaskOverview", "MatchPresenceList"}) {
            attendee(stored(entities, entity, presence), personId).add("MatchPresenceState", presence.get("MatchPresenceState"));
        }
        return body;
    }

    static JsonElement transport(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject assignment = body.getAsJsonObject().deepCopy();
        assignment.addProperty("TeamTaskId", TRANSPORT);
        assignment.add("Status", assignment.getAsJsonObject("MatchTransportState").get("Status"));
        return assign(entities, query, assignment) == null ? null : body;
    }

    static JsonElement assemblyTime(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonElement item = entities.get("program/ProgramItemMatch?PublicMatchId=" + query.get("PublicMatchId"));
        JsonObject match = item == null ? null : item.getAsJsonObject().getAsJsonObject("Match");
        String team = query.get("PublicTeamId");
        boolean home = match != null && team.equals(match.getAsJsonObject("HomeTeam").get("PublicTeamId").getAsString());
        if (match == null || !home && !team.equals(match.getAsJsonObject("AwayTeam").get("PublicTeamId").getAsString())) {
            return null;
        }
        entities.put(StubBackend.key("match/MatchTeamManagerInfo", query, "PublicMatchId", "PublicTeamId"), body);
        JsonElement facility = entities.get("match/MatchFacility?PublicMatchId=" + query.get("PublicMatchId"));
        if (facility != null) {
            facility.getAsJsonObject().add(home ? "AssemblyTime" : "DepartureTime", body.getAsJsonObject().get("AssemblyTime"));
        }
        return body;
    }
}
