package com.m1905.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Payments (act/VipAct and its fragments, VodPayAct, PayAct, TradeRecordAct). The billing service is not
 * rebuilt: Pay/productPay (membership, products of stubs/data/pay.json) and Pay/filmPay (one film of bmonth
 * 0 or 1) make an unpaid order whose paymenturl is a stand-in page here that shows the order and never pays.
 * A test pays an order with markPaid(sn): a membership adds its days to the buyer's vip_end_time, a film is
 * marked paid for the buyer's token (FilmArea.markPaid). Pay/payTrade lists the paid orders of the token's account.
 */
public class PayArea implements Area {
    private StubServer server;
    private final List<JsonObject> orders = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.route("/Pay/productList", this::productList);
        server.route("/Pay/productPay", this::productPay);
        server.route("/Pay/filmPay", this::filmPay);
        server.route("/Pay/payTrade", this::payTrade);
        server.route("vip.pay.example/Pay/cashier", this::cashier);
    }

    /** The orders made so far, oldest first: sn, note, amount, usercode, username, token, product_code or filmid, paid. */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : orders) copy.add(o.deepCopy());
        return copy;
    }

    /** Pays order sn as the billing service would; false if there is no such unpaid order. */
    public synchronized boolean markPaid(String sn) {
        JsonObject o = find(sn);
        if (o == null || o.get("paid").getAsBoolean()) return false;
        if (o.has("filmid")) {
            server.area(FilmArea.class).markPaid(str(o, "token"), str(o, "filmid"));
        } else {
            server.area(AccountArea.class).addVipDays(str(o, "usercode"), o.get("days").getAsInt());
        }
        o.addProperty("paid", true);
        o.addProperty("paytime", System.currentTimeMillis() / 1000);
        return true;
    }

    private JsonObject find(String sn) {
        for (JsonObject o : orders) {
            if (str(o, "sn").equals(sn)) return o;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Response plain(Request req, int result, String message, JsonElement data) {
        return Response.json(Response.envelope(req, result, message, data));
    }

    private JsonArray products() {
        return server.data("pay").getAsJsonObject().getAsJsonArray("products");
    }

    Response productList(Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement p : products()) {
            list.add(Films.pick(p.getAsJsonObject(), "product_code", "title", "oprice", "price", "note", "thumb",
                    "description"));
        }
        return plain(req, 0, "", list);
    }

    /** A new unpaid order of the account. */
    private JsonObject newOrder(Request req, JsonObject user, String note, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("id", orders.size() + 1);
        o.addProperty("sn", String.format("%d%06d", req.time / 1000, orders.size() + 1));
        o.addProperty("note", note);
        o.addProperty("amount", amount);
        o.add("usercode", user.get("usercode"));
        o.add("username", user.get("username"));
        o.add("token", user.get("token"));
        o.addProperty("time", req.time / 1000);
        o.addProperty("paid", false);
        orders.add(o);
        return o;
    }

    /** The order as parser/PaymentParser and ResponseParser.parseVipPayment read it. */
    private static Response payment(Request req, JsonObject o) {
        JsonObject d = Films.pick(o, "sn", "amount", "usercode", "username");
        d.addProperty("paymenturl", "http://vip.pay.example/Pay/cashier?sn=" + str(o, "sn"));
        return plain(req, 0, "", d);
    }

    /** request=R(productcode, usercode, username, token). */
    synchronized Response productPay(Request req) {
        Map<String, String> r = req.request();
        JsonObject user = server.area(AccountArea.class).byToken(r.getOrDefault("token", ""));
        if (user == null || !str(user, "usercode").equals(r.get("usercode"))) {
            return plain(req, 6, "登录已失效，请重新登录", null);
        }
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "product_code").equals(r.get("productcode"))) {
                JsonObject o = newOrder(req, user, str(p, "title"), p.get("price").getAsDouble());
                o.add("product_code", p.get("product_code"));
                o.add("days", p.get("days"));
                return payment(req, o);
            }
        }
        return plain(req, 1, "套餐不存在", null);
    }

    /** request=R(filmid, token): a film sold one by one (bmonth 0 or 1). */
    synchronized Response filmPay(Request req) {
        Map<String, String> r = req.request();
        JsonObject user = server.area(AccountArea.class).byToken(r.getOrDefault("token", ""));
        if (user == null) return plain(req, 6, "登录已失效，请重新登录", null);
        JsonObject film = Films.get(server, r.getOrDefault("filmid", ""));
        if (film == null || film.get("type").getAsInt() != 7 || film.get("bmonth").getAsInt() > 1) {
            return plain(req, 1, "该影片不支持单片购买", null);
        }
        JsonObject o = newOrder(req, user, "单片点播：" + str(film, "title"), film.get("price").getAsDouble());
        o.add("filmid", film.get("filmid"));
        return payment(req, o);
    }

    /** request=R(token): the account's paid orders, newest first; encrypted, as TradeRecordResponseListener decrypts. */
    synchronized Response payTrade(Request req) {
        JsonObject user = server.area(AccountArea.class).byToken(req.request().getOrDefault("token", ""));
        if (user == null) return Response.encrypted(Response.envelope(req, 6, "登录已失效，请重新登录", null));
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (!o.get("paid").getAsBoolean() || !str(o, "usercode").equals(str(user, "usercode"))) continue;
            list.add(Films.pick(o, "id", "note", "number=amount", "time=paytime", "username"));
        }
        JsonObject d = new JsonObject();
        d.add("orderlist", list);
        return Response.encrypted(Response.envelope(req, 0, "", d));
    }

    /** The stand-in payment page of an order (PayAct's WebView): it shows the order and its state, and never pays. */
    synchronized Response cashier(Request req) {
        JsonObject o = find(req.param("sn", ""));
        if (o == null) return Response.status(404);
        return Response.text(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>收银台</title>"
                + "</head><body><p>订单号：" + str(o, "sn") + "</p><p>" + str(o, "note") + "</p><p>金额：￥"
                + String.format("%.2f", o.get("amount").getAsDouble()) + "</p><p>"
                + (o.get("paid").getAsBoolean() ? "已支付" : "待支付") + "</p></body></html>");
    }
}
