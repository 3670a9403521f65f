/*
 * Stand-in for the app's backend server: the goods side. Builds DetailData, feed pages (filter,
 * sort, min_id cursor), the share token (TTaotoken) from an item and an account's share template,
 * finds the item a share code or link names, and renders the coupon-site pages, buyer shows and
 * the daily feed from the goods of data.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Store.i;
import static server.Store.money;
import static server.Store.num;
import static server.Store.obj;
import static server.Store.s;

final class Goods {

    static final String[] DETAIL_KEYS = {"itemid", "itemtitle", "itemshorttitle", "itemdesc", "itemprice",
            "itemendprice", "itemsale", "todaysale", "itempic", "shoptype", "couponurl", "couponmoney", "videoid",
            "tkrates", "sellerId"};
    static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>，。]+");
    private static final String B62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final Store st;

    Goods(Store st) {
        this.st = st;
    }

    static String itemUrl(String id) {
        return "https://item.taobao.com/item.htm?id=" + id;
    }

    JsonObject detail(JsonObject g) {
        JsonObject d = new JsonObject();
        for (String k : DETAIL_KEYS) if (g.has(k)) d.add(k, g.get(k));
        String id = s(g, "itemid");
        d.addProperty("itemUrl", itemUrl(id));
        d.addProperty("clickurl", st.base + "go/" + id);
        d.addProperty("fqcat", s(g, "categoryId"));
        d.addProperty("tktype", "营销计划");
        d.addProperty("datafrom", "tutu");
        d.addProperty("point", "0");
        d.addProperty("couponTip", num(g, "couponmoney") > 0 ? "领" + s(g, "couponmoney") + "元券" : "无优惠券");
        d.addProperty("itemendpriceTip", "券后价￥" + s(g, "itemendprice"));
        return d;
    }

    List<JsonObject> filter(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.goods) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** sort 0 data order, 1 final price ascending, 2/4 sales, 3 coupon amount (both descending). */
    static void sort(List<JsonObject> list, int sort) {
        if (sort == 1) list.sort(Comparator.comparingDouble(g -> num(g, "itemendprice")));
        else if (sort == 2 || sort == 4) list.sort(Comparator.comparingDouble(g -> -num(g, "itemsale")));
        else if (sort == 3) list.sort(Comparator.comparingDouble(g -> -num(g, "couponmoney")));
    }

    /** One FHomeRecommend page: the items after cursor minId (-1 = first page) and the next cursor. */
    JsonObject page(List<JsonObject> list, int sort, int minId, int size) {
        sort(list, sort);
        int start = Math.max(0, minId);
        JsonArray data = new JsonArray();
        for (int k = start; k < Math.min(list.size(), start + size); k++) data.add(detail(list.get(k)));
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("min_id", start + data.size());
        return out;
    }

    static boolean matches(JsonObject g, String kw) {
        if (kw == null || kw.trim().isEmpty()) return true;
        String k = kw.trim().toLowerCase();
        return s(g, "itemtitle").toLowerCase().contains(k) || s(g, "itemshorttitle").toLowerCase().contains(k)
                || s(g, "itemdesc").toLowerCase().contains(k) || k.contains(s(g, "itemid"));
    }

    JsonObject superInfo(JsonObject g) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"itemshorttitle", "tkrates", "itemid", "couponurl", "itemtitle", "itempic",
                "itemendprice", "itemsale", "itemprice", "shoptype", "couponmoney", "videoid"}) d.add(k, g.get(k));
        JsonArray coupons = g.getAsJsonArray("coupons");
        d.addProperty("activityid", coupons.size() > 0 ? s(coupons.get(0).getAsJsonObject(), "id") : "");
        d.addProperty("tktype", "营销计划");
        d.addProperty("couponstarttime", "2024-05-01");
        d.addProperty("couponendtime", "2030-12-31");
        d.addProperty("item_from", "tutu");
        return d;
    }

    /** The share code of an item for an account: 11 base-62 characters of SHA-256(itemId|code). */
    static String tpwd(String itemId, String code) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((itemId + "|" + code).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < 11; k++) sb.append(B62.charAt((h[k] & 0xff) % 62));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The item that a share text names: by item id, by a share code this server made, or by title. */
    JsonObject find(String content) {
        if (content == null || content.trim().isEmpty()) return null;
        for (JsonElement e : st.goods) {
            if (content.contains(s(e.getAsJsonObject(), "itemid"))) return e.getAsJsonObject();
        }
        for (JsonElement e : st.goods) {
            String id = s(e.getAsJsonObject(), "itemid");
            for (JsonElement a : st.accounts) {
                if (content.contains(tpwd(id, s(a.getAsJsonObject(), "code")))) return e.getAsJsonObject();
            }
        }
        for (JsonElement e : st.goods) {
            JsonObject g = e.getAsJsonObject();
            if (content.contains(s(g, "itemtitle")) || content.contains(s(g, "itemshorttitle"))) return g;
        }
        return null;
    }

    static String firstLink(String content) {
        Matcher m = LINK.matcher(content == null ? "" : content);
        return m.find() ? m.group() : null;
    }

    /** The share template of an account: its own saved one, its config owner's, or the first system one. */
    JsonObject template(JsonObject acc) {
        if (acc != null && acc.has("shareConfig")) return acc.getAsJsonObject("shareConfig");
        JsonObject owner = st.configOwner(acc);
        if (owner != null && owner.has("shareConfig")) return owner.getAsJsonObject("shareConfig");
        return st.root.getAsJsonArray("shareTemplates").get(0).getAsJsonObject();
    }

    JsonObject coupon(JsonObject g, String couponId) {
        JsonArray cs = g.getAsJsonArray("coupons");
        for (JsonElement c : cs) if (s(c.getAsJsonObject(), "id").equals(couponId)) return c.getAsJsonObject();
        JsonObject extra = g.has("extraCoupon") ? g.getAsJsonObject("extraCoupon") : null;
        if (extra != null && s(extra, "activityId").equals(couponId) && !couponId.isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", couponId);
            c.addProperty("amount", s(extra, "money"));
            c.addProperty("startFee", "0");
            return c;
        }
        return cs.size() > 0 ? cs.get(0).getAsJsonObject() : null;
    }

    JsonObject tcoupon(JsonObject c) {
        return obj("title", s(c, "amount") + "元券", "coupon_info", "满" + s(c, "startFee") + "元减" + s(c, "amount") + "元",
                "startFee", s(c, "startFee"), "amount", s(c, "amount"), "couponId", s(c, "id"));
    }

    List<String> images(JsonObject g) {
        List<String> out = new ArrayList<>();
        out.add(s(g, "itempic"));
        for (int k = 2; k <= Math.max(1, i(g, "images")); k++) out.add(st.base + "files/goods_" + s(g, "itemid") + "_" + k + ".png");
        return out;
    }

    /** The TTaotoken of an item for an account (and a chosen coupon), its texts built from the account's template. */
    JsonObject token(JsonObject g, JsonObject acc, String couponId) {
        String id = s(g, "itemid"), code = s(acc, "code");
        JsonObject owner = st.configOwner(acc);
        JsonObject c = coupon(g, couponId == null ? "" : couponId);
        double price = num(g, "itemprice");
        double amount = c != null && price >= num(c, "startFee") ? num(c, "amount") : 0;
        double end = price - amount;
        double commission = end * num(g, "tkrates") / 100 * num(owner, "rate");
        JsonObject tpl = template(acc);
        String pid = acc.has("pids") && acc.getAsJsonArray("pids").size() > 0 ? acc.getAsJsonArray("pids").get(0).getAsString() : "";
        String url = st.base + "go/" + id + "?" + (amount > 0 ? "activityId=" + s(c, "id") + "&" : "") + "pid=" + pid + "&code=" + code;
        String token = s(tpl, "tpwdPerfix") + tpwd(id, code) + s(tpl, "tpwdSuffix");

        String body = amount > 0 ? s(tpl, "temp") : s(tpl, "itemTemp");
        String compact = amount > 0 ? "{短标题}\n【券后价】{券后价}元（{券额}元券）\n{提示}" : "{短标题}\n【价格】{原价}元\n{提示}";
        String[][] vals = {{"{标题}", s(g, "itemtitle")}, {"{短标题}", s(g, "itemshorttitle")}, {"{原价}", money(price)},
                {"{券后价}", money(end)}, {"{券额}", money(amount)}, {"{推荐}", s(g, "itemdesc")}, {"{佣金}", money(commission)}};
        for (String[] v : vals) {
            body = body.replace(v[0], v[1]);
            compact = compact.replace(v[0], v[1]);
        }
        JsonArray remove = tpl.has("removeLineList") ? tpl.getAsJsonArray("removeLineList") : new JsonArray();
        JsonArray pics = new JsonArray(), list = new JsonArray();
        for (String p : images(g)) pics.add(p);
        for (JsonElement e : g.getAsJsonArray("coupons")) list.add(tcoupon(e.getAsJsonObject()));
        return obj("status", 1, "statusName", "转链成功", "title", s(g, "itemtitle"), "subTitle", s(g, "itemshorttitle"),
                "itemId", id, "sellerId", s(g, "sellerId"), "itemUrl", itemUrl(id), "picUrl", s(g, "itempic"), "picUrls", pics,
                "plat", "taobao", "isTmall", "B".equals(s(g, "shoptype")), "url", url, "tpwdUrl", url, "qrUrl", url,
                "shortUrlType", s(tpl, "shorUrlType"),
                "content", strip(body.replace("{提示}", s(tpl, "tipTaokl")).replace("{淘口令}", token), remove),
                "content2", strip(compact.replace("{提示}", s(tpl, "tipTaokl")).replace("{淘口令}", token), remove),
                "tpwdUrlTemp", strip(body.replace("{提示}", s(tpl, "tipLink")), remove),
                "tpwdUrlTemp2", strip(compact.replace("{提示}", s(tpl, "tipLink")), remove),
                "qrUrlTemp", strip(body.replace("{提示}", s(tpl, "tipQR")), remove),
                "qrUrlTemp2", strip(compact.replace("{提示}", s(tpl, "tipQR")), remove),
                "commission", money(commission), "point", "0", "couponId", amount > 0 ? s(c, "id") : "",
                "couponAmount", amount > 0 ? money(amount) : "0", "couponTip", amount > 0 ? "已选" + s(c, "amount") + "元券" : "无优惠券",
                "finalPrice", money(end), "priceTip", "券后价￥" + money(end), "couponList", list);
    }

    private static String strip(String text, JsonArray remove) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) {
            boolean drop = false;
            for (JsonElement r : remove) {
                String w = r.getAsString();
                if (!w.isEmpty() && line.contains(w)) drop = true;
            }
            if (!drop) sb.append(sb.length() > 0 ? "\n" : "").append(line);
        }
        return sb.toString();
    }

    /** One coupon-site page in the shape FindExtraCouponService's selectors expect, for an item with a hidden coupon. */
    String couponSite(String site, String keyword) {
        JsonObject g = st.item(keyword == null ? "" : keyword.trim());
        JsonObject x = g != null && g.has("extraCoupon") ? g.getAsJsonObject("extraCoupon") : null;
        if ("tkeasy".equals(site)) {
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            if (x != null) {
                JsonObject row = new JsonObject();
                double price = num(g, "itemprice"), end = price - num(x, "money");
                row.addProperty("MsgContent", s(g, "itemshorttitle") + "\r\n原价" + one(price) + "元 券后" + one(end) + "元\r\n领券 "
                        + st.couponUrl(g, activity(x)));
                row.addProperty("statetext", "有效");
                list.add(row);
            }
            out.add("list", list);
            return out.toString();
        }
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + site + "</title></head><body>");
        if (x != null) {
            String link = st.couponUrl(g, activity(x)), money = s(x, "money"), title = esc(s(x, "title"));
            String name = esc(s(g, "itemshorttitle"));
            if ("haodanku".equals(site)) {
                String tips = name + "<br/>券后" + one(num(g, "itemprice") - num(x, "money")) + "元<br>" + s(x, "title") + "<br>领券 " + link;
                h.append("<ul><li class=\"am-fl\"><span class=\"public-copy\" data-tips=\"").append(esc(tips))
                        .append("\">复制口令</span><span class=\"fq-ticket-num\">￥").append(money).append("</span></li></ul>");
            } else if ("xuandan".equals(site)) {
                h.append("<div class=\"list_div1\"><div class=\"liLayer\">").append(name).append("<br>").append(title)
                        .append("<br>领券 ").append(esc(link)).append("</div><div class=\"cheepCoupon\"><p><span>￥")
                        .append(money).append("</span></p></div></div>");
            } else {
                h.append("<div class=\"media-list-item\"><div class=\"media-text-area\">").append(name).append("<br>")
                        .append(title).append("<br>领券 ").append(esc(link)).append("</div><span class=\"coupon-price\">")
                        .append(money).append("元</span></div>");
            }
        } else {
            h.append("<p>没有找到相关优惠券</p>");
        }
        return h.append("</body></html>").toString();
    }

    private static JsonObject activity(JsonObject x) {
        JsonObject c = new JsonObject();
        c.addProperty("id", s(x, "activityId"));
        return c;
    }

    private static String one(double v) {
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The buyer show of an item: from its data, or (client given) from the comments of a rate page. */
    JsonObject buyerShow(String itemId, String client) {
        JsonObject result = new JsonObject();
        JsonArray images = new JsonArray(), videos = new JsonArray();
        JsonObject g = st.item(itemId);
        if (client != null && !client.isEmpty()) {
            try {
                JsonObject rate = new com.google.gson.JsonParser().parse(client).getAsJsonObject();
                for (JsonElement c : rate.getAsJsonArray("comments")) {
                    for (JsonElement p : c.getAsJsonObject().getAsJsonArray("photos")) {
                        images.add(media("image_url", s(p.getAsJsonObject(), "thumbnail"), s(p.getAsJsonObject(), "url")));
                    }
                }
            } catch (RuntimeException ignored) {
                // not a rate page: nothing to show
            }
        } else if (g != null && g.has("buyerShow")) {
            JsonObject b = g.getAsJsonObject("buyerShow");
            String stem = st.base + "files/show_" + itemId + "_";
            for (int k = 1; k <= i(b, "images"); k++) images.add(media("image_url", stem + k + ".png", stem + k + ".png"));
            for (int k = 1; k <= i(b, "videos"); k++) videos.add(media("video_url", stem + "v" + k + ".png", stem + "v" + k + ".mp4"));
        }
        if (images.size() > 0) result.add("images", images);
        if (videos.size() > 0) result.add("videos", videos);
        return result;
    }

    private static JsonObject media(String key, String thumb, String url) {
        return obj("thumb_url", thumb, key, url);
    }

    /** A rate.taobao.com-like JSONP page: the item's pictures as comment photos. */
    String ratePage(String itemId) {
        JsonObject out = new JsonObject();
        JsonArray comments = new JsonArray();
        JsonObject g = st.item(itemId == null ? "" : itemId);
        if (g != null) {
            JsonObject c = new JsonObject();
            c.addProperty("content", "质量很好，和描述一致：" + s(g, "itemshorttitle"));
            JsonArray photos = new JsonArray();
            for (String p : images(g)) {
                JsonObject ph = new JsonObject();
                ph.addProperty("thumbnail", p);
                ph.addProperty("url", p);
                photos.add(ph);
            }
            c.add("photos", photos);
            comments.add(c);
        }
        out.add("comments", comments);
        return "(" + out + ")";
    }

    /** The daily feed: 5 entries, newest first; each poll of a key moves the window by one new entry. */
    JsonObject daily(String key) {
        int n = st.dailyCounters.merge(key, 1, Integer::sum) - 1;
        JsonArray data = new JsonArray();
        for (int k = n + 4; k >= n; k--) {
            JsonObject g = st.goods.get(k % st.goods.size()).getAsJsonObject();
            JsonArray pics = new JsonArray(), comment = new JsonArray();
            for (String p : images(g)) pics.add(p);
            comment.add("券后" + s(g, "itemendprice") + "元，手慢无");
            String time = String.valueOf(1714521600L + 600L * k), go = st.base + "go/" + s(g, "itemid");
            data.add(obj("edit_id", String.valueOf(k + 1), "itemid", s(g, "itemid"), "title", s(g, "itemshorttitle"),
                    "content", s(g, "itemtitle") + "，" + s(g, "itemdesc"), "word", s(g, "itemdesc"), "itemprice", s(g, "itemprice"),
                    "itemendprice", s(g, "itemendprice"), "couponmoney", s(g, "couponmoney"), "couponurl", s(g, "couponurl"),
                    "clickurl", go, "buy_url", go, "add_time", time, "show_time", time, "advise_time", time, "itempic", pics,
                    "comment", comment, "sola_image", s(g, "itempic"), "dummy_click_statistics", String.valueOf(100 + 7 * k)));
        }
        return obj("code", "1", "message", "", "data", data, "min_id", n + 5, "miniapps_appid", "");
    }
}
