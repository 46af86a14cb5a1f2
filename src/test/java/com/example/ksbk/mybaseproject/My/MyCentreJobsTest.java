/*
 * Robolectric tests of MainActivity's my-centre tab and the screens it opens: profile edits,
 * reviews, the service centre, a merchant application and deliveries. Most tests sign in through
 * ShopTests and seed the server's tables inside blocks synchronized on server().data(). They then
 * drive the screens with myTab and open, which click an entry and build whatever activity that
 * click started. When a screen was started for a result, the result intent is handed back by hand
 * with receiveResult. row and rowOf search view trees for a label. stepFor runs the main looper
 * one task at a time while moving the clock, which the delivery list's refresh header needs.
 */
package com.example.ksbk.mybaseproject.My;

import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.AccountOperate.LoginActivity;
import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.Bean.DeliverBean;
import com.example.ksbk.mybaseproject.My.comment.CommentActivtiy;
import com.example.ksbk.mybaseproject.My.deliver.DeliverActivity;
import com.example.ksbk.mybaseproject.My.deliver.DeliverAdapter;
import com.example.ksbk.mybaseproject.My.enter.EnterActivity;
import com.example.ksbk.mybaseproject.My.enter.RegionChooseActicity;
import com.example.ksbk.mybaseproject.My.service.MesageActivity;
import com.example.ksbk.mybaseproject.My.service.ServiceActivity;
import com.example.ksbk.mybaseproject.My.service.ServiceMainActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.google.gson.Gson;

