/*
 * Registers request handlers on a ShopServer that build JSON answers for markets, shops, menus,
 * goods and follows from the tables held in its Data. Only the three follow handlers are
 * registered through auth, and of all the handlers shown, followAdd and followDel are the ones
 * that change a table. Shop and market rows carry a distance computed from the position each
 * request sends. Several lists are sorted by an order parameter before Data.page or whole cuts
 * them into pages.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.ShopServer.Fault;
import stubserver.ShopServer.Req;

/**
 * Home, market, shop, menu and goods acts of the shop server's stand-in: all read the seed
 * tables; distances come from the latitude and longitude each request sends, follows from the
 * follows table.
 */
class ShopActs {

    static void register(ShopServer s) {
        Data d = s.data;
        s.anon("notice/newest_notice", r -> Data.list(d.where("notices", "shop_type", r.s("shop_type", "1"))));
        s.anon("ad/ad_list", r -> adverts(d, r));
        s.anon("market/around_market", r -> aroundMarket(d, r));
        s.anon("market/detail", r -> marketDetail(d, r));
        s.anon("market/market_shop_list", r -> marketShops(d, r));
        s.anon("shop/around_shop", r -> shops(d, r, d.where("shops", "shop_type", r.s("shop_type", "1"))));
        s.anon("shop/map", r -> map(d));
        s.anon("shop/search_shop", r -> searchShop(d, r));
        s.anon("shop/shop_detail", r -> shopDetail(d, r));
        s.anon("shop/shop_category", r -> shopCategory(d, r));
        s.anon("shop/shop_all_goods", r -> Data.page(products(d, d.where("goods", "shop_id", r.need("shop_id"))), r, 20));
        s.auth("follow/follow_list", r -> followList(d, r));
        s.auth("follow/follow_add", r -> followAdd(d, r));
        s.auth("follow/follow_del", r -> followDel(d, r));
        s.anon("menu/activity_list", r -> Data.list(d.where("menu_classes", "shop_type", r.s("shop_type", "1"))));
        s.anon("category/cate_list", r -> goodsModules(d, r));
        s.anon("menu/menu_category", r -> menuCategory(d, r));
        s.anon("menu/get_cate_menu", r -> Data.page(d.where("menus", "cate_id", r.need("cate_id")), r, 10));
        s.anon("menu/menu_info", r -> d.get("menus", r.need("id")));
        s.anon("menu/shop_menu", r -> whole(shopRows(d, r, sellers(d, "menu_id", r.need("id")))));
        s.anon("goods/goods_shop", r -> shops(d, r, sellers(d, "cate_id", r.need("id"))));
        s.anon("goods/goods_tag", r -> goodsTags(d, r));
        s.anon("goods/search_shop_goods", r -> Data.page(shopRows(d, r, sellers(d, "tags", r.need("tag_id"))), r, 10));
        s.anon("goods/goods_detail", r -> goodsDetail(d, r));
        s.anon("goods/goods_list", r -> goodsList(d, r));
    }

