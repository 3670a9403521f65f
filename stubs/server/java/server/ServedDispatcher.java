/*
 * Stand-in for the app's backend server: the HTTP work. One Dispatcher with a switch on the path
 * serves every endpoint of the app's ApiService from the Store (accounts, goods, orders...) and
 * what the app sends: it checks codes, SMS and passwords, stores what is created or changed,
 * filters and pages lists, converts share codes, signs the signed answers, serves files and pages,
 * and upgrades "tutu" to the robot websocket.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static server.Store.bool;
import static server.Store.i;
import static server.Store.money;
import static server.Store.num;
import static server.Store.obj;
import static server.Store.s;

/**
 * Answers the app's HTTP calls from the shared Store instead of a real backend, so the replies
 * show only what this code builds, not what the real server sends. dispatch reads each request
 * into a Req, whose p() looks up a parameter first in the urlencoded form, then in the query, then
 * in a JSON body, and gives "" when it is in none of them. A request to "tutu" is handed to the
 * robot websocket. Any other request runs under a lock on the Store, and a switch on its path
 * picks the handler, which reads and changes the Store's JSON in place. Most replies come back in
 * a status-and-data envelope, and an exception becomes a 500 reply with status code 0.
 */
final class ServedDispatcher extends Dispatcher {

    private final Store st;
    private final Goods goods;
    private final RobotSocket robot;

    ServedDispatcher(Store st, RobotSocket robot) {
        this.st = st;
        this.goods = new Goods(st);
        this.robot = robot;
    }

    /** A request: its path (no leading "/") and its parameters from the form, the query or a JSON body. */
    static final class Req {
        final String path, method, contentType;
        final HttpUrl url;
        final byte[] body;
        final Map<String, String> form = new HashMap<>();
        JsonObject json;

