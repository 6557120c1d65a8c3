package com.priverix.sportlinked.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * STAND-IN for what the backend does with the answers that members send (part of
 * {@link StubBackend}): each changes the stored state that the next read shows.
 * <ul>
 * <li>GET club/ClubTournamentInvitation?DetailsKey: the stored invitation of that key;
 * PUT club/ClubTournamentInvitation?DetailsKey accepts it: it takes the sent fields (the "Domain",
 * "PersonId" and "Name" of who accepts). An accepted invitation (one with a "Name") is used: both
 * calls refuse it with INVITATION_ALREADY_USED.</li>
 * <li>POST union/UnionActivityRegistrationScan?Domain&amp;PersonId&amp;PublicActivityId: the scanned
 * "QrText" is the PersonId of a person on the stored "union/UnionActivityRegistrations" of the same
 * query, whose "Status" becomes the sent one (CHECKIN or CHECKOUT). Refused with
 * NOT_REGISTERED_FOR_ACTIVITY for a person not on it, with ALREADY_CHECKIN or ALREADY_CHECKOUT for
 * one who has that status already.</li>
 * <li>POST matchform/MatchFormOfficial?Domain&amp;PersonId&amp;PublicMatchId puts the person of the
 * directory ({@link Directory}) with the sent "PersonId" on the slot of the sent "Position" of the
 * stored "matchform/MatchFormOfficialsForm" of the same query, as its "MatchOfficial" in the slot's
 * function, a MATCH_OFFICIAL when found in the scope OFFICIAL, else a CLUB_OFFICIAL. DELETE
 * ...&amp;OfficialPersonId&amp;Position&amp;Status takes the official off that slot.</li>
 * <li>POST questionnaire/Questionnaire?QuestionnaireId&amp;PublicMatchId: every stored questionnaire
 * with that id and match (in the lists "Questionnaire" of the stored entities, or stored alone)
 * becomes the sent one with its answers, "Status" SENT when its "Action" is SEND, else SAVED.</li>
 * <li>POST questionnaire/UnionOfficialsQuestionnaireRequest?PublicMatchId asks to evaluate the
 * officials of a match of "match/MatchResultDetails?PublicMatchId=&lt;match&gt;": the official's
 * questionnaires ("official/OfficialQuestionnaire") get an OPEN OFFICIALS_EVALUATION for that match
 * ("Subtitle" its home and away team), stored whole as its
 * "questionnaire/QuestionnaireResult?PublicMatchId=&lt;match&gt;&amp;Type=OFFICIALS_EVALUATION" with the
 * questions of the stored result of an evaluation listed there, their answers left out. It answers
 * the body with the questionnaire's "QuestionnaireId"; a match that has one already keeps it, and
 * once that is sent the request is refused with QUESTIONNAIRE_COMPLETED.</li>
 * <li>GET matchform/MatchFormLiveAccess?PublicMatchId&amp;PushId&amp;PushType: what was stored for
 * that device (push id) and match with PUT, else the access without a "PushStyle".</li>
 * </ul>
 * An unknown invitation, activity, form, slot, person, match or questionnaire answers null (HTTP 404).
 */
final class Submissions {
    private static final String EVALUATION = "OFFICIALS_EVALUATION";

    private Submissions() {
    }

    static JsonElement invitation(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonElement invitation = entities.get("club/ClubTournamentInvitation?DetailsKey=" + query.get("DetailsKey"));
        if (invitation != null && invitation.getAsJsonObject().has("Name")) {
            throw new StubBackend.Refusal("INVITATION_ALREADY_USED");
        }
        return invitation;
    }

    static JsonElement acceptInvitation(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonElement invitation = invitation(entities, query, body);
        if (invitation != null) {
            body.getAsJsonObject().entrySet().forEach(field -> invitation.getAsJsonObject().add(field.getKey(), field.getValue()));
        }
        return invitation;
    }

    static JsonElement scan(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonElement registrations = entities.get(StubBackend.key("union/UnionActivityRegistrations", query, "Domain", "PersonId", "PublicActivityId"));
        if (registrations == null) {
            return null;
        }
        JsonElement status = body.getAsJsonObject().get("Status");
        for (JsonElement registration : registrations.getAsJsonObject().getAsJsonArray("Registration")) {
            if (registration.getAsJsonObject().get("PersonId").equals(body.getAsJsonObject().get("QrText"))) {
                if (status.equals(registration.getAsJsonObject().get("Status"))) {
                    throw new StubBackend.Refusal("ALREADY_" + status.getAsString());
                }
                registration.getAsJsonObject().add("Status", status);
                return body;
            }
        }
        throw new StubBackend.Refusal("NOT_REGISTERED_FOR_ACTIVITY");
    }

