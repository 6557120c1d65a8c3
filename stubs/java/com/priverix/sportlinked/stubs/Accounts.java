package com.priverix.sportlinked.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * STAND-IN for the backend's accounts (part of {@link StubBackend}): who can log in, the tokens they
 * got, and what each account keeps of its own.
 * <ul>
 * <li>The data's "accounts": [{"Email", "Password", "TermsAccepted" (default true), "entities": {...}}];
 * an account's "entities" are its own, such as its "user/User"; an entry without "Password" only
 * adds its entities to the account of that e-mail address. Where an account of the data has none of
 * its own, it starts with the data's "newAccount" entities that are not of a person.</li>
 * <li>A token is given for the e-mail address and password of an account that has accepted this
 * app's terms, and belongs to that account.</li>
 * <li>An account sees its own entities over the shared ones; what it sends under user/ is kept as
 * its own, so other accounts do not see it.</li>
 * <li>POST registration/Account adds an account with the sent e-mail address and password (refused
 * with ACCOUNT_EXISTS when the address has one). Its user is a person account not linked yet,
 * offered the persons of the directory with that e-mail address; it starts with the data's
 * "newAccount" entities that are not of a person.</li>
 * <li>POST registration/FailedLogin tells why a log-in failed: INVALID_USERNAME_PASSWORD for an
 * unknown e-mail address or a wrong password, SINGLE_ACCOUNT_ACCEPT_TERMS when the terms are not
 * accepted yet.</li>
 * <li>POST registration/AddApplication with the right e-mail address and password records that the
 * account accepts the terms, so the next log-in passes.</li>
 * <li>GET user/UserPersonalData answers what the account saved there, else the personal data of its
 * person ("user/UserPersonalData?PersonId=&lt;person&gt;"), else, for a user not linked yet, a blank
 * form with its e-mail address, of a Guest account: a user not linked yet keeps its own name, date
 * of birth and gender, as a guest does. Saving it for a user not linked yet registers the person:
 * the user is linked to a new person with the sent name and gender, which gets the "newAccount"
 * entities of a person, and the saved data (with the sent date of birth) takes the user's account
 * type.</li>
 * <li>GET user/UserDigitalPass answers the stored pass, else, for the user's own person, one made
 * from the person and the date of birth of the account's personal data, without trainer licences.</li>
 * <li>DELETE user/User removes the account and its tokens.</li>
 * </ul>
 */
final class Accounts {
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, Map<String, JsonElement>> own = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private String lastLoggedIn;
    private int registered;

    void load(JsonArray data) {
        for (JsonElement element : data) {
            JsonObject account = element.getAsJsonObject();
            String email = account.get("Email").getAsString();
            if (account.has("Password")) {
                accounts.put(email, account);
            }
            if (account.has("entities")) {
                own.computeIfAbsent(email, e -> new HashMap<>()).putAll(account.getAsJsonObject("entities").asMap());
            }
        }
    }

    /**
     * Gives each account of the data the entities of the data's "newAccount" that are not of a
     * person and that it has none of its own of.
     */
    void start(Map<String, JsonElement> entities) {
        for (String email : accounts.keySet()) {
            start(entities, own.computeIfAbsent(email, e -> new HashMap<>()), "");
        }
    }