        Req(RecordedRequest raw) {
            url = raw.getRequestUrl();
            String p = url == null ? raw.getPath() : url.encodedPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            method = raw.getMethod();
            contentType = raw.getHeader("Content-Type") == null ? "" : raw.getHeader("Content-Type");
            body = raw.getBody().readByteArray();
            String text = new String(body, StandardCharsets.UTF_8);
            try {
                if (contentType.startsWith("application/x-www-form-urlencoded")) {
                    for (String pair : text.split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                } else if (contentType.startsWith("application/json")) {
                    json = new JsonParser().parse(text).getAsJsonObject();
                }
            } catch (Exception e) {
                // unreadable body: no parameters
            }
        }

        String p(String key) {
            if (form.containsKey(key)) return form.get(key);
            String q = url == null ? null : url.queryParameter(key);
            if (q != null) return q;
            return json != null ? s(json, key) : "";
        }

        int n(String key, int dflt) {
            try {
                return (int) Double.parseDouble(p(key));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest raw) {
        Req r = new Req(raw);
        System.out.println("[stand-in] " + r.method + " /" + r.path + (r.form.isEmpty() ? "" : " " + r.form));
        if (r.path.equals("tutu")) return new MockResponse().withWebSocketUpgrade(robot);
        synchronized (st) {
            try {
                return route(r);
            } catch (Exception e) {
                e.printStackTrace();
                return json(env(0, "服务器错误：" + e, null)).setResponseCode(500);
            }
        }
    }

    private MockResponse route(Req r) throws IOException {
        switch (r.path) {
            case "code/check": case "code/config": return codeConfig(r);
            case "account/check_phone": return checkPhone(r);
            case "account/send_sms": return sendSms(r);
            case "account/valid_sms": case "account/valid_sms2": return validSms(r);
            case "account/valid_password": return validPassword(r);
            case "account/set_password": return setPassword(r);
            case "account/bind_code": return bindCode(r);
            case "account/tt_access": return ttAccess(r);
            case "tb/access_info": return tbAccessInfo(r);
            case "tb/login": return tbLogin(r);
            case "account/alipay": case "account/alipay/save": return alipay(r);
            case "onestep/process": case "oneparse/process": return transfer(r);
            case "goods/coupon_url": return couponUrl(r);
            case "link/tkl2url": return tkl2url(r);
            case "link/short": return shortUrl(r);
            case "goods/coupons": return coupons(r);
            case "timeline/list": return timeline(r);
            case "app/share_info": return shareInfo(r);
            case "tb/pids": return tbPids(r);
            case "share/config": case "share/config/update": case "share/templates": return shareConfig(r);
            case "chain/list": case "chain/info": case "chain/create": return chain(r);
            case "invite/list": case "invite/upgrade": case "invite/remark": return invite(r);
            case "order/list": case "order/jd": return orders(r);
            case "order/mine": return myOrders(r);
            case "order/sub": return subOrders(r);
            case "order/bind_no": case "order/bind_name": case "order/sync": return orderChange(r);
            case "home/all": case "home/recommend": case "goods/category": case "goods/column": case "goods/hot_category": case "goods/video": case "goods/today": case "search/goods": return feed(r);
            case "search/super": return searchSuper(r);
            case "goods/live": return live(r);
            case "activity/list": case "activity/result": return activity(r);
            case "category/super": return superCategory();
            case "goods/images": return images(r);
            case "goods/similar": return similar(r);
            case "home/categories": return json(st.root.get("categories"));
            case "search/hot_tags": return json(st.root.get("hotTags"));
            case "app/update": case "app/custom_service": return signed(r);
            case "extract/buyer_show": return result(goods.buyerShow(r.p("item_id"), r.p("client")));
            case "extract/video": return video(r);
            case "daily/products": return json(goods.daily(r.p("seller_id") + "|" + r.p("phone")));
            case "upload": return upload(r);
            case "rate/feedRateList.htm": return text(goods.ratePage(r.p("auctionNumId")), "application/javascript");
            default: return other(r);
        }
    }

    // ---- helpers ----

    static MockResponse json(JsonElement e) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(e.toString());
    }

    static MockResponse text(String body, String type) {
        return new MockResponse().setHeader("Content-Type", type + "; charset=utf-8").setBody(body);
    }

    static JsonObject env(int code, String msg, Object data) {
        JsonObject out = new JsonObject(), status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("msg", msg);
        out.add("status", status);
        if (data instanceof JsonElement) out.add("data", (JsonElement) data);
        else if (data != null) out.addProperty("data", data.toString());
        return out;
    }

    static MockResponse ok(Object data) {
        return json(env(1, "ok", data));
    }

    static MockResponse fail(String msg) {
        return json(env(0, msg, null));
    }

    static MockResponse result(JsonObject result) {
        JsonObject out = new JsonObject();
        out.add("result", result);
        return json(out);
    }

    /** The account of the request's invite_code, or of its custom_code; null if the server did not issue it. */
    private JsonObject acc(Req r) {
        JsonObject a = st.account(r.p("invite_code"));
        return a != null ? a : st.account(r.p("custom_code"));
    }

    private static final String NO_CODE = "激活码无效";

    static String sCache(JsonObject g) {
        return obj("shortTitle", s(g, "itemshorttitle"), "recommend", s(g, "itemdesc")).toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A 1-based (or, with base 0, 0-based) page of a list. */
    static <T> List<T> page(List<T> all, int page, int size, int base) {
        int from = Math.max(0, page - base) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static JsonArray arr(List<JsonObject> list, Function<JsonObject, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(f.apply(o));
        return a;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static boolean has(String text, String kw) {
        return kw == null || kw.isEmpty() || text.toLowerCase().contains(kw.toLowerCase());
    }

    // ---- code config and accounts ----

    private MockResponse codeConfig(Req r) {
        JsonObject a = acc(r);
        return a == null ? fail(NO_CODE) : ok(config(a));
    }

    private JsonObject config(JsonObject a) {
        JsonObject o = st.configOwner(a), c = new JsonObject(), perm = new JsonObject();
        c.addProperty("agent", i(o, "agent"));
        c.addProperty("aitu", i(o, "aitu"));
        c.addProperty("rate", o.has("rate") ? s(o, "rate") : "0");
        perm.addProperty("agentManager", i(o, "agentManager"));
        perm.addProperty("enableConvertLink", i(o, "enableConvertLink"));
        perm.add("shareTypes", st.root.get("shareTypes"));
        c.add("permissions", perm);
        JsonArray menus = new JsonArray();
        if (o.has("menus")) {
            for (JsonElement e : o.getAsJsonArray("menus")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                for (String k : new String[]{"icon", "subTitle", "parent"}) if (!m.has(k)) m.addProperty(k, "");
                if (!m.has("enableShare")) m.addProperty("enableShare", false);
                menus.add(m);
            }
        }
        c.add("menus", menus);
        c.add("apiMaps", new JsonObject());
        return c;
    }

    private static boolean phoneOk(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** -1 bad phone, 0 new phone (SMS), 1 known without code, 2 code but no password (SMS), 3 password. */
    private int phoneStatus(String phone) {
        if (!phoneOk(phone)) return -1;
        JsonObject u = st.user(phone);
        if (u == null) return 0;
        if (s(u, "code").isEmpty()) return 1;
        return s(u, "password").isEmpty() ? 2 : 3;
    }

    private JsonObject accountData(String phone) {
        JsonObject u = st.user(phone);
        return obj("invite_code", s(u, "code"), "phone", phone, "status", phoneStatus(phone),
                "hasPassword", u != null && !s(u, "password").isEmpty(), "isLogin", bool(u, "verified"));
    }

    private JsonObject userFor(String phone) {
        JsonObject u = st.user(phone);
        if (u == null) st.users.add(u = obj("phone", phone, "password", "", "code", ""));
        return u;
    }

    private MockResponse checkPhone(Req r) {
        String phone = r.p("phone");
        if (!phoneOk(phone)) return json(env(1, "手机号格式不正确", accountData(phone)));
        return ok(accountData(phone));
    }

    private MockResponse sendSms(Req r) {
        String phone = r.p("phone");
        if (!phoneOk(phone)) return fail("手机号格式不正确");
        String code = st.newSmsCode(phone);
        System.out.println("SMS " + phone + " " + code);
        return json(env(1, "验证码已发送", accountData(phone)));
    }

    private MockResponse validSms(Req r) {
        String phone = r.p("phone");
        if (!phoneOk(phone)) return fail("手机号格式不正确");
        if (!st.smsValid(phone, r.p("sms_code"))) return fail("验证码错误");
        userFor(phone).addProperty("verified", true);
        return json(env(1, "true".equals(r.p("login")) ? "登录成功" : "验证成功", accountData(phone)));
    }

    private MockResponse validPassword(Req r) {
        String phone = r.p("phone");
        JsonObject u = st.user(phone);
        if (u == null) return fail("该手机号未注册");
        if (s(u, "password").isEmpty()) return fail("该账号未设置密码，请使用验证码登录");
        if (!s(u, "password").equals(r.p("password"))) return fail("密码错误");
        u.addProperty("verified", true);
        return json(env(1, "登录成功", accountData(phone)));
    }

    private MockResponse setPassword(Req r) {
        String phone = r.p("phone"), pwd = r.p("password");
        if (!phoneOk(phone)) return fail("手机号格式不正确");
        if (!st.smsValid(phone, r.p("sms_code"))) return fail("验证码错误");
        if (pwd.length() < 6) return fail("密码至少6位");
        userFor(phone).addProperty("password", pwd);
        return json(env(1, "密码设置成功", accountData(phone)));
    }

    /** Binds an issued code to the phone; a new phone needs its SMS code, a known one may bind without it. */
    private MockResponse bindCode(Req r) {
        String phone = r.p("phone"), sms = r.p("sms_code");
        JsonObject a = st.account(r.p("invite_code"));
        if (a == null) return fail(NO_CODE);
        if (!phoneOk(phone)) return fail("手机号格式不正确");
        if (!sms.isEmpty() && !st.smsValid(phone, sms)) return fail("验证码错误");
        if (sms.isEmpty() && st.user(phone) == null) return fail("请先获取并填写验证码");
        JsonObject u = userFor(phone);
        u.addProperty("code", s(a, "code"));
        u.addProperty("verified", true);
        return json(env(1, "绑定成功", accountData(phone)));
    }

    /** The sign-in page opened for the code, and the account code that it stands for. */
    private JsonObject accessUrls(String code, String inviteCode) {
        return obj("tbLoginUrl", st.base + "tb/login?invite_code=" + code, "invite_code", inviteCode);
    }

    private MockResponse ttAccess(Req r) {
        JsonObject tt = st.root.getAsJsonObject("ttCodes");
        String code = r.p("invite_code");
        if (!tt.has(code)) return json(env(0, NO_CODE, new JsonObject()));
        return ok(accessUrls(code, s(tt.getAsJsonObject(code), "inviteCode")));
    }

    private MockResponse tbAccessInfo(Req r) {
        JsonObject tt = st.root.getAsJsonObject("ttCodes"), a = acc(r), info;
        String code = r.p("invite_code");
        if (tt.has(code)) info = tt.getAsJsonObject(code);
        else if (a != null && a.has("tb")) info = a.getAsJsonObject("tb");
        else if (a != null) info = new JsonObject();
        else return fail(NO_CODE);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"authExpire", "memberId", "nick", "pid"}) d.addProperty(k, s(info, k));
        d.add("urls", tt.has(code) ? accessUrls(code, s(info, "inviteCode")) : accessUrls(s(a, "code"), s(a, "code")));
        return ok(d);
    }

    /**
     * The shop's sign-in, a plain stand-in: a form whose posted account authorises the code that
     * the page was opened for (a four-digit code's own entry, else its account's), answered with
     * the shop's user id cookie "unb".
     */
    private MockResponse tbLogin(Req r) {
        String code = r.p("invite_code"), account = r.p("account").trim();
        JsonObject tt = st.root.getAsJsonObject("ttCodes"), a = st.account(code);
        if (!tt.has(code) && a == null) return text("<html><body>" + NO_CODE + "</body></html>", "text/html").setResponseCode(404);
        if (!r.method.equals("POST") || account.isEmpty() || r.p("password").isEmpty()) {
            return text("<html><head><title>淘宝授权</title></head><body><form method=\"post\"><input name=\"account\">"
                    + "<input name=\"password\" type=\"password\"><button type=\"submit\">登录</button></form></body></html>", "text/html");
        }
        if (!tt.has(code) && !a.has("tb")) a.add("tb", new JsonObject());
        JsonObject info = tt.has(code) ? tt.getAsJsonObject(code) : a.getAsJsonObject("tb");
        String memberId = String.valueOf(account.hashCode() & 0x7fffffff);
        info.addProperty("memberId", memberId);
        info.addProperty("nick", account);
        info.addProperty("authExpire", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L)));
        info.addProperty("pid", "mm_" + memberId + "_" + (1000 + st.random.nextInt(9000)) + "_" + (1000 + st.random.nextInt(9000)));
        return text("<html><body>授权成功</body></html>", "text/html").addHeader("Set-Cookie", "unb=" + memberId + "; Path=/");
    }

    private MockResponse alipay(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        if (!a.has("alipay")) a.add("alipay", obj("alipayAccount", "", "alipayName", "", "phone", ""));
        JsonObject info = a.getAsJsonObject("alipay");
        if (r.path.endsWith("/save")) {
            if (r.p("alipay_account").trim().isEmpty() || r.p("alipay_name").trim().isEmpty()) {
                return fail("请填写支付宝账号和姓名");
            }
            info.addProperty("alipayAccount", r.p("alipay_account").trim());
            info.addProperty("alipayName", r.p("alipay_name").trim());
            info.addProperty("phone", r.p("alipay_phone").trim());
            return json(env(1, "保存成功", info));
        }
        return ok(info);
    }

    // ---- conversion ----

    private MockResponse transfer(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE + "，请先激活");
        String content = r.p("content");
        if (content.trim().isEmpty()) return fail("请输入要转换的内容");
        JsonObject g = goods.find(content);
        if (g != null) return ok(goods.token(g, a, r.p("coupon_id")));
        String link = Goods.firstLink(content);
        if (link == null) return fail("没有识别到商品或链接");
        return ok(obj("status", 2, "statusName", "普通链接", "url", link));
    }