    private static Object adverts(Data d, Req r) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ad : d.where("adverts", "shop_type", r.s("shop_type", "0"))) {
            if (r.s("type") == null || ad.optString("type").equals(r.s("type"))) {
                out.add(ad);
            }
        }
        return Data.list(out);
    }

    private static Object aroundMarket(Data d, Req r) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : d.table("markets")) {
            out.add(new JSONObject().put("id", m.optString("id")).put("name", m.optString("name"))
                    .put("image", m.optString("image")).put("address", m.optString("address")).put("info", m.optString("info"))
                    .put("distance", Data.distance(r.lat(), r.lon(), m.optDouble("latitude"), m.optDouble("longitude"))));
        }
        out.sort(Comparator.comparingDouble(m -> m.optDouble("distance")));
        return Data.list(out);
    }

    private static Object marketDetail(Data d, Req r) throws Exception {
        JSONObject m = d.find("markets", r.s("market_id"));
        if (m == null) {
            return new JSONArray();
        }
        return new JSONObject().put("notice", m.optJSONArray("notice")).put("market_name", m.optString("name"))
                .put("image", m.optString("image")).put("cate", m.optJSONArray("cate"));
    }

    /** order: 1 most followed, 2 best rated, 3 most sold, 4 most notices (activities). */
    private static Object marketShops(Data d, Req r) throws Exception {
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject shop : d.where("shops", "market_id", r.need("market_id"))) {
            if (r.s("cate_id", null) == null || shop.optString("market_cate").equals(r.s("cate_id"))) {
                shops.add(shop);
            }
        }
        int order = r.i("order", 1);
        shops.sort(Comparator.comparingDouble(shop -> -(order == 2 ? shop.optDouble("score")
                : order == 3 ? shop.optInt("sale") : order == 4 ? shop.optJSONArray("notice").length()
                : d.where("follows", "shop_id", shop.optString("id")).size())));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject shop : shops) {
            rows.add(new JSONObject().put("shop_id", shop.optString("id")).put("shop_name", shop.optString("name"))
                    .put("image", shop.optString("image")).put("score", shop.optString("score"))
                    .put("sale", shop.optString("sale")).put("phone", shop.optString("phone"))
                    .put("uid", shop.optString("uid")).put("username", shop.optString("username"))
                    .put("password", shop.optString("password")));
        }
        return Data.page(rows, r, 10);
    }

    /** A shop as ShopBean and MenuListBean read it, with its distance from the request's position. */
    static JSONObject shopRow(JSONObject shop, Req r) throws JSONException {
        return new JSONObject().put("shop_id", shop.optString("id")).put("name", shop.optString("name"))
                .put("shop_name", shop.optString("name")).put("image", shop.optString("image"))
                .put("ratio", shop.optDouble("ratio")).put("start_price", shop.optString("start_price"))
                .put("deliver_fee", shop.optString("deliver_fee")).put("score", shop.optString("score"))
                .put("sale", shop.optString("sale")).put("phone", shop.optString("phone"))
                .put("is_deposit", shop.optString("is_deposit")).put("tag_name", shop.optString("tag_name")).put("tag", shop.optString("tag_name"))
                .put("shop_type", shop.optString("shop_type"))
                .put("latitude", shop.optString("latitude")).put("longitude", shop.optString("longitude"))
                .put("distance", Data.distance(r.lat(), r.lon(), shop.optDouble("latitude"), shop.optDouble("longitude")));
    }

    /** Shop rows sorted by order: 1 as listed, 2 most sold, 3 best rated, 4 nearest. */
    static List<JSONObject> shopRows(Data d, Req r, List<JSONObject> shops) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject shop : shops) {
            rows.add(shopRow(shop, r));
        }
        int order = r.i("order", 1);
        if (order > 1) {
            rows.sort(Comparator.comparingDouble(row -> order == 2 ? -row.optDouble("sale")
                    : order == 3 ? -row.optDouble("score") : row.optDouble("distance")));
        }
        return rows;
    }

    private static Object shops(Data d, Req r, List<JSONObject> shops) throws JSONException {
        return Data.list(shopRows(d, r, shops));
    }

    /** The shops that sell a goods whose field (or list field) holds the value. */
    private static List<JSONObject> sellers(Data d, String field, String value) {
        Set<JSONObject> out = new LinkedHashSet<>();
        for (JSONObject g : d.table("goods")) {
            JSONArray many = g.optJSONArray(field);
            boolean match = many == null ? g.optString(field).equals(value) : many.toString().matches(".*[\\[,]" + value + "[,\\]].*");
            if (match) {
                out.add(d.find("shops", g.optString("shop_id")));
            }
        }
        return new ArrayList<>(out);
    }

    private static Object map(Data d) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject shop : d.table("shops")) {
            out.add(new JSONObject().put("type", shop.optString("shop_type")).put("id", shop.optString("id"))
                    .put("name", shop.optString("name")).put("latitude", shop.optString("latitude"))
                    .put("longitude", shop.optString("longitude")));
        }
        for (JSONObject m : d.table("markets")) {
            out.add(new JSONObject().put("type", "3").put("id", m.optString("id")).put("name", m.optString("name"))
                    .put("latitude", m.optString("latitude")).put("longitude", m.optString("longitude")));
        }
        return Data.list(out);
    }

    private static Object searchShop(Data d, Req r) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject shop : d.table("shops")) {
            if (shop.optString("name").contains(r.s("title", ""))) {
                out.add(shop);
            }
        }
        return shops(d, r, out);
    }

    /** The user's follow of a shop or goods, or null. */
    static JSONObject follow(Data d, Req r, String field, String id) {
        for (JSONObject f : d.where("follows", "user_id", r.userId())) {
            if (f.optString(field).equals(id)) {
                return f;
            }
        }
        return null;
    }

    private static Object shopDetail(Data d, Req r) throws Exception {
        JSONObject shop = d.get("shops", r.need("id"));
        JSONObject follow = r.user == null ? null : follow(d, r, "shop_id", shop.optString("id"));
        return new JSONObject().put("shop_name", shop.optString("name")).put("image", shop.optString("image"))
                .put("ratio", shop.optDouble("ratio")).put("score", shop.optDouble("score"))
                .put("is_follow", follow == null ? 0 : follow.getInt("id"))
                .put("start_price", shop.optString("start_price")).put("deliver_fee", shop.optString("deliver_fee"))
                .put("work_status", shop.optInt("work_status", 1)).put("notice", shop.optJSONArray("notice"))
                .put("cate1", shopCates(d, shop, "1")).put("cate2", shopCates(d, shop, "2"));
    }

    /** The category tree cut down to the child categories the shop has goods of this goods_type in. */
    private static JSONArray shopCates(Data d, JSONObject shop, String goodsType) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject cate : d.table("categories")) {
            JSONArray children = new JSONArray();
            JSONArray all = cate.getJSONArray("child");
            for (int i = 0; i < all.length(); i++) {
                JSONObject child = all.getJSONObject(i);
                for (JSONObject g : d.where("goods", "cate_id", child.optString("id"))) {
                    if (g.optString("shop_id").equals(shop.optString("id")) && g.optString("goods_type").equals(goodsType)) {
                        children.put(new JSONObject().put("id", child.optString("id")).put("name", child.optString("name")));
                        break;
                    }
                }
            }
            if (children.length() > 0) {
                out.put(new JSONObject().put("id", cate.optString("id")).put("name", cate.optString("name")).put("child", children));
            }
        }
        return out;
    }

    private static Object shopCategory(Data d, Req r) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : d.where("goods", "shop_id", r.need("shop_id"))) {
            if ((r.s("cate_id", null) == null || g.optString("cate_id").equals(r.s("cate_id")))
                    && g.optString("goods_type").equals(r.s("goods_type", "1"))) {
                out.add(g);
            }
        }
        return Data.list(products(d, out));
    }

    /** A goods as ProductBean reads it: the shop's camera credentials and the specs go with it. */
    static JSONObject product(Data d, JSONObject g) throws JSONException {
        JSONObject shop = d.find("shops", g.optString("shop_id"));
        return new JSONObject().put("id", g.optString("id")).put("goods_id", g.optString("id"))
                .put("goods_name", g.optString("goods_name")).put("price", g.optString("price"))
                .put("unit", g.optString("unit")).put("goods_type", g.optString("goods_type"))
                .put("thumb", g.optString("thumb")).put("is_vedio", g.optString("is_vedio"))
                .put("vedio", g.optString("vedio")).put("camera", g.optString("camera"))
                .put("sale", g.optString("sale")).put("goods_number", g.optInt("goods_number"))
                .put("is_on_sale", g.optString("is_on_sale")).put("shop_id", g.optString("shop_id"))
                .put("uid", shop.optString("uid")).put("username", shop.optString("username"))
                .put("password", shop.optString("password")).put("specs", g.optJSONArray("specs"));
    }

    static List<JSONObject> products(Data d, List<JSONObject> goods) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : goods) {
            out.add(product(d, g));
        }
        return out;
    }

    /** Favorite list (type "0": goods, as Favorite rows) or followed shops (ShopBean rows). */
    private static Object followList(Data d, Req r) throws Exception {
        boolean goods = "0".equals(r.s("type"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : d.where("follows", "user_id", r.userId())) {
            if (goods && f.has("goods_id")) {
                JSONObject g = d.get("goods", f.getString("goods_id"));
                rows.add(new JSONObject().put("id", g.optString("id")).put("name", g.optString("goods_name"))
                        .put("desc", g.optString("price") + "/" + g.optString("unit")).put("thumb", g.optString("thumb"))
                        .put("favoriteId", f.optString("id")).put("url", "http://app.example/Home/Goods/detail/id/" + g.optString("id")));
            } else if (!goods && f.has("shop_id")) {
                rows.add(shopRow(d.get("shops", f.getString("shop_id")), r).put("follow_id", f.optString("id")));
            }
        }
        return Data.page(rows, r, 10);
    }

    private static Object followAdd(Data d, Req r) throws Exception {
        String field = r.s("goods_id") != null ? "goods_id" : "shop_id";
        String id = r.need(field);
        d.get(field.equals("goods_id") ? "goods" : "shops", id);
        JSONObject f = follow(d, r, field, id);
        if (f == null) {
            f = d.add("follows", new JSONObject().put("user_id", r.userId()).put(field, id).put("time", Data.now()));
        }
        return new JSONObject().put("follow_id", f.getInt("id"));
    }

    /** follow_id: one id, or several as an array (also a JSON array inside a string). */
    private static Object followDel(Data d, Req r) throws Exception {
        List<String> ids = new ArrayList<>();
        for (String v : r.list("follow_id")) {
            if (v.trim().startsWith("[")) {
                JSONArray a = new JSONArray(v);
                for (int i = 0; i < a.length(); i++) {
                    ids.add(a.getString(i));
                }
            } else {
                ids.add(v);
            }
        }
        if (ids.isEmpty()) {
            throw new Fault(101, "缺少参数 follow_id");
        }
        for (String id : ids) {
            d.table("follows").remove(d.mine("follows", id, r));
        }
        return "";
    }

    /** Goods modules: each top category of the shop_type with its child categories as goods. */
    private static Object goodsModules(Data d, Req r) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject cate : d.where("categories", "shop_type", r.s("shop_type", "1"))) {
            out.add(new JSONObject().put("id", cate.optString("id")).put("name", cate.optString("name"))
                    .put("goods", cate.getJSONArray("child")));
        }
        return Data.list(out);
    }

    private static Object menuCategory(Data d, Req r) throws Exception {
        JSONObject c = d.get("menu_classes", r.need("id"));
        JSONArray cates = new JSONArray();
        for (JSONObject cate : d.where("menu_cates", "class_id", c.optString("id"))) {
            cates.put(new JSONObject().put("id", cate.optString("id")).put("name", cate.optString("name"))
                    .put("menu", new JSONArray(d.where("menus", "cate_id", cate.optString("id")))));
        }
        return new JSONObject().put("cate_id", c.optString("id")).put("name", c.optString("name")).put("cate", cates);
    }

    private static Object goodsTags(Data d, Req r) throws Exception {
        if (r.s("cate_id") != null) {
            return Data.list(d.where("tags", "cate_id", r.s("cate_id")));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject cate : d.where("categories", "shop_type", r.s("shop_type", "1"))) {
            JSONArray children = cate.getJSONArray("child");
            for (int i = 0; i < children.length(); i++) {
                out.addAll(d.where("tags", "cate_id", children.getJSONObject(i).optString("id")));
            }
        }
        return Data.list(out);
    }

    /**
     * The goods as ProductBean (whole content), plus what the product-detail screen reads: detail
     * (Product), photo[] and property {detail[] style groups, contrast[] spec relations}: the goods'
     * own styles and each spec's contrast (its option ids) where the seed gives them, else one group
     * of its specs. "[]" for an unknown goods.
     */
    private static Object goodsDetail(Data d, Req r) throws Exception {
        JSONObject g = d.find("goods", r.s("goods_id", r.s("id")));
        if (g == null) {
            return new JSONArray();
        }
        JSONObject out = product(d, g);
        JSONObject follow = r.user == null ? null : follow(d, r, "goods_id", g.optString("id"));
        out.put("detail", new JSONObject().put("id", g.optString("id")).put("goods_name", g.optString("goods_name"))
                .put("price", g.optDouble("price")).put("thumb", g.optString("thumb")).put("unit", g.optString("unit"))
                .put("goods_type", g.optString("goods_type")).put("goods_number", g.optInt("goods_number"))
                .put("is_on_sale", g.optString("is_on_sale")).put("moneyUnit", "RMB").put("saleNumber", g.optInt("sale"))
                .put("freight", d.get("shops", g.optString("shop_id")).optInt("deliver_fee"))
                .put("followId", follow == null ? null : follow.optString("id")).put("storeId", g.optString("shop_id"))
                .put("intro", g.optString("goods_name")).put("introUrl", "").put("avgScore", averageScore(d, g)));
        out.put("photo", new JSONArray().put(new JSONObject().put("url", g.optString("thumb"))));
        JSONArray specs = g.optJSONArray("specs");
        JSONArray options = new JSONArray();
        JSONArray contrast = new JSONArray();
        for (int i = 0; i < specs.length(); i++) {
            JSONObject spec = specs.getJSONObject(i);
            options.put(new JSONObject().put("id", spec.optString("id")).put("value", spec.optString("value")));
            contrast.put(new JSONObject().put("id", spec.optString("id")).put("price", spec.optDouble("price"))
                    .put("goods_number", g.optInt("goods_number"))
                    .put("contrast", spec.has("contrast") ? spec.getJSONArray("contrast") : new JSONArray().put(spec.optString("id"))));
        }
        String title = specs.length() > 0 ? specs.getJSONObject(0).optString("type") : "规格";
        out.put("property", new JSONObject().put("detail", g.has("styles") ? g.getJSONArray("styles")
                : new JSONArray().put(new JSONObject().put("title", title).put("data", options))).put("contrast", contrast));
        return out;
    }

    private static double averageScore(Data d, JSONObject g) {
        double sum = 0;
        List<JSONObject> reviews = d.where("reviews", "goods_id", g.optString("id"));
        for (JSONObject review : reviews) {
            sum += review.optDouble("score", 0);
        }
        return reviews.isEmpty() ? 5 : sum / reviews.size();
    }

    /** Products (Product rows) filtered by cate_id and a price range when sent, all in one answer. */
    private static Object goodsList(Data d, Req r) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : d.table("goods")) {
            double price = g.optDouble("price");
            if ((r.s("cate_id", null) == null || g.optString("cate_id").equals(r.s("cate_id")))
                    && price >= r.d("start_price", 0) && price <= r.d("end_price", Double.MAX_VALUE)) {
                rows.add(product(d, g));
            }
        }
        return whole(rows);
    }

    /** The whole list as one last page, for the lists whose screens load no more. */
    private static Object whole(List<JSONObject> rows) throws JSONException {
        return Data.page(rows, 0, rows.size());
    }
}
