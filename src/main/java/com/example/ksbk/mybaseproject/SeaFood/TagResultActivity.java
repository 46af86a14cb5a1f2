/*
 * Shows the shops found for one tag in a paged, pull-to-refresh list. The tag comes in through
 * start, and onCreate reads it back; only when the tag is present does setupViews wire the
 * adapter, the pull handler and the page callback, and then trigger the first refresh. The
 * adapter's refresh and load-more callbacks both end in loadShopGoods, which sends the tag id and
 * the adapter's last number and feeds the response back into the adapter. The field lastNumber
 * keeps the previous response's last_number and decides whether new data replaces or extends the
 * list.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.ShopBean;
import com.example.ksbk.mybaseproject.Bean.TagBean;
import com.example.ksbk.mybaseproject.Main.ShopDetailActivity;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签结果
 */
public class TagResultActivity extends BasicActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.mptr)
    PtrClassicFrameLayout mptr;
    private DishItemNewAdapter adapter;
    private TagBean tag;
    /**
     * Holds the last_number of the most recent response. It starts at 0 and is compared with -1 in
     * loadShopGoods to choose between setData and addData.
     */
    private int lastNumber = 0;

    /**
     * The tag travels as a Serializable extra under the key "tag", and onCreate reads it back with
     * the same key.
     */
    public static void start(Context context, TagBean tag) {
        context.startActivity(new Intent(context, TagResultActivity.class).putExtra("tag", tag));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_result);
        ButterKnife.bind(this);
        initToolbar();
        tag = (TagBean) getIntent().getSerializableExtra("tag");
        // Without a tag, neither the title nor the list is set up. loadShopGoods dereferences tag,
        // and it is reachable only through the callbacks attached in setupViews.
        if (tag != null) {
            setToolbarTitle(tag.getTag_name(), true);
            setupViews();
        }
    }

    /**
     * The pull handler and page callback are attached before refresh at the end, so the first
     * load already goes through loadShopGoods.
     */
    private void setupViews() {
        adapter = new DishItemNewAdapter(this, recycler);
        recycler.addItemDecoration(new DividerItemDecoration(this, R.color.line_color1, 5, 5));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        mptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content cannot scroll further up; pulling
                // in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull is handed to the adapter instead of calling loadShopGoods directly.
                adapter.refresh();
            }
        });

        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onChanged(List previousItems, List items) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadMore() {
                // Both paging paths send the adapter's current last number to the server as the
                // paging cursor.
                loadShopGoods(adapter.getLastNumber());
            }

            @Override
            public void onRefresh() {
                loadShopGoods(adapter.getLastNumber());
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<ShopBean>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position, ShopBean item) {
                // Opens the detail screen for the tapped shop, passing its id, name and image from
                // the clicked ShopBean.
                ShopDetailActivity.startWithPosition(getActivityContext(), "1", item.getShop_id(), item.getName(), 1, item.getImage());
            }
        });
        adapter.refresh();
    }

    private void loadShopGoods(int lastNumber) {
        // Only a success callback is given, so this method updates nothing when the request fails.
        ApiRequests.actionRequest("goods/search_shop_goods", this)
                .addParam("tag_id", tag.getId())
                .addParam("last_number", new int[]{lastNumber})
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.log(data);
                        try {
                            JSONObject json = new JSONObject(data);
                            // The response must be a JSON object with an integer last_number and a
                            // list field. The list is read as a string and parsed with Gson into
                            // ShopBean objects, and a missing key throws the JSONException caught
                            // below.
                            int last = json.getInt("last_number");
                            Type type = new TypeToken<List<ShopBean>>() {
                            }.getType();
                            List<ShopBean> list = GsonUtils.createGson().fromJson(json.getString("list"), type);
                            // A negative last_number marks the final page. For example, with the
                            // field at 20 and a response of -1, the list is appended under the
                            // adapter's current last number, onNoMore is called, and the field
                            // becomes -1.
                            if (last < 0) {
                                // The field equals -1 only after an earlier response returned
                                // exactly -1, and in that case the new list replaces the adapter's
                                // data. On the very first load the field is still 0, so the
                                // appending branch runs.
                                if (TagResultActivity.this.lastNumber == -1) {
                                    adapter.setData(last, list);
                                } else {
                                    adapter.addData(adapter.getLastNumber(), list);
                                    adapter.onNoMore();
                                }
                            } else {
                                if (TagResultActivity.this.lastNumber == -1) {
                                    adapter.setData(last, list);
                                } else {
                                    // For a normal page, the list is appended and the returned
                                    // last number is handed to the adapter for the next request.
                                    adapter.addData(last, list);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // This also runs for load-more responses. If parsing throws, this call
                            // and the field update are skipped, so the header stays in its
                            // refreshing state and lastNumber keeps its old value.
                            mptr.refreshComplete();
                            // The field is updated last, so the branches above compare against the
                            // previous response and not the current one.
                            TagResultActivity.this.lastNumber = last;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
