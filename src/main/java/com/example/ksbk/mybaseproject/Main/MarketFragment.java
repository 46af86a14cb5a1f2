/*
 * Shows the markets around the user in a RecyclerView. onActivityCreated sets up the list and
 * adapter, then requests nearby markets with shop type "0". The response is parsed, sorted by
 * MarketBean's natural order and handed to the adapter. The same request runs again whenever the
 * owner calls onRefresh, whose tag and position arguments are ignored.
 */
package com.example.ksbk.mybaseproject.Main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.MarketBean;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketFragment extends Fragment implements RefreshListener {

  @BindView(R.id.recycler)
  RecyclerView recycler;

  /**
   * Null until onActivityCreated; a response arriving before then is parsed but not shown.
   */
  private MarketAdapter adapter;

  /**
   * If this is already set when onActivityCreated runs, the new adapter starts from it instead of
   * an empty list.
   */
  private List<MarketBean> markets;

  private void loadMarkets() {
    ApiRequests.request("market/around_market").addParam("shop_type", "0")
        .execute(new ApiRequests.ApiCallback() {
          @Override public void onSuccess(String success) {
            try {
              JSONObject json = new JSONObject(success);

              Type type = new TypeToken<List<MarketBean>>() {
              }.getType();

              // A JSON null under list yields a null markets, which skips the display below.
              markets = GsonUtils.createGson().fromJson(json.getString("list"), type);

              if (markets != null && adapter != null) {
                showMarkets(markets);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  private void showMarkets(List<MarketBean> list) {

    // Sorts in place, so the markets field, which holds this same list, is reordered too.
    Collections.sort(list);

    adapter.setBeans(list);
    adapter.notifyDataSetChanged();
  }

  @Override public void onRefresh(int tag, int position) {
    ToastUtil.log("111111");
    loadMarkets();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    PrefsUtil.getInstance(getActivity()).getString("location_longitude");
    PrefsUtil.getInstance(getActivity()).getString("location_latitude");

    recycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.color.transparent, 2, 2));

    recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

    if (markets == null) {
      markets = new ArrayList<>();
    }
    adapter = new MarketAdapter(getActivity(), markets);
    recycler.setAdapter(adapter);
    // Runs after the adapter exists, so the adapter check in the callback passes for the first
    // response.
    loadMarkets();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflates without a parent and binds the recycler field before onActivityCreated uses it.
    View view = View.inflate(getActivity(), R.layout.fragment_market, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onHiddenChanged(boolean hidden) {
    if (!hidden) {
      ToastUtil.log("市场fragment改变了");
    }
  }

  @Override public void onResume() {
    super.onResume();
    ToastUtil.log("市场页面发生改变了");
  }
}
