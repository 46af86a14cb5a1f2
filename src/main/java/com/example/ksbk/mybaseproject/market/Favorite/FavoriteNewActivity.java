/*
 * Shows the user's followed shops in a pull-to-refresh list and refreshes its adapter each time
 * the screen resumes. The adapter requests pages through its page callback. loadShops fetches the
 * follow list from the server, parses the shop array with Gson and hands it to the adapter as
 * either a middle page or a final page, depending on the server's last_number. Tapping a shop
 * opens its detail screen. On a failed request the adapter's load is finished and the pull
 * indicator is stopped.
 */
package com.example.ksbk.mybaseproject.market.Favorite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.ShopBean;
import com.example.ksbk.mybaseproject.Main.ShopAdapter;
import com.example.ksbk.mybaseproject.Main.ShopDetailActivity;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteNewActivity extends BasicActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.mptr)
    PtrClassicFrameLayout mptr;

    private List<ShopBean> shops;
    ShopAdapter adapter;
    /**
     * lastNumber is sent as the paging position and passed on to the adapter together with the
     * parsed page.
     */
    private void  loadShops(final int lastNumber){
        ApiRequests.authenticatedRequest("follow/follow_list",this)
                .addParam("last_number",lastNumber)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            Type listType = new TypeToken<List<ShopBean>>(){}.getType();
                            // getInt throws JSONException when last_number is absent or not a
                            // number, and that exception lands in the catch below.
                            int serverLast = res.getInt("last_number");
                            if(shops == null){
                                shops = new ArrayList<ShopBean>();
                            }
                            shops = GsonUtils.createGson().fromJson(res.getString("list"),listType);
                            // A last_number of -1 or lower marks the final page. For example, a
                            // reply with last_number -1 goes to addLastData, while one with 20
                            // goes to addData.
                            if (serverLast > -1) {
                                adapter.addData(lastNumber,shops);
                            }else {
                                adapter.addLastData(lastNumber,shops);
                            }
                            mptr.refreshComplete();
                            ToastUtil.show(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                        // Failure ends both the adapter's pending load and the pull indicator, so
                        // neither keeps spinning.
                        adapter.finishLoad();
                        mptr.refreshComplete();
                    }
                });
    }
    private void initViews() {
        recycler.addItemDecoration(new DividerItemDecoration(this,R.color.line_color1,5,5));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopAdapter(this,recycler);
        // checkCanDoRefresh lets a pull start only when the list's content is at its top, using
        // the library's default test.
        mptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                adapter.refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
            }
        });
        recycler.setAdapter(adapter);
        // Set after setAdapter and before onResume's first refresh, so that refresh finds a
        // callback to load with.
        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                loadShops(adapter.getLastNumber());
            }

            @Override
            public void onChanged(List oldList, List newList) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                loadShops(adapter.getStartIndex());
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<ShopBean>() {
            @Override
            public void onItemClick(RecyclerView.Adapter viewholder, View v, int position, ShopBean item) {
                // Opens the shop using its id, name and image. The empty string and the 1 are
                // passed as they stand.
                ShopDetailActivity.startWithPosition(getActivityContext(), "", item.getShop_id(), item.getName(), 1, item.getImage());
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_new);
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitle("收藏夹",true);
        initViews();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, this also covers the first start. It also makes
        // changes made while the screen was hidden show when the user returns.
        adapter.refresh();
    }
}
