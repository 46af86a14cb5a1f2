/*
 * Shows one market's detail screen: a notice ticker, title and banner image, a category list, four
 * sort tabs and a paged, pull-to-refresh list of its shops. onCreate reads the market id and name
 * from the launch Intent, builds the adapters and listeners, then requests the market detail. That
 * response fills the header and categories, picks the first category and asks the shop adapter to
 * refresh. Each reload in this class, whether from that first load, a pull, a category tap or a
 * tab change, goes through shopAdapter.refresh, whose page callback runs loadShops with the
 * current sortOrder and cateId.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.CateBean;
import com.example.ksbk.mybaseproject.Bean.MarketDetailBean;
import com.example.ksbk.mybaseproject.Bean.MyMarketBean;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.UI.HorizontalTextSrcollView;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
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

public class MarketDetialActivity extends BasicActivity {

  @BindView(R.id.tablayout)
  TabLayout tablayout;
  @BindView(R.id.recycler)
  RecyclerView recycler;
  @BindView(R.id.mptr)
  PtrClassicFrameLayout mptr;
  @BindView(R.id.type_recycler)
  RecyclerView type_recycler;
  @BindView(R.id.text_scro)
  HorizontalTextSrcollView text_scro;
  @BindView(R.id.tv_content)
  TextView tv_content;
  @BindView(R.id.image_bg)
  ImageView image_bg;

  private int position = 1;

  private String marketName;

  private String marketId;

  private String longitude;

  private String latitude;

  private String shopType;

  /**
   * Sort key sent as order; it is the tab position plus one, so the first tab gives 1, matching
   * this start value.
   */
  private int sortOrder = 1;

  private ShopDetailAdapter shopAdapter;

  /**
   * Category filter sent as cate_id; null until the market detail arrives with categories or a
   * category is tapped.
   */
  private String cateId;

  private MyMarketBean marketBean;

  private MarketTypeAdapter typeAdapter;

  /**
   * 获取店铺数据
   *
   * @param lastNumber 页码
   */
  private void loadShops(final int lastNumber) {
    // The same lastNumber sent as last_number is handed back to shopAdapter.setData together with
    // the parsed list.
    ApiRequests.actionRequest("market/market_shop_list", this).addParam("market_id", marketId)
        .addParam("order", new int[]{sortOrder})
        .addParam("cate_id", cateId)
        .addParam("last_number", new int[]{lastNumber})
        .execute(new ApiRequests.ApiCallback() {
          @Override public void onSuccess(String success) {
            // Runs before parsing so the pull-to-refresh header closes even when the response
            // cannot be parsed.
            mptr.refreshComplete();

            try {
              JSONObject json = new JSONObject(success);

              Type type = new TypeToken<List<MarketDetailBean>>() {
              }.getType();

              List<MarketDetailBean> shopList = GsonUtils.createGson()
                  .fromJson(json.getString("list"), type);
              // A response without a list key throws JSONException, which is only printed, so the
              // adapter keeps its old rows.
              shopAdapter.setData(lastNumber, shopList);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Packs the four extras that onCreate reads back; MarketAdapter, for example, passes shop type
   * "0" and position 0.
   */
  public static void start(Context context, String marketId, String marketName, String shopType,
      int position) {
    context.startActivity(new Intent(context, MarketDetialActivity.class)
        .putExtra("market_id", marketId)
        .putExtra("name", marketName)
        .putExtra("shop_type", shopType)
        .putExtra("position", position));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_market_detial);
    ButterKnife.bind(this);

    initToolbar();

    position = getIntent().getIntExtra("position", 1);
    marketId = getIntent().getStringExtra("market_id");
    marketName = getIntent().getStringExtra("name");
    shopType = getIntent().getStringExtra("shop_type");

    setToolbarTitle(marketName, true);

    //获取经纬度
    latitude = PrefsUtil.getInstance(this).getString("location_latitude");
    longitude = PrefsUtil.getInstance(this).getString("location_longitude");

    // setupViews must run before loadMarket, because the response handler calls showMarket, which
    // uses typeAdapter and shopAdapter created there.
    setupViews();

    loadMarket();
  }

  private void showMarket(MyMarketBean bean) {

    // Notice and categories may be absent from the response; a null list leaves the ticker or
    // category list unchanged.
    if (bean.getNotice() != null) {
      text_scro.setList(bean.getNotice());
    }
    tv_content.setText(bean.getMarket_name());
    Glide.with(this).load("http://images.example/" + bean.getImage()).into(image_bg);

    if (bean.getCate() != null) {
      if (bean.getCate().size() > 0) {
        // The first category becomes the default filter, matching MarketTypeAdapter, which
        // highlights index 0 until a tap.
        cateId = bean.getCate().get(0).getId();
      }
      typeAdapter.setCates(bean.getCate());
      typeAdapter.notifyDataSetChanged();
    }

    // Called last so the first shop request already carries the default cateId.
    shopAdapter.refresh();
  }

  private void loadMarket() {
    // Without a market id nothing is requested; a toast is shown and the screen stays empty.
    if (TextUtils.isEmpty(marketId)) {
      ToastUtil.show(this, "数据发生异常了~");
      return;
    }
    ApiRequests.actionRequest("market/detail", this).addParam("market_id", marketId)
        .execute(new ApiRequests.ApiCallback() {
          @Override public void onSuccess(String success) {
            ToastUtil.log(success);
            // A null body or the literal "[]" counts as no market and leaves the screen unchanged.
            if (success != null && !success.equals("[]")) {
              try {

                Type type = new TypeToken<MyMarketBean>() {
                }.getType();

                marketBean = GsonUtils.createGson().fromJson(success, type);
                showMarket(marketBean);
              } catch (Exception e) {
                ToastUtil.logError("获取市场数据出错");
              }
            }

          }
        });
  }

  /**
   * 初始化视图
   */
  private void setupViews() {

    shopAdapter = new ShopDetailAdapter(MarketDetialActivity.this, recycler);
    shopAdapter.setFooterType(0);
    shopAdapter.setOnItemClickListener(new OnItemClickListener<MarketDetailBean>() {
      @Override
      public void onItemClick(RecyclerView.Adapter adapter, View v, int position, MarketDetailBean data) {
        ShopDetailActivity.startByBean(MarketDetialActivity.this, 0, "0", data);
      }
    });
    mptr.setPtrHandler(new PtrHandler() {
      @Override public void onRefreshBegin(PtrFrameLayout frame) {

        // A pull-to-refresh restarts paging, which comes back through onRefresh.
        shopAdapter.refresh();
      }

      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when the content is scrolled to its top, as decided by the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
      }
    });

    shopAdapter.setPageCallback(new PageCallback() {
      @Override public void onRefresh() {
        // A refresh asks for the adapter's start index, while a load-more continues from
        // getLastNumber; both paths share loadShops.
        loadShops(shopAdapter.getStartIndex());
      }

      @Override
      public void onChanged(List items, List responseItems) {
        shopAdapter.notifyDataSetChanged();
      }

      @Override public void onLoadMore() {
        loadShops(shopAdapter.getLastNumber());
      }
    });

    recycler.addItemDecoration(new DividerItemDecoration(MarketDetialActivity.this, R.color.line_color1, 3, 3));
    recycler.setLayoutManager(new LinearLayoutManager(MarketDetialActivity.this));
    recycler.setAdapter(shopAdapter);
    // Tabs are added before the selection listener, so TabLayout's automatic selection of the
    // first added tab does not trigger a refresh during setup.
    tablayout.addTab(tablayout.newTab().setText("人气"));
    tablayout.addTab(tablayout.newTab().setText("好评"));
    tablayout.addTab(tablayout.newTab().setText("成交量"));
    tablayout.addTab(tablayout.newTab().setText("活动"));

    type_recycler.setLayoutManager(new LinearLayoutManager(this));
    type_recycler.addItemDecoration(new DividerItemDecoration(MarketDetialActivity.this, R.color.line_color1, 3, 3));
    typeAdapter = new MarketTypeAdapter(this);
    type_recycler.setAdapter(typeAdapter);

    typeAdapter.setOnCateClickListener(new IndexedValueCallback<CateBean>() {
      @Override public void deliver(int index, CateBean item) {
        // A tap replaces the filter and restarts paging with the new category.
        cateId = item.getId();
        shopAdapter.refresh();
      }
    });

    tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions 0 to 3 map to order values 1 to 4; the third tab, for example, sends order
        // 3.
        sortOrder = tab.getPosition() + 1;
        if (shopAdapter != null) {
          shopAdapter.refresh();
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }
}
