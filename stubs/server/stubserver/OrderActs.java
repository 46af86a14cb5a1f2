/*
 * Registers cart, order, payment, wallet and delivery routes on the given server, all working on
 * the shared Data tables. Cart lines become one order per shop under a single pay log. An unpaid
 * order turns cancelled the next time any order list or action reads it after fifteen minutes.
 * Only balance payment marks orders paid, after which it updates stock and sales counts, while the
 * move routes push paid orders through delivery to received. Refusals throw Fault with a code and
 * message.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.ShopServer.Fault;
import stubserver.ShopServer.Req;

/**
 * Cart, order, payment, wallet, points, review and delivery acts of the shop server's stand-in.
 * Orders are made from cart lines (one per shop, totals from the goods' and specs' prices plus the
 * shop's delivery fee) under one pay log. Order status: -1 cancelled (unpaid after 15 minutes),
 * 0 unpaid, 1 paid, 2 taken by a delivery person, 3 delivered, 4 received, 5 reviewed. Balance pay
 * needs the pay password; Alipay and WeChat answer with their parameters and leave the order unpaid.
 */
class OrderActs {

    private static final long PAY_TIME_LIMIT = 15 * 60;

    static void register(ShopServer s) {
        Data d = s.data;
        s.auth("cart/addCart", r -> addCart(d, r, 1, true));
        s.auth("order/addCart", r -> addCart(d, r, Math.max(1, r.i("goods_number", 1)), false));
        s.auth("cart/cart", r -> cart(d, r));
        s.auth("cart/edit_cart", r -> editCart(d, r));
        s.auth("cart/del_cart", r -> delCart(d, r));
        s.auth("order/confirmOrder", r -> confirmOrder(d, r));
        s.auth("order/generateOrder", r -> generateOrder(d, r));
        s.auth("order/video_goods", r -> videoGoods(d, r));
        s.auth("order/videoOrder", r -> videoOrder(d, r));
        s.auth("order/create_order", r -> createVideoOrder(d, r));
        s.auth("order/order_list", r -> orderList(d, r));
        s.auth("order/order_detail", r -> orderDetail(d, r));
        s.auth("order/order_num", r -> orderNum(d, r));
        s.auth("order/press_order", r -> move(d, r, "press", 1, 2));
        s.auth("order/received_order", r -> move(d, r, "received", 1, 3));
        s.auth("user/delivery_list", r -> deliveryList(d, r));
        s.auth("order/grab_order", r -> move(d, r, "grab", 1, 1));
        s.auth("order/delivery_order", r -> move(d, r, "deliver", 2, 2));
        s.auth("comment/add_comment", r -> addComment(d, r));
        s.auth("comment/comment_list", r -> commentList(d, r));
        s.auth("payment/payment_list", r -> new JSONObject().put("payment", new JSONArray(d.table("payments"))));
        s.auth("payment/gopay", r -> goPay(d, r));
        s.auth("recharge/generateorder", r -> recharge(d, r));
        s.auth("user/has_paypwd", r -> new JSONObject().put("has_pwd", r.user.optString("pay_password").isEmpty() ? 0 : 1));
        s.auth("user/pay_password_correct", r -> new JSONObject().put("is_correct", payPasswordOk(r, r.s("pay_password")) ? "1" : "0"));
        s.auth("user/set_paypwd", r -> setPayPassword(d, r));
        // the wallet screen sends the page's index (0, 1, 2, ...) as last_number
        s.auth("user/wallet", r -> Data.page(newestFirst(d.where("wallet", "user_id", r.userId())), r.i("last_number", 0) * 10, 10)
                .put("balance", r.user.optString("balance")));
        s.auth("user/integration", r -> points(d, r));
        s.auth("cash/take_money", r -> takeMoney(d, r));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    // ---- cart ----

    /** With merge (the shop page's taps), a line of the same goods and style grows; else a new line. */
    private static Object addCart(Data d, Req r, int quantity, boolean merge) throws Exception {
        JSONObject g = d.get("goods", r.need("goods_id"));
        String spec = r.s("property", "");
        if (!spec.isEmpty() && spec(g, spec) == null) {
            throw new Fault(104, "规格不存在");
        }
        if (!"1".equals(g.optString("is_on_sale"))) {
            throw new Fault(107, "商品已下架");
        }
        for (JSONObject line : d.where("carts", "user_id", r.userId())) {
            if (merge && line.optString("goods_id").equals(g.optString("id")) && line.optString("spec_id").equals(spec)) {
                line.put("goods_number", line.getInt("goods_number") + quantity);
                return new JSONObject().put("cart_id", line.optString("id"));
            }
        }
        JSONObject line = d.add("carts", new JSONObject().put("user_id", r.userId()).put("shop_id", g.optString("shop_id"))
                .put("goods_id", g.optString("id")).put("goods_type", g.optString("goods_type")).put("spec_id", spec)
                .put("goods_number", quantity).put("remark", r.s("remark", "")).put("create_time", Data.now()));
        return new JSONObject().put("cart_id", line.optString("id"));
    }

    static JSONObject spec(JSONObject g, String specId) {
        JSONArray specs = g.optJSONArray("specs");
        for (int i = 0; specs != null && i < specs.length(); i++) {
            if (specs.optJSONObject(i).optString("id").equals(specId)) {
                return specs.optJSONObject(i);
            }
        }
        return null;
    }

    /** A cart line's unit price: its spec's, else the goods'. */
    private static double price(Data d, JSONObject line) throws Fault {
        JSONObject g = d.get("goods", line.optString("goods_id"));
        JSONObject spec = spec(g, line.optString("spec_id"));
        return spec != null ? spec.optDouble("price") : g.optDouble("price");
    }

    /**
     * "[]" when empty, else {list:[Store{shop_id, shop_name, shipping_fee, is_work, cart_goods[CarProduct]}]};
     * a line's goods.price is its unit price, as the order charges it.
     */
    private static Object cart(Data d, Req r) throws Exception {
        Map<String, JSONObject> stores = new LinkedHashMap<>();
        for (JSONObject line : d.where("carts", "user_id", r.userId())) {
            JSONObject shop = d.get("shops", line.optString("shop_id"));
            if (r.s("shop_type") != null && !shop.optString("shop_type").equals(r.s("shop_type"))) {
                continue;
            }
            JSONObject store = stores.get(shop.optString("id"));
            if (store == null) {
                store = new JSONObject().put("shop_id", shop.optString("id")).put("shop_name", shop.optString("name"))
                        .put("shipping_fee", shop.optString("deliver_fee")).put("is_work", shop.optInt("is_work", 1))
                        .put("cart_goods", new JSONArray());
                stores.put(shop.optString("id"), store);
            }
            JSONObject g = d.get("goods", line.optString("goods_id"));
            store.getJSONArray("cart_goods").put(new JSONObject().put("id", line.optString("id"))
                    .put("cart_id", line.optString("id")).put("remark", line.optString("remark"))
                    .put("create_time", line.optString("create_time")).put("goods_number", line.getInt("goods_number"))
                    .put("specs", spec(g, line.optString("spec_id")))
                    .put("goods", new JSONObject().put("id", g.optString("id")).put("goods_name", g.optString("goods_name"))
                            .put("price", price(d, line)).put("thumb", g.optString("thumb")).put("unit", g.optString("unit"))
                            .put("goods_type", g.optString("goods_type")).put("goods_number", g.optInt("goods_number"))
                            .put("is_on_sale", g.optString("is_on_sale"))));
        }
        return stores.isEmpty() ? new JSONArray() : Data.list(new ArrayList<>(stores.values()));
    }

    /** A quantity below 1 drops the line. */
    private static Object editCart(Data d, Req r) throws Exception {
        JSONObject line = d.mine("carts", r.need("cart_id"), r);
        int quantity = r.i("goods_number", 1);
        if (quantity < 1) {
            d.table("carts").remove(line);
        } else {
            line.put("goods_number", quantity);
        }
        return new JSONObject();
    }

    private static Object delCart(Data d, Req r) throws Exception {
        for (String id : r.list("cart_id")) {
            d.table("carts").remove(d.mine("carts", id, r));
        }
        return "";
    }

    // ---- orders ----

    /** The user's default address (else the first one), or null. */
    static JSONObject defaultAddress(Data d, Req r) {
        List<JSONObject> mine = d.where("addresses", "user_id", r.userId());
        for (JSONObject a : mine) {
            if ("1".equals(a.optString("is_default"))) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** The cart lines sent, grouped by shop as OrderGoodsBean rows with their OrderGoodBean goods. */
    private static List<JSONObject> groups(Data d, Req r, List<String> cartIds) throws Exception {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (String id : cartIds) {
            JSONObject line = d.mine("carts", id, r);
            JSONObject g = d.get("goods", line.optString("goods_id"));
            JSONObject shop = d.get("shops", g.optString("shop_id"));
            JSONObject group = groups.get(shop.optString("id"));
            if (group == null) {
                group = new JSONObject().put("shop_id", shop.optString("id")).put("shop_name", shop.optString("name"))
                        .put("total", 0.0).put("discount", 0.0).put("shipping_fee", shop.optString("deliver_fee"))
                        .put("remark", "").put("shipping_type", "1").put("goods", new JSONArray());
                groups.put(shop.optString("id"), group);
            }
            JSONObject spec = spec(g, line.optString("spec_id"));
            double price = price(d, line);
            int number = line.getInt("goods_number");
            group.put("total", Math.round((group.getDouble("total") + price * number) * 100) / 100.0);
            group.getJSONArray("goods").put(new JSONObject().put("id", line.optString("id")).put("goods_id", g.optString("id"))
                    .put("goods_name", g.optString("goods_name")).put("goods_number", String.valueOf(number))
                    .put("goods_price", Data.money(price)).put("property", spec == null ? "" : spec.optString("value"))
                    .put("thumb", g.optString("thumb")).put("unit", g.optString("unit")).put("goods_type", g.optString("goods_type"))
                    .put("goods_amount", Data.money(price * number)).put("shop_id", shop.optString("id"))
                    .put("remark", line.optString("remark")).put("create_time", line.optString("create_time"))
                    .put("user_id", r.userId()).put("businessman_id", shop.optString("id")).put("warning", ""));
        }
        return new ArrayList<>(groups.values());
    }

    /** The address as the checkout's Address bean reads it. */
    static JSONObject checkoutAddress(JSONObject a) throws JSONException {
        if (a == null) {
            return new JSONObject();
        }
        return new JSONObject().put("id", a.optString("id")).put("receiver", a.optString("receiver"))
                .put("telphone", a.optString("telephone")).put("province", a.optString("province"))
                .put("city", a.optString("city")).put("district", a.optString("district"))
                .put("content", a.optString("address")).put("country", a.optString("country"))
                .put("is_default", a.optString("is_default")).put("zipcode", a.optString("zipcode"));
    }

    private static Object confirmOrder(Data d, Req r) throws Exception {
        List<String> ids = r.list("cart_id");
        if (ids.isEmpty()) {
            throw new Fault(101, "请选择要购买的商品");
        }
        return new JSONObject().put("address", checkoutAddress(defaultAddress(d, r)))
                .put("goods_list", new JSONArray(groups(d, r, ids)));
    }

    /** One order per shop from the cart lines sent, under one new pay log; the lines leave the cart. */
    private static Object generateOrder(Data d, Req r) throws Exception {
        List<String> ids = r.list("cart_id");
        if (ids.isEmpty()) {
            throw new Fault(101, "请选择要购买的商品");
        }
        JSONObject address = d.mine("addresses", r.need("address_id"), r);
        String remarkText = r.s("remark", "{}");
        JSONObject remarks = remarkText.trim().startsWith("{") ? new JSONObject(remarkText) : new JSONObject();
        List<JSONObject> groups = groups(d, r, ids);
        for (JSONObject group : groups) {
            if (d.get("shops", group.getString("shop_id")).optInt("work_status", 1) == 2) {
                throw new Fault(108, group.getString("shop_name") + "休息中，暂不接单");
            }
        }
        JSONObject paylog = d.add("paylogs", new JSONObject().put("user_id", r.userId()).put("kind", "order")
                .put("paid", false).put("orders", new JSONArray()));
        double amount = 0;
        for (JSONObject group : groups) {
            group.put("remark", remarks.optString(group.getString("shop_id")));
            JSONObject order = newOrder(d, r, group, address, paylog, r.i("marking_time", (int) Data.now()));
            amount += order.getDouble("order_amount");
        }
        for (String id : ids) {
            d.table("carts").remove(d.find("carts", id));
        }
        paylog.put("amount", Data.money(amount));
        return new JSONObject().put("paylog_id", paylog.optString("id"));
    }

    private static JSONObject newOrder(Data d, Req r, JSONObject group, JSONObject address, JSONObject paylog,
                                       long markingTime) throws Exception {
        JSONObject shop = d.get("shops", group.getString("shop_id"));
        double goodsAmount = group.getDouble("total");
        double amount = goodsAmount + group.optDouble("shipping_fee", 0) - group.optDouble("discount", 0);
        JSONObject order = d.add("orders", new JSONObject().put("user_id", r.userId()).put("shop_id", shop.optString("id"))
                .put("shop_name", shop.optString("name")).put("phone", shop.optString("phone"))
                .put("status", 0).put("pay_status", 0).put("shipping_status", 0)
                .put("create_time", Data.now()).put("marking_time", markingTime)
                .put("pay_time", 0).put("finish_time", 0).put("pay_name", "").put("reason", "")
                .put("remark", group.optString("remark")).put("goods", group.getJSONArray("goods"))
                .put("goods_amount", Data.money(goodsAmount)).put("shipping_fee", group.optString("shipping_fee"))
                .put("discount", Data.money(group.optDouble("discount", 0))).put("order_amount", Data.money(amount))
                .put("pay_fee", Data.money(amount)).put("paylog_id", paylog.optString("id"))
                .put("receiver", address.optString("receiver")).put("receiver_phone", address.optString("telephone"))
                .put("province", address.optString("province")).put("city", address.optString("city"))
                .put("district", address.optString("district")).put("address", address.optString("address"))
                .put("delivery_id", "0").put("delivery_status", "0").put("press", 0));
        order.put("order_id", order.optString("id"))
                .put("order_sn", String.format(Locale.ROOT, "%d%06d", Data.now(), order.getInt("id")));
        paylog.getJSONArray("orders").put(order.getInt("id"));
        return order;
    }

    /** Video goods of a shop: those shown on its camera, priced by the amount the buyer types. */
    private static Object videoGoods(Data d, Req r) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : d.where("goods", "shop_id", r.need("shop_id"))) {
            rows.add(new JSONObject().put("id", g.optString("id")).put("goods_name", g.optString("goods_name"))
                    .put("money", g.optString("price")).put("thumb", g.optString("thumb")));
        }
        return Data.page(rows, r, 10);
    }

    private static JSONObject videoGroup(Data d, Req r) throws Exception {
        JSONObject g = d.get("goods", r.need("goods_id"));
        double money = r.d("money", 0);
        if (money <= 0) {
            throw new Fault(102, "请输入购买金额");
        }
        JSONObject shop = d.get("shops", g.optString("shop_id"));
        return new JSONObject().put("shop_id", shop.optString("id")).put("shop_name", shop.optString("name"))
                .put("total", money).put("discount", 0.0).put("shipping_fee", shop.optString("deliver_fee"))
                .put("remark", "").put("shipping_type", "1")
                .put("goods", new JSONArray().put(new JSONObject().put("goods_id", g.optString("id"))
                        .put("goods_name", g.optString("goods_name")).put("goods_number", "1")
                        .put("goods_price", Data.money(money)).put("goods_amount", Data.money(money)).put("property", "")
                        .put("thumb", g.optString("thumb")).put("unit", g.optString("unit"))
                        .put("goods_type", g.optString("goods_type")).put("shop_id", shop.optString("id"))));
    }

    private static Object videoOrder(Data d, Req r) throws Exception {
        JSONObject a = defaultAddress(d, r);
        return new JSONObject().put("goods_list", new JSONArray().put(videoGroup(d, r)))
                .put("address", a == null ? new JSONObject() : MyActs.addressRow(a));
    }

    /** marking_time comes in milliseconds here. */
    private static Object createVideoOrder(Data d, Req r) throws Exception {
        JSONObject group = videoGroup(d, r);
        JSONObject address = d.mine("addresses", r.need("address_id"), r);
        group.put("remark", r.s("remaerk", ""));
        JSONObject paylog = d.add("paylogs", new JSONObject().put("user_id", r.userId()).put("kind", "order")
                .put("paid", false).put("orders", new JSONArray()));
        JSONObject order = newOrder(d, r, group, address, paylog, (long) (r.d("marking_time", Data.now() * 1000.0) / 1000));
        paylog.put("amount", order.getString("order_amount"));
        return new JSONObject().put("paylog_id", paylog.optString("id")).put("order_id", order.optString("id"));
    }

    /** The user's orders, unpaid ones past the time limit turned to cancelled. */
    private static List<JSONObject> orders(Data d, Req r) throws JSONException {
        List<JSONObject> mine = d.where("orders", "user_id", r.userId());
        for (JSONObject o : mine) {
            if (o.getInt("status") == 0 && Data.now() - o.getLong("create_time") > PAY_TIME_LIMIT) {
                o.put("status", -1).put("reason", "超时未支付");
            }
        }
        return newestFirst(mine);
    }

    /** type 1 unpaid (and cancelled), 2 to deliver, 3 to confirm, 4 to review. */
    private static Object orderList(Data d, Req r) throws Exception {
        int type = r.i("type", 1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : orders(d, r)) {
            int status = o.getInt("status");
            if (type == 1 ? status <= 0 : type == 2 ? status == 1 || status == 2 : status == type) {
                rows.add(o);
            }
        }
        JSONObject page = Data.page(rows, r, 10);
        return new JSONObject().put("order_list", page.get("list")).put("last_number", page.get("last_number"));
    }

    private static Object orderDetail(Data d, Req r) throws Exception {
        orders(d, r);
        JSONObject o = d.mine("orders", r.need("order_id"), r);
        return new JSONObject(o.toString());
    }

    private static Object orderNum(Data d, Req r) throws Exception {
        int[] count = new int[7];
        for (JSONObject o : orders(d, r)) {
            count[o.getInt("status") + 1]++;
        }
        return new JSONObject().put("num1", count[1]).put("num2", count[2] + count[3]).put("num3", count[4])
                .put("num4", count[6]).put("num5", count[5]);
    }

    /**
     * Moves an order on: press (the buyer hurries a paid order), received (the buyer confirms),
     * grab (a delivery person takes a paid order), deliver (they confirm arrival).
     */
    private static Object move(Data d, Req r, String step, int from, int to) throws Exception {
        orders(d, r);
        JSONObject o = d.get("orders", r.need("order_id"));
        int status = o.getInt("status");
        boolean deliverer = step.equals("grab") || step.equals("deliver");
        if (deliverer ? r.user.optInt("is_deliveryman") != 1 : o.getInt("user_id") != r.userId()) {
            throw new Fault(104, "数据不存在");
        }
        if (status < from || status > to || step.equals("deliver") && !o.optString("delivery_id").equals(r.user.optString("id"))
                || step.equals("grab") && !"0".equals(o.optString("delivery_id"))) {
            throw new Fault(109, "订单状态不允许此操作");
        }
        if (step.equals("press")) {
            o.put("press", o.optInt("press") + 1);
        } else if (step.equals("grab")) {
            o.put("status", 2).put("delivery_id", r.user.optString("id")).put("shipping_status", 1);
        } else if (step.equals("deliver")) {
            o.put("status", 3).put("delivery_status", "2").put("shipping_status", 2);
            d.message(o.getInt("user_id"), "订单已送达", "订单" + o.optString("order_sn") + "已送达，请确认收货。");
        } else {
            o.put("status", 4).put("shipping_status", 2).put("finish_time", Data.now());
        }
        return "";
    }

    /** Paid orders nobody has taken, and those this delivery person has. */
    private static Object deliveryList(Data d, Req r) throws Exception {
        if (r.user.optInt("is_deliveryman") != 1) {
            throw new Fault(109, "您不是配送员");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : d.table("orders")) {
            String deliverer = o.optString("delivery_id");
            if (o.getInt("status") >= 1 && ("0".equals(deliverer) && o.getInt("status") == 1 || deliverer.equals(r.user.optString("id")))) {
                rows.add(new JSONObject().put("order_id", o.optString("id")).put("order_sn", o.optString("order_sn"))
                        .put("delivery_status", o.optString("delivery_status")).put("delivery_id", deliverer)
                        .put("receiver", o.optString("receiver")).put("phone", o.optString("receiver_phone"))
                        .put("marking_time", o.optLong("marking_time")).put("shop_name", o.optString("shop_name"))
                        .put("address", o.optString("province") + o.optString("city") + o.optString("district") + o.optString("address")));
            }
        }
        return Data.page(rows, r, 10);
    }

    // ---- reviews ----

    /** info: the JSON array of {content, score, is_anonymous, goods_type, goods_id}, maybe wrapped in a one-element array. */
    private static Object addComment(Data d, Req r) throws Exception {
        JSONObject o = null;
        for (JSONObject row : d.where("orders", "user_id", r.userId())) {
            if (row.optString("id").equals(r.s("order_id")) || row.optString("order_sn").equals(r.s("order_id"))) {
                o = row;
            }
        }
        if (o == null) {
            throw new Fault(104, "数据不存在");
        }
        if (o.getInt("status") != 4) {
            throw new Fault(109, "订单状态不允许此操作");
        }
        Object info = r.raw("info");
        while (info instanceof JSONArray && ((JSONArray) info).length() == 1 && !(((JSONArray) info).opt(0) instanceof JSONObject)) {
            info = ((JSONArray) info).opt(0);
            if (info instanceof String) {
                info = new JSONArray((String) info);
            }
        }
        if (!(info instanceof JSONArray) || ((JSONArray) info).length() == 0) {
            throw new Fault(101, "请输入评论");
        }
        JSONArray items = (JSONArray) info;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optString("content").trim().isEmpty()) {
                throw new Fault(101, "请输入评论");
            }
        }
        JSONArray goods = o.getJSONArray("goods");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject line = null;
            for (int k = 0; k < goods.length(); k++) {
                if (goods.getJSONObject(k).optString("goods_id").equals(item.optString("goods_id"))) {
                    line = goods.getJSONObject(k);
                }
            }
            if (line == null) {
                throw new Fault(104, "订单中没有该商品");
            }
            d.add("reviews", new JSONObject().put("user_id", r.userId()).put("order_id", o.optString("id"))
                    .put("goods_id", line.optString("goods_id")).put("goods_type", item.optString("goods_type"))
                    .put("content", item.optString("content")).put("score", item.optDouble("score", 5))
                    .put("is_anonymous", item.optInt("is_anonymous")).put("time", Data.now()).put("reply", "")
                    .put("image", line.optString("thumb")).put("goods_name", line.optString("goods_name"))
                    .put("goods_price", line.optString("goods_price")).put("specs", line.optString("property")));
        }
        o.put("status", 5);
        return "";
    }

    private static Object commentList(Data d, Req r) throws Exception {
        return Data.page(newestFirst(d.where("reviews", "user_id", r.userId())), r, 10);
    }

    // ---- payment and wallet ----

    static boolean payPasswordOk(Req r, String password) {
        String mine = r.user.optString("pay_password");
        return !mine.isEmpty() && mine.equals(password);
    }

    /** pay_id 3 pays from the balance behind the pay password; 1 WeChat and 2 Alipay stay unpaid. */
    private static Object goPay(Data d, Req r) throws Exception {
        JSONObject paylog = d.mine("paylogs", r.need("paylog_id"), r);
        if (paylog.getBoolean("paid")) {
            throw new Fault(109, "该订单已支付");
        }
        double amount = paylog.getDouble("amount");
        JSONArray ids = paylog.getJSONArray("orders");
        orders(d, r);
        for (int i = 0; i < ids.length(); i++) {
            if (d.get("orders", ids.get(i)).getInt("status") != 0) {
                throw new Fault(109, "订单已取消或已支付");
            }
        }
        String payId = r.need("pay_id");
        if ("1".equals(payId)) {
            // The WeChat Pay parameters are fixed placeholder IDs and random tokens, with a sign
            // that is not computed from the other fields as WeChat Pay's real signature is, so a
            // real WeChat client would reject them.
            return new JSONObject().put("wxpay", new JSONObject().put("appid", "YOUR_WECHAT_APP_ID")
                    .put("partnerid", "1900000000").put("prepayid", "wx" + paylog.optString("id") + d.newToken().substring(0, 8))
                    .put("package", "Sign=WXPay").put("noncestr", d.newToken()).put("timestamp", String.valueOf(Data.now()))
                    .put("sign", d.newToken().toUpperCase(Locale.ROOT)));
        }
        if ("2".equals(payId)) {
            // The Alipay order string carries only a few fixed fields and no sign parameter,
            // unlike a real Alipay app-pay string, which must be signed. Paying this way never
            // marks the pay log or its orders paid.
            return new JSONObject().put("alipay", "1").put("payurl", "app_id=2021000000000000&method=alipay.trade.app.pay"
                    + "&out_trade_no=" + paylog.optString("id") + "&total_amount=" + paylog.getString("amount"));
        }
        if (!"3".equals(payId) || !"order".equals(paylog.optString("kind"))) {
            throw new Fault(111, "不支持的支付方式");
        }
        if (r.user.optString("pay_password").isEmpty()) {
            throw new Fault(110, "请先设置支付密码");
        }
        if (!payPasswordOk(r, r.s("pay_password"))) {
            throw new Fault(110, "支付密码错误");
        }
        if (r.user.optDouble("balance", 0) + 1e-9 < amount) {
            throw new Fault(112, "余额不足");
        }
        d.walletRecord(r.user, "3", amount);
        d.pointsRecord(r.user, "3", (int) amount);
        paylog.put("paid", true);
        for (int i = 0; i < ids.length(); i++) {
            JSONObject o = d.get("orders", ids.get(i));
            o.put("status", 1).put("pay_status", 1).put("pay_time", Data.now()).put("pay_name", "余额支付");
            d.message(r.userId(), "支付成功", "订单" + o.optString("order_sn") + "已支付" + o.optString("order_amount") + "元。");
            JSONObject shop = d.get("shops", o.optString("shop_id"));
            JSONArray goods = o.getJSONArray("goods");
            for (int k = 0; k < goods.length(); k++) {
                int number = goods.getJSONObject(k).optInt("goods_number");
                JSONObject g = d.get("goods", goods.getJSONObject(k).optString("goods_id"));
                g.put("sale", g.optInt("sale") + number).put("goods_number", Math.max(0, g.optInt("goods_number") - number));
                shop.put("sale", shop.optInt("sale") + number);
            }
        }
        return new JSONObject().put("paylog_id", paylog.optString("id"));
    }

    /** A top-up pay log; it is paid through Alipay or WeChat, so it stays unpaid here. */
    private static Object recharge(Data d, Req r) throws Exception {
        double money = r.d("money", -1);
        if (money <= 0) {
            throw new Fault(102, "输入不合法，请重新输入");
        }
        JSONObject paylog = d.add("paylogs", new JSONObject().put("user_id", r.userId()).put("kind", "recharge")
                .put("paid", false).put("amount", Data.money(money)).put("orders", new JSONArray()));
        return new JSONObject().put("paylog_id", paylog.optString("id"));
    }

    private static Object setPayPassword(Data d, Req r) throws Exception {
        AccountActs.checkCode(d, r.user.optString("mobile", null), r.s("verify"));
        r.user.put("pay_password", r.need("password"));
        return "";
    }

    /** order: 1 all, 2 last week, 3 last month, 4 last quarter. */
    private static Object points(Data d, Req r) throws Exception {
        int order = r.i("order", 1);
        long since = order == 2 ? Data.now() - 7 * 86400 : order == 3 ? Data.now() - 30 * 86400
                : order == 4 ? Data.now() - 91 * 86400 : 0;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : newestFirst(d.where("points", "user_id", r.userId()))) {
            if (p.getLong("time") >= since) {
                rows.add(p);
            }
        }
        return Data.page(rows, r, 10).put("integration", r.user.optString("integral"));
    }

    /** A withdrawal to the bound Alipay account, behind the pay password. */
    private static Object takeMoney(Data d, Req r) throws Exception {
        try {
            return withdraw(d, r);
        } catch (Fault f) {
            f.status = 400; // the withdrawal screen reads its refusals from an HTTP error's body
            throw f;
        }
    }

    private static Object withdraw(Data d, Req r) throws Exception {
        if (!payPasswordOk(r, r.s("pay_pwd"))) {
            throw new Fault(110, "支付密码错误");
        }
        double money = r.d("money", -1);
        if (money <= 0) {
            throw new Fault(102, "金额输入不合法");
        }
        if (money > r.user.optDouble("balance", 0) + 1e-9) {
            throw new Fault(112, "余额不足");
        }
        if (r.user.optString("zfb").isEmpty()) {
            throw new Fault(113, "请先绑定支付宝");
        }
        d.walletRecord(r.user, "2", money);
        d.add("withdrawals", new JSONObject().put("user_id", r.userId()).put("money", Data.money(money))
                .put("zfb", r.user.optString("zfb")).put("time", Data.now()));
        return "";
    }
}
