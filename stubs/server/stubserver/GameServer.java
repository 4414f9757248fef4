// Stand-in for the app's server, which can't be had here. It keeps users, balances, deposit
// requests, bets and addresses in memory and answers the app's routes by path, whatever host the
// app's URL names. Markets, game rates, notices and zones come from stubs/server/data.json; the
// numbers offered for each game are generated.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class GameServer {
    private static final Map<String, String> GAME_NAMES = new HashMap<>();

    static {
        GAME_NAMES.put("3", "Single");
        GAME_NAMES.put("52", "Jodi");
        GAME_NAMES.put("16", "Single Patti");
        GAME_NAMES.put("17", "Double Patti");
        GAME_NAMES.put("12", "Triple Patti");
        GAME_NAMES.put("53", "Half Sangam");
        GAME_NAMES.put("54", "Full Sangam");
    }

    private static final String[] PROFILE_FIELDS =
            {"bank_name", "bank_ifsc", "ac_no", "ac_holder_name", "mobile_no", "account_type"};

    private static GameServer running;

    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();
    private final List<JsonObject> transactions = new ArrayList<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<JsonObject> bets = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private int lastId;

    private GameServer() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Starts the one server of this JVM on a free port of 127.0.0.1 and points the app at it
     * through the api.server setting.
     */
    public static synchronized GameServer start() throws IOException {
        if (running == null) {
            final GameServer server = new GameServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> server.serve(exchange));
            http.start();
            System.setProperty("api.server", "http://127.0.0.1:" + http.getAddress().getPort());
            running = server;
        }
        return running;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> fields = decode(exchange.getRequestURI().getRawQuery());
        fields.putAll(decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        if (path.equals("index.php")) {
            path = fields.get("route");
        }
        JsonElement answer = answer(path, fields);
        byte[] body = (answer == null ? "{\"status\":\"FAILED\",\"message\":\"Not found\"}" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The answer to one route, given its query and form fields; null for an unknown route.
     */
    public synchronized JsonElement answer(String path, Map<String, String> fields) {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        switch (parts.length > 2 ? parts[0] + "/" + parts[1] : path) {
            case "api/register":
                return register(fields);
            case "api/login":
                JsonObject user = findUser(fields.get("username"));
                if (user == null || !passwords.get(user.get("id").getAsString()).equals(fields.get("password"))) {
                    return status("FAILED", "Invalid user name or password");
                }
                JsonObject login = status("OK", "Logged in");
                login.add("userdetails", user);
                return login;
            case "api/updateprofile":
                return updateProfile(fields);
            case "api/netbalance":
                JsonObject balance = new JsonObject();
                balance.addProperty("NetBalance", String.valueOf(balance(last)));
                return balance;
            case "api/bazar":
                return markets();
            case "api/bazarnews":
                return results();
            case "api/newsupdates":
                JsonObject message = new JsonObject();
                message.add("message", data.get(last.equals("new_notice_option") ? "notice" : "news"));
                return message;
            case "api/bhavlist":
                return data.get("rates");
            case "api/ledger":
            case "api/mywinbalance":
                return ledger(last, path.startsWith("api/mywinbalance"));
            case "api/wdeposit":
                return depositOrWithdraw(fields);
            case "api/userdeposites":
                return ofUser(requests, last);
            case "api/playgamestart":
                return gameStart(last, new HashMap<String, String>());
            case "api/gameplay":
                return play(fields);
            case "api/playedgame":
                JsonObject played = new JsonObject();
                JsonArray userBets = ofUser(bets, last);
                int total = 0;
                for (JsonElement bet : userBets) {
                    total += Integer.parseInt(bet.getAsJsonObject().get("net_amount").getAsString());
                }
                JsonObject sum = new JsonObject();
                sum.addProperty("TotalAmuont", String.valueOf(total));
                played.add("Transaction", userBets);
                played.add("Balance", sum);
                return played;
            case "api/ecyber":
                return address(last, fields);
            default:
                return null;
        }
    }

    /**
     * The address calls: add one for a user, list a user's, or list the zones.
     */
    private JsonObject address(String call, Map<String, String> fields) {
        if (call.equals("addressadd")) {
            JsonObject address = new JsonObject();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                address.addProperty(field.getKey(), field.getValue());
            }
            address.remove("route");
            address.remove("api_token");
            address.addProperty("address_id", nextId());
            addresses.add(address);
            JsonObject added = status("OK", "Address added");
            added.add("address_id", address.get("address_id"));
            return added;
        }
        JsonObject list = status("OK", call);
        if (call.equals("getaaddress")) {
            list.add("addresses", ofUser(addresses, fields.get("user_id")));
        } else if (call.equals("getindiazone")) {
            list.add("zones", data.get("zones"));
        } else {
            return null;
        }
        return list;
    }

    private JsonObject register(Map<String, String> fields) {
        String username = fields.get("username");
        if (username == null || username.isEmpty() || findUser(username) != null) {
            return status("FAILED", "User name already registered");
        }
        JsonObject user = new JsonObject();
        String id = nextId();
        user.addProperty("id", id);
        user.addProperty("first_name", username);
        user.addProperty("email", "");
        user.addProperty("username", username);
        for (String key : PROFILE_FIELDS) {
            user.addProperty(key, fields.containsKey(key) ? fields.get(key) : "");
        }
        users.put(id, user);
        passwords.put(id, fields.get("password"));
        balances.put(id, 0);
        JsonObject answer = status("OK", "Registered");
        answer.add("userdetails", user);
        return answer;
    }

    private JsonObject updateProfile(Map<String, String> fields) {
        JsonObject user = users.get(fields.get("user_id"));
        if (user == null) {
            return status("FAILED", "No such user");
        }
        for (String key : PROFILE_FIELDS) {
            if (fields.containsKey(key)) {
                user.addProperty(key, fields.get(key));
            }
        }
        String password = fields.get("password");
        if (password != null && !password.isEmpty()) {
            passwords.put(fields.get("user_id"), password);
        }
        return status("OK", "Profile updated");
    }

    private JsonArray markets() {
        JsonArray markets = new JsonArray();
        for (JsonElement market : data.getAsJsonArray("markets")) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"BazarMasterKey", "BazarMasterName", "open_time", "close_time", "open"}) {
                item.add(key, market.getAsJsonObject().get(key));
            }
            markets.add(item);
        }
        return markets;
    }

    /**
     * Each market's declared open and close pati with its akar, the last digit of the sum of the
     * pati's digits; what is not declared yet is JSON null.
     */
    private JsonArray results() {
        JsonArray results = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("markets")) {
            JsonObject market = element.getAsJsonObject();
            JsonObject result = new JsonObject();
            result.add("market_name", market.get("BazarMasterName"));
            for (String half : new String[]{"open", "close"}) {
                JsonElement pati = market.get(half + "_pati");
                JsonObject declared = new JsonObject();
                declared.add("pati", pati);
                declared.add("akar", pati.isJsonNull() ? JsonNull.INSTANCE
                        : new com.google.gson.JsonPrimitive(String.valueOf(akar(pati.getAsString()))));
                result.add(half, declared);
            }
            results.add(result);
        }
        return results;
    }

    private static int akar(String number) {
        int sum = 0;
        for (char digit : number.toCharArray()) {
            sum += digit - '0';
        }
        return sum % 10;
    }

    private JsonObject ledger(String userId, boolean gamesOnly) {
        JsonArray results = new JsonArray();
        for (JsonObject transaction : transactions) {
            if (transaction.get("user_id").getAsString().equals(userId)
                    && (!gamesOnly || transaction.get("game").getAsBoolean())) {
                results.add(transaction);
            }
        }
        JsonObject inner = new JsonObject();
        inner.add("results", results);
        JsonObject ledger = new JsonObject();
        ledger.add("Transaction", inner);
        ledger.addProperty("NetBalance", String.valueOf(balance(userId)));
        return ledger;
    }

    /**
     * A deposit is credited at once; a withdrawal is debited when the balance covers it.
     */
    private JsonObject depositOrWithdraw(Map<String, String> fields) {
        String userId = fields.get("user_id");
        int amount = amount(fields.get("request_amt"));
        boolean deposit = "d".equals(fields.get("deposit_widthdro"));
        if (!users.containsKey(userId) || amount <= 0) {
            return status("FAILED", "Invalid request");
        }
        if (!deposit && balance(userId) < amount) {
            return status("FAILED", "Insufficient balance");
        }
        JsonObject request = new JsonObject();
        request.addProperty("user_id", userId);
        request.addProperty("request_amt", String.valueOf(amount));
        request.addProperty("narretion", fields.containsKey("narretion") ? fields.get("narretion") : "");
        request.addProperty("status", "C");
        request.addProperty("request_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        request.addProperty("deposit_widthdro", deposit ? "d" : "w");
        requests.add(request);
        record(userId, deposit ? amount : -amount, deposit ? "Deposit" : "Withdrawal", false);
        return status("OK", deposit ? "Deposit request accepted" : "Withdrawal request accepted");
    }

    /**
     * The numbers offered for a game, by group, with a PanaMasterKey unique in the answer; keys
     * gets each PanaMasterKey with its number.
     */
    private JsonObject gameStart(String gameId, Map<String, String> keys) {
        JsonObject answer = new JsonObject();
        answer.addProperty("gameid", gameId);
        answer.add("BazarListItems", markets());
        if (gameId.equals("53")) {
            JsonObject ank = new JsonObject();
            for (int digit = 0; digit < 10; digit++) {
                addNumber(ank, String.valueOf(digit), String.valueOf(digit), gameId, keys);
            }
            answer.add("gameboxAnk", ank);
        }
        JsonObject box = new JsonObject();
        if (gameId.equals("3")) {
            for (int digit = 0; digit < 10; digit++) {
                addNumber(box, "0", String.valueOf(digit), gameId, keys);
            }
        } else if (gameId.equals("52")) {
            for (int jodi = 0; jodi < 100; jodi++) {
                addNumber(box, "10", String.format("%02d", jodi), gameId, keys);
            }
        } else {
            for (String pati : pattis(gameId)) {
                addNumber(box, String.valueOf(akar(pati)), pati, gameId, keys);
            }
        }
        answer.add("gamebox", box);
        return answer;
    }

    private static void addNumber(JsonObject groups, String group, String number, String gameId, Map<String, String> keys) {
        if (!groups.has(group)) {
            groups.add(group, new JsonArray());
        }
        String key = gameId + "-" + keys.size();
        keys.put(key, number);
        JsonObject item = new JsonObject();
        item.addProperty("PanaMasterKey", key);
        item.addProperty("amount", "0");
        item.addProperty("katamount", "0");
        item.addProperty("pananumber", number);
        groups.getAsJsonArray(group).add(item);
    }

    /**
     * Three digits in rising order, where 0 counts as the highest: 3 different digits make a
     * single patti (16), 2 a double (17), 1 a triple (12); the sangams take them all.
     */
    private static List<String> pattis(String gameId) {
        List<String> pattis = new ArrayList<>();
        for (int a = 1; a <= 10; a++) {
            for (int b = a; b <= 10; b++) {
                for (int c = b; c <= 10; c++) {
                    int different = new TreeSet<>(java.util.Arrays.asList(a, b, c)).size();
                    if (gameId.equals("53") || gameId.equals("54") || gameId.equals("16") && different == 3
                            || gameId.equals("17") && different == 2 || gameId.equals("12") && different == 1) {
                        pattis.add("" + a % 10 + b % 10 + c % 10);
                    }
                }
            }
        }
        return pattis;
    }

    /**
     * A bet in any of the three forms: taken when the market is open and the balance covers the
     * amount, then debited and recorded.
     */
    private JsonObject play(Map<String, String> fields) {
        String userId = fields.get("user_id");
        String gameId = fields.get("gamecodeid");
        JsonObject market = null;
        for (JsonElement element : data.getAsJsonArray("markets")) {
            if (element.getAsJsonObject().get("BazarMasterKey").getAsString().equals(fields.get("bazarid"))) {
                market = element.getAsJsonObject();
            }
        }
        int amount = amount(fields.get("gameamount"));
        if (!users.containsKey(userId) || !GAME_NAMES.containsKey(gameId) || market == null) {
            return status("FAILED", "Invalid game");
        }
        if (!market.get("open").getAsString().equals("1")) {
            return status("FAILED", "Market is closed");
        }
        if (amount <= 0) {
            return status("FAILED", "Please enter points");
        }
        if (balance(userId) < amount) {
            return status("FAILED", "Insufficient balance");
        }
        Map<String, String> keys = new HashMap<>();
        gameStart(gameId, keys);
        JsonObject points = new JsonObject();
        if (fields.containsKey("submit_game")) {
            for (JsonElement element : new JsonParser().parse(fields.get("submit_game")).getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                points.add(String.valueOf(keys.get(item.get("PanaMasterKey").getAsString())), item.get("points"));
            }
        } else {
            boolean half = fields.containsKey("PananumberAnk");
            String first = keys.get(fields.get(half ? "PananumberAnk" : "PananumberOpenPati"));
            String second = keys.get(fields.get(half ? "PananumberPati" : "PananumberClosePati"));
            points.addProperty(first + "-" + second, String.valueOf(amount));
        }
        if (points.size() == 0 || points.keySet().toString().contains("null")) {
            return status("FAILED", "Invalid number");
        }
        Date now = new Date();
        JsonObject bet = new JsonObject();
        bet.addProperty("user_id", userId);
        bet.addProperty("khel_id", nextId());
        bet.addProperty("bazar_id", market.get("BazarMasterKey").getAsString());
        bet.addProperty("code_id", gameId);
        bet.addProperty("game_date", new SimpleDateFormat("yyyy-MM-dd").format(now));
        bet.addProperty("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        bet.addProperty("input_number", String.join(",", points.keySet()));
        bet.addProperty("net_amount", String.valueOf(amount));
        bet.addProperty("game_status", "N");
        bet.add("inpAmt", points);
        bet.addProperty("gamewin", "0");
        bet.add("win_akar", JsonNull.INSTANCE);
        bet.add("win_pati", JsonNull.INSTANCE);
        bet.add("BazarMasterName", market.get("BazarMasterName"));
        bet.addProperty("CodeMasterNo", gameId);
        bet.addProperty("CodeMasterName", GAME_NAMES.get(gameId));
        bet.addProperty("game_code", gameId);
        bets.add(bet);
        record(userId, -amount, GAME_NAMES.get(gameId) + " bet on " + market.get("BazarMasterName").getAsString(), true);
        return status("OK", "Your game is placed successfully");
    }

    private void record(String userId, int amount, String narration, boolean game) {
        balances.put(userId, balance(userId) + amount);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("user_id", userId);
        transaction.addProperty("tr_amount", String.valueOf(amount));
        transaction.addProperty("tr_narretion", narration);
        transaction.addProperty("game", game);
        transactions.add(transaction);
    }

    private JsonObject findUser(String username) {
        for (JsonObject user : users.values()) {
            if (user.get("username").getAsString().equals(username)) {
                return user;
            }
        }
        return null;
    }

    private int balance(String userId) {
        return balances.containsKey(userId) ? balances.get(userId) : 0;
    }

    private static JsonArray ofUser(List<JsonObject> items, String userId) {
        JsonArray mine = new JsonArray();
        for (JsonObject item : items) {
            if (item.get("user_id").getAsString().equals(userId)) {
                mine.add(item);
            }
        }
        return mine;
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private static int amount(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> decode(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
