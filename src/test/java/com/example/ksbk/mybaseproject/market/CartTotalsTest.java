package com.example.ksbk.mybaseproject.market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cart screen's total: the checked lines at their price, plus each shop's fee once.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTotalsTest {

    @Test
    public void theTotalFollowsTheCheckedLinesAndAddsTheShopFeeOnce() throws Exception {
        ShopTests.signIn();
        addToCart("101");
        addToCart("101");
        addToCart("102");

        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        final TextView amount = activity.findViewById(R.id.car_amount);
        // 2 × 88 + 32, and shop 1's fee of 5.
        ShopTests.waitFor(() -> amount.getText().toString().endsWith("¥213.00"));
        assertEquals("结算(2)", ((TextView) activity.findViewById(R.id.car_submit)).getText().toString());

        ExpandableListView list = activity.findViewById(R.id.car_list);
        View perch = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
        CheckBox check = perch.findViewById(R.id.checkbox);
        check.performClick();
        assertEquals("   合计：¥181.00", amount.getText().toString());

        View salmon = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        ((CheckBox) salmon.findViewById(R.id.checkbox)).performClick();
        assertEquals("   合计：¥0.00", amount.getText().toString());
    }

    private static void addToCart(String goodsId) {
        final boolean[] done = {false};
        ApiRequests.authenticatedRequest("cart/addCart", RuntimeEnvironment.getApplication())
                .addParam("shop_id", "1")
                .addParam("goods_id", goodsId)
                .addParam("goods_type", "1")
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        done[0] = true;
                    }
                });
        ShopTests.waitFor(() -> done[0]);
    }
}
