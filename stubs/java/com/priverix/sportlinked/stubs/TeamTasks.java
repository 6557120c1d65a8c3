package com.priverix.sportlinked.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * STAND-IN for the backend's keeping of a team's match day (part of {@link StubBackend}): what a
 * team member or manager sends about a match changes the stored task overview
 * "match/MatchTeamTaskOverview?PublicMatchId=&lt;match&gt;&amp;PublicTeamId=&lt;team&gt;" and presence list
 * "match/MatchPresenceList?..." of that match and team, so the next read shows it.
 * <ul>
 * <li>PUT match/MatchTaskAssignment (one) and match/MatchTaskAssignments ({"MatchTaskAssignment": [...]})
 * give the person the task in its "Status" (in the person's state of that task); no status takes
 * the task off them.</li>
 * <li>PUT match/MatchTeamTaskLock locks or unlocks the task ("IsLocked").</li>
 * <li>PUT match/MatchPresence and match/MatchTransport set the person's "MatchPresenceState" or
 * "MatchTransportState".</li>
 * </ul>
 * Each answers what was sent.
 */
final class TeamTasks {
    private TeamTasks() {
    }

    private static JsonObject stored(Map<String, JsonElement> entities, String entity, JsonObject call) {
        JsonElement found = entities.get("match/" + entity + "?PublicMatchId=" + call.get("PublicMatchId").getAsString()
                + "&PublicTeamId=" + call.get("PublicTeamId").getAsString());
        return found == null ? new JsonObject() : found.getAsJsonObject();
    }

    private static JsonObject attendee(JsonObject list, String personId) {
        for (JsonElement attendee : list.has("TeamPersonAttendee") ? list.getAsJsonArray("TeamPersonAttendee") : new JsonArray()) {
            if (personId.equals(attendee.getAsJsonObject().get("PersonId").getAsString())) {
                return attendee.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    static JsonElement assign(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject assignment = body.getAsJsonObject();
        JsonObject person = attendee(stored(entities, "MatchTeamTaskOverview", assignment), assignment.get("PersonId").getAsString());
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
        if (status == null || status instanceof JsonNull) {
            state.remove("Status");
            state.remove("AssignedBy");
        } else {
            state.add("Status", status);
            state.addProperty("AssignedBy", "SELF");
        }
        return body;
    }

    static JsonElement assignAll(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        for (JsonElement assignment : body.getAsJsonObject().getAsJsonArray("MatchTaskAssignment")) {
            assign(entities, query, assignment);
        }
        return body;
    }

    static JsonElement lock(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject lock = body.getAsJsonObject();
        JsonObject overview = stored(entities, "MatchTeamTaskOverview", lock);
        for (JsonElement task : overview.has("TaskInfo") ? overview.getAsJsonArray("TaskInfo") : new JsonArray()) {
            if (lock.get("TeamTaskId").getAsString().equals(task.getAsJsonObject().get("TeamTaskId").getAsString())) {
                task.getAsJsonObject().add("IsLocked", lock.get("IsLocked"));
            }
        }
        return body;
    }

    static JsonElement presence(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject presence = body.getAsJsonObject();
        String personId = presence.get("PersonId").getAsString();
        for (String entity : new String[]{"MatchTeamTaskOverview", "MatchPresenceList"}) {
            attendee(stored(entities, entity, presence), personId).add("MatchPresenceState", presence.get("MatchPresenceState"));
        }
        return body;
    }

    static JsonElement transport(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject transport = body.getAsJsonObject();
        attendee(stored(entities, "MatchPresenceList", transport), transport.get("PersonId").getAsString())
                .add("MatchTransportState", transport.get("MatchTransportState"));
        return body;
    }
}
