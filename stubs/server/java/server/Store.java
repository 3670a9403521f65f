/*
 * Stand-in for the app's backend server: the data it serves, parsed from data.json with Gson
 * ({base} becomes the base URL), plus what it keeps while running: SMS codes, short links,
 * uploads, daily-feed counters and sign-ins. Lists and accounts are changed in place.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class Store {

    final String base, tlsBase;
    final JsonObject root;
    final JsonArray accounts, users, goods, orders, jdOrders;
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> shortLinks = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> dailyCounters = new HashMap<>();
    final Map<String, String> signIns = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    Store(String base, String tlsBase) {
        this.base = base;
        this.tlsBase = tlsBase;
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IllegalStateException("/server/data.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", base);
            root = new JsonParser().parse(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        accounts = root.getAsJsonArray("accounts");
        users = root.getAsJsonArray("users");
        goods = root.getAsJsonArray("goods");
        orders = root.getAsJsonArray("orders");
        jdOrders = root.getAsJsonArray("jdOrders");
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            double end = num(g, "itemprice") - num(g, "couponmoney");
            g.addProperty("itemendprice", money(end));
            g.addProperty("itempic", base + "files/goods_" + s(g, "itemid") + ".png");
            g.addProperty("couponurl", num(g, "couponmoney") > 0 && g.getAsJsonArray("coupons").size() > 0
                    ? couponUrl(g, g.getAsJsonArray("coupons").get(0).getAsJsonObject()) : "");
        }
    }

    String couponUrl(JsonObject item, JsonObject coupon) {
        return base + "go/" + s(item, "itemid") + "?activityId=" + s(coupon, "id");
    }

    /** The account that issued this code (agents, plain accounts, chains), or null. */
    JsonObject account(String code) {
        if (code == null || code.isEmpty()) return null;
        for (JsonElement e : accounts) {
            if (code.equals(s(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The account whose config a code gets: a chain sub-account answers with its agent's. */
    JsonObject configOwner(JsonObject acc) {
        if (acc != null && acc.has("chain") && acc.get("chain").getAsBoolean()) {
            JsonObject parent = account(s(acc, "parent"));
            return parent != null ? parent : acc;
        }
        return acc;
    }

    JsonObject user(String phone) {
        for (JsonElement e : users) {
            if (phone.equals(s(e.getAsJsonObject(), "phone"))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject item(String itemId) {
        for (JsonElement e : goods) {
            if (s(e.getAsJsonObject(), "itemid").equals(itemId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new invite code no account has: prefix + 4 random digits. */
    String newCode(String prefix) {
        String code;
        do {
            code = prefix + String.format("%04d", random.nextInt(10000));
        } while (account(code) != null || root.getAsJsonObject("ttCodes").has(code));
        return code;
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        return code;
    }

    boolean smsValid(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(sms.get(phone));
    }

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    /** A JSON object from key, value pairs (strings, numbers, booleans or JSON elements). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else o.addProperty((String) kv[k], v == null ? "" : v.toString());
        }
        return o;
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