    private MockResponse couponUrl(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        JsonObject g = st.item(r.p("item_id"));
        if (g == null) g = goods.find(r.p("coupon_url"));
        if (g == null) return fail("商品不存在或已下架");
        String couponId = r.p("coupon_id");
        String cu = r.p("coupon_url");
        if (couponId.isEmpty() && cu.contains("activityId=")) couponId = cu.replaceAll(".*activityId=([^&#]*).*", "$1");
        JsonObject t = goods.token(g, a, couponId);
        JsonObject c = goods.coupon(g, s(t, "couponId"));
        if (c != null && !s(t, "couponId").isEmpty()) t.addProperty("url", st.couponUrl(g, c) + "&code=" + s(a, "code"));
        return ok(t);
    }

    private MockResponse tkl2url(Req r) {
        JsonObject g = goods.find(r.p("text"));
        JsonObject out = env(g == null ? 0 : 1, g == null ? "没有识别到淘口令" : "ok", null);
        if (g != null) out.addProperty("url", st.base + "go/" + s(g, "itemid") + (acc(r) == null ? "" : "?code=" + s(acc(r), "code")));
        return json(out);
    }

    private MockResponse shortUrl(Req r) {
        String url = r.p("long_url");
        if (!url.matches("(?s)https?://.+")) return fail("链接格式不正确");
        String key = null;
        for (Map.Entry<String, String> e : st.shortLinks.entrySet()) if (e.getValue().equals(url)) key = e.getKey();
        if (key == null) {
            do {
                key = Goods.tpwd(url, String.valueOf(st.random.nextLong())).substring(0, 6);
            } while (st.shortLinks.containsKey(key));
            st.shortLinks.put(key, url);
        }
        return ok(obj("url", url, "shortUrl", st.base + "s/" + key));
    }