    /**
     * A new token for the account, or null when the e-mail address, the password or the terms do
     * not let it in.
     */
    String token(String email, String password) {
        JsonObject account = accounts.get(email);
        if (account == null || !account.get("Password").getAsString().equals(password) || !termsAccepted(account)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        lastLoggedIn = email;
        return token;
    }

    /**
     * The e-mail address of the account that got the token, or null.
     */
    String account(String token) {
        return tokens.get(token);
    }

    String lastLoggedIn() {
        return lastLoggedIn;
    }

    /**
     * The entities as the account sees them: its own over the shared ones. Entities put under user/
     * become its own; a removed own entity stays removed.
     */
    Map<String, JsonElement> view(String email, Map<String, JsonElement> shared) {
        Map<String, JsonElement> mine = email == null ? new HashMap<>() : own.computeIfAbsent(email, e -> new HashMap<>());
        return new AbstractMap<String, JsonElement>() {
            @Override
            public JsonElement get(Object key) {
                JsonElement value = mine.containsKey(key) ? mine.get(key) : shared.get(key);
                return value == null || value.isJsonNull() ? null : value;
            }

            @Override
            public JsonElement put(String key, JsonElement value) {
                JsonElement before = get(key);
                (email != null && key.startsWith("user/") ? mine : shared).put(key, value);
                return before;
            }

            @Override
            public JsonElement remove(Object key) {
                JsonElement before = get(key);
                if (email != null && ((String) key).startsWith("user/")) {
                    mine.put((String) key, JsonNull.INSTANCE);
                } else {
                    shared.remove(key);
                }
                return before;
            }

            @Override
            public Set<Entry<String, JsonElement>> entrySet() {
                Map<String, JsonElement> all = new HashMap<>(shared);
                all.putAll(mine);
                all.values().removeIf(JsonElement::isJsonNull);
                return all.entrySet();
            }
        };
    }

    JsonElement register(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        String email = body.getAsJsonObject().get("Username").getAsString();
        if (accounts.containsKey(email)) {
            throw new StubBackend.Refusal("ACCOUNT_EXISTS");
        }
        JsonObject account = new JsonObject();
        account.addProperty("Email", email);
        account.add("Password", body.getAsJsonObject().get("Password"));
        accounts.put(email, account);
        JsonObject user = new JsonObject();
        user.addProperty("Username", email);
        user.addProperty("AccountType", "Person");
        user.add("Permissions", new JsonObject());
        user.getAsJsonObject("Permissions").addProperty("HasMatchFormSupport", false);
        JsonArray options = new JsonArray();
        for (JsonElement person : Directory.list(entities, "Person")) {
            if (person.getAsJsonObject().has("Email") && email.equalsIgnoreCase(person.getAsJsonObject().get("Email").getAsString())) {
                options.add(person);
            }
        }
        user.add("LinkOption", options);
        own.put(email, new HashMap<>(Map.of("user/User", user)));
        start(entities, own.get(email), "");
        return body;
    }

    /**
     * The account of the e-mail address and password in the body; refused when there is none.
     */
    private JsonObject account(JsonElement body) {
        JsonObject account = accounts.get(body.getAsJsonObject().get("Username").getAsString());
        if (account == null || !account.get("Password").equals(body.getAsJsonObject().get("Password"))) {
            throw new StubBackend.Refusal("INVALID_USERNAME_PASSWORD");
        }
        return account;
    }

    JsonElement failedLogin(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        if (!termsAccepted(account(body))) {
            throw new StubBackend.Refusal("SINGLE_ACCOUNT_ACCEPT_TERMS");
        }
        return body;
    }

    JsonElement addApplication(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        account(body).addProperty("TermsAccepted", true);
        return body;
    }

    JsonElement personalData(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonElement saved = entities.get(StubBackend.key("user/UserPersonalData", query));
        JsonObject user = entities.get("user/User").getAsJsonObject();
        if (saved != null || !query.isEmpty()) {
            return saved;
        } else if (user.has("PersonId")) {
            return entities.get("user/UserPersonalData?PersonId=" + user.get("PersonId").getAsString());
        }
        JsonObject blank = new JsonObject();
        blank.addProperty("AccountType", "Guest");
        blank.add("OptIn", new JsonObject());
        blank.add("Person", new JsonObject());
        blank.add("Communication", new JsonObject());
        blank.getAsJsonObject("Communication").add("Email", user.get("Username"));
        blank.add("Address", new JsonObject());
        blank.getAsJsonObject("Address").addProperty("CountryCode", "NL");
        blank.addProperty("MemberChangeAllowed", true);
        return blank;
    }

    JsonElement savePersonalData(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonObject user = entities.get("user/User").getAsJsonObject();
        if (query.isEmpty() && !user.has("PersonId") && body.getAsJsonObject().has("Person")) {
            JsonObject person = body.getAsJsonObject().getAsJsonObject("Person");
            person.addProperty("PersonId", "PR" + ++registered);
            user.add("PersonId", person.get("PersonId"));
            user.add("Person", person);
            start(entities, entities, person.get("PersonId").getAsString());
            body.getAsJsonObject().add("AccountType", user.get("AccountType"));
        }
        entities.put(StubBackend.key("user/UserPersonalData", query), body);
        return body;
    }

    JsonElement digitalPass(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonElement stored = entities.get(StubBackend.key("user/UserDigitalPass", query));
        JsonElement person = entities.get("user/User").getAsJsonObject().get("PersonId");
        if (stored != null || person == null || !person.getAsString().equals(query.getOrDefault("PersonId", person.getAsString()))) {
            return stored;
        }
        JsonElement data = personalData(entities, Map.of(), null);
        if (data == null) {
            return null;
        }
        JsonObject pass = new JsonObject();
        pass.add("Person", data.getAsJsonObject().get("Person"));
        pass.add("DateOfBirth", data.getAsJsonObject().get("DateOfBirth"));
        pass.add("TrainerLicense", new JsonArray());
        return pass;
    }

    JsonElement remove(Map<String, JsonElement> entities, Map<String, String> query, JsonElement body) {
        JsonElement user = entities.get("user/User");
        String email = user.getAsJsonObject().get("Username").getAsString();
        accounts.remove(email);
        own.remove(email);
        tokens.values().removeIf(email::equals);
        return user;
    }

    /**
     * Gives a new account the entities of the data's "newAccount" that are not of a person, or a
     * registered person (its id) those of a person, NEW in their keys, where it has none.
     */
    private static void start(Map<String, JsonElement> entities, Map<String, JsonElement> into, String person) {
        for (Map.Entry<String, JsonElement> entity : entities.get("newAccount").getAsJsonObject().entrySet()) {
            if (entity.getKey().contains("NEW") == !person.isEmpty()) {
                into.putIfAbsent(entity.getKey().replace("NEW", person), entity.getValue().deepCopy());
            }
        }
    }

    private static boolean termsAccepted(JsonObject account) {
        return !account.has("TermsAccepted") || account.get("TermsAccepted").getAsBoolean();
    }
}
