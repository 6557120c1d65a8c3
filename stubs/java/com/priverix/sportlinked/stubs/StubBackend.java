package com.priverix.sportlinked.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

/**
 * STAND-IN for the association's member-portal backend (its API host and its binaries host), which
 * these machines cannot reach: a small HTTP server on loopback that tests and the start run
 * in-process. Point the app at it with the system property "sportlinked.server" = {@link #url()}.
 * Every answer comes from the JSON files in stubs/data/ (each *.json there is read and merged,
 * fresh at every start); nothing is written into this code.
 *
 * <h3>Data files</h3>
 * Each file is one JSON object with any of these sections:
 * <pre>
 * {
 *   "about": "what the file holds (not read)",
 *   "accounts": [{"Email": "demo@...", "Password": "...", "entities": {"user/User": {...}}}],
 *   "public": ["registration/Account"],
 *   "entities": {"user/User": {...}, "pool/PoolCompetitionData?PoolId=12&amp;v=2": {...}},
 *   "conditions": {"INVALID_USERNAME_PASSWORD": "The e-mail address or password is not correct."},
 *   "links": {"official/OfficialBankAccount": {"entity": "official/OfficialFinancialDetails", "list": "BankAccount",
 *             "match": {"BankAccountNumber": "BankAccountNumber"}, "element": {...}}},
 *   "uploads": {"person/PersonPhoto": {"bucket": "person", "image": "Image", "owner": "PersonId", "field": "Photo"}}
 * }
 * </pre>
 * <ul>
 * <li>accounts: who can log in ({@link Accounts}). POST /oauth/token with grant_type=password,
 * username (the e-mail address) and password issues a new token of that account, {"access_token":
 * "...", "token_type": "bearer"}; an account that may not log in answers 400 {"error":
 * "invalid_grant"}.</li>
 * <li>The key of an entity call is its path under /entity/common/memberportal/app/ followed, when
 * the call has query parameters, by "?" and the parameters sorted by name (decoded, joined by
 * "&amp;"): GET .../app/pool/PoolCompetitionData?v=2&amp;PoolId=12 is "pool/PoolCompetitionData?PoolId=12&amp;v=2".</li>
 * <li>Every entity call needs "Authorization: Bearer &lt;token&gt;" with a token issued since the
 * start, except the paths (keys without query) listed under "public"; otherwise 401.</li>
 * <li>entities: shared by all accounts, but for each account's own ({@link Accounts}). GET answers
 * the entity stored under the key, or 404 {}. POST and PUT store the
 * sent body under the key (replacing what was there) and answer it, so later GETs show it. DELETE
 * removes the entity under the key and answers it ({} when there was none).</li>
 * <li>links: a POST, PUT or DELETE of a listed path (whatever its query) also changes the list
 * "list" of the stored entity "entity", as a server keeps an item in the entity that holds it: the
 * elements whose values at the "match" paths (dot-separated) equal the call's query parameters
 * named there (a parameter left out matches a missing value) are removed, then POST and PUT put
 * the body in the place of the (last) removed one, with the fields it does not hold kept, or at
 * the end; with "element", an object whose fields are the body's fields named there ("" is the
 * whole body) is put there instead.</li>
 * <li>uploads: a POST of a listed path keeps the body's base64 image (field "image") as the binary
 * &lt;bucket&gt;/&lt;hash&gt;, the hash taken from its content, and in every stored entity each
 * object whose "owner" field equals the body's gets "field" = {"Bucket": bucket, "Hash": hash}.</li>
 * <li>Computed calls: a few calls are answered by working the answer out from the stored entities
 * and the body, instead of storing the body ({@link #COMPUTATIONS}; what each does is told at its
 * class). A computation may refuse a call: 400 {"ConditionErrors": [{"Code", "Description",
 * "Warning": false}]}, the description of the code from "conditions".</li>
 * <li>Binaries: GET /binaries/&lt;bucket&gt;/&lt;hash&gt; (query ignored) answers an uploaded image
 * or the file stubs/data/binaries/&lt;bucket&gt;/&lt;hash&gt;.png, or 404.</li>
 * <li>The video SDK's API (com.fendavia.lifeshare), under /lifeshare/, from the section
 * "lifeshare": {"channels": [...], "stories": [...]} in the SDK's own shapes: GET
 * /lifeshare/browse/&lt;id&gt; answers the channels whose "slugs" hold the id, GET
 * /lifeshare/channels/&lt;id&gt;/stories the stories whose "primary_publisher_channel_id" is the
 * id, each in data order from the "offset" query parameter on, at most "limit" of them.</li>
 * </ul>
 * Files are per area (accounts.json, user.json, ...): add an area's data in its own file.
 */
