// Stand-in for the app's own server and for Facebook's Graph server (neither can be had here): a
// small working replacement on one HTTP server, data in memory. The Graph calls are answered
// under /graph/. Start it on its own with
//   mvn -q test-compile exec:java -Dexec.classpathScope=test \
//       -Dexec.mainClass=com.elrevan.whatsappnearby.server.NearbyServer -Dexec.arguments=127.0.0.1,8089
package com.elrevan.whatsappnearby.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class NearbyServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8089;
    // The name /alive gives: the API number the app compares with its own.
    static final String API_LEVEL = "1";

    private static NearbyServer running;

    private final ObjectMapper json = new ObjectMapper();
    private final HttpServer http;
    private final Map<String, ObjectNode> registrations = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Account> users = new LinkedHashMap<>();
    private final Map<String, ObjectNode> requests = new LinkedHashMap<>();

    static class Account {
        final String id;
        ObjectNode profile;
        ObjectNode facebook;
        JsonNode pushRegistration;
        double[] location;
        final Set<String> contacts = new LinkedHashSet<>();

        Account(String id) {
            this.id = id;
        }
    }

    private NearbyServer(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /**
     * The server on this machine's fixed port, started on first use.
     */
    public static synchronized NearbyServer get() throws IOException {
        if (running == null) {
            running = new NearbyServer(HOST, PORT);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        new NearbyServer(args.length > 0 ? args[0] : HOST, args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("server on http://" + (args.length > 0 ? args[0] : HOST) + ":" + (args.length > 1 ? args[1] : PORT));
    }

    // What a user's device registered for pushed messages; there is no push service to send to.
    public synchronized JsonNode pushRegistration(String userId) {
        return users.get(userId).pushRegistration;
    }

    public synchronized void reset() {
        registrations.clear();
        tokens.clear();
        users.clear();
        requests.clear();
    }

    /**
     * The code the app sends for a registration: what RegistrationActivity.handleRegistration puts
     * after "WUPN:".
     */
    public static String verificationCode(String id, String phone) {
        String reversedId = new StringBuilder(id).reverse().toString();
        long idSum = 0;
        for (int i = 0; i < reversedId.length() && i < 8; i++) {
            idSum += reversedId.charAt(i) * Math.pow(10, i);
        }
        String reversedPhone = new StringBuilder(phone).reverse().toString();
        long phoneSum = 0;
        for (int i = 0; i < reversedPhone.length() && i < 8; i++) {
            phoneSum -= reversedPhone.charAt(i) * Math.pow(10, i);
        }
        return String.valueOf(Math.abs(idSum + phoneSum));
    }

    // The parts of the server's API as method and path pattern.
    private static final Pattern NEAR = Pattern.compile("/discover/users/location/near/([^/]+)");
    private static final Pattern FURTHER = Pattern.compile("/discover/users/location/further/([^/]+)");
    private static final Pattern CYCLE = Pattern.compile("/users/([^/]+)/cycle/contacts");
    private static final Pattern ANSWER = Pattern.compile("/users/me/contacts/([^/]+)");
    private static final Pattern CONTACT_USER = Pattern.compile("/users/me/contacts/users/([^/]+)");
    private static final Pattern GRAPH_PICTURE = Pattern.compile("/graph/([^/]+)/picture");
    private static final Pattern GRAPH_PROFILE = Pattern.compile("/graph/([^/]+)");

    private void handle(HttpExchange exchange) throws IOException {
        try {
            synchronized (this) {
                route(exchange);
            }
        } catch (RuntimeException exc) {
            send(exchange, 400, json.createObjectNode().put("error", String.valueOf(exc.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher m;
        if (method.equals("GET") && path.equals("/alive")) {
            send(exchange, 200, json.createObjectNode().put("name", API_LEVEL).put("version", "1.0"));
        } else if (method.equals("POST") && path.equals("/registration")) {
            register(exchange, body(exchange));
        } else if (method.equals("POST") && path.equals("/registration/exchange")) {
            exchangeRegistration(exchange, body(exchange));
        } else if (method.equals("GET") && path.equals("/images/placeholder.png")) {
            sendPlaceholder(exchange);
        } else if (method.equals("GET") && (m = GRAPH_PICTURE.matcher(path)).matches()) {
            if (facebookUser(decode(m.group(1))) == null) {
                send(exchange, 404, json.createObjectNode().put("error", "no such Facebook user"));
            } else {
                // Always JSON with a silhouette; Graph's picture endpoint redirects to the image
                // unless redirect=false is asked.
                ObjectNode data = json.createObjectNode().put("url", baseUrl(exchange) + "/images/placeholder.png").put("is_silhouette", true);
                ObjectNode picture = json.createObjectNode();
                picture.set("data", data);
                send(exchange, 200, picture);
            }
        } else if (method.equals("GET") && (m = GRAPH_PROFILE.matcher(path)).matches()) {
            // Needs no access token, unlike Graph, and knows only users who saved a Facebook id
            // through /users/me/facebook.
            graphProfile(exchange, decode(m.group(1)));
        } else {
            Account caller = authorize(exchange);
            if (caller == null) {
                send(exchange, 401, json.createObjectNode().put("error", "unauthorized"));
            } else {
                routeUser(exchange, caller, method, path, query);
            }
        }
    }

    private void routeUser(HttpExchange exchange, Account caller, String method, String path, Map<String, String> query) throws IOException {
        Matcher m;
        if (method.equals("GET") && path.equals("/users/me/addressBook")) {
            ObjectNode book = json.createObjectNode().put("_id", "ab-" + caller.id);
            ArrayNode white = book.putArray("white");
            for (String contact : caller.contacts) {
                white.addObject().put("_id", contact).put("phone", users.get(contact).id);
            }
            send(exchange, 200, book);
        } else if (path.equals("/users/me/profile")) {
            if (method.equals("POST")) {
                caller.profile = (ObjectNode) body(exchange);
            }
            send(exchange, 200, caller.profile != null ? caller.profile : json.createObjectNode());
        } else if (path.equals("/users/me/facebook")) {
            if (method.equals("POST")) {
                caller.facebook = (ObjectNode) body(exchange);
            }
            send(exchange, 200, caller.facebook != null ? caller.facebook : json.createObjectNode());
        } else if (method.equals("POST") && path.equals("/users/me/pushRegistration")) {
            caller.pushRegistration = body(exchange);
            send(exchange, 200, caller.pushRegistration);
        } else if (method.equals("POST") && path.equals("/users/me/location")) {
            JsonNode lngLat = body(exchange);
            caller.location = new double[] { lngLat.get(0).asDouble(), lngLat.get(1).asDouble() };
            send(exchange, 200, lngLat);
        } else if (method.equals("GET") && (m = NEAR.matcher(path)).matches()) {
            send(exchange, 200, near(caller, readJson(decode(m.group(1))), readJson(query.get("near"))));
        } else if (method.equals("GET") && (m = FURTHER.matcher(path)).matches()) {
            send(exchange, 200, further(caller, readJson(decode(m.group(1))), readJson(query.get("further"))));
        } else if (method.equals("POST") && (m = CYCLE.matcher(path)).matches()) {
            send(exchange, 200, requestContact(caller, decode(m.group(1)), body(exchange)));
        } else if (method.equals("GET") && (m = CONTACT_USER.matcher(path)).matches()) {
            Account user = users.get(decode(m.group(1)));
            if (user == null) {
                send(exchange, 404, json.createObjectNode().put("error", "no such user"));
            } else {
                send(exchange, 200, userJson(user));
            }
        } else if (method.equals("PUT") && (m = ANSWER.matcher(path)).matches()) {
            answerRequest(exchange, caller, decode(m.group(1)), body(exchange));
        } else {
            send(exchange, 404, json.createObjectNode().put("error", "not found"));
        }
    }

    private void register(HttpExchange exchange, JsonNode body) throws IOException {
        ObjectNode registration = json.createObjectNode()
                .put("_id", UUID.randomUUID().toString())
                .put("type", body.path("type").asText())
                .put("phone", body.path("phone").asText())
                .put("country", body.path("country").asText())
                .put("nationalPhone", body.path("nationalPhone").asText())
                .put("routed", false);
        registrations.put(registration.get("_id").asText(), registration);
        send(exchange, 200, registration);
    }

    private void exchangeRegistration(HttpExchange exchange, JsonNode body) throws IOException {
        ObjectNode registration = registrations.get(body.path("_id").asText());
        if (registration == null
                || !registration.get("phone").asText().equals(body.path("phone").asText())
                || !verificationCode(registration.get("_id").asText(), registration.get("phone").asText())
                        .equals(body.path("authorization_code").asText())) {
            send(exchange, 403, json.createObjectNode().put("error", "wrong code"));
            return;
        }
        String userId = registration.get("phone").asText();
        if (!users.containsKey(userId)) {
            users.put(userId, new Account(userId));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(userId, token);
        send(exchange, 200, json.createObjectNode().put("user", userId).put("scope", "user")
                .put("access_token", token).put("refresh_token", UUID.randomUUID().toString()));
    }

    // The user whose basic credentials are a user id and its access token.
    private Account authorize(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String[] credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        String token = tokens.get(credentials[0]);
        return credentials.length == 2 && credentials[1].equals(token) ? users.get(credentials[0]) : null;
    }

    private ArrayNode near(Account caller, JsonNode geometry, JsonNode options) {
        double[] point = lngLat(geometry.get("coordinates"));
        List<Account> shown = shown(caller, options);
        shown.sort(Comparator.comparingDouble(user -> distance(point, user.location)));
        ArrayNode list = json.createArrayNode();
        for (Account user : shown) {
            list.add(userLite(user, distance(point, user.location)));
        }
        return list;
    }

    // The user nearest each sample point, without repeats, with the distance from the caller.
    private ArrayNode further(Account caller, JsonNode geometry, JsonNode options) {
        JsonNode coordinates = geometry.get("coordinates");
        List<double[]> samples = new ArrayList<>();
        if (coordinates.size() > 0 && coordinates.get(0).isNumber()) {
            samples.add(lngLat(coordinates));
        } else {
            for (JsonNode sample : coordinates) {
                samples.add(lngLat(sample));
            }
        }
        List<Account> candidates = shown(caller, options);
        ArrayNode list = json.createArrayNode();
        for (final double[] sample : samples) {
            if (candidates.isEmpty()) {
                break;
            }
            Account nearest = candidates.stream().min(Comparator.comparingDouble(user -> distance(sample, user.location))).get();
            candidates.remove(nearest);
            double[] from = caller.location != null ? caller.location : sample;
            list.add(userLite(nearest, distance(from, nearest.location)));
        }
        return list;
    }

    // Other users with a location and a sex that the options' showMe asks for.
    private List<Account> shown(Account caller, JsonNode options) {
        JsonNode showMe = options.get("showMe");
        List<Account> shown = new ArrayList<>();
        for (Account user : users.values()) {
            String sex = user.profile != null ? user.profile.path("sex").asText(null) : null;
            if (user != caller && user.location != null
                    && (showMe == null || (sex != null && showMe.path(sex).asBoolean(false)))) {
                shown.add(user);
            }
        }
        return shown;
    }

    private ObjectNode requestContact(Account caller, String to, JsonNode body) {
        for (ObjectNode request : requests.values()) {
            if (request.get("from").asText().equals(caller.id) && request.get("to").asText().equals(to)
                    && request.get("state").asText().equals("p")) {
                ObjectNode refused = request.deepCopy();
                refused.put("state", "r");
                return refused;
            }
        }
        ObjectNode request = json.createObjectNode()
                .put("_id", UUID.randomUUID().toString())
                .put("from", caller.id)
                .put("to", to)
                .put("state", "p");
        request.set("head", body.get("head"));
        request.set("body", body.get("body"));
        requests.put(request.get("_id").asText(), request);
        return request;
    }

    // The receiver answers: "c" makes both users contacts of each other, "b" blocks.
    private void answerRequest(HttpExchange exchange, Account caller, String requestId, JsonNode body) throws IOException {
        ObjectNode request = requests.get(requestId);
        if (request == null || !request.get("to").asText().equals(caller.id)) {
            send(exchange, 404, json.createObjectNode().put("error", "no such request"));
            return;
        }
        String state = body.path("state").asText();
        request.put("state", state);
        if (state.equals("c")) {
            Account from = users.get(request.get("from").asText());
            caller.contacts.add(from.id);
            from.contacts.add(caller.id);
        }
        send(exchange, 200, request);
    }

    // The user who saved this Facebook id, or null.
    private Account facebookUser(String facebookId) {
        for (Account user : users.values()) {
            if (user.facebook != null && facebookId.equals(user.facebook.path("facebookId").asText())) {
                return user;
            }
        }
        return null;
    }

    private void graphProfile(HttpExchange exchange, String facebookId) throws IOException {
        Account user = facebookUser(facebookId);
        if (user == null) {
            send(exchange, 404, json.createObjectNode().put("error", "no such Facebook user"));
            return;
        }
        String first = user.facebook.path("firstName").asText();
        String last = user.facebook.path("lastName").asText();
        send(exchange, 200, json.createObjectNode().put("id", facebookId).put("first_name", first)
                .put("last_name", last).put("name", first + " " + last));
    }

    private void sendPlaceholder(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, 0x607D8B);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private ObjectNode userJson(Account user) {
        ObjectNode node = json.createObjectNode().put("_id", user.id).put("phone", user.id);
        node.set("profile", user.profile != null ? user.profile : json.createObjectNode());
        if (user.facebook != null) {
            node.set("facebook", user.facebook);
        }
        return node;
    }

    private ObjectNode userLite(Account user, double distance) {
        return userJson(user).put("distance", distance);
    }

    private static double[] lngLat(JsonNode pair) {
        return new double[] { pair.get(0).asDouble(), pair.get(1).asDouble() };
    }

    // Great-circle distance in metres between two [lng, lat] points.
    static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private String baseUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private JsonNode body(HttpExchange exchange) throws IOException {
        return json.readTree(exchange.getRequestBody());
    }

    private JsonNode readJson(String text) throws IOException {
        return text != null ? json.readTree(text) : json.createObjectNode();
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                values.put(decode(keyValue[0]), keyValue.length > 1 ? decode(keyValue[1]) : "");
            }
        }
        return values;
    }

    private void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = json.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
