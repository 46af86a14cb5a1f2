/*
 * Shows the system message list in a paged RecyclerView. setupRecyclerView builds a MesageAdapter
 * and gives it a callback whose refresh and load-more both call loadMessages with the adapter's
 * current last number, then calls adapter.refresh(). Each reply is parsed into MesageBean items
 * and handed to the adapter with the reply's last_number. The size of that page is stored in
 * preferences under "mesage".
 */
package com.example.ksbk.mybaseproject.My.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.MesageBean;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.ToolbarActivity;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MesageActivity extends ToolbarActivity{

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private MesageAdapter adapter;
    /**
     * Holds only the most recent page; each reply replaces it.
     */
    private List<MesageBean> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesage);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("系统消息");
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both refresh and load-more pass the adapter's current last number here. The last_number in
     * the reply is where the next page starts.
     */
    public void loadMessages(int lastNumber) {

        // Sends the number wrapped in a one-element int array as the "last_number" parameter.
        ApiRequests.authenticatedRequest("notice/notice_list", this)
                .addParam("last_number", new int[]{lastNumber})
                .execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If "list" or "last_number" is missing, the JSONException is printed and
                    // neither the adapter nor the stored count is updated.
                    messages = JsonParser.parseList(jsonObject.getString("list"), MesageBean.class);
                    int lastNumber = jsonObject.getInt("last_number");
                    // A negative last_number from the server ends the paging.
                    adapter.setData(lastNumber, messages);
                    // The stored value is the size of this page, not a running total across pages.
                    saveUnreadCount(messages);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //储存消息

    public void saveUnreadCount(List<MesageBean> messageList) {
        // A null list leaves the stored value alone; an empty list stores 0.
        if (messageList != null) {
            PrefsUtil.getInstance(getActivityContext()).put("mesage", messageList.size());
        }
    }

    public void setupRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MesageAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // The callback is set before the first adapter.refresh() call below, so whatever that call
        // triggers already sees it.
        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                loadMessages(adapter.getLastNumber());
            }

            @Override
            public void onChanged(List datas, List data) {
                // onChanged sends no request itself; it hands back to adapter.refresh().
                adapter.refresh();
            }

            @Override
            public void onRefresh() {
                loadMessages(adapter.getLastNumber());
            }
        });
        adapter.refresh();
    }
}
