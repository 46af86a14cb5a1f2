package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's state: the seed tables (markets, shops, categories, goods, menus, tags,
 * adverts, notices, staff, payments, banks, regions) and the tables it fills while it runs (users,
 * carts, addresses, orders, pay logs, wallet and points records, ...). Every row is a JSONObject
 * with an "id". Tests read it through the public methods.
 */
public class Data {

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Data() throws JSONException {
        seed = new JSONObject(ShopServer.seedText());
        for (Iterator<String> names = seed.keys(); names.hasNext(); ) {
            String name = names.next();
            if (seed.get(name) instanceof JSONArray) {
                JSONArray rows = seed.getJSONArray(name);
                for (int i = 0; i < rows.length(); i++) {
                    table(name).add(rows.getJSONObject(i));
                }
            }
        }
    }

    /** A table by name; an unknown name gives a new empty one. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The last SMS code made for a mobile number, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The user registered with this mobile number (or e-mail), or null. */
    public synchronized JSONObject user(String mobile) {
        for (JSONObject u : table("users")) {
            if (mobile.equals(u.optString("mobile")) || mobile.equals(u.optString("email"))) {
                return u;
            }
        }
        return null;
    }

    /**
     * Tops up a user's balance, as a paid recharge would (the stand-in never takes Alipay or WeChat
     * payments, so only a test's own call adds money).
     */
    public synchronized void topUp(String mobile, double amount) throws JSONException {
        walletRecord(user(mobile), "1", amount);
    }

    String newCode(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[shop-server] SMS to " + mobile + ": " + code);
        return code;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Adds a row with a fresh id (also kept as a string where the app reads one). */
    JSONObject add(String table, JSONObject row) throws JSONException {
        row.put("id", nextId++);
        table(table).add(row);
        return row;
    }

    JSONObject find(String table, Object id) {
        String key = String.valueOf(id);
        for (JSONObject row : table(table)) {
            if (row.optString("id").equals(key)) {
                return row;
            }
        }
        return null;
    }

    JSONObject get(String table, Object id) throws ShopServer.Fault {
        JSONObject row = find(table, id);
        if (row == null) {
            throw new ShopServer.Fault(104, "数据不存在");
        }
        return row;
    }

    /** The rows whose field equals the value (compared as strings). */
    List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (row.optString(field).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** A row the user owns, else a fault. */
    JSONObject mine(String table, Object id, ShopServer.Req r) throws ShopServer.Fault {
        JSONObject row = get(table, id);
        if (row.optInt("user_id") != r.userId()) {
            throw new ShopServer.Fault(104, "数据不存在");
        }
        return row;
    }

    JSONObject userFor(String id, String token) {
        if (id == null || token == null || token.isEmpty()) {
            return null;
        }
        JSONObject u = find("users", id);
        return u != null && token.equals(u.optString("token")) ? u : null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Great-circle distance in km, as the lists show it. */
    static String distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return String.format(Locale.ROOT, "%.3f", 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    /** One page of rows from the offset last_number: {list, last_number}, with -1 after the last. */
    static JSONObject page(List<JSONObject> rows, ShopServer.Req r, int size) throws JSONException {
        return page(rows, r.i("last_number", 0), size);
    }

    /** One page of rows from an offset, as above. */
    static JSONObject page(List<JSONObject> rows, int offset, int size) throws JSONException {
        int start = Math.max(0, offset);
        int end = Math.min(rows.size(), start + size);
        JSONArray list = new JSONArray();
        for (int i = start; i < end; i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("list", list).put("last_number", end < rows.size() ? end : -1);
    }

    static JSONObject list(List<?> rows) throws JSONException {
        return new JSONObject().put("list", new JSONArray(rows));
    }

    /** Adds a wallet record and moves the balance: order_type 1 top-up, 2 withdrawal, 3 purchase. */
    void walletRecord(JSONObject user, String type, double amount) throws JSONException {
        double balance = user.optDouble("balance", 0) + ("1".equals(type) ? amount : -amount);
        user.put("balance", money(balance));
        add("wallet", new JSONObject().put("user_id", user.getInt("id")).put("order_type", type)
                .put("money", money(amount)).put("time", now()));
    }

    /** Adds a points record and moves the points: type 1 sign-in, 3 earned by a purchase. */
    void pointsRecord(JSONObject user, String type, int points) throws JSONException {
        user.put("integral", String.valueOf(user.optInt("integral", 0) + points));
        add("points", new JSONObject().put("user_id", user.getInt("id")).put("type", type)
                .put("integration", points).put("time", now()));
    }

    /** A system message to the user (notice/notice_list shows them with the notices). */
    void message(int userId, String title, String content) throws JSONException {
        add("messages", new JSONObject().put("user_id", userId).put("title", title).put("content", content)
                .put("time", now()));
    }
}
