/*
 * Exercises the bank card screens against the stub server. CardActivity lists the signed-in user's
 * cards, or in picker mode hands one back. AddCardActivity is started for a result and checks the
 * bank type and the card number before saving a row in the cards table. The add screen's result is
 * handed to the list by hand with receiveResult. The tests also cover CommonUtil's card-number
 * check and the about screen's version text.
 */
package com.example.ksbk.mybaseproject.Activity.Bankcard;

import static com.example.ksbk.mybaseproject.ShopTests.click;
import static com.example.ksbk.mybaseproject.ShopTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Activity.Setting.AboutActivity;
import com.example.ksbk.mybaseproject.Bean.Bankcard.Bankcard;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.gartarex.caipu.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Data;

/** Bank cards: the list, the picker, adding a card; and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {

    @Before
    public void clicksOn() throws Exception {
        ShopTests.clicksOn();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Data data() {
        return ShopTests.server().data();
    }

    /** No card yet; one is added (a bank type chosen, the number checked) and the list shows it masked. */
    @Test
    public void addsACardAndListsItMasked() throws Exception {
        String mobile = ShopTests.signIn();
        CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        // A new user has no cards, so the empty image shows once the list request returns.
        ShopTests.waitFor(() -> cards.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.btn_submit).performClick();
        // The add button starts AddCardActivity for a result. Its intent is used both to build
        // that screen and to deliver the result later.
        Intent asked = shadowOf(cards).getNextStartedActivityForResult().intent;
        AddCardActivity add;
        synchronized (data()) { // the bank types can't come before this click
            add = Robolectric.buildActivity(AddCardActivity.class, asked).setup().get();
            assertEquals("添加银行卡", add.getTitleView().getText().toString());
            // Submitting before any bank type exists is refused.
            assertEquals("请选择银行卡类型", click(add, R.id.btn_submit));
        }
        Spinner banks = add.findViewById(R.id.spinner);
        // The bank types arrive asynchronously and fill the spinner's adapter.
        ShopTests.waitFor(() -> banks.getAdapter() != null);
        banks.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.edit_cardNum)).setText("6222020200112233445");
        // The number fails the Luhn check (its check digit would be 6), so no card row is written.
        assertEquals("您输入的卡号有误, 请重新输入", click(add, R.id.btn_submit));
        assertTrue(data().table("cards").stream().noneMatch(c -> c.optString("mobile").equals(mobile)));
        ((EditText) add.findViewById(R.id.edit_cardNum)).setText(" 6222020200112233446 ");
        // Surrounding spaces are trimmed before the check and before saving, as the stored bank_no
        // shows.
        assertEquals("添加成功", click(add, R.id.btn_submit));
        assertTrue(add.isFinishing());
        JSONObject card = data().table("cards").stream().filter(c -> c.optString("mobile").equals(mobile)).findFirst().get();
        assertEquals("建设银行", card.optString("bank_name"));
        assertEquals("6222020200112233446", card.optString("bank_no"));

        // Hands the add screen's result code and intent to the list, which then shows the new
        // card.
        shadowOf(cards).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView list = cards.findViewById(R.id.recycler);
        ShopTests.waitFor(() -> list.getAdapter() != null);
        // A 19-digit number shows its first four digits, three masked groups and its last three
        // digits.
        assertEquals(Arrays.asList("建设银行 储蓄卡 6222 **** **** **** 446"), rows(list));
        assertEquals(View.GONE, cards.findViewById(R.id.iv_empty).getVisibility());
    }

    /** Picker mode: a tapped card goes back to the caller; how each number's length is masked. */
    @Test
    public void picksACardAndMasksEachLength() throws Exception {
        String mobile = ShopTests.signIn();
        synchronized (data()) {
            JSONObject user = data().user(mobile);
            // Numbers of 16, 10 and 9 digits are stored directly as card rows, to show how the
            // masking depends on length.
            for (String number : new String[]{"4111111111111111", "1234567897", "123456782"}) {
                data().table("cards").add(new JSONObject().put("id", number).put("user_id", user.optString("id"))
                        .put("bank_name", "招商银行").put("bank_no", number).put("card_type", 2).put("bg_color", "")
                        .put("thumb", "Uploads/bank/cmb.png"));
            }
        }
        CardActivity picker = Robolectric.buildActivity(CardActivity.class, new Intent().putExtra("status", 1)).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler);
        ShopTests.waitFor(() -> list.getAdapter() != null);
        // 16 digits: the first four, then masks only. 10 digits: the first four, one mask group
        // and the last two. 9 digits: shown in full.
        assertEquals(Arrays.asList("招商银行 信用卡 4111 **** **** ****", "招商银行 信用卡 1234 **** 97",
                "招商银行 信用卡 123456782"), rows(list));
        // In picker mode (status 1), a tapped row finishes the screen with RESULT_OK and puts the
        // Bankcard in the serializable "bank" extra.
        list.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Bankcard picked = (Bankcard) shadowOf(picker).getResultIntent().getSerializableExtra("bank");
        assertEquals("1234567897", picked.getBank_no());
    }

    /** The Luhn check that the add screen makes. */
    @Test
    public void cardNumberLuhnCheck() {
        // The 19-digit number passes. A wrong last digit, spaces, a lone "0" and the empty string
        // are all refused.
        assertTrue(CommonUtil.isValidCardNumber("4111111111111111"));
        assertTrue(CommonUtil.isValidCardNumber("6222020200112233446"));
        assertFalse(CommonUtil.isValidCardNumber("4111111111111112"));
        assertFalse(CommonUtil.isValidCardNumber("4111 1111 1111 1111"));
        assertFalse(CommonUtil.isValidCardNumber("0"));
        assertFalse(CommonUtil.isValidCardNumber(""));
        // Trace for 12345678: doubling from the right gives 16→7, 7, 12→3, 5, 8, 3, 4, 1. These
        // sum to 38, and (10 − 8) % 10 = 2.
        assertEquals('2', CommonUtil.calculateCheckDigit("12345678"));
    }

    /** The about screen shows its version. */
    @Test
    public void theAboutScreenShowsItsVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：0.01", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
