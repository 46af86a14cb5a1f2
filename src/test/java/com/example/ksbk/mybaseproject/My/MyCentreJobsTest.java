package com.example.ksbk.mybaseproject.My;

import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.My.comment.CommentActivtiy;
import com.example.ksbk.mybaseproject.My.deliver.DeliverActivity;
import com.example.ksbk.mybaseproject.My.service.MesageActivity;
import com.example.ksbk.mybaseproject.My.service.ServiceActivity;
import com.example.ksbk.mybaseproject.My.service.ServiceMainActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.gartarex.caipu.R;

import com.example.ksbk.mybaseproject.common.AppConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyCentreJobsTest {

    /** H1: the my-centre tab shows the profile, balance, points, badges and the delivery entry. */
    @Test
    public void theTabShowsTheProfileBadgesAndTheDeliveryEntry() throws Exception {
        String mobile = ShopTests.signIn();
        JSONObject user = server().data().user(mobile);
        synchronized (server().data()) {
            user.put("nickname", "小鱼").put("sign", "爱吃鱼").put("is_deliveryman", 1);
            server().data().topUp(mobile, 12.5);
            server().data().table("carts").add(new JSONObject().put("id", 1).put("user_id", user.getInt("id"))
                    .put("shop_id", "1").put("goods_id", "101").put("goods_number", 3));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        waitFor(() -> main.findViewById(R.id.name_tv) != null && "小鱼".equals(text(main, R.id.name_tv)));
        assertEquals("爱吃鱼", text(main, R.id.content_tv));
        assertEquals("￥12.50", text(main, R.id.money_tv));
        waitFor(() -> main.findViewById(R.id.number).getVisibility() == View.VISIBLE);
        assertEquals("3", text(main, R.id.number));
        assertEquals(View.VISIBLE, main.findViewById(R.id.deliver_tv).getVisibility());
        main.findViewById(R.id.deliver_tv).performClick();
        assertEquals(DeliverActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** H2: nickname, sex (action sheet) and a gallery avatar, cropped and uploaded, reach the profile. */
    @Test
    public void theProfileEditsReachTheServer() throws Exception {
        String mobile = ShopTests.signIn();
        JSONObject user = server().data().user(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        waitFor(() -> main.findViewById(R.id.layout_info) != null);
        main.findViewById(R.id.layout_info).performClick();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> user.optString("nickname").equals(text(info, R.id.tv_nickname)));

        info.findViewById(R.id.layout_nick).performClick();
        ShadowActivity.IntentForResult nick = shadowOf(info).getNextStartedActivityForResult();
        SetInfoActivity set = Robolectric.buildActivity(SetInfoActivity.class, nick.intent).setup().get();
        ((TextView) set.findViewById(R.id.edt)).setText("");
        assertEquals("0", text(set, R.id.tv_num));
        shadowOf(set).clickMenuItem(1);
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) set.findViewById(R.id.edt)).setText("小鱼");
        shadowOf(set).clickMenuItem(1);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小鱼", user.optString("nickname"));
        shadowOf(info).receiveResult(nick.intent, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        assertEquals("小鱼", text(info, R.id.tv_nickname));

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.layout_sex).performClick();
        row((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女").performClick();
        waitFor(() -> "2".equals(user.optString("sex")));
        assertEquals("女", text(info, R.id.tv_sex));

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.layout_avator).performClick();
        set = Robolectric.buildActivity(SetInfoActivity.class, shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(set).clickMenuItem(1);
        row((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选取本地相册").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(233, pick.requestCode);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        writePng(photo);
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ShadowActivity.IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        writePng(new File(AppConstants.tempImageUri.getPath()));
        shadowOf(set).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        shadowOf(set).clickMenuItem(1);
        waitFor(() -> user.optString("headimgurl").startsWith("http://api.example/uploads/"));
    }

    private static void writePng(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The view in the tree that shows this text. */
    private static View row(ViewGroup root, String label) {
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

    /** H3: my reviews, newest first, with the date and the merchant's reply. */
    @Test
    public void myReviewsShowTheirDateAndTheMerchantsReply() throws Exception {
        String mobile = ShopTests.signIn();
        int id = server().data().user(mobile).getInt("id");
        synchronized (server().data()) {
            server().data().table("reviews").add(review(id, "鲜嫩", "").put("time", 1700000000L));
            server().data().table("reviews").add(review(id, "好吃", "谢谢惠顾").put("time", 1710000000L));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        waitFor(() -> main.findViewById(R.id.commentaries_tv) != null);
        main.findViewById(R.id.commentaries_tv).performClick();
        Activity reviews = Robolectric.buildActivity(CommentActivtiy.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = reviews.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() >= 2 && list.getAdapter().getItemCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("好吃", text(first, R.id.content_tv));
        assertEquals("商家回复谢谢惠顾", text(first, R.id.reply_tv));
        assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(1710000000000L)), text(first, R.id.time));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.reply_tv).getVisibility());
    }

    /**
     * H5: staff phones dialled, the unread badge (the count an earlier visit stored), the messages,
     * the company info and a feedback sent.
     */
    @Test
    public void theServiceCentreDialsShowsMessagesAndTakesFeedback() throws Exception {
        String mobile = ShopTests.signIn();
        int id = server().data().user(mobile).getInt("id");
        synchronized (server().data()) {
            server().data().table("messages").add(new JSONObject().put("id", id).put("user_id", id)
                    .put("title", "订单已送达").put("content", "请确认收货").put("time", 1766000000L));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        waitFor(() -> main.findViewById(R.id.service_tv) != null);
        main.findViewById(R.id.service_tv).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ServiceMainActivity service = Robolectric.buildActivity(ServiceMainActivity.class, open).setup().get();
        assertEquals("0", text(service, R.id.point));
        ViewGroup staff = service.findViewById(R.id.ll_services);
        waitFor(() -> staff.getChildCount() == 2);
        staff.getChildAt(1).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001002", dial.getDataString());
        ServiceMainActivity again = Robolectric.buildActivity(ServiceMainActivity.class, open).setup().get();
        assertEquals("5", text(again, R.id.point));

        again.findViewById(R.id.ll_msg).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.point).getVisibility());
        Activity messages = Robolectric.buildActivity(MesageActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        assertEquals("订单已送达", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("请确认收货", text(list.getChildAt(0), R.id.tv_content));

        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.ll_feedBack).performClick();
        Activity feedback = Robolectric.buildActivity(ServiceActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        waitFor(() -> "菜谱生鲜有限公司".equals(text(feedback, R.id.tv_name)));
        ((TextView) feedback.findViewById(R.id.et_content)).setText("送货很快");
        feedback.findViewById(R.id.success).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("完成", ShadowToast.getTextOfLatestToast());
        synchronized (server().data()) {
            assertEquals("送货很快", server().data().table("feedback").stream()
                    .filter(f -> f.optInt("user_id") == id).findFirst().get().getString("content"));
        }
    }

    private static JSONObject review(int userId, String content, String reply) throws Exception {
        return new JSONObject().put("id", userId * 10 + content.length()).put("user_id", userId).put("content", content)
                .put("reply", reply).put("score", 4).put("image", "Uploads/goods/101.png").put("goods_name", "挪威三文鱼")
                .put("goods_price", "88.00").put("specs", "500g");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
