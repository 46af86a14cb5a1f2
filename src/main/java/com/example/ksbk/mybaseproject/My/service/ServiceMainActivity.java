/*
 * Customer-service hub screen. onCreate starts two requests: loadNotices stores the size of the
 * notice list under "mesage" in preferences, and loadStaff hands the staff list to a Handler,
 * which inflates one row per staff member into ll_services with a dial action. The badge text
 * comes from the preference value read at the end of onCreate, and neither reply updates it.
 * Clicks open either the message list, hiding the badge, or the feedback screen.
 */
package com.example.ksbk.mybaseproject.My.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.MesageBean;
import com.example.ksbk.mybaseproject.Bean.ServicerBean;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMainActivity extends BasicActivity {
    @BindView(R.id.point)
    TextView point;
    private List<MesageBean> messages;
    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * messages run on the main thread's Looper, where view changes are allowed.
     */
    private Handler staffHandler = new StaffHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_main);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("客服中心");
        loadNotices();
        loadStaff();
        // getInt reads whatever "mesage" holds when onCreate runs, as written earlier by
        // loadNotices or by MesageActivity.saveUnreadCount.
        int count = PrefsUtil.getInstance(this).getInt("mesage");
        point.setText(count + "");
    }

    public void showMessageCount(List<MesageBean> messageList) {
        // Unlike MesageActivity.saveUnreadCount, an empty list does not overwrite the stored
        // count.
        if (messageList != null && messageList.size() > 0) {
            PrefsUtil.getInstance(getActivityContext()).put("mesage", messageList.size());
        }
    }

    public void loadNotices() {
        // No last_number is sent, unlike MesageActivity's paged request for the same endpoint.
        RequestBuilder builder = ApiRequests.authenticatedRequest("notice/notice_list", this);
        builder.execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    messages = JsonParser.parseList(jsonObject.getString("list"), MesageBean.class);
                    showMessageCount(messages);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.ll_msg, R.id.ll_feedBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_msg:
                startActivity(new Intent(context, MesageActivity.class));
                // The badge is only hidden, not cleared in preferences, so it shows the stored
                // count again the next time onCreate runs.
                point.setVisibility(View.GONE);
                break;
            case R.id.ll_feedBack:
                startActivity(new Intent(context, ServiceActivity.class));
                break;
        }
    }

    public void loadStaff() {
        RequestBuilder builder = ApiRequests.authenticatedRequest("Home/service_staff", this);
        builder.execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    List<ServicerBean> staffs = JsonParser.parseList(jsonObject.getString("list"), ServicerBean.class);
                    // The list reaches StaffHandler through msg.obj, and handleMessage casts it
                    // back.
                    Message msg = new Message();
                    msg.obj = staffs;
                    staffHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class StaffHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {

                // Any failure here, such as a missing ll_services, is caught and printed, and the
                // rows added so far stay.
                LinearLayout services = (LinearLayout) findViewById(R.id.ll_services);
                List<ServicerBean> staffs = (List<ServicerBean>) msg.obj;
                for (int i = 0; i < staffs.size(); i++) {
                    View v = getLayoutInflater().inflate(R.layout.servicer_list, null);
                    ((TextView) v.findViewById(R.id.service_list_name)).setText(staffs.get(i).getNickname());
                    ((TextView) v.findViewById(R.id.service_list_mobile)).setText(staffs.get(i).getMobile());
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                TextView tv = (TextView) v.findViewById(R.id.service_list_mobile);
                                // The number is read back from the clicked row's own mobile
                                // TextView, so each row dials the number shown on it.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv.getText().toString()));
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivityContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    services.addView(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
