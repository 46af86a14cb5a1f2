/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list and acts on orders by tab.
 * The tab index comes from the fragment arguments. initView wires an OrderAdapter, a PagedList and
 * the pull layout so that a pull or a scroll to the end asks the pager, the pager's callback calls
 * loadOrders, and the response flows through applyOrders back to the pager and then into the
 * adapter. A broadcast receiver, registered with the view and removed with it, triggers a refresh
 * after a successful payment. onResume also refreshes each time the fragment comes back to the
 * front.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ksbk.mybaseproject.Bean.OrderBean;
import com.example.ksbk.mybaseproject.My.CommentariesActivity;
import com.example.ksbk.mybaseproject.Pay.NewPayDialog;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.Util.sectioned.ItemClickListener;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.page.EndlessScrollListener;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.page.PagedList;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFragment extends Fragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;


    /**
     * Tab index 0 to 3, read from the arguments in onCreateView. It picks both the order type
     * requested and the action taken when an order is clicked.
     */
    private int position;
    private OrderAdapter adapter;

    /**
     * Holds only the most recently loaded page, not the accumulated list; the accumulated list
     * lives in orderPager.
     */
    private List<OrderBean> orders;

    PagedList<OrderBean> orderPager;
    Unbinder unbinder;



    /**
     * 接收支付结果广播，刷新页面
     */
    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The result flag defaults to false, so a broadcast without the extra, or a failed
            // payment, changes nothing.
            boolean pay_result = intent.getBooleanExtra("com.gartarex.caipukey_result", false);
            // The null check skips the refresh when the pull layout is not bound.
            if (pay_result && ptr != null) {
                ptr.autoRefresh();
            }
        }
    };

    /**
     * Requests one batch of orders of type position + 1, passing lastNumber as last_number. The
     * pager's refresh path sends the page size, and its load-more path sends the number of items
     * already held.
     */
    private void loadOrders(final int lastNumber) {
        ApiRequests.authenticatedRequest("order/order_list", getContext())
                .addParam("type", new int[]{position + 1})
                .addParam("last_number", new int[]{lastNumber})
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        orders = JsonParser.parseListField(json, "order_list", OrderBean.class);
                        // Because && binds tighter than ||, the empty view appears when the list
                        // is null, or when it is empty and lastNumber is 0. For example, an empty
                        // list with lastNumber 10 hides the empty view instead.
                        if (orders == null || orders.size() == 0 && lastNumber == 0) {
                            layEmpty.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            layEmpty.setVisibility(View.GONE);

                        }

                        try {
                            JSONObject object = new JSONObject(json);
                            // optInt yields 0 when the response has no last_number field. That
                            // value is passed on to the pager as the last id.
                            int last_number = object.optInt("last_number");
                            applyOrders(orders, lastNumber, last_number);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String jsonString) {
                        super.onResponse(jsonString);
                        // Stops the pull-to-refresh animation whenever this response callback
                        // runs.
                        ptr.refreshComplete();
                    }
                });
    }

    private void showPayDialog(OrderBean order) {
        NewPayDialog dialog = new NewPayDialog(getContext());
        dialog.setOrder(order);
        dialog.setPayEnabled(true);
        dialog.show();
    }

    protected Context context;

    /**
     * The boolean given to onLoaded is true only when the request's offset equals the page size.
     * With a page size of 10, a refresh sends 10 and passes true, while a load-more after 20 items
     * sends 20 and passes false.
     */
    private void applyOrders(List<OrderBean> newItems, int lastNumber, int lastId) {
        if (lastNumber == orderPager.getPageSize()) {
            orderPager.onLoaded(lastId, newItems, true);
        } else {
            orderPager.onLoaded(lastId, newItems, false);

        }
        // A negative id from the server calls finish on the pager.
        if (lastId < 0) {
            orderPager.finish();
        }
    }


    /**
     * Must run after initView has created orderPager, because both overrides read it.
     */
    private void setup() {
        recycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                orderPager.onRefresh();
            }

            @Override
            public boolean hasMore() {
                // Further scroll-triggered loads are allowed only while the pager reports the
                // Normal state.
                return orderPager.getState() == PagedList.LoadState.Normal;
            }
        });
    }

    /**
     * Runs from onActivityCreated, after onCreateView has bound the views and read position. The
     * adapter, pager and handlers are all created here, so none of them exist before that point.
     */
    public void initView() {

        adapter = new OrderAdapter(getContext(), position);
        adapter.setOnOrderClickListener(new OrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(OrderBean order) {
                if (order == null || TextUtils.isEmpty(order.getOrder_status())) {
                    return;
                }
                // This switches on the fragment's tab index, not on the order's own status. Every
                // order in a tab gets the same action, and an order with an empty status is
                // ignored by the check above.
                switch (position) {
                    case 0:

                        //去支付
                        showPayDialog(order);
                        break;

                    case 1:

                        //催单
                        ApiRequests.authenticatedRequest("order/press_order", getContext())
                                .addParam("order_id", order.getOrder_id())
                                .execute(new ApiRequests.ApiCallback() {
                                    @Override
                                    public void onSuccess(String json) {
                                        ToastUtil.show(getContext(), "催单成功");
                                        ptr.autoRefresh();
                                    }
                                });
                        break;

                    case 2:

                        //确认收货
                        ApiRequests.authenticatedRequest("order/received_order", getContext())
                                .addParam("order_id", order.getOrder_id())
                                .execute(new ApiRequests.ApiCallback() {
                                    @Override
                                    public void onSuccess(String json) {
                                        ToastUtil.show(getContext(), "收货成功~");
                                        if (ptr != null) {
                                            ptr.autoRefresh();
                                        }
                                    }
                                });
                        break;

                    case 3:

                        //去评价
                        ArrayList<String> thumbs = new ArrayList<>();
                        if (order.getGoods() != null) {
                            for (int i = 0; i < order.getGoods().size(); i++) {
                                thumbs.add(order.getGoods().get(i).getThumb());
                            }
                        }
                        // Opens the comment screen with the order id and the order.
                        CommentariesActivity.start(getContext(), order.getOrder_id(), order);
                        break;
                }
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new DividerItemDecoration(getContext(), R.color.line_color1, 3, 3));
        recycler.setAdapter(adapter);

        orderPager = new PagedList<>();
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull gesture refreshes through the pager rather than calling loadOrders
                // directly, so pager state and loading stay in one path.
                orderPager.refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        orderPager.setCallback(new PageCallback<OrderBean>() {
            @Override
            public void onLoadMore() {
                loadOrders(orderPager.getTotal());
            }

            @Override
            public void onChanged(List<OrderBean> previous, List<OrderBean> currentList) {
                // The adapter always receives the pager's full accumulated list, never just the
                // last page.
                adapter.setOrders(orderPager.getItems());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                loadOrders(orderPager.getPageSize());
            }
        });


        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int totalcount) {
                ToastUtil.log("点击率");
                // No detail screen opens until at least one load has set orders.
                if (orders != null) {
                    OrderDetailActivity.start(getContext(), orderPager.getItems().get(position).getOrder_id(), orderPager.getItems().get(position).getOrder_status());
                }

            }
        });
        // Starts the first load as soon as the view is wired, before the scroll listener is
        // attached.
        orderPager.refresh();
        setup();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, null);
        unbinder = ButterKnife.bind(this, view);
        // Reads the tab index here, before onActivityCreated calls initView, which depends on it.
        position = getArguments().getInt("position", 0);
        tvEmpty.setText("您目前还没有此类订单哦~");
        // Registered when the view is created and unregistered in onDestroyView, so each view gets
        // exactly one registration.
        CommonUtil.registerOwnReceiver(getActivity(), resultReceiver, new IntentFilter("com.gartarex.caipupay_broadcast_result"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(resultReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, including the first time it is shown.
        ptr.autoRefresh();
    }
}