    private MockResponse coupons(Req r) {
        JsonObject g = st.item(r.p("item_id"));
        JsonArray data = new JsonArray();
        if (g != null && (r.p("seller_id").isEmpty() || r.p("seller_id").equals(s(g, "sellerId")))) {
            for (JsonElement e : g.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject(), tc = goods.tcoupon(c);
                data.add(obj("title", s(tc, "title"), "subTitle", s(tc, "coupon_info"), "couponAmount", s(c, "amount"),
                        "couponId", s(c, "id"), "itemId", s(g, "itemid"), "sellerId", s(g, "sellerId")));
            }
        }
        return ok(data);
    }

    // ---- feeds ----

    private MockResponse feed(Req r) {
        // the video feed pages by 4, the other goods feeds by 6
        int minId = r.n("min_id", -1), size = r.path.equals("goods/video") ? 4 : 6;
        List<JsonObject> items;
        int sort = 0;
        switch (r.path) {
            case "goods/category":
                items = goods.filter(g -> i(g, "categoryId") == r.n("category_id", 0));
                break;
            case "goods/column":
                items = goods.filter(g -> i(g, "columnId") == r.n("column_id", 0));
                sort = r.n("type", 0);
                break;
            case "goods/hot_category":
                items = goods.filter(g -> i(g, "categoryId") == r.n("nav_id", 0));
                sort = r.n("sort", 0);
                break;
            case "goods/video":
                items = goods.filter(g -> !"0".equals(s(g, "videoid")));
                sort = r.n("type", 0);
                break;
            case "goods/today":
                items = goods.filter(g -> bool(g, "today"));
                sort = r.n("type", 0);
                break;
            case "search/goods":
                int cid = r.n("category_id", 0);
                items = goods.filter(g -> Goods.matches(g, r.p("keyword")) && (cid <= 0 || i(g, "categoryId") == cid));
                sort = r.n("sort", 0);
                break;
            default:
                items = goods.filter(g -> true);
        }
        JsonObject page = goods.page(items, sort, r.path.equals("home/all") ? -1 : minId, size);
        if (!r.path.equals("home/all")) return json(page);
        JsonObject all = new JsonObject();
        all.add("banners", st.root.get("banners"));
        JsonArray cates = new JsonArray(), colors = st.root.getAsJsonArray("gridColors");
        int k = 0;
        for (JsonElement e : st.root.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            // id 0 is the home tab's all-goods page, not a category of goods
            if (i(c, "categoryId") == 0) continue;
            cates.add(obj("name", s(c, "categoryName"), "color", colors.get(k++ % colors.size()), "nav_id", s(c, "categoryId"),
                    "imge_url", st.base + "files/cate_" + s(c, "categoryId") + ".png"));
        }
        all.add("cates", cates);
        all.add("hots", st.root.get("columns"));
        all.add("recommend", page);
        return json(all);
    }

    private MockResponse searchSuper(Req r) {
        List<JsonObject> items = goods.filter(g -> Goods.matches(g, r.p("keyword"))
                && (r.n("is_tmall", 0) != 1 || "B".equals(s(g, "shoptype")))
                && (r.n("is_coupon", 0) != 1 || num(g, "couponmoney") > 0));
        Goods.sort(items, r.n("sort", 0));
        int start = Math.max(0, r.n("min_id", -1));
        List<JsonObject> part = items.subList(Math.min(start, items.size()), Math.min(items.size(), start + 6));
        JsonObject out = new JsonObject();
        out.addProperty("min_id", start + part.size());
        out.addProperty("tb_p", Math.max(1, r.n("page", 1)) + 1);
        out.add("data", arr(part, goods::superInfo));
        return json(out);
    }

