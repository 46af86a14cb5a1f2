package com.example.ksbk.mybaseproject.market.Detail;

import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.signIn;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Bean.market.ProductStyle;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.gartarex.caipu.R;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job L6: the product page with its style picker, follow and add to cart. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    private ActivityController<DetailActivity> controller;

    @Before
    public void clicks() throws Exception {
        ShopTests.clicksOn();
    }

    @After
    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root showing this text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JSONObject mine(String table, String user, String goods) {
        for (JSONObject row : server().data().table(table)) {
            if (row.optString("user_id").equals(user) && row.optString("goods_id").equals(goods)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void chooseAStyleAndCountThenAddToCartAndFollowTheGoods() throws Exception {
        String user = server().data().user(signIn()).optString("id");
        controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "101")).setup();
        DetailActivity a = controller.get();
        waitFor(() -> "挪威三文鱼".equals(((TextView) a.findViewById(R.id.title)).getText().toString()));

        a.findViewById(R.id.add_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(a.getString(R.string.please_choose_style), ShadowToast.getTextOfLatestToast());

        ((CheckBox) withText(dialog.findViewById(R.id.style_content), "1000g")).performClick();
        withText(dialog.findViewById(R.id.style_content), "+").performClick();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("cut in slices");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.submit).performClick();
        waitFor(() -> "已添加至购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        JSONObject line = mine("carts", user, "101");
        assertEquals("2", line.optString("spec_id"));
        assertEquals(2, line.optInt("goods_number"));
        assertEquals("cut in slices", line.optString("remark"));
        assertTrue(((TextView) a.findViewById(R.id.style_content)).getText().toString().contains("1000g"));

        CheckBox collect = a.findViewById(R.id.collect);
        collect.performClick();
        waitFor(() -> a.product.getFollowId() != null && collect.isChecked());
        assertEquals(a.product.getFollowId(), mine("follows", user, "101").optString("id"));
        shadowOf(Looper.getMainLooper()).idle();
        collect.performClick();
        waitFor(() -> a.product.getFollowId() == null && !collect.isChecked());
        assertNull(mine("follows", user, "101"));
    }

    @Test
    public void aPickDisablesTheOptionsNoVariantInStockHasWithIt() {
        String detail = "[{\"title\":\"size\",\"data\":[{\"id\":\"s\",\"value\":\"S\"},{\"id\":\"l\",\"value\":\"L\"}]},"
                + "{\"title\":\"colour\",\"data\":[{\"id\":\"red\",\"value\":\"red\"},{\"id\":\"blue\",\"value\":\"blue\"}]}]";
        String contrast = "[{\"id\":\"1\",\"price\":9.5,\"goods_number\":5,\"contrast\":[\"s\",\"red\"]},"
                + "{\"id\":\"2\",\"price\":8,\"goods_number\":3,\"contrast\":[\"l\",\"blue\"]},"
                + "{\"id\":\"3\",\"price\":7,\"goods_number\":0,\"contrast\":[\"s\",\"blue\"]}]";
        List<ProductStyle> styles = GsonUtils.createGson().fromJson(detail, new TypeToken<List<ProductStyle>>() {}.getType());
        List<ProductStyle.Relation> relations = GsonUtils.createGson().fromJson(contrast, new TypeToken<List<ProductStyle.Relation>>() {}.getType());
        ProductStyleManager manager = new ProductStyleManager(styles, relations);
        manager.assignPrimes();
        ProductStyleView view = new ProductStyleView(RuntimeEnvironment.getApplication());
        ProductStyle.Relation[] chosen = new ProductStyle.Relation[1];
        view.setOnSelectedListener(relation -> chosen[0] = relation);
        view.setStyle(manager);

        withText(view, "blue").performClick();
        assertNull(chosen[0]);
        assertFalse(withText(view, "S").isEnabled()); // S in blue is sold out
        assertTrue(withText(view, "L").isEnabled());
        assertTrue(withText(view, "red").isEnabled());
        withText(view, "L").performClick();
        assertEquals("2", chosen[0].getId());
        assertFalse(withText(view, "red").isEnabled());
    }
}
