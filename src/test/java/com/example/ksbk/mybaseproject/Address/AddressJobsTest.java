/*
 * Drives the address screens against the stub server: the list opened from the main screen, the
 * edit form with its region picker and map search, setting a default, deleting, and picking an
 * address at checkout. Each screen is built from the intent the previous screen started. Screens
 * started for a result have that result delivered with receiveResult. The tests lock the server's
 * data store while they add rows directly, and addresses takes the same lock while it copies the
 * table.
 */
package com.example.ksbk.mybaseproject.Address;

import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.ConfiguredPlace;
import com.baidu.mapapi.model.LatLng;
import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.My.myorder.OrderPayActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.UI.ItemEditLay;
import com.gartarex.caipu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /** From 我的, an address is added (region picker, map point); the first one is the default. */
    @Test
    public void anAddressIsAdded() throws Exception {
        String mobile = ShopTests.signIn();
        int userId = server().data().user(mobile).getInt("id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        // The tab's views appear only after the activity has set them up, so the test waits for
        // address_tv to exist.
        waitFor(() -> main.findViewById(R.id.address_tv) != null);
        main.findViewById(R.id.address_tv).performClick();
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.submit).performClick();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        ((ItemEditLay) edit.findViewById(R.id.connectPep)).setText("王五");
        ((ItemEditLay) edit.findViewById(R.id.phone)).setText("13912345678");
        ((ItemEditLay) edit.findViewById(R.id.email)).setText("ww@example.cn");
        // Picks one name on each of the three levels, and the region item then shows the three
        // joined together.
        pickRegion(edit, "广东省", "广州市", "天河区");
        assertEquals("广东省广州市天河区", ((ItemEditLay) edit.findViewById(R.id.region)).getText());
        ((ItemEditLay) edit.findViewById(R.id.default_address)).setText("体育西路1号");
        // The map picker is started for a result, and its intent builds
        // DetailAddressSelectActivity.
        edit.findViewById(R.id.location_select).performClick();
        ShadowActivity.IntentForResult map = shadowOf(edit).getNextStartedActivityForResult();
        DetailAddressSelectActivity select = Robolectric.buildActivity(DetailAddressSelectActivity.class, map.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) select.findViewById(R.id.edt_search)).setText(ConfiguredPlace.get().street);
        // Searching the street of ConfiguredPlace lists suggestions in a dialog, and the first one
        // is tapped.
        select.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView suggestions = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        suggestions.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.btn_submit).performClick();
        assertTrue(select.isFinishing());
        // The chosen point comes back to the form, which shows it as longitude, two spaces,
        // latitude.
        shadowOf(edit).receiveResult(map.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        LatLng point = ConfiguredPlace.get().position();
        assertEquals(point.longitude + "  " + point.latitude, ((ItemEditLay) edit.findViewById(R.id.location_select)).getText());
        edit.findViewById(R.id.submit).performClick();
        waitFor(edit::isFinishing);
        List<JSONObject> mine = addresses(userId);
        // A single row is stored, with the region's city, its district_id and the default flag,
        // because this is the user's first address.
        assertEquals(1, mine.size());
        assertEquals("广州市", mine.get(0).getString("city"));
        assertEquals("7", mine.get(0).getString("district_id"));
        assertEquals("1", mine.get(0).getString("is_default"));
        assertEquals("ww@example.cn", mine.get(0).getString("email"));
    }

    /** A signed-in user with two addresses, 王五's (the default) and 赵六's; returns the user's id. */
    private static int userWithTwoAddresses() throws Exception {
        // Ids userId*10 and userId*10+1 keep rows from clashing across users; user 3 gets 30 and
        // 31.
        int userId = server().data().user(ShopTests.signIn()).getInt("id");
        synchronized (server().data()) {
            server().data().table("addresses").add(new JSONObject().put("id", userId * 10).put("user_id", userId)
                    .put("receiver", "王五").put("telephone", "13912345678").put("address", "西路1号").put("is_default", "1"));
            server().data().table("addresses").add(new JSONObject().put("id", userId * 10 + 1).put("user_id", userId)
                    .put("receiver", "赵六").put("telephone", "13900000000").put("address", "东路2号").put("is_default", "0"));
        }
        return userId;
    }

    /** The address list as 我的 opens it, once it shows both rows. */
    private static RecyclerView listOfTwo() {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // The rows appear only after the list request returns.
        waitFor(() -> rows.getChildCount() == 2);
        return rows;
    }

    /** A tap on a row of the list makes that address the default. */
    @Test
    public void aTappedAddressBecomesTheDefault() throws Exception {
        int userId = userWithTwoAddresses();
        RecyclerView rows = listOfTwo();
        // Tapping the second row's body makes it the default on the server. The first row loses
        // the flag, and its default mark hides.
        rows.getChildAt(1).performClick();
        waitFor(() -> "1".equals(addresses(userId).get(1).optString("is_default")));
        assertEquals("0", addresses(userId).get(0).optString("is_default"));
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.default_view).getVisibility() == View.GONE);
    }

    /** A row's edit button opens the address in the form, whose menu deletes it. */
    @Test
    public void anAddressIsDeletedFromItsForm() throws Exception {
        int userId = userWithTwoAddresses();
        RecyclerView rows = listOfTwo();
        // compile is the row's edit button, and the form it starts comes filled with that address.
        rows.getChildAt(0).findViewById(R.id.compile).performClick();
        Activity list = (Activity) rows.getContext();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("王五", ((ItemEditLay) edit.findViewById(R.id.connectPep)).getText());
        // Lets the options menu be built before item 11, the delete entry, is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(edit).clickMenuItem(11);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog deletes the address and closes the form, leaving only the other
        // address.
        waitFor(edit::isFinishing);
        assertEquals(1, addresses(userId).size());
        assertEquals("赵六", addresses(userId).get(0).getString("receiver"));
    }

    /** Once the last address is gone, the list shown again is empty. */
    @Test
    public void theListEmptiesOnceTheLastAddressIsGone() throws Exception {
        int userId = userWithTwoAddresses();
        // The controller is kept so that the list can be paused and resumed later.
        ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler);
        waitFor(() -> rows.getChildCount() == 2);
        synchronized (server().data()) {
            // The rows are removed straight from the server data, without the list taking part.
            server().data().table("addresses").removeIf(a -> a.optInt("user_id") == userId);
        }
        // Pausing and resuming makes the list load again, and it must now show no items.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    /** Picker mode: checkout's recipient row lists the addresses and takes back the one tapped. */
    @Test
    public void checkoutTakesTheAddressPickedFromTheList() throws Exception {
        int userId = userWithTwoAddresses();
        synchronized (server().data()) {
            // A cart line for this user, so OrderPayActivity has something to pay for. Its id
            // matches the CarProduct passed in cart_ids.
            server().data().table("carts").add(new JSONObject().put("id", userId * 10).put("user_id", userId)
                    .put("shop_id", "1").put("goods_id", "101").put("goods_number", 1));
        }
        CarProduct line = new CarProduct();
        line.setCart_id(String.valueOf(userId * 10));
        Activity pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putParcelableArrayListExtra("cart_ids",
                new java.util.ArrayList<>(java.util.Collections.singletonList(line)))).setup().get();
        // Checkout fills in the recipient from the default address first.
        waitFor(() -> "王五".equals(((TextView) pay.findViewById(R.id.recipient_name)).getText().toString()));
        pay.findViewById(R.id.layout_recipient).performClick();
        // Clicking the recipient row starts AddressActivity for a result, which puts the list in
        // picker mode.
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        waitFor(() -> rows.getChildCount() == 2);
        // In picker mode a tapped row is returned and the list finishes, unlike the plain list,
        // where a tap sets the default.
        rows.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        shadowOf(pay).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("赵六", ((TextView) pay.findViewById(R.id.recipient_name)).getText().toString());
        assertEquals("13900000000", ((TextView) pay.findViewById(R.id.reciver_phone)).getText().toString());
        assertEquals("1", addresses(userId).get(0).optString("is_default")); // picking is not making default
    }

    /** The form's checks in order: name, phone format, region, detail, map point; nothing is sent until all pass. */
    @Test
    public void theFormRefusesMissingDataAndABadPhone() throws Exception {
        String mobile = ShopTests.signIn();
        int userId = server().data().user(mobile).getInt("id");
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        // The expected messages are read from resources, so the checks don't depend on their
        // wording.
        String notFull = edit.getString(R.string.data_not_full);
        String badPhone = edit.getString(R.string.phone_format_error);
        submit(edit, notFull);
        ((ItemEditLay) edit.findViewById(R.id.connectPep)).setText("王五");
        ((ItemEditLay) edit.findViewById(R.id.phone)).setText("1391234567");
        // With a name present, ten digits is refused as a badly formed phone.
        submit(edit, badPhone);
        ((ItemEditLay) edit.findViewById(R.id.phone)).setText("13912345678");
        submit(edit, notFull);
        pickRegion(edit, "湖南省", "长沙市", "岳麓区");
        // A region alone is not enough, and after the detail is added the map point is still
        // missing.
        submit(edit, notFull);
        ((ItemEditLay) edit.findViewById(R.id.default_address)).setText("麓山路1号");
        submit(edit, notFull);
        shadowOf(Looper.getMainLooper()).idle();
        // None of the refused submits reached the server.
        assertTrue(addresses(userId).isEmpty());
    }

    private static void submit(AddressEditActivity edit, String toast) {
        // Drains queued work first, then expects the given toast and a form that is still open.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
    }

    private static List<JSONObject> addresses(int userId) {
        synchronized (server().data()) {
            // Copies the table while holding the lock and then filters the copy, so later server
            // writes don't change the list returned.
            return new java.util.ArrayList<>(server().data().table("addresses")).stream()
                    .filter(a -> a.optInt("user_id") == userId).collect(java.util.stream.Collectors.toList());
        }
    }

    /** Taps the region item and then one name on each of the picker's levels. */
    private static void pickRegion(AddressEditActivity edit, String... names) {
        // Drains the looper, so the form has finished setting up before the region item is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.region).performClick();
        for (String name : names) {
            // Each level's rows load after the previous tap, so the test waits until the name is
            // among the visible rows.
            waitFor(() -> row(edit.regionFragment.recyclerView, name) != null);
            row(edit.regionFragment.recyclerView, name).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String name) {
        // Returns null while the fragment's list does not exist yet, so the caller's wait keeps
        // polling.
        if (list == null) {
            return null;
        }
        // Only the children currently laid out are searched, matched by their text1 label.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