    private MockResponse live(Req r) {
        int type = r.n("type", 0);
        String kw = r.p("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : list(st.root.getAsJsonArray("live"))) {
            JsonObject g = st.item(s(e, "itemId"));
            if (g == null || i(e, "type") != type || !has(s(e, "content") + s(g, "itemtitle"), kw)) continue;
            rows.add(obj("title", s(g, "itemtitle"), "itemId", s(g, "itemid"), "picUrl", s(g, "itempic"), "thumbUrl", s(g, "itempic"),
                    "content", s(e, "content") + "\n" + Goods.itemUrl(s(g, "itemid")), "time", s(e, "time"),
                    "conversRate", s(e, "conversRate"), "avgScore", s(e, "avgScore"), "sellCount", s(g, "itemsale"),
                    "daySellCount", s(g, "todaysale"), "couponPrice", s(g, "couponmoney"), "payPrice", s(g, "itemendprice"),
                    "commPrice", money(num(g, "itemendprice") * num(g, "tkrates") / 100), "isTmall", "B".equals(s(g, "shoptype")),
                    "sCache", sCache(g)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", r.n("page", 0));
        data.add("rows", arr(page(rows, r.n("page", 0), 4, 0)));
        data.addProperty("total", rows.size());
        return ok(data);
    }

    private MockResponse activity(Req r) {
        List<JsonObject> all = list(st.root.getAsJsonArray("activities"));
        if (r.path.equals("activity/result")) {
            for (JsonObject a : all) {
                if (s(a, "url").equals(r.p("url"))) {
                    JsonObject d = a.deepCopy();
                    d.remove("type");
                    if (!r.p("s_cache").isEmpty()) d.addProperty("sCache", r.p("s_cache"));
                    return ok(d);
                }
            }
            return fail("活动已结束");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : all) {
            if (i(a, "type") == r.n("type", 0) && has(s(a, "title") + s(a, "intro"), r.p("keyword"))) rows.add(a);
        }
        return ok(arr(page(rows, r.n("page", 0), 10, 0)));
    }

    private MockResponse superCategory() {
        JsonObject sc = st.root.getAsJsonObject("superCategory"), out = new JsonObject(), hot = new JsonObject();
        // 0: no hot page, 1: hot page, 2: hot page with its banner
        hot.addProperty("code", sc.getAsJsonObject("hot").getAsJsonArray("banner").size() > 0 ? 2 : 1);
        hot.add("banner", sc.getAsJsonObject("hot").get("banner"));
        hot.add("data", sc.getAsJsonObject("hot").get("data"));
        out.add("hot_classify", hot);
        JsonArray general = new JsonArray();
        for (JsonElement e : sc.getAsJsonArray("general")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("isCheck", general.size() == 0);
            general.add(c);
        }
        out.add("general_classify", general);
        return json(out);
    }

    private MockResponse images(Req r) {
        JsonObject g = st.item(r.p("item_id")), out = new JsonObject(), data = new JsonObject(), item = new JsonObject();
        out.addProperty("api", "mtop.taobao.detail.getdetail");
        out.addProperty("v", "6.0");
        JsonArray ret = new JsonArray();
        ret.add(g == null ? "FAIL_SYS_ITEM_NOT_FOUND::商品不存在" : "SUCCESS::调用成功");
        out.add("ret", ret);
        if (g != null) {
            JsonArray imgs = new JsonArray();
            // protocol-relative, as Taobao answers: the app puts "https:" in front (the HTTPS listener)
            for (String u : goods.images(g)) imgs.add(u.replace(st.base, st.tlsBase).replaceFirst("^https?:", ""));
            data.add("images", imgs);
            data.add("pages", new JsonArray());
            item.add("images", imgs);
            data.add("item", item);
        }
        out.add("data", data);
        return json(out);
    }

    private MockResponse similar(Req r) {
        JsonObject g = st.item(r.p("item_id"));
        String id = r.p("item_id");
        List<JsonObject> same = goods.filter(x -> g != null && i(x, "categoryId") == i(g, "categoryId") && !s(x, "itemid").equals(id));
        return json(arr(same, goods::detail));
    }

    private MockResponse video(Req r) {
        JsonObject g = goods.find(r.p("item_url")), out = new JsonObject();
        if (g != null && !"0".equals(s(g, "videoid"))) {
            out.addProperty("thumb_url", s(g, "itempic"));
            out.addProperty("video_url", st.base + "files/video_" + s(g, "videoid") + ".mp4");
        }
        return result(out);
    }

    private MockResponse timeline(Req r) {
        JsonObject tl = st.root.getAsJsonObject("timeline");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject line : list(tl.getAsJsonArray("rows"))) {
            JsonObject g = st.item(s(line, "itemId"));
            if (g == null || (!r.p("id").isEmpty() && !r.p("id").equals(s(line, "tid")))) continue;
            JsonObject d = line.deepCopy();
            d.addProperty("wechatId", s(tl, "wechatId"));
            d.addProperty("nickname", s(tl, "nickname"));
            d.addProperty("avatar", s(tl, "avatar"));
            d.addProperty("display", s(line, "content"));
            JsonArray pics = new JsonArray();
            for (String p : goods.images(g)) pics.add(p);
            d.add("picUrls", pics);
            d.add("thumbUrls", pics);
            d.addProperty("isVideo", false);
            d.addProperty("sCache", sCache(g));
            JsonArray cs = g.getAsJsonArray("coupons");
            d.add("extInfo", obj("price", s(g, "itemprice"), "couponPrice", s(g, "couponmoney"), "payPrice", s(g, "itemendprice"),
                    "couponStart", "2024-05-01", "couponEnd", "2030-12-31",
                    "couponCondition", cs.size() > 0 ? "满" + s(cs.get(0).getAsJsonObject(), "startFee") + "元可用" : "",
                    // the commission rate in percent: the timeline card works out the earnings from it and the pay price
                    "sales", s(g, "itemsale"), "commission", s(g, "tkrates"),
                    "isTmall", "B".equals(s(g, "shoptype")) ? "1" : "0", "isTommor", false));
            rows.add(d);
        }
        int pageNo = Math.max(1, r.n("size", 1));
        JsonObject data = new JsonObject();
        data.addProperty("page", pageNo);
        data.addProperty("total", rows.size());
        data.add("rows", arr(page(rows, pageNo, 3, 1)));
        return ok(data);
    }

    // ---- share settings, pids, share info ----

    private MockResponse shareInfo(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        return ok(s(st.root, "shareInfo").replace("{code}", s(a, "code")));
    }

    private MockResponse tbPids(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        JsonArray data = new JsonArray();
        if (a.has("pids")) {
            for (JsonElement e : a.getAsJsonArray("pids")) {
                String[] p = e.getAsString().split("_");
                data.add(obj("adzonePid", e.getAsString(), "name", "推广位" + p[3], "gcid", 8, "memberid", p[1],
                        "siteid", p[2], "sitename", "兔兔机器人", "adzoneid", p[3]));
            }
        }
        return ok(data);
    }

    private MockResponse shareConfig(Req r) {
        if (r.path.equals("share/templates")) return ok(st.root.get("shareTemplates"));
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        if (r.path.equals("share/config")) return ok(goods.template(a));
        JsonObject cfg = r.json != null && r.json.has("config") && r.json.get("config").isJsonObject() ? r.json.getAsJsonObject("config") : null;
        if (cfg == null) return fail("缺少分享设置");
        JsonObject merged = goods.template(a).deepCopy();
        for (Map.Entry<String, JsonElement> e : cfg.entrySet()) merged.add(e.getKey(), e.getValue());
        if (!s(merged, "temp").contains("{淘口令}") && !s(merged, "temp").contains("{提示}")) {
            return fail("有券模板需要包含{提示}或{淘口令}");
        }
        a.add("shareConfig", merged);
        return json(env(1, "保存成功", merged));
    }

    // ---- chains and invites ----

    private List<JsonObject> subs(JsonObject a, boolean chains) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : list(st.accounts)) {
            if (s(x, "parent").equals(s(a, "code")) && bool(x, "chain") == chains) out.add(x);
        }
        return out;
    }