    /**
     * The slot at the position of the stored officials form of the call's match, or null.
     */
    private static JsonObject slot(Map<String, JsonElement> entities, Map<String, String> query, int position) {
        JsonElement form = entities.get(StubBackend.key("matchform/MatchFormOfficialsForm", query, "Domain", "PersonId", "PublicMatchId"));
        if (form != null) {
            for (JsonElement slot : form.getAsJsonObject().getAsJsonArray("MatchFormOfficialSlot")) {
                if (slot.getAsJsonObject().get("Position").getAsInt() == position) {
                    return slot.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonElement putOfficial(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject slot = slot(entities, query, body.getAsJsonObject().get("Position").getAsInt());
        JsonObject official = null;
        for (JsonElement person : Directory.list(entities, "Person")) {
            if (person.getAsJsonObject().get("PersonId").equals(body.getAsJsonObject().get("PersonId"))) {
                official = person.getAsJsonObject().deepCopy();
            }
        }
        if (slot == null || official == null) {
            return null;
        }
        JsonElement scope = official.remove("Scope");
        official.remove("Email");
        official.addProperty("RelationType", "OTHER");
        official.addProperty("RoleId", scope != null && scope.getAsJsonArray().contains(new JsonPrimitive("OFFICIAL")) ? "MATCH_OFFICIAL" : "CLUB_OFFICIAL");
        official.add("FunctionId", slot.get("FunctionId"));
        official.add("FunctionDescription", slot.get("FunctionDescription"));
        slot.add("MatchOfficial", official);
        return body;
    }

    static JsonElement removeOfficial(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject slot = slot(entities, query, Integer.parseInt(query.get("Position")));
        if (slot == null) {
            return null;
        }
        slot.remove("MatchOfficial");
        JsonObject removed = new JsonObject();
        removed.addProperty("PersonId", query.get("OfficialPersonId"));
        removed.addProperty("Position", slot.get("Position").getAsInt());
        removed.addProperty("Status", query.get("Status"));
        return removed;
    }

    /**
     * Whether the element is the questionnaire of the call's id and match.
     */
    private static boolean isQuestionnaire(JsonElement element, Map<String, String> query) {
        JsonObject questionnaire = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        return questionnaire.has("QuestionnaireId") && questionnaire.get("QuestionnaireId").getAsString().equals(query.get("QuestionnaireId"))
                && Objects.equals(query.get("PublicMatchId"), questionnaire.has("PublicMatchId") ? questionnaire.get("PublicMatchId").getAsString() : null);
    }

    static JsonElement questionnaire(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject sent = body.getAsJsonObject().deepCopy();
        JsonElement action = sent.remove("Action");
        sent.addProperty("Status", action != null && action.getAsString().equals("SEND") ? "SENT" : "SAVED");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement entity : entities.values()) {
            JsonElement list = entity.isJsonObject() ? entity.getAsJsonObject().get("Questionnaire") : null;
            for (JsonElement each : list != null && list.isJsonArray() ? list.getAsJsonArray().asList() : List.of(entity)) {
                if (isQuestionnaire(each, query)) {
                    found.add(each.getAsJsonObject());
                }
            }
        }
        for (JsonObject questionnaire : found) {
            new ArrayList<>(questionnaire.keySet()).forEach(questionnaire::remove);
            sent.entrySet().forEach(field -> questionnaire.add(field.getKey(), field.getValue().deepCopy()));
        }
        return found.isEmpty() ? null : sent;
    }

    private static String evaluationKey(JsonElement match) {
        return "questionnaire/QuestionnaireResult?PublicMatchId=" + match.getAsString() + "&Type=" + EVALUATION;
    }

    private static void leaveOutAnswers(JsonArray questions) {
        for (JsonElement question : questions) {
            if (!question.getAsJsonObject().get("Type").getAsString().equals("read_only")) {
                question.getAsJsonObject().remove("Value");
            }
            if (question.getAsJsonObject().has("SubQuestion")) {
                leaveOutAnswers(question.getAsJsonObject().getAsJsonArray("SubQuestion"));
            }
        }
    }

    static JsonElement requestEvaluation(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonPrimitive match = new JsonPrimitive(query.get("PublicMatchId"));
        JsonElement details = entities.get("match/MatchResultDetails?PublicMatchId=" + match.getAsString());
        JsonElement official = entities.get("official/OfficialQuestionnaire");
        if (details == null || official == null) {
            return null;
        }
        JsonElement template = null;
        for (JsonElement each : official.getAsJsonObject().getAsJsonArray("Questionnaire")) {
            JsonObject listed = each.getAsJsonObject();
            if (listed.get("Type").getAsString().equals(EVALUATION) && listed.get("PublicMatchId").equals(match)) {
                if (listed.get("Status").getAsString().equals("SENT")) {
                    throw new StubBackend.Refusal("QUESTIONNAIRE_COMPLETED");
                }
                body.getAsJsonObject().add("QuestionnaireId", listed.get("QuestionnaireId"));
                return body;
            } else if (listed.get("Type").getAsString().equals(EVALUATION) && template == null) {
                template = entities.get(evaluationKey(listed.get("PublicMatchId")));
            }
        }
        if (template == null) {
            return null;
        }
        JsonObject made = template.getAsJsonObject().deepCopy();
        made.addProperty("QuestionnaireId", EVALUATION + "-" + match.getAsString());
        made.add("PublicMatchId", match);
        made.addProperty("Subtitle", details.getAsJsonObject().getAsJsonObject("HomeTeam").get("TeamName").getAsString() + " - "
                + details.getAsJsonObject().getAsJsonObject("AwayTeam").get("TeamName").getAsString());
        made.addProperty("Status", "OPEN");
        leaveOutAnswers(made.getAsJsonArray("Question"));
        entities.put(evaluationKey(match), made);
        JsonObject listed = made.deepCopy();
        listed.add("Question", new JsonArray());
        official.getAsJsonObject().getAsJsonArray("Questionnaire").add(listed);
        body.getAsJsonObject().add("QuestionnaireId", made.get("QuestionnaireId"));
        return body;
    }

    static JsonElement liveAccess(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonElement stored = entities.get(StubBackend.key("matchform/MatchFormLiveAccess", query));
        if (stored != null) {
            return stored;
        }
        JsonObject access = new JsonObject();
        query.forEach(access::addProperty);
        return access;
    }
}
