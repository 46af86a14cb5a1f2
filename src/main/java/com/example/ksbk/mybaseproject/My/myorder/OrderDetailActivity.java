/*
 * Shows the details of one order. onCreate reads an order id and a numeric status string from the
 * launching Intent, sets up the goods list and the payment dialog, then requests the order from
 * the server. When the JSON arrives it is parsed into an OrderDetailBean. bindOrderDetail then
 * fills in the address, time, amounts and payment name, and OrderDetailAdapter gets the goods. The
 * status string from the Intent, not the fetched bean, decides the label and click action of the
 * single bottom button, and the payment dialog and pay button share state through the tv_pay text.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.GoodsBean;
import com.example.ksbk.mybaseproject.Bean.OrderGoodBean;
import com.example.ksbk.mybaseproject.Bean.OrderBean;
import com.example.ksbk.mybaseproject.Bean.OrderDetailBean;
import com.example.ksbk.mybaseproject.Bean.PayBean;
import com.example.ksbk.mybaseproject.My.CommentariesActivity;
import com.example.ksbk.mybaseproject.Pay.NewPayDialog;
import com.example.ksbk.mybaseproject.Pay.PayHelper;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.LoadingDialog;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailActivity extends BasicActivity
{
    /**
     * Comes from the "order_id" extra; onCreate closes the screen when it is empty.
     */
    String orderId;
    @BindView(R.id.recipient_name)
    TextView recipientName;
    @BindView(R.id.reciver_phone)
    TextView reciverPhone;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.layout_recipient)
    RelativeLayout layoutRecipient;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private OrderDetailAdapter adapter;
    @BindView(R.id.order_cost)
    TextView orderCost;
    @BindView(R.id.shipping_time)
    TextView shipping_time;
    @BindView(R.id.shipping_fee)
    TextView shippingFee;
    /**
     * Comes from the "status" extra; bindOrderDetail parses it with Integer.parseInt, so a
     * non-numeric value throws NumberFormatException there.
     */
    private String status;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.pay_money)
    TextView pay_money;
    @BindView(R.id.shop_name)
    TextView shop_name;
    @BindView(R.id.layout_cost)
    LinearLayout layout_cost;
    @BindView(R.id.btn_ensure)
    Button btn_ensure;
    @BindView(R.id.pay_way_layout)
    RelativeLayout pay_way_layout;
    /**
     * Written only by the dialog callback in initRecycler, which also copies the chosen method's
     * name into tv_pay.
     */
    private PayBean payBean;
    /**
     * initRecycler creates the dialog before the request starts, so it already exists when the
     * pay-row listener can first run.
     */
    private NewPayDialog payDialog;


    /**
     * The "order_id" and "status" keys must match what onCreate reads, and both values must be
     * non-empty or the screen closes at once.
     */
    public static void start(Context context,String id,String status){
        context.startActivity(new Intent(context,OrderDetailActivity.class).putExtra("order_id",id)
                .putExtra("status",status));
    }

    /**
     * Runs once per successful fetch from the network callback; the click listeners it installs
     * capture od, so later taps use this fetched order's ids.
     */
    private void bindOrderDetail(final OrderDetailBean od){
        // The fee gets a plus sign, e.g. a fee of 5 shows "＋ ￥5".
        shippingFee.setText("＋ ￥" + od.getShipping_fee());

        recipientName.setText(od.getReceiver());
        reciverPhone.setText(od.getReceiver_phone());
        // The parts are joined with no separator, e.g. province A, city B, district C and address
        // D give "ABCD"; a null part appears as the text "null".
        locationTv.setText(od.getProvince() + od.getCity() + od.getDistrict() + od.getAddress());

        // SimpleDateFormat uses the device's default time zone, so one timestamp can show
        // different clock times on different devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
        if (od.getCreate_time()!=null) {
            // create_time 为秒级时间戳
            long t = Long.parseLong(od.getCreate_time());
            // The server value is in seconds and Date expects milliseconds, e.g. 90 becomes 90000;
            // Long.parseLong throws if the value is not a plain integer.
            Date d = new Date(t * 1000);
            String time = format.format(d);
            Date date2 = new Date(t * 1000);
            String timeString = format.format(date2);
            time_tv.setText(timeString);
        }else {
            // With no creation time, the time row is hidden rather than left blank.
            time_tv.setVisibility(View.GONE);
        }
        tv_pay.setText(od.getPay_name());
        shop_name.setText(od.getShop_name());
        orderCost.setText("￥" + od.getGoods_amount());

        // The switch uses the status passed in the Intent, not od.getStatus(), so the button
        // follows what the caller passed even if the server's status differs.
        switch (Integer.parseInt(status)) {
            case -1://cancel
                layout_cost.setVisibility(View.GONE);
                btn_ensure.setText("已取消");
                break;
            case 0://等待付款
                // Only the awaiting-payment state shows the cost block with the amount to pay.
                layout_cost.setVisibility(View.VISIBLE);
                btn_ensure.setText("付款");
                pay_money.setText(od.getOrder_amount());
                // Tapping the payment-method row reopens the dialog; a choice there rewrites
                // tv_pay through the callback set in initRecycler.
                pay_way_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(payDialog != null)
                            payDialog.show();
                    }
                });
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Payment goes ahead only when tv_pay reads exactly "余额支付", whether that
                        // text came from the order's pay name or from the dialog; any other text
                        // shows a prompt toast and stops.
                        if (!tv_pay.getText().toString().equals("余额支付")){
                            ToastUtil.show(OrderDetailActivity.this,"请选择支付方式，暂仅支持余额支付~`");
                        }else {
                            // Hands the order's paylog id to PayHelper, together with a new
                            // LoadingDialog built on the inherited context field.
                            PayHelper.checkPayPassword(OrderDetailActivity.this,
                                    3, od.getPaylog_id(),
                                    new LoadingDialog(context));
                        }
                    }
                });
                break;
            // Statuses 1 and 2 share one action: a request to hurry the order.
            case 1:
            case 2:
                layout_cost.setVisibility(View.GONE);
                btn_ensure.setText("催单");
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only success is handled, with a toast; the button stays as it is, so it
                        // can be tapped again.
                        ApiRequests
                                .authenticatedRequest("order/press_order", OrderDetailActivity.this.context)
                                .addParam("order_id", od.getOrder_id())
                                .execute(new ApiRequests.ApiCallback() {
                                    @Override
                                    public void onSuccess(String json) {
                                        ToastUtil.show(getActivityContext(),"催单成功");
                                    }
                                });
                    }
                });
                break;
            case 3://待收货
                layout_cost.setVisibility(View.GONE);
                btn_ensure.setText("确认收货");
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success only a toast appears; the confirm button stays until the
                        // screen is reopened with another status.
                        ApiRequests
                        .authenticatedRequest("order/received_order",OrderDetailActivity.this.context)
                                .addParam("order_id",od.getOrder_id())
                                .execute(new ApiRequests.ApiCallback() {
                                    @Override
                                    public void onSuccess(String json) {
                                        ToastUtil.show(OrderDetailActivity.this.context,"收货成功~");
                                    }
                                });
                    }
                });
                break;
            case 4://待评价
                layout_cost.setVisibility(View.GONE);
                btn_ensure.setText("去评价");
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> smallThum = new ArrayList<>();
                        if (od.getGoods() != null) {
                            for (int i = 0; i < od.getGoods().size(); i++) {
                                smallThum.add(od.getGoods().get(i).getThumb());
                            }
                        }

                        // Rebuilds the detail bean as the OrderBean the review screen takes; when
                        // od has no goods, only the address and creation time are set, and every
                        // other field keeps its default.
                        OrderBean orderBean = new OrderBean();
                        orderBean.setAddress(od.getAddress());
                        orderBean.setCreate_time(od.getCreate_time());
                        if (od.getGoods() != null){
                            List<GoodsBean> goodsBeanList = new ArrayList<>();
                            for (OrderGoodBean goodsBean : od.getGoods()){
                                GoodsBean goods = new GoodsBean();
                                goods.setId(goodsBean.getId());
                                goods.setGoods_amount(goodsBean.getGoods_amount());
                                goods.setGoods_id(goodsBean.getGoods_id());
                                goods.setGoods_name(goodsBean.getGoods_name());
                                // goods_number arrives as a string and is parsed here, so a
                                // non-numeric count throws NumberFormatException inside the click.
                                goods.setGoods_number(Integer.parseInt(goodsBean.getGoods_number()));
                                goods.setGoods_price(goodsBean.getGoods_price());
                                goods.setGoods_type(goodsBean.getGoods_type());
                                goods.setProperty(goodsBean.getProperty());
                                goods.setThumb(goodsBean.getThumb());
                                goods.setUnit(goodsBean.getUnit());
                                goodsBeanList.add(goods);
                            }
                            orderBean.setGoods(goodsBeanList);
                            orderBean.setGoods_amount(od.getGoods_amount());
                            orderBean.setOrder_amount(od.getOrder_amount());
                            orderBean.setOrder_id(od.getOrder_id());
                            orderBean.setOrder_sn(od.getOrder_sn());
                            // The status comes from the fetched bean and is stored as text, e.g. 4
                            // becomes "4".
                            orderBean.setOrder_status(String.valueOf(od.getStatus()));
                            orderBean.setPaylog_id(od.getPaylog_id());
                            orderBean.setReceiver_phone(od.getReceiver_phone());
                            orderBean.setReceiver(od.getReceiver());
                            orderBean.setShipping_fee(od.getShipping_fee());
                            orderBean.setUser_id(od.getUser_id());
                        }
                        CommentariesActivity.start(getActivityContext(),od.getOrder_id(),orderBean);
                    }
                });
                break;
            // Statuses 5, 6 and 7 only set a label; no click listener is attached in these
            // branches.
            case 5:
                layout_cost.setVisibility(View.GONE);
                btn_ensure.setText("已评价");
                break;
            case 6://申请退款中
                layout_cost.setVisibility(View.GONE);
                btn_ensure.setText("申请退款中");
                break;
            case 7://已退款
                layout_cost.setVisibility(View.GONE);
                btn_ensure.setText("已退款");
                break;
            // An unknown status leaves the button and cost block as the layout defines them.
            default:
                break;
        }
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound recycler and tv_pay; besides the
     * list it also builds the payment dialog.
     */
    private void initRecycler(){
        //recycler的适配器
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, R.color.transparent, 3, 3));
        // The adapter starts with an empty list, so no rows show until the fetch succeeds.
        this.adapter = new OrderDetailAdapter(this);
        recycler.setAdapter(this.adapter);
        payDialog = new NewPayDialog(this);
        // The chosen method's name goes into tv_pay, which is the text the pay button checks.
        payDialog.setOnPaySelected(new IndexedValueCallback<PayBean>() {
            @Override
            public void deliver(int idx, PayBean value) {
                payBean = value;
                tv_pay.setText(payBean.getPay_name());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up by id and throws if
        // one is missing.
        setContentView(R.layout.activity_order_detail);
        setToolbarTitle((CharSequence) "订单详情",true);
        initToolbar();
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("order_id");
        status = getIntent().getStringExtra("status");
        // If either extra is missing or empty, there is nothing to load: the screen shows a toast,
        // finishes, and returns before any list or request is set up.
        if (TextUtils.isEmpty(status) || TextUtils.isEmpty(orderId)) {
            ToastUtil.show(OrderDetailActivity.this, "数据发生异常了~");
            finish();
            return;
        }

        initRecycler();
        if(orderId != null) {
            ApiRequests.authenticatedRequest("order/order_detail",this)
                    .addParam("order_id",orderId)
                    .execute(new ApiRequests.ApiCallback() {
                        @Override
                        public void onSuccess(String json) {
                            Type t = new TypeToken<OrderDetailBean>() {}.getType();
                            OrderDetailBean od = GsonUtils
                                    .createGson()
                                    .fromJson(json,t);

                            // Gson returns null for empty JSON; then nothing is bound and the
                            // views keep their layout defaults.
                            if(od != null){
                                bindOrderDetail(od);
                                if (OrderDetailActivity.this.adapter != null) {
                                    // The adapter keeps the list it is given, and
                                    // notifyDataSetChanged redraws every row from it.
                                    OrderDetailActivity.this.adapter.setGoods(od.getGoods());
                                    OrderDetailActivity.this.adapter.notifyDataSetChanged();
                                }
                            }
                            // The raw response is logged whether or not it parsed to a bean.
                            ToastUtil.log(json);
                        }
                    });
        }

    }
}