    private JsonObject chainView(JsonObject c) {
        return obj("invite_code", s(c, "code"), "title", s(c, "wxName"), "subTitle", "激活码：" + s(c, "code") + "  " + s(c, "createdAt"),
                "wxName", s(c, "wxName"), "wxId", s(c, "wxId"), "remark", s(c, "remark"), "statusName", "正常",
                "shareTip", "复制下面的内容发给合伙人", "shareContent", "你的兔兔机器人激活码：" + s(c, "code") + "\n下载地址："
                        + st.base + "files/" + s(st.root.getAsJsonObject("update"), "file"), "menus", new JsonArray());
    }

    private MockResponse chain(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        if (i(a, "agent") != 1) return fail("只有代理可以管理合伙人");
        String child = r.p("child_invite_code");
        JsonObject c = null;
        for (JsonObject x : subs(a, true)) if (s(x, "code").equals(child)) c = x;
        if (r.path.equals("chain/list")) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : subs(a, true)) {
                if (has(s(x, "code") + s(x, "wxName") + s(x, "wxId") + s(x, "remark"), r.p("keyword"))) rows.add(chainView(x));
            }
            JsonObject d = new JsonObject();
            d.add("rows", arr(page(rows, Math.max(1, r.n("page", 1)), 20, 1)));
            d.addProperty("total", rows.size());
            return ok(d);
        }
        if (r.path.equals("chain/info")) return c == null ? fail("合伙人不存在") : ok(chainView(c));
        if (r.p("wechat_name").trim().isEmpty()) return fail("请填写合伙人微信名字");
        if (!child.isEmpty() && c == null) return fail("合伙人不存在");
        if (c == null) {
            c = new JsonObject();
            c.addProperty("code", st.newCode("CH"));
            c.addProperty("chain", true);
            c.addProperty("parent", s(a, "code"));
            c.addProperty("createdAt", now());
            c.add("pids", new JsonArray());
            st.accounts.add(c);
        }
        c.addProperty("wxName", r.p("wechat_name").trim());
        c.addProperty("wxId", r.p("wechat_id").trim());
        c.addProperty("remark", r.p("remark").trim());
        return json(env(1, child.isEmpty() ? "合伙人已创建" : "合伙人已更新", chainView(c)));
    }

    private MockResponse invite(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        List<JsonObject> subs = subs(a, false);
        if (r.path.equals("invite/list")) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : subs) {
                String phone = "";
                for (JsonObject u : list(st.users)) if (s(u, "code").equals(s(x, "code"))) phone = s(u, "phone");
                if (!has(s(x, "code") + phone + s(x, "remark"), r.p("keyword"))) continue;
                // type 0 lists the plain invites, type 1 those upgraded to agents
                if (i(x, "agent") != r.n("type", 0)) continue;
                rows.add(obj("invite_code", s(x, "code"), "phone", phone.isEmpty() ? "" : phone.substring(0, 3) + "****" + phone.substring(7),
                        "createdAt", s(x, "createdAt"), "parentRemark", s(x, "remark")));
            }
            JsonObject d = new JsonObject();
            d.addProperty("page", r.n("page", 1));
            d.add("rows", arr(page(rows, Math.max(1, r.n("page", 1)), 10, 1)));
            d.addProperty("total", rows.size());
            return ok(d);
        }
        JsonObject sub = null;
        for (JsonObject x : subs) if (s(x, "code").equals(r.p("sub_invite_code"))) sub = x;
        if (sub == null) return fail("该激活码不是你的下级");
        if (r.path.equals("invite/remark")) {
            sub.addProperty("remark", r.p("remark").trim());
            return json(env(1, "备注已保存", null));
        }
        if (i(st.configOwner(a), "agentManager") != 1 || i(a, "agent") != 1) return fail("没有升级代理的权限");
        if (i(sub, "agent") == 1) return fail("该下级已经是代理");
        sub.addProperty("agent", 1);
        sub.addProperty("rate", "0.5");
        sub.addProperty("enableConvertLink", 1);
        JsonArray menus = new JsonArray();
        for (JsonElement m : a.getAsJsonArray("menus")) {
            if (!"agentManager".equals(s(m.getAsJsonObject(), "value"))) menus.add(m.deepCopy());
        }
        sub.add("menus", menus);
        return json(env(1, "已升级为代理", null));
    }

    // ---- orders ----

    private static final String[][] STATUS = {{"", "", ""}, {"已付款", "#FFF3E0", "#FF6D00"},
            {"已结算", "#E8F5E9", "#2E7D32"}, {"已失效", "#EEEEEE", "#9E9E9E"}};

    private JsonObject orderLine(JsonObject o) {
        JsonObject g = st.item(s(o, "itemId"));
        String title = g != null ? s(g, "itemtitle") : s(o, "title");
        int status = Math.max(0, Math.min(3, i(o, "status")));
        return obj("orderNo", s(o, "orderNo"), "title", title, "itemTitle", title, "subTitle", "订单号：" + s(o, "orderNo"),
                "itemId", s(o, "itemId"), "itemUrl", g != null ? Goods.itemUrl(s(g, "itemid")) : "",
                "picUrl", g != null ? s(g, "itempic") : s(o, "picUrl"),
                "shopName", g != null ? ("B".equals(s(g, "shoptype")) ? "天猫店铺" : "淘宝店铺") + s(g, "sellerId") : s(o, "shopName"),
                "payPrice", s(o, "payPrice"), "expense", s(o, "expense"), "cjTime", s(o, "cjTime"), "jsTime", s(o, "jsTime"),
                "wcTime", s(o, "jsTime"), "timeInfo", "创建：" + s(o, "cjTime"), "customName", s(o, "customName"),
                "statusName", STATUS[status][0], "statusBgColor", STATUS[status][1], "statusFrontColor", STATUS[status][2],
                "stats", new JsonArray(), "sCache", "");
    }

    private List<JsonObject> ownOrders(JsonArray all, JsonObject a, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(all)) {
            if (!s(o, "code").equals(s(a, "code"))) continue;
            if (r.n("status", 0) > 0 && i(o, "status") != r.n("status", 0)) continue;
            JsonObject g = st.item(s(o, "itemId"));
            if (!has(s(o, "orderNo") + s(o, "customName") + s(o, "title") + s(g, "itemtitle"), r.p("keyword"))) continue;
            out.add(o);
        }
        return out;
    }

    private static JsonObject sumLine(String title, String expense) {
        return obj("title", title, "expense", expense, "subTitle", "", "type", 0);
    }

    private static JsonArray summary(List<JsonObject> orders) {
        double pay = 0, est = 0, settled = 0;
        for (JsonObject o : orders) {
            if (i(o, "status") == 3) continue;
            pay += num(o, "payPrice");
            est += num(o, "expense");
            if (i(o, "status") == 2) settled += num(o, "expense");
        }
        JsonArray a = new JsonArray();
        a.add(sumLine("订单数", String.valueOf(orders.size())));
        a.add(sumLine("付款金额", money(pay)));
        a.add(sumLine("预估收入", money(est)));
        a.add(sumLine("已结算", money(settled)));
        return a;
    }

    private MockResponse orders(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        boolean jd = r.path.equals("order/jd");
        List<JsonObject> rows = ownOrders(jd ? st.jdOrders : st.orders, a, r);
        if (!jd) {
            rows.removeIf(o -> bool(o, "isThird") != "true".equals(r.p("is_third"))
                    || (!r.p("pid").isEmpty() && !r.p("pid").equals(s(o, "pid"))));
        }
        int pageNo = Math.max(1, r.n("page", 1));
        JsonObject d = new JsonObject();
        d.addProperty("page", pageNo);
        d.add("rows", arr(page(rows, pageNo, 5, 1), this::orderLine));
        d.add("summary", summary(rows));
        d.addProperty("total", rows.size());
        return ok(d);
    }

    private MockResponse myOrders(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        List<JsonObject> rows = ownOrders(st.orders, a, r);
        return ok(arr(page(rows, Math.max(1, r.n("page", 1)), 5, 1), o -> {
            return obj("title", s(st.item(s(o, "itemId")), "itemtitle"), "count", "x1",
                    "summary", STATUS[Math.max(0, Math.min(3, i(o, "status")))][0] + "  " + s(o, "cjTime"), "kcFee", "0.00",
                    "payPrice", s(o, "payPrice"), "ygFee", s(o, "expense"), "orderNo", s(o, "orderNo"));
        }));
    }

    private MockResponse subOrders(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        if (i(a, "agent") != 1) return fail("只有代理可以查看下级订单");
        List<JsonObject> subs = subs(a, false);
        subs.addAll(subs(a, true));
        JsonArray blocks = new JsonArray();
        for (JsonObject x : page(subs, Math.max(1, r.n("page", 1)), 5, 1)) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject o : list(st.orders)) if (s(o, "code").equals(s(x, "code"))) own.add(o);
            JsonObject b = new JsonObject();
            String remark = s(x, "remark").isEmpty() ? s(x, "wxName") : s(x, "remark");
            b.addProperty("title", s(x, "code") + (remark.isEmpty() ? "" : "（" + remark + "）"));
            b.add("summary", summary(own));
            blocks.add(b);
        }
        return ok(blocks);
    }

    private JsonObject findOrder(String no) {
        for (JsonArray all : new JsonArray[]{st.orders, st.jdOrders}) {
            for (JsonObject o : list(all)) if (s(o, "orderNo").equals(no)) return o;
        }
        return null;
    }

    private MockResponse orderChange(Req r) {
        JsonObject a = acc(r);
        if (a == null) return fail(NO_CODE);
        String code = s(a, "code");
        if (r.path.equals("order/sync")) {
            if (r.p("cookie").trim().isEmpty()) return fail("请先登录淘宝授权后再同步");
            JsonArray pids = a.has("pids") ? a.getAsJsonArray("pids") : new JsonArray();
            int n = 0;
            for (JsonObject o : list(st.orders)) {
                if (s(o, "code").isEmpty() && !s(o, "pid").isEmpty() && pids.contains(o.get("pid"))
                        && bool(o, "isThird") == "true".equals(r.p("is_third"))) {
                    o.addProperty("code", code);
                    n++;
                }
            }
            return json(env(1, "同步完成，新增" + n + "笔订单", null));
        }
        JsonObject o = findOrder(r.p("order_no").trim());
        if (r.path.equals("order/bind_no")) {
            if (o == null) return fail("订单不存在，请核对订单号");
            if (s(o, "code").equals(code)) return fail("该订单已绑定到你的账号");
            if (!s(o, "code").isEmpty()) return fail("该订单已被其他账号绑定");
            o.addProperty("code", code);
            return json(env(1, "订单绑定成功", null));
        }
        if (o == null || !s(o, "code").equals(code)) return fail("订单不存在");
        o.addProperty("customName", r.p("name").trim());
        return json(env(1, r.p("name").trim().isEmpty() ? "已解除绑定" : "绑定成功", null));
    }

    // ---- signed answers ----

    private MockResponse signed(Req r) {
        JsonObject req = SignedCodec.open(r.p("_s"), r.p("_sd")), res = new JsonObject();
        if (req == null) {
            res.addProperty("code", 1);
            res.addProperty("msg", "签名校验失败");
            return result(res);
        }
        System.out.println("[stand-in] signed request " + req);
        JsonObject payload;
        if (r.path.equals("app/update")) {
            JsonObject u = st.root.getAsJsonObject("update");
            payload = obj("content", s(u, "content"), "force", s(u, "force"), "url", st.base + "files/" + s(u, "file"),
                    "version_code", s(u, "version_code"), "version_name", s(u, "version_name"));
        } else {
            JsonObject c = st.root.getAsJsonObject("contact");
            payload = obj("qr_code", s(c, "qr_code"), "wechat_id", s(c, "wechat_id"));
        }
        JsonObject sealed = SignedCodec.seal(payload);
        res.addProperty("code", 0);
        res.add("_s", sealed.get("_s"));
        res.add("_sd", sealed.get("_sd"));
        return result(res);
    }

    // ---- upload, files, pages, short links, menu actions ----

    private MockResponse upload(Req r) {
        JsonObject out = new JsonObject();
        String ct = r.contentType;
        int b = ct.indexOf("boundary=");
        byte[] data = null;
        String name = null;
        if (b > 0) {
            String boundary = "--" + ct.substring(b + 9).replace("\"", "").trim();
            String text = new String(r.body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).contains("name=\"smfile\"")) continue;
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                name = m.find() ? m.group(1) : "upload.bin";
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                data = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (data == null || data.length == 0) {
            out.addProperty("code", "error");
            out.addProperty("msg", "No files were uploaded.");
            return json(out);
        }
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = Goods.tpwd(name, String.valueOf(st.random.nextLong())).substring(0, 8);
        st.uploads.put("upload/" + key + ext, data);
        return json(obj("code", "success", "msg", "上传成功",
                "data", obj("url", st.base + "files/upload/" + key + ext, "delete", st.base + "upload/delete/" + key + ext)));
    }

    private MockResponse other(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("files/")) return file(p.substring(6));
        if (p.startsWith("s/")) {
            String url = st.shortLinks.get(p.substring(2));
            return url == null ? text("短链接不存在", "text/plain").setResponseCode(404)
                    : new MockResponse().setResponseCode(302).setHeader("Location", url);
        }
        if (p.startsWith("go/")) return goPage(p.substring(3), r.p("activityId"));
        if (p.startsWith("pages/") && st.root.getAsJsonObject("pages").has(p.substring(6))) {
            return text(s(st.root.getAsJsonObject("pages"), p.substring(6)), "text/html");
        }
        if (p.startsWith("coupon/")) {
            String site = p.substring(7).split("/")[0];
            String kw = !r.p("keyword").isEmpty() ? r.p("keyword") : !r.p("key").isEmpty() ? r.p("key") : r.p("title");
            if (kw.isEmpty()) kw = p.substring(p.lastIndexOf('/') + 1);
            return text(goods.couponSite(site, kw), site.equals("tkeasy") ? "application/json" : "text/html");
        }
        if (p.startsWith("upload/delete/")) {
            boolean gone = st.uploads.remove("upload/" + p.substring(14)) != null;
            return text(gone ? "File delete success." : "File already deleted.", "text/plain");
        }
        JsonObject a = acc(r);
        JsonObject owner = st.configOwner(a);
        if (owner != null && owner.has("menus")) {
            for (JsonObject m : list(owner.getAsJsonArray("menus"))) {
                if ("action".equals(s(m, "type")) && p.equals(s(m, "value"))) return menuAction(a, p);
            }
        }
        return json(env(0, "未知接口：/" + p, null)).setResponseCode(404);
    }

    private MockResponse menuAction(JsonObject a, String path) {
        if (!path.equals("menu/sign_in")) return fail("暂不支持该操作");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(st.signIns.get(s(a, "code")))) return json(env(1, "今天已经签到过了，明天再来吧", null));
        st.signIns.put(s(a, "code"), today);
        a.addProperty("signDays", i(a, "signDays") + 1);
        return json(env(1, "签到成功，已累计签到" + i(a, "signDays") + "天", null));
    }

    private MockResponse goPage(String id, String activityId) {
        JsonObject g = st.item(id);
        if (g == null) return text("<html><body>商品不存在</body></html>", "text/html").setResponseCode(404);
        JsonObject c = activityId.isEmpty() ? null : goods.coupon(g, activityId);
        String coupon = c != null && s(c, "id").equals(activityId) ? "<p class=\"coupon\">优惠券：" + s(c, "amount") + "元（"
                + Goods.esc(activityId) + "）</p>" : "";
        return text("<html><head><meta charset=\"utf-8\"><title>" + Goods.esc(s(g, "itemtitle")) + "</title></head><body><h1>"
                + Goods.esc(s(g, "itemtitle")) + "</h1><img src=\"" + s(g, "itempic") + "\"><p>价格：" + s(g, "itemprice")
                + "元，券后" + s(g, "itemendprice") + "元</p>" + coupon + "<a href=\"" + Goods.itemUrl(id)
                + "\">去淘宝购买</a></body></html>", "text/html");
    }

    private MockResponse file(String name) throws IOException {
        byte[] bytes = st.uploads.get(name);
        String type = "application/octet-stream";
        JsonObject files = st.root.getAsJsonObject("files");
        if (bytes == null && files.has(name)) {
            bytes = s(files, name).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else if (bytes == null && name.endsWith(".png")) {
            bytes = png(name);
        } else if (bytes == null && name.endsWith(".mp4")) {
            bytes = ("\0\0\0\u0018ftypmp42\0\0\0\0mp42isom stand-in video " + name).getBytes(StandardCharsets.ISO_8859_1);
        } else if (bytes == null && name.endsWith(".apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry entry = new ZipEntry("AndroidManifest.xml");
                entry.setTime(0); // a fixed time, so the same file has the same bytes on every download
                zip.putNextEntry(entry);
                JsonObject u = st.root.getAsJsonObject("update");
                zip.write(("<manifest package=\"me.tutu.robot\" versionCode=\"" + s(u, "version_code") + "\" versionName=\""
                        + s(u, "version_name") + "\"/>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            bytes = out.toByteArray();
            type = "application/vnd.android.package-archive";
        }
        if (bytes == null) return text("文件不存在", "text/plain").setResponseCode(404);
        if (name.endsWith(".png")) type = "image/png";
        if (name.endsWith(".jpg")) type = "image/jpeg";
        if (name.endsWith(".mp4")) type = "video/mp4";
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    /** A small PNG (64x64, RGB) whose colour comes from its name: a coloured square with a lighter band. */
    static byte[] png(String name) throws IOException {
        int h = name.hashCode(), r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            int k = y > 40 && y < 52 ? 60 : 0;
            for (int x = 0; x < 64; x++) raw.write(new byte[]{(byte) (r + k), (byte) (g + k), (byte) (b + k)});
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
