package com.example.ksbk.mybaseproject.Main;

import static com.example.ksbk.mybaseproject.ShopTests.act;
import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.signIn;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs E1-E5: the shop page, its goods and the goods page. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /** Sends an act as the signed-in user. */
    private static JSONObject asUser(String act, JSONObject params) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        return act(act, params.put("user_id", PrefsUtil.getInstance(c).getString("id"))
                .put("token", PrefsUtil.getInstance(c).getString("token")));
    }

    private static ShopDetailActivity openShop(String id) {
        Context c = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(c, ShopDetailActivity.class).putExtra("shop_type", "1").putExtra("shopId", id)
                .putExtra("shopName", "x").putExtra("position", 1).putExtra("shop_img", "");
        return Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
    }

    @Test
    public void shopPageShowsHeaderProductsAndCartTotalAtSpecPrices() throws Exception {
        signIn();
        asUser("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "2"));
        asUser("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "2"));
        asUser("cart/addCart", new JSONObject().put("goods_id", "104").put("property", "6"));
        asUser("cart/addCart", new JSONObject().put("goods_id", "102"));
        ShopDetailActivity shop = openShop("1");
        RecyclerView products = shop.findViewById(R.id.item_recycler);
        TextView money = shop.findViewById(R.id.money_tv);
        waitFor(() -> products.getAdapter().getItemCount() > 0 && money.getText().length() > 0);
        assertEquals("阿强海鲜档", ((TextView) shop.findViewById(R.id.shop_name)).getText().toString());
        // fees 5 + 6, 2 x 168 and 1 x 68 at the specs' prices; the line without a spec adds no price
        assertEquals("   415.00", money.getText().toString());
        assertEquals("4", ((TextView) shop.findViewById(R.id.shop_number)).getText().toString());
    }

    @Test
    public void followAndUnfollowTheShopAndOrderWithAnEmptyCart() throws Exception {
        String user = server().data().user(signIn()).optString("id");
        ShopDetailActivity shop = openShop("2");
        TextView follow = shop.findViewById(R.id.phone);
        waitFor(() -> ((TextView) shop.findViewById(R.id.shop_name)).getText().length() > 0);

        follow.performClick();
        waitFor(() -> "收藏店铺成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, follows(user, "2"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        follow.performClick();
        waitFor(() -> "取消收藏成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, follows(user, "2"));

        shop.findViewById(R.id.to_order).performClick();
        assertEquals("请添加商品~", ShadowToast.getTextOfLatestToast());
    }

    private static int follows(String user, String shopId) {
        int n = 0;
        for (JSONObject f : server().data().table("follows")) {
            if (f.optString("user_id").equals(user) && f.optString("shop_id").equals(shopId)) n++;
        }
        return n;
    }
}
