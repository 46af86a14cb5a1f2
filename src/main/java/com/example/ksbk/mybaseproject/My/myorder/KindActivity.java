/*
 * Lists the shop goods for one tag. onCreate titles the screen from the "tag_name" extra and calls
 * setupRecycler, which stores the "id" extra in tagId and installs a DishItemAdapter whose item
 * clicks open ShopDetailActivity. loadShopGoods then fetches goods for that tag and replaces the
 * adapter's list. setupRecycler must run first because the request reads tagId.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.ShopBean;
import com.example.ksbk.mybaseproject.Main.ShopDetailActivity;
import com.example.ksbk.mybaseproject.SeaFood.DishItemAdapter;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KindActivity extends BasicActivity {
    /**
     * Filled from the "id" extra in setupRecycler; it stays null when the extra is absent.
     */
    private String tagId;
    private String tagName;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private DishItemAdapter adapter;
    /**
     * Requests goods/search_shop_goods for the tag with last_number "0". On success it parses the
     * "list" field of the JSON response into ShopBean objects with Gson. If that key is missing,
     * getString throws a JSONException, which is only printed, and the list shown stays unchanged.
     */
    private void loadShopGoods(String tagId) {
        ApiRequests.actionRequest("goods/search_shop_goods", this)
                .addParam("tag_id", tagId)
                .addParam("last_number","0")
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.log(data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Type listType = new TypeToken<List<ShopBean>>() {}.getType();
                            List<ShopBean> mShopInfoList = GsonUtils.createGson().fromJson(jsonObject.getString("list"), listType);
                            // setupRecycler normally creates the adapter already; this branch
                            // builds one only if it is still null.
                            if (adapter == null){
                                adapter = new DishItemAdapter(getActivityContext());
                                recycler.setAdapter(adapter);
                            }
                            // Replaces the whole list, then notifyDataSetChanged redraws every
                            // row.
                            adapter.setDishes(mShopInfoList);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sets a vertical LinearLayoutManager and a divider decoration using line_color1, and attaches
     * the adapter before any data arrives, so the list starts empty.
     */
    public void setupRecycler(){
        tagId=getIntent().getStringExtra("id");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, R.color.line_color1, 5,5));
        adapter=new DishItemAdapter(this);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new IndexedValueCallback<ShopBean>() {
            @Override
            public void deliver(int position, ShopBean Value) {
                // Opens shop details for the tapped item, passing its shop id, name and image
                // along with the fixed arguments "1" and 1.
                ShopDetailActivity.startWithPosition(getActivityContext(), "1", Value.getShop_id(), Value.getName(),1,Value.getImage());
            }
        });
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_kind);
        ButterKnife.bind(this);
        tagName=getIntent().getStringExtra("tag_name");
        setTitle(tagName);
        initToolbar();
        // Must precede loadShopGoods, since this call assigns the tagId that the request sends.
        setupRecycler();
        //        加载数据
        loadShopGoods(tagId);
    }



}