import com.example.ksbk.mybaseproject.common.AppConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCentreJobsTest {

    /** The my-centre tab shows the profile, balance, points, badges and the delivery entry. */
    @Test
    public void theTabShowsTheProfileBadgesAndTheDeliveryEntry() throws Exception {
        String mobile = ShopTests.signIn();
        JSONObject user = server().data().user(mobile);
        synchronized (server().data()) {
            // Locked because the server thread reads the same user object. is_deliveryman 1 is
            // what makes the delivery entry visible.
            user.put("nickname", "小鱼").put("sign", "爱吃鱼").put("is_deliveryman", 1);
            server().data().topUp(mobile, 12.5);
            // A single cart line with goods_number 3, which the tab's badge is expected to show as
            // 3.
            server().data().table("carts").add(new JSONObject().put("id", 1).put("user_id", user.getInt("id"))
                    .put("shop_id", "1").put("goods_id", "101").put("goods_number", 3));
        }
        MainActivity main = myTab();
        waitFor(() -> "小鱼".equals(text(main, R.id.name_tv)));
        assertEquals("爱吃鱼", text(main, R.id.content_tv));
        // A balance of 12.5 is shown with two decimals after the currency sign.
        assertEquals("￥12.50", text(main, R.id.money_tv));
        // The badge appears once the cart load has come back, so it is polled for.
        waitFor(() -> main.findViewById(R.id.number).getVisibility() == View.VISIBLE);
        assertEquals("3", text(main, R.id.number));
        assertEquals(View.VISIBLE, main.findViewById(R.id.deliver_tv).getVisibility());
        main.findViewById(R.id.deliver_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        // The click starts DeliverActivity, not the login screen, because the user is signed in.
        assertEquals(DeliverActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed out, the tab loads nothing and every entry opens the login screen instead. */
    @Test
    public void signedOutEveryEntryOpensTheLoginScreen() {
        // No signIn, so every entry below runs as signed out.
        MainActivity main = myTab();
        int[] entries = {R.id.layout_info, R.id.layout_purse, R.id.layout_member_integral, R.id.order_tv, R.id.commentaries_tv,
                R.id.cart_tv, R.id.service_tv, R.id.address_tv, R.id.about_tv, R.id.apply_in_tv, R.id.deliver_tv};
        // For each entry, the first started intent must be the login screen and there must be no
        // second one, so each click starts exactly one activity.
        for (int entry : entries) {
            // Idles before each click so the next click is accepted.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(entry).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        }
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }

    /** TextLimiter: the signature editor keeps 32 characters and counts them. */
    @Test
    public void theEditorKeepsItsLimitAndCounts() {
        Activity set = Robolectric.buildActivity(SetInfoActivity.class,
                new Intent().putExtra("type", 2).putExtra("value", "abcd")).setup().get();
        assertEquals("4", text(set, R.id.tv_num));
        assertEquals("32", text(set, R.id.tv_total));
        TextView edit = set.findViewById(R.id.edt);
        // This string is 40 characters long. Only the first 32 are kept, and the counter shows 32.
        edit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        assertEquals(32, edit.getText().length());
        assertEquals("32", text(set, R.id.tv_num));
    }

    /** Nickname, sex (action sheet) and a gallery avatar, cropped and uploaded, reach the profile. */
    @Test
    public void theProfileEditsReachTheServer() throws Exception {
        String mobile = ShopTests.signIn();
        JSONObject user = server().data().user(mobile);
        MainActivity main = myTab();
        MyInfoActivity info = open(main, R.id.layout_info, MyInfoActivity.class);
        // Waits until the profile from the server has filled the nickname field.
        waitFor(() -> user.optString("nickname").equals(text(info, R.id.tv_nickname)));

        info.findViewById(R.id.layout_nick).performClick();
        ShadowActivity.IntentForResult nick = shadowOf(info).getNextStartedActivityForResult();
        SetInfoActivity set = Robolectric.buildActivity(SetInfoActivity.class, nick.intent).setup().get();
        ((TextView) set.findViewById(R.id.edt)).setText("");
        // Clearing the text sets the counter to 0.
        assertEquals("0", text(set, R.id.tv_num));
        // Menu item 1 submits. Empty input is refused with a toast before any request is sent.
        shadowOf(set).clickMenuItem(1);
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) set.findViewById(R.id.edt)).setText("小鱼");
        shadowOf(set).clickMenuItem(1);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's user now has the new nickname.
        assertEquals("小鱼", user.optString("nickname"));
        // Hands the editor's result back, and the profile screen updates its nickname label from
        // it.
        shadowOf(info).receiveResult(nick.intent, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        assertEquals("小鱼", text(info, R.id.tv_nickname));

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.layout_sex).performClick();
        int sexToasts = ShadowToast.shownToastCount();
        // Picks the row labelled 女 in the action sheet's window.
        row((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女").performClick();
        // The toast's text is not checked. A rise in the toast count shows that the server has
        // answered.
        waitFor(() -> ShadowToast.shownToastCount() > sexToasts); // the server's answer has come
        // Choosing 女 stores sex as "2" on the server.
        assertEquals("2", user.optString("sex"));
        assertEquals("女", text(info, R.id.tv_sex));

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.layout_avator).performClick();
        // The avatar row also opens SetInfoActivity for a result.
        set = Robolectric.buildActivity(SetInfoActivity.class, shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // From here on, any file URI placed in an outgoing intent throws. This checks that the
        // camera and crop intents use content URIs.
        StrictMode.enableDeathOnFileUriExposure(); // as Android 7 and later do for an app of this target
        shadowOf(set).clickMenuItem(1);
        row((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄").performClick();
        // 22102 is ImageUtils.REQUEST_TAKE_PHOTO; its output URI comes from the FileProvider.
        assertEquals(22102, shadowOf(set).getNextStartedActivityForResult().requestCode);
        shadowOf(set).clickMenuItem(1);
        row((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选取本地相册").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        // 233 is the picker's request code, the same value given in ImageUtils.
        assertEquals(233, pick.requestCode);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        writePng(photo);
        // Returns a real PNG path under the SELECTED_PHOTOS key. The editor answers by starting
        // the crop screen with a content URI.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ShadowActivity.IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        // Turned off again once both outgoing intents have been checked.
        StrictMode.disableDeathOnFileUriExposure();
        // No crop screen runs, so its output file is written by hand at the URI the crop intent
        // names.
        writePng(new File(AppConstants.tempImageUri.getPath()));
        shadowOf(set).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        int avatarToasts = ShadowToast.shownToastCount();
        // Menu item 1 now uploads the cropped image, and the server stores a URL under its uploads
        // path.
        shadowOf(set).clickMenuItem(1);
        waitFor(() -> ShadowToast.shownToastCount() > avatarToasts);
        assertTrue(user.optString("headimgurl").startsWith("http://api.example/uploads/"));
    }

    private static void writePng(File file) throws Exception {
        // Creates DCIM and any other missing parent folders before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 x 4 image is enough for the decoding and cropping code to read a real PNG.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The view in the tree that shows this text. */
    private static View row(ViewGroup root, String label) {
        // Depth-first, in child order. The first TextView whose text equals the label is returned,
        // and null when there is none. It is also used on RecyclerViews.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                return child;
            }
            View found = child instanceof ViewGroup ? row((ViewGroup) child, label) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** My reviews, newest first, with the date, the merchant's reply and the score's stars. */
    @Test
    public void myReviewsShowTheirDateAndTheMerchantsReply() throws Exception {
        String mobile = ShopTests.signIn();
        int id = server().data().user(mobile).getInt("id");
        synchronized (server().data()) {
            // Ten older reviews at one time, then 鲜嫩 and 好吃 at later times, 12 in all, so 好吃 is
            // the newest.
            for (int i = 0; i < 10; i++) {
                server().data().table("reviews").add(review(id, "第" + i + "条", "").put("time", 1690000000L));
            }
            server().data().table("reviews").add(review(id, "鲜嫩", "").put("time", 1700000000L));
            server().data().table("reviews").add(review(id, "好吃", "谢谢惠顾").put("time", 1710000000L));
        }
        MainActivity main = myTab();
        Activity reviews = open(main, R.id.commentaries_tv, CommentActivtiy.class);
        RecyclerView list = reviews.findViewById(R.id.recycler);
        // The first page holds 10 reviews, plus the footer, giving 11 items.
        waitFor(() -> list.getChildCount() >= 2 && list.getAdapter().getItemCount() == 11); // a page and the footer
        View first = list.getChildAt(0);
        assertEquals("好吃", text(first, R.id.content_tv));
        // The reply is shown after the prefix 商家回复.
        assertEquals("商家回复谢谢惠顾", text(first, R.id.reply_tv));
        // Times are in seconds, so they are multiplied by 1000 and formatted in the default locale
        // and time zone, as the screen does.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(1710000000000L)), text(first, R.id.time));
        // The second row is 鲜嫩, whose empty reply hides the reply line.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.reply_tv).getVisibility());
        RatingBarPlus stars = first.findViewById(R.id.rating_bar); // score 4
        // Draws the bar onto a canvas so that the shadow canvas records each bitmap drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(stars.getWidth(), 40, Bitmap.Config.ARGB_8888));
        stars.draw(canvas);
        String drawn = shadowOf(canvas).getDescription(); // a line per star bitmap drawn, 24 px high
        assertEquals(5, drawn.split("star_empty").length - 1);
        // The pattern requires full stars at y 0 and 24 px square; four are drawn for score 4,
        // above five empty stars.
        assertEquals(4, drawn.split("star_full at \\(\\d+,0\\) with height=24 and width=24").length - 1);
        assertTrue(stars.getHeight() >= 24);
        list.scrollToPosition(10);
        // Scrolling to the footer loads the last two reviews, so 10 + 2 + footer gives 13.
        waitFor(() -> list.getAdapter().getItemCount() == 13); // the second page is added
        list.scrollToPosition(12);
        // The last visible child is the footer, which now says 没有更多了.
        waitFor(() -> list.getChildCount() > 0 && "没有更多了".equals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString()));
    }

    /**
     * Staff phones dialled, the unread badge (the count an earlier visit stored), the messages,
     * the company info and a feedback sent.
     */
    @Test
    public void theServiceCentreDialsShowsMessagesAndTakesFeedback() throws Exception {
        String mobile = ShopTests.signIn();
        int id = server().data().user(mobile).getInt("id");
        synchronized (server().data()) {
            for (int i = 0; i < 7; i++) {
                // Ids of id*10+i stay separate for each user, and the time falls as i grows, so i
                // = 0 is the newest.
                server().data().table("messages").add(new JSONObject().put("id", id * 10 + i).put("user_id", id)
                        .put("title", "订单已送达").put("content", "请确认收货").put("time", 1766000000L - i));
            }
        }
        MainActivity main = myTab();
        main.findViewById(R.id.service_tv).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ServiceMainActivity service = Robolectric.buildActivity(ServiceMainActivity.class, open).setup().get();
        // No count has been stored yet, so the unread badge shows 0.
        assertEquals("0", text(service, R.id.point));
        ViewGroup staff = service.findViewById(R.id.ll_services);
        // The staff rows are added after a load. The second row dials its own number.
        waitFor(() -> staff.getChildCount() == 2);
        staff.getChildAt(1).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001002", dial.getDataString());
        // The notice load stores the size of the first page under the "mesage" key.
        waitFor(() -> PrefsUtil.getInstance(service).getInt("mesage") == 10); // the first page's size, stored by the notice load
        // A second build of the same intent reads the stored count into the badge.
        ServiceMainActivity again = Robolectric.buildActivity(ServiceMainActivity.class, open).setup().get();
        assertEquals("10", text(again, R.id.point));

        again.findViewById(R.id.ll_msg).performClick();
        // Opening the messages hides the badge.
        assertEquals(View.GONE, again.findViewById(R.id.point).getVisibility());
        MesageActivity messages = Robolectric.buildActivity(MesageActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals("系统消息", messages.getTitleView().getText().toString());
        RecyclerView list = messages.findViewById(R.id.recycler);
        // 10 messages on the first page plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 0);
        assertEquals("订单已送达", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("请确认收货", text(list.getChildAt(0), R.id.tv_content));
        list.scrollToPosition(10);
        // One more item after scrolling to the footer, and the comment notes that this is the last
        // page.
        waitFor(() -> list.getAdapter().getItemCount() == 12); // the second page, the last, is added

        shadowOf(Looper.getMainLooper()).idle();
        Activity feedback = open(again, R.id.ll_feedBack, ServiceActivity.class);
        // The company's details come from the server, so they are polled for.
        waitFor(() -> "菜谱生鲜有限公司".equals(text(feedback, R.id.tv_name)));
        assertEquals("service@shop.example", text(feedback, R.id.tv_email));
        ((TextView) feedback.findViewById(R.id.et_content)).setText("送货很快");
        feedback.findViewById(R.id.success).performClick();
        // The feedback screen finishes once the server has accepted the feedback.
        waitFor(feedback::isFinishing);
        assertEquals("完成", ShadowToast.getTextOfLatestToast());
        synchronized (server().data()) {
            assertEquals("送货很快", server().data().table("feedback").stream()
                    .filter(f -> f.optInt("user_id") == id).findFirst().get().getString("content"));
        }
    }

    /** A merchant application; its four checks in order, then the three-level region choice. */
    @Test
    public void aMerchantApplicationIsCheckedThenSent() throws Exception {
        String mobile = ShopTests.signIn();
        int id = server().data().user(mobile).getInt("id");
        MainActivity main = myTab();
        Activity enter = open(main, R.id.apply_in_tv, EnterActivity.class);
        // Parallel arrays: the i-th submit must show faults[i]. A null field means that step is
        // the region choice, not a typed value.
        String[] fields = {"contact", "phone", null, "et_address"};
        String[] faults = {"请添加联系人", "请添加电话", "请选择地区", "请添加地址"};
        String[] values = {"李四", "13912345678", null, "体育西路1号"};
        for (int i = 0; i < 4; i++) {
            enter.findViewById(R.id.submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(faults[i], ShadowToast.getTextOfLatestToast());
            if (fields[i] != null) {
                ((TextView) enter.findViewById(enter.getResources().getIdentifier(fields[i], "id", enter.getPackageName()))).setText(values[i]);
                continue;
            }
            enter.findViewById(R.id.ie_region).performClick();
            ShadowActivity.IntentForResult choose = shadowOf(enter).getNextStartedActivityForResult();
            Activity regions = Robolectric.buildActivity(RegionChooseActicity.class, choose.intent).setup().get();
            RecyclerView list = regions.findViewById(R.id.recycler);
            // Each level appears after the one before it has been picked, so each name is polled
            // for before its click.
            for (String name : new String[]{"广东省", "广州市", "天河区"}) {
                waitFor(() -> row(list, name) != null);
                row(list, name).performClick();
            }
            // The chooser's result joins the three levels into a single region text.
            shadowOf(enter).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
            assertEquals("广东省广州市天河区", text(enter, R.id.ie_region));
        }
        enter.findViewById(R.id.submit).performClick();
        // The page finishes as soon as a valid form is submitted; the success toast comes after
        // the server answers.
        assertTrue(enter.isFinishing());
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server().data()) {
            JSONObject apply = server().data().table("applications").stream().filter(a -> a.optInt("user_id") == id).findFirst().get();
            assertEquals("李四 13912345678 广东省广州市天河区体育西路1号",
                    apply.getString("name") + " " + apply.getString("phone") + " " + apply.getString("address"));
        }
    }

    /** A delivery person grabs a paid order, dials the receiver and confirms arrival. */
    @Test
    public void aDeliveryIsGrabbedDialledAndConfirmed() throws Exception {
        String mobile = ShopTests.signIn();
        JSONObject user = server().data().user(mobile);
        // The order number is made per user, so rowOf finds only this test's row.
        String sn = "SN" + user.getInt("id");
        // A paid order (status 1) for user 1 with no delivery person yet (delivery_id "0"), open
        // for this user to grab.
        JSONObject order = new JSONObject().put("id", 900000 + user.getInt("id")).put("user_id", 1).put("order_sn", sn)
                .put("status", 1).put("delivery_id", "0").put("delivery_status", "0").put("receiver", "张三")
                .put("receiver_phone", "13700000000").put("marking_time", 1766000000L).put("shop_name", "阿强海鲜档")
                .put("province", "广东省").put("city", "广州市").put("district", "天河区").put("address", "体育西路1号");
        synchronized (server().data()) {
            user.put("is_deliveryman", 1);
            server().data().table("orders").add(order);
        }
        MainActivity main = myTab();
        waitFor(() -> main.findViewById(R.id.deliver_tv).getVisibility() == View.VISIBLE);
        Activity deliver = open(main, R.id.deliver_tv, DeliverActivity.class);
        RecyclerView list = deliver.findViewById(R.id.recycler);
        // Polls with row until the list has loaded, then takes the row with rowOf.
        waitFor(() -> row(list, "订单号:" + sn) != null);
        View item = rowOf(list, sn);
        // The time is shown in seconds times 1000, with two spaces between the date and the clock
        // time.
        assertEquals("预约送达时间:" + new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(new Date(1766000000000L)), text(item, R.id.time));
        assertEquals("广东省广州市天河区体育西路1号", text(item, R.id.tv_address));
        item.findViewById(R.id.qiangdan).performClick();
        // stepFor is used instead of waitFor so that the refresh header's scroll can finish while
        // the list reloads.
        stepFor(() -> rowOf(list, sn) != null && rowOf(list, sn).findViewById(R.id.layout_arrive).getVisibility() == View.VISIBLE);
        // The server changes the same JSONObject that was seeded, so the grab shows up on order
        // directly.
        assertEquals(user.getString("id"), order.getString("delivery_id"));
        rowOf(list, sn).findViewById(R.id.contact_tv).performClick();
        assertEquals("tel:13700000000", shadowOf(deliver).getNextStartedActivity().getDataString());
        // Advances the clock 2 s of uptime before the next tap.
        long later = SystemClock.uptimeMillis() + 2000; // the header has scrolled back by then
        stepFor(() -> SystemClock.uptimeMillis() >= later);
        rowOf(list, sn).findViewById(R.id.ensure_arrive).performClick();
        stepFor(() -> "已确认送达~".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming arrival sets the order's status to 3.
        assertEquals(3, order.getInt("status"));
        stepFor(() -> rowOf(list, sn) != null && "已送达".equals(text(rowOf(list, sn), R.id.ensure_arrive)));
        // that row, bound again for an order still on its way
        DeliverAdapter adapter = (DeliverAdapter) list.getAdapter();
        // Adds a bean that is still on its way at position 0, which moves the delivered order to
        // the last data row.
        adapter.addData(0, Collections.singletonList(new Gson().fromJson("{order_sn:'SN0',delivery_id:'" + user.getString("id")
                + "',delivery_status:'0',marking_time:'1766000000'}", DeliverBean.class)));
        RecyclerView.ViewHolder delivered = list.getChildViewHolder(rowOf(list, sn));
        // The item count minus 2 skips the footer. Binding the delivered row's holder to that bean
        // must reset its button text.
        adapter.onBindViewHolder(delivered, adapter.getItemCount() - 2); // the last row before the footer
        assertEquals("确认送达", text(delivered.itemView, R.id.ensure_arrive));
    }

    /**
     * As ShopTests.waitFor, but runs one task at a time and moves the clock on between them, so the
     * pull-to-refresh header's scroll (which posts itself until its time is up) comes to an end.
     */
    private static void stepFor(BooleanSupplier done) throws InterruptedException {
        // Allows at most 10 s of wall time before the test fails.
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the clock on by 10 ms each pass, so tasks posted for later come due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            if (looper.isIdle()) {
                // With nothing queued, sleeps briefly so background threads can post their
                // answers.
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    /** The delivery row that shows this order number (the only one). */
    private static View rowOf(RecyclerView list, String sn) {
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.order_sn) != null && ("订单号:" + sn).equals(text(child, R.id.order_sn))) {
                // Fails if two visible rows show the same order number.
                assertTrue("one row an order", found == null);
                found = child;
            }
        }
        // Null when no laid-out row shows the number, as before the list loads.
        return found;
    }

    private static JSONObject review(int userId, String content, String reply) throws Exception {
        // hashCode % 50 lies between -49 and 49, so the offset is 1 to 99 and the id stays within
        // this user's block of 100.
        return new JSONObject().put("id", userId * 100 + content.hashCode() % 50 + 50).put("user_id", userId).put("content", content)
                .put("reply", reply).put("score", 4).put("image", "Uploads/goods/101.png").put("goods_name", "挪威三文鱼")
                .put("goods_price", "88.00").put("specs", "500g");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The my-centre tab, as the launcher's main screen shows it. */
    private static MainActivity myTab() {
        // Page 3 selects the my-centre tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        // Returns only once the tab's layout holds the profile row.
        waitFor(() -> main.findViewById(R.id.layout_info) != null);
        return main;
    }

    /** Taps the view and starts the screen that the tap opened. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        // Builds the screen from the last intent that the tap started.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
