/*
 * Lists nearby shops with two category tabs and a four-way sort radio group. Each tab or sort
 * change calls loadShops, which requests "shop/around_shop" with shop_type and order, parses the
 * response's "list" value into ShopBeans with Gson, and passes them to showShops, which sorts them
 * and updates the ShopNewAdapter attached to the RecyclerView. A ShopAdapter is also built on the
 * same RecyclerView only for its page callback and indexes; it is not set on it. Views are bound
 * in onCreateView, used by setupViews from onActivityCreated, and unbound in onDestroyView, so
 * that order must hold.
 */
package com.example.ksbk.mybaseproject.Main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ksbk.mybaseproject.Bean.ShopBean;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, RefreshListener {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear the view fields.
     */
    Unbinder unbinder;
    ShopAdapter shopAdapter;
    ShopNewAdapter newShopAdapter;
    /**
     * 1 to 4, set by radio buttons rb1 to rb4 and sent as the "order" parameter.
     */
    private int sortOrder = 1;//排序方式
    /**
     * 1 or 2, set from tab position 0 or 1 and sent as "shop_type".
     */
    private int shopType = 1;
    /**
     * Replaced as a whole by each parsed response; empty until the first load.
     */
    private List<ShopBean> shopList;

    private void setupViews() {
        rg.setOnCheckedChangeListener(this);
        tab.addTab(tab.newTab().setText("生鲜"));
        tab.addTab(tab.newTab().setText("鲜果"));
        shopAdapter = new ShopAdapter(getActivity(),recycler);
        // Keeps shops loaded earlier when the view is recreated, so the new ShopNewAdapter starts
        // with them instead of an empty list.
        if (shopList == null) {
            shopList = new ArrayList<>();
        }
        newShopAdapter = new ShopNewAdapter(getActivity(), shopList);
        shopAdapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                // Load-more stores the current start index as the last number, then asks for that
                // position.
                shopAdapter.setLastNumber(shopAdapter.getStartIndex());
                loadShops(sortOrder, shopType,  shopAdapter.getLastNumber());
            }

            @Override
            public void onChanged(List list, List list1) {
                shopAdapter.notifyDataSetChanged();

            }

            @Override
            public void onRefresh() {
                // Refresh moves the last number on by one and reloads from the start index.
                shopAdapter.setLastNumber(shopAdapter.getLastNumber() + 1);
                loadShops(sortOrder, shopType,shopAdapter.getStartIndex());
            }
        });

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to shopType 1 and position 1 to shopType 2; other positions
                // change nothing.
                switch (tab.getPosition()) {
                    case 0:
                        shopType = 1;
                        loadShops(sortOrder, shopType,  shopAdapter.getStartIndex());
                        break;
                    case 1:
                        shopType = 2;
                        loadShops(sortOrder, shopType,  shopAdapter.getStartIndex());
                        break;
                    default:
                        break;
                }
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addItemDecoration(new DividerItemDecoration(getActivity(),R.color.transparent,10,10));
        // ShopNewAdapter, not ShopAdapter, is what the list displays.
        recycler.setAdapter(newShopAdapter);
    }

    /**
     * Only shop_type and order go into the request; page is not sent.
     */
    private void loadShops(int order, int shopType,int page) {
        ApiRequests.request("shop/around_shop").addParam("shop_type", "" + shopType).addParam("order", "" + order).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Shows the raw response text as a toast before parsing.
                ToastUtil.show(response);
                try {
                    JSONObject json = new JSONObject(response);
                    Type type = new TypeToken<List<ShopBean>>() {
                    }.getType();
                    // getString throws JSONException if "list" is missing; it is caught below and
                    // the previous shops stay on screen.
                    shopList = GsonUtils.createGson().fromJson(json.getString("list"), type);
                    // Uses the field shopType at the time the response arrives, which may differ
                    // from the parameter if the tab changed meanwhile.
                    newShopAdapter.setType(ShopFragment.this.shopType);
                    showShops(shopList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showShops(List<ShopBean> list) {
        // A null list from Gson leaves the adapter as it was.
        if (list != null) {
            // Sorts in place by ShopBean's natural order, so ShopBean must be Comparable; this
            // order is applied after whatever order the server used.
            Collections.sort(list);
            newShopAdapter.setShops(list);
            newShopAdapter.notifyDataSetChanged();
        }
    }
    private void applyFilters(boolean homeDelivery, boolean smartStore,
                              boolean offlinePayment, boolean newShop) {
    }

    @Override
    public void onRefresh(int page, int pageSize) {
        ToastUtil.show("2222");
        // page and pageSize are ignored; the load always passes page 0.
        loadShops(sortOrder, shopType,   0);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // Runs after setupViews because it depends on the page callback registered there.
        shopAdapter.refresh();//数据加载

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button sets sortOrder and reloads at once with the current shopType; unknown ids do
        // nothing.
        switch (checkedId) {
            case R.id.rb1:
                sortOrder = 1;
                loadShops(sortOrder, shopType,  shopAdapter.getStartIndex());
                applyFilters(true, false, false, false);
                break;
            case R.id.rb2:
                sortOrder = 2;
                loadShops(sortOrder, shopType,  shopAdapter.getStartIndex());
                break;
            case R.id.rb3:
                sortOrder = 3;
                loadShops(sortOrder, shopType,  shopAdapter.getStartIndex());
                break;
            case R.id.rb4:
                sortOrder = 4;
                loadShops(sortOrder, shopType,  shopAdapter.getStartIndex());
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, then bound; the fields are usable only after this returns.
        View view = View.inflate(getActivity(), R.layout.fragment_shop, null);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, tab, rg and recycler are null until onCreateView binds a new view.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Toast appears only when the fragment becomes visible, not when it is hidden.
        if (!hidden){
            ToastUtil.show("shopfragment改变了");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastUtil.show("shopfragment显示了");
    }
}
