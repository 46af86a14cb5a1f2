/*
 * Follows three goods through the API, opens the favourites screen, ticks two of them in its edit
 * mode and deletes them, checking the server's follows table; the remaining row's button must
 * start DetailActivity with that goods id. @After drains the main looper around tearing the screen
 * down.
 */
package com.example.ksbk.mybaseproject.market.Favorite;

import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.signIn;
import static com.example.ksbk.mybaseproject.ShopTests.userAct;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.market.Detail.DetailActivity;
import com.gartarex.caipu.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Favourite products, edited and deleted, each opening its product page. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest {

    private ActivityController<FavoriteActivity> controller;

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

    /**
     * Measures and lays out again on every check, since rows exist only after the list has data
     * and a layout; fails after ten seconds if the row never comes.
     */
    private static View row(RecyclerView list, int position) {
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Only follows with a goods_id count, so the user's other follow rows are skipped.
     */
    private static List<String> followedGoods(String user) {
        List<String> goods = new ArrayList<>();
        for (JSONObject f : server().data().table("follows")) {
            if (f.optString("user_id").equals(user) && f.has("goods_id")) {
                goods.add(f.optString("goods_id"));
            }
        }
        return goods;
    }

    @Test
    public void deleteTheTickedFavouritesAndOpenAProductFromTheRest() throws Exception {
        String user = server().data().user(signIn()).optString("id");
        for (String goods : new String[] {"101", "102", "201"}) {
            userAct("follow/follow_add", new JSONObject().put("goods_id", goods));
        }
        controller = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class)).setup();
        FavoriteActivity a = controller.get();
        RecyclerView list = a.findViewById(R.id.recycler);
        // Position 1 is 鲜活鲈鱼, goods 102, the second one followed.
        assertEquals("鲜活鲈鱼", ((TextView) row(list, 1).findViewById(R.id.name_textview)).getText().toString());

        // After menu item 1 the rows' checkboxes can be ticked; menu item 666 then removes the
        // ticked follows, as the wait below shows.
        shadowOf(a).clickMenuItem(1);
        // Drains queued work, including the debounce reset, before the checkbox clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // Positions 0 and 2, goods 101 and 201, are ticked, so only 102 should remain.
        row(list, 0).findViewById(R.id.fav_checkbox).performClick();
        row(list, 2).findViewById(R.id.fav_checkbox).performClick();
        shadowOf(a).clickMenuItem(666);
        // Both the server and the reloaded list must show only 102.
        waitFor(() -> followedGoods(user).size() == 1
                && "鲜活鲈鱼".equals(((TextView) row(list, 0).findViewById(R.id.name_textview)).getText().toString()));
        assertEquals("102", followedGoods(user).get(0));

        row(list, 0).findViewById(R.id.check_button).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("id"));
    }
}