public class StubBackend {
    private static final String ENTITY_PREFIX = "/entity/common/memberportal/app/";
    private static final String BINARIES_PREFIX = "/binaries/";
    private static final String LIFESHARE_PREFIX = "/lifeshare/";

    /**
     * Works out the answer of a call from the stored entities, its query and its body; null answers
     * 404.
     */
    interface Computation {
        JsonElement answer(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body);
    }

    /**
     * Thrown by a computation to refuse the call: it answers 400 with the condition error of the
     * code, described by the data's "conditions", and changes nothing.
     */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code) {
            super(code, null, false, false);
            this.code = code;
        }
    }

    /**
     * The computed calls, by "METHOD path".
     */
    private static final Map<String, Computation> COMPUTATIONS = Map.ofEntries(
            Map.entry("GET user/FavoriteSearchPerson", Directory::persons),
            Map.entry("GET user/FavoriteSearchClub", Directory::clubs),
            Map.entry("GET user/FavoriteSearchFacility", Directory::facilities),
            Map.entry("GET user/FavoriteSearchClubTournament", Directory::tournaments),
            Map.entry("GET user/FavoriteSearchTeam", Directory::team),
            Map.entry("GET club/ClubTeams", Directory::clubTeams),
            Map.entry("GET club/Club", Directory::club),
            Map.entry("GET club/Clubs", (entities, query, body) -> Directory.all(entities, "Club")),
            Map.entry("GET facility/Facilities", (entities, query, body) -> Directory.all(entities, "Facility")),
            Map.entry("GET address/SearchAddress", Directory::address),
            Map.entry("PUT team/TeamMatchTransportProposal", TransportPlanner::propose),
            Map.entry("PUT match/MatchTransportSchedulePublish", TransportPlanner::publish),
            Map.entry("PUT match/MatchTaskAssignment", TeamTasks::assign),
            Map.entry("PUT match/MatchTaskAssignments", TeamTasks::assignAll),
            Map.entry("PUT match/MatchTeamTaskLock", TeamTasks::lock),
            Map.entry("PUT match/MatchPresence", TeamTasks::presence),
            Map.entry("PUT match/MatchTransport", TeamTasks::transport),
            Map.entry("PUT match/MatchTeamManagerInfo", TeamTasks::assemblyTime),
            Map.entry("GET club/ClubTournamentInvitation", Submissions::invitation),
            Map.entry("PUT club/ClubTournamentInvitation", Submissions::acceptInvitation),
            Map.entry("POST union/UnionActivityRegistrationScan", Submissions::scan),
            Map.entry("POST matchform/MatchFormOfficial", Submissions::putOfficial),
            Map.entry("DELETE matchform/MatchFormOfficial", Submissions::removeOfficial),
            Map.entry("POST questionnaire/Questionnaire", Submissions::questionnaire),
            Map.entry("POST questionnaire/UnionOfficialsQuestionnaireRequest", Submissions::requestEvaluation),
            Map.entry("GET matchform/MatchFormLiveAccess", Submissions::liveAccess),
            Map.entry("POST match/MatchEvent", MatchEventEditor::insert),
            Map.entry("PUT match/MatchEvent", MatchEventEditor::update),
            Map.entry("DELETE match/MatchEvent", MatchEventEditor::remove));

    private final File dataDirectory;
    private final Accounts accounts = new Accounts();
    private final Map<String, Computation> accountCalls = Map.of(
            "POST registration/Account", accounts::register,
            "POST registration/FailedLogin", accounts::failedLogin,
            "POST registration/AddApplication", accounts::addApplication,
            "GET user/UserPersonalData", accounts::personalData,
            "PUT user/UserPersonalData", accounts::savePersonalData,
            "GET user/UserDigitalPass", accounts::digitalPass,
            "DELETE user/User", accounts::remove);
    private final Set<String> publicPaths = new HashSet<>();
    private final Map<String, JsonElement> entities = new HashMap<>();
    private final Map<String, String> conditions = new HashMap<>();
    private final JsonArray channels = new JsonArray();
    private final JsonArray stories = new JsonArray();
    private final Map<String, JsonObject> links = new HashMap<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private final Map<String, byte[]> uploaded = new HashMap<>();
    private final HttpServer server;

    /**
     * Reads the data files of the directory and starts answering on a free loopback port.
     */
    public static StubBackend start(File dataDirectory) throws IOException {
        return new StubBackend(dataDirectory);
    }

    private StubBackend(File dataDirectory) throws IOException {
        this.dataDirectory = dataDirectory;
        File[] files = dataDirectory.listFiles((directory, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("No data directory " + dataDirectory.getAbsolutePath());
        }
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                load(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        accounts.start(entities);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void load(JsonObject data) {
        if (data.has("accounts")) {
            accounts.load(data.getAsJsonArray("accounts"));
        }
        if (data.has("conditions")) {
            for (Map.Entry<String, JsonElement> condition : data.getAsJsonObject("conditions").entrySet()) {
                conditions.put(condition.getKey(), condition.getValue().getAsString());
            }
        }
        if (data.has("public")) {
            for (JsonElement path : data.getAsJsonArray("public")) {
                publicPaths.add(path.getAsString());
            }
        }
        if (data.has("entities")) {
            for (Map.Entry<String, JsonElement> entity : data.getAsJsonObject("entities").entrySet()) {
                entities.put(entity.getKey(), entity.getValue());
            }
        }
        if (data.has("lifeshare")) {
            channels.addAll(data.getAsJsonObject("lifeshare").getAsJsonArray("channels"));
            stories.addAll(data.getAsJsonObject("lifeshare").getAsJsonArray("stories"));
        }
        for (String section : new String[]{"links", "uploads"}) {
            if (data.has(section)) {
                for (Map.Entry<String, JsonElement> call : data.getAsJsonObject(section).entrySet()) {
                    (section.equals("links") ? links : uploads).put(call.getKey(), call.getValue().getAsJsonObject());
                }
            }
        }
    }

    /**
     * The base URL, e.g. http://127.0.0.1:41234, for the system property "sportlinked.server".
     */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /**
     * The entities stored now, by key, as the account that logged in last sees them: the data's,
     * with what the app has sent.
     */
    public synchronized Map<String, JsonElement> entities() {
        return new TreeMap<>(accounts.view(accounts.lastLoggedIn(), entities));
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/oauth/token") && exchange.getRequestMethod().equals("POST")) {
                token(exchange);
            } else if (path.startsWith(ENTITY_PREFIX)) {
                entity(exchange, path.substring(ENTITY_PREFIX.length()));
            } else if (path.startsWith(LIFESHARE_PREFIX)) {
                lifeshare(exchange, path.substring(LIFESHARE_PREFIX.length()).split("/"));
            } else if (path.startsWith(BINARIES_PREFIX)) {
                File file = new File(dataDirectory, "binaries/" + path.substring(BINARIES_PREFIX.length()) + ".png");
                if (uploaded.containsKey(path.substring(BINARIES_PREFIX.length()))) {
                    send(exchange, 200, "image/jpeg", uploaded.get(path.substring(BINARIES_PREFIX.length())));
                } else if (file.isFile() && file.getCanonicalPath().startsWith(dataDirectory.getCanonicalPath())) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    json(exchange, 404, new JsonObject());
                }
            } else {
                json(exchange, 404, new JsonObject());
            }
        } finally {
            exchange.close();
        }
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = parameters(new String(read(exchange), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        String token = "password".equals(form.get("grant_type")) ? accounts.token(form.get("username"), form.get("password")) : null;
        if (!"password".equals(form.get("grant_type"))) {
            answer.addProperty("error", "unsupported_grant_type");
            json(exchange, 400, answer);
        } else if (token == null) {
            answer.addProperty("error", "invalid_grant");
            json(exchange, 400, answer);
        } else {
            answer.addProperty("access_token", token);
            answer.addProperty("token_type", "bearer");
            json(exchange, 200, answer);
        }
    }

    private void entity(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        TreeMap<String, String> query = new TreeMap<>(parameters(uri.getRawQuery()));
        String key = key(path, query);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String account = authorization == null ? null : accounts.account(authorization.replaceFirst("(?i)^Bearer ", ""));
        if (!publicPaths.contains(path) && account == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("error", "invalid_token");
            json(exchange, 401, answer);
            return;
        }
        Map<String, JsonElement> entities = accounts.view(account, this.entities);
        Computation computation = COMPUTATIONS.getOrDefault(method + " " + path, accountCalls.get(method + " " + path));
        if (computation != null) {
            JsonElement answer;
            try {
                answer = computation.answer(entities, query, JsonParser.parseString(new String(read(exchange), StandardCharsets.UTF_8)));
            } catch (Refusal refusal) {
                JsonObject error = new JsonObject();
                error.addProperty("Code", refusal.code);
                error.addProperty("Description", conditions.get(refusal.code));
                error.addProperty("Warning", false);
                JsonObject refused = new JsonObject();
                refused.add("ConditionErrors", new JsonArray());
                refused.getAsJsonArray("ConditionErrors").add(error);
                json(exchange, 400, refused);
                return;
            }
            json(exchange, answer != null ? 200 : 404, answer != null ? answer : new JsonObject());
            return;
        }
        switch (method) {
            case "GET":
                JsonElement entity = entities.get(key);
                json(exchange, entity != null ? 200 : 404, entity != null ? entity : new JsonObject());
                break;
            case "POST":
            case "PUT":
                JsonElement body = JsonParser.parseString(new String(read(exchange), StandardCharsets.UTF_8));
                entities.put(key, body);
                link(entities, path, query, body);
                upload(entities, path, body);
                json(exchange, 200, body);
                break;
            case "DELETE":
                JsonElement removed = entities.remove(key);
                link(entities, path, query, null);
                json(exchange, 200, removed != null ? removed : new JsonObject());
                break;
            default:
                json(exchange, 405, new JsonObject());
        }
    }

    private void lifeshare(HttpExchange exchange, String[] path) throws IOException {
        JsonArray items;
        String field;
        if (path.length == 2 && path[0].equals("browse")) {
            items = channels;
            field = "slugs";
        } else if (path.length == 3 && path[0].equals("channels") && path[2].equals("stories")) {
            items = stories;
            field = "primary_publisher_channel_id";
        } else {
            json(exchange, 404, new JsonObject());
            return;
        }
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement item : items) {
            JsonElement value = item.getAsJsonObject().get(field);
            boolean matches = value.isJsonArray() ? value.getAsJsonArray().contains(new JsonPrimitive(path[1])) : value.getAsString().equals(path[1]);
            if (matches && index++ >= offset && page.size() < limit) {
                page.add(item);
            }
        }
        json(exchange, 200, page);
    }

    private void link(Map<String, JsonElement> entities, String path, Map<String, String> query, JsonElement body) {
        JsonObject link = links.get(path);
        JsonElement entity = link == null ? null : entities.get(link.get("entity").getAsString());
        if (entity == null) {
            return;
        }
        JsonArray list = entity.getAsJsonObject().getAsJsonArray(link.get("list").getAsString());
        JsonObject replaced = null;
        int at = list.size();
        for (int i = list.size() - 1; i >= 0; i--) {
            boolean matches = true;
            for (Map.Entry<String, JsonElement> match : link.getAsJsonObject("match").entrySet()) {
                JsonElement value = list.get(i);
                for (String name : match.getKey().split("\\.")) {
                    value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(name) : null;
                }
                String parameter = query.get(match.getValue().getAsString());
                matches &= parameter == null ? value == null || value.isJsonNull() : value != null && !value.isJsonNull() && parameter.equals(value.getAsString());
            }
            if (matches) {
                replaced = list.remove(i).getAsJsonObject();
                at = i;
            }
        }
        if (body == null) {
            return;
        }
        JsonObject element = new JsonObject();
        if (link.has("element")) {
            for (Map.Entry<String, JsonElement> field : link.getAsJsonObject("element").entrySet()) {
                String name = field.getValue().getAsString();
                element.add(field.getKey(), name.isEmpty() ? body : body.getAsJsonObject().get(name));
            }
        } else {
            // A replaced element keeps what the body does not tell, in its place.
            element = replaced != null ? replaced : element;
            for (Map.Entry<String, JsonElement> field : body.getAsJsonObject().entrySet()) {
                element.add(field.getKey(), field.getValue());
            }
        }
        list.add(element);
        for (int i = list.size() - 1; i > at; i--) {
            list.set(i, list.get(i - 1));
        }
        list.set(at, element);
    }

    private void upload(Map<String, JsonElement> entities, String path, JsonElement body) {
        JsonObject upload = uploads.get(path);
        if (upload == null) {
            return;
        }
        byte[] image = Base64.getDecoder().decode(body.getAsJsonObject().get(upload.get("image").getAsString()).getAsString());
        String hash = UUID.nameUUIDFromBytes(image).toString();
        uploaded.put(upload.get("bucket").getAsString() + "/" + hash, image);
        JsonObject reference = new JsonObject();
        reference.addProperty("Bucket", upload.get("bucket").getAsString());
        reference.addProperty("Hash", hash);
        String owner = upload.get("owner").getAsString();
        for (JsonElement entity : entities.values()) {
            setWhere(entity, owner, body.getAsJsonObject().get(owner), upload.get("field").getAsString(), reference);
        }
    }

    /**
     * Gives every object in the tree whose field "owner" has the value the field "field".
     */
    private static void setWhere(JsonElement tree, String owner, JsonElement value, String field, JsonElement reference) {
        if (tree.isJsonArray()) {
            for (JsonElement element : tree.getAsJsonArray()) {
                setWhere(element, owner, value, field, reference);
            }
        } else if (tree.isJsonObject()) {
            if (value.equals(tree.getAsJsonObject().get(owner))) {
                tree.getAsJsonObject().add(field, reference);
            }
            for (Map.Entry<String, JsonElement> member : tree.getAsJsonObject().entrySet()) {
                setWhere(member.getValue(), owner, value, field, reference);
            }
        }
    }

    /**
     * The key of an entity: its path, with the query parameters sorted by name.
     */
    static String key(String path, Map<String, String> query) {
        return key(path, query, query.keySet().toArray(new String[0]));
    }

    /**
     * The key of a call of the path with those of the named query parameters that it has.
     */
    static String key(String path, Map<String, String> query, String... names) {
        StringBuilder key = new StringBuilder(path);
        for (String name : new TreeSet<>(Arrays.asList(names))) {
            if (query.get(name) != null) {
                key.append(key.length() == path.length() ? '?' : '&').append(name).append('=').append(query.get(name));
            }
        }
        return key.toString();
    }

    private static Map<String, String> parameters(String encoded) {
        Map<String, String> parameters = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] nameValue = pair.split("=", 2);
                parameters.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parameters;
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
