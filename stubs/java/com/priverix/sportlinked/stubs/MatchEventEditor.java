package com.priverix.sportlinked.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * STAND-IN for the backend's match event editor (part of {@link StubBackend}): the events of a
 * played match are those of its entity "match/MatchResultDetails?PublicMatchId=&lt;match&gt;"
 * ("MatchEvents": {"MatchEvent": [...]}), and the calls change that list.
 * <ul>
 * <li>POST match/MatchEvent?PublicMatchId=&lt;match&gt; adds the sent event with the next EventId and
 * answers it.</li>
 * <li>PUT match/MatchEvent?PublicMatchId=&lt;match&gt;&amp;EventId=&lt;id&gt; puts the sent event in the
 * place of the event with that id and answers it.</li>
 * <li>DELETE match/MatchEvent?PublicMatchId=&lt;match&gt;&amp;EventId=&lt;id&gt; removes that event and
 * answers it.</li>
 * </ul>
 * An unknown match or event answers null (HTTP 404).
 */
final class MatchEventEditor {
    private MatchEventEditor() {
    }

    private static JsonArray events(Map<String, JsonElement> entities, Map<String, String> query) {
        JsonElement details = entities.get("match/MatchResultDetails?PublicMatchId=" + query.get("PublicMatchId"));
        return details == null ? null : details.getAsJsonObject().getAsJsonObject("MatchEvents").getAsJsonArray("MatchEvent");
    }

    private static int indexOf(JsonArray events, String eventId) {
        for (int i = 0; i < events.size(); i++) {
            JsonElement id = events.get(i).getAsJsonObject().get("EventId");
            if (id != null && id.getAsString().equals(eventId)) {
                return i;
            }
        }
        return -1;
    }

    static JsonElement insert(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonArray events = events(entities, query);
        if (events == null) {
            return null;
        }
        int max = 0;
        for (JsonElement event : events) {
            JsonElement id = event.getAsJsonObject().get("EventId");
            max = id == null ? max : Math.max(max, id.getAsInt());
        }
        JsonObject event = body.getAsJsonObject();
        event.addProperty("EventId", max + 1);
        events.add(event);
        return event;
    }

    static JsonElement update(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonArray events = events(entities, query);
        int index = events == null ? -1 : indexOf(events, query.get("EventId"));
        if (index < 0) {
            return null;
        }
        events.set(index, body);
        return body;
    }

    static JsonElement remove(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonArray events = events(entities, query);
        int index = events == null ? -1 : indexOf(events, query.get("EventId"));
        return index < 0 ? null : events.remove(index);
    }
}
