/*
 * Confirm-order screen that takes the cart items passed by start(), loads an order preview
 * (address, goods with fees and discounts) and the payment methods, and lets the user change the
 * address, the delivery time or pickup, and the payment method before submitting. Submission
 * checks the countdown, the shipping mode and the address, may verify a pay password, then calls
 * order/generateOrder and hands the returned paylog id to PayHelper. The outcome comes back
 * through payResultReceiver. The network callbacks, dialogs and timer all share the fields
 * address, goodsList, selectedPay, shippingMode, deliveryTimestamp and expired. init() must run
 * before the timer is scheduled in onCreate.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import okhttp3.Call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.Address.AddressActivity;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.Address;
import com.example.ksbk.mybaseproject.Bean.OrderGoodsBean;
import com.example.ksbk.mybaseproject.Bean.PayBean;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.Pay.NewPayDialog;
import com.example.ksbk.mybaseproject.Pay.PayHelper;
import com.example.ksbk.mybaseproject.Pay.PayPwdDialog;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.Util.GenderDialog;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.LoadingDialog;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.PayStatusHolder;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BasicActivity {

    /**
     * Launches this screen with the chosen cart products. The cast means the caller must pass an
     * actual ArrayList, because any other List implementation throws ClassCastException here. The
     * "cart_ids" key must match the one read back in onCreate.
     */
    public static void start(Context context, List<CarProduct> ids) {
        context.startActivity(new Intent(context, OrderPayActivity.class)
                .putParcelableArrayListExtra("cart_ids", (ArrayList<? extends Parcelable>) ids));
    }

    @BindView(R.id.recipient_name)
    TextView recipientName;
    @BindView(R.id.reciver_phone)
    TextView reciverPhone;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.layout_recipient)
    RelativeLayout layoutRecipient;
    @BindView(R.id.order_cost)
    TextView orderCost;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.shipping_time)
    TextView shipping_time;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.tv_pay)
    TextView tv_pay;//支付名字
    @BindView(R.id.pay_money)
    TextView pay_money;//支付金额
    @BindView(R.id.time)
    TextView timeOrder;

    /**
     * Cart products from the intent; their cart ids are sent both when loading the preview and
     * when generating the order.
     */
    private ArrayList<CarProduct> carProducts = new ArrayList<>();
    private OrderPayListener listener;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set by the countdown task once 15 minutes have passed; it blocks submission and tells
     * onDestroy the timer is already cancelled.
     */
    private boolean expired = false;
    private Address address;
    private OrderNewStoreAdapter storeAdapter;
    ShippingTimeDialog shippingTimeDialog;
    private NewPayDialog payTypeDialog;
    private PayPwdDialog payPasswordDialog;
    private String payPassword = "";
    /**
     * -1 means nothing chosen yet, 0 is delivery with deliveryTimestamp, and 1 is self-pickup,
     * which sends the current time instead. init() sets it to 0, so the -1 check in onClick only
     * matters if init does not run.
     */
    private int shippingMode = -1;//配送方式
    private PayBean selectedPay;//选择的支付方式
    private List<OrderGoodsBean> goodsList;

    private double totalPrice = 0;//购物车所有的总价格
    /**
     * Milliseconds since the epoch; createOrder divides it by 1000 to send seconds.
     */
    private long deliveryTimestamp = 0L;//配送时间戳
    private double payAmount;//支付金额


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitle((CharSequence) "确认订单", true);

        // Product list must be read before loadOrderInfo, which iterates it; a null list skips
        // loading and only shows an error toast.
        carProducts = getIntent().getParcelableArrayListExtra("cart_ids");
        if (carProducts != null) {

            loadOrderInfo();
        } else {
            ToastUtil.show(this, "数据发生异常了~");
        }
        loadPaymentMethod();
        // init() creates both timer and timerTask, so it has to come before the schedule call, or
        // that call would hit a null timer.
        init();
        // Starts the countdown after 10 ms with a one-second period; each tick is one second off
        // the 15-minute limit.
        timer.schedule(timerTask, 10, 1000);
        CommonUtil.registerOwnReceiver(this, payResultReceiver, new IntentFilter("com.gartarex.caipupay_broadcast_result"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
        // When the countdown expired it already cancelled the timer itself, so the cancel is
        // needed only if it is still running.
        if (!expired) {
            timer.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the address (the null check in onClick and createOrder's address id depend on it) and
     * fills the three recipient views. A null address blanks the name and phone and shows the
     * choose-address prompt. The prompt also appears when province, city, district and detail are
     * all empty; otherwise the four parts are joined with no separator.
     */
    private void showAddress(Address address) {
        this.address = address;
        if (this.address != null) {
            if (TextUtils.isEmpty(address.getReceiver())) {
                recipientName.setText("");
            } else {
                recipientName.setText(address.getReceiver());
            }
            if (TextUtils.isEmpty(address.getProvince()) && TextUtils.isEmpty(address.getCity()) && TextUtils.isEmpty(address.getDistrict()) && TextUtils.isEmpty(address.getContent())) {
                locationTv.setText("请选择收货地址");
            } else {
                locationTv.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getContent());
            }
            if (TextUtils.isEmpty(address.getTelphone())) {
                reciverPhone.setText("");
            } else {
                reciverPhone.setText(address.getTelphone());
            }
        } else {
            recipientName.setText("");
            locationTv.setText("请选择收货地址");
            reciverPhone.setText("");
        }
    }

    /**
     * 显示配送时间
     */
    private void showShippingTime(String timeStr) {
        // Expects "date#time", where the date part parses with the current year under
        // "yyyy年MM月dd日". Any other number of '#' parts leaves the views unchanged.
        if (!TextUtils.isEmpty(timeStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String[] str = timeStr.split("#");
            int year = Calendar.getInstance().get(Calendar.YEAR);
            int month = Calendar.getInstance().get(Calendar.MONTH);
            int noeDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat msdf = new SimpleDateFormat("yyyy年MM月dd日");

            if (str.length == 2) {

                try {
                    Date date = msdf.parse(year + "年" + str[0]);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    String time = sdf.format(date);

                    // Labels compare only the day of month. With today the 15th, a date on the
                    // 16th gets "(明天)" and one on the 17th gets "(后天)". A date on the 1st of the
                    // next month gets no label, because 1 never equals 16 or 17.
                    if (day == noeDay) {
                        time += "(今天)";
                    }

                    if (day == noeDay + 1) {
                        time += "(明天)";
                    }

                    if (day == noeDay + 2) {
                        time += "(后天)";
                    }
                    shipping_time.setText(time);
                    time_tv.setText(str[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * The description has no year, so it was parsed with the current one. If its month is earlier
     * than the current month it is taken to be next year. For example, in December a parsed
     * "01月05日" becomes January 5 of the following year.
     */
    private long toDeliveryTimestamp(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (cal.get(Calendar.MONTH) < Calendar.getInstance().get(Calendar.MONTH)) {
            cal.add(Calendar.YEAR, 1);
        }
        return cal.getTimeInMillis();
    }

    /**
     * 支付方式列表
     */
    private void loadPaymentMethod() {
        ApiRequests.authenticatedRequest("payment/payment_list", getActivityContext())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            Type type = new TypeToken<List<PayBean>>() {
                            }.getType();
                            // Payment methods come from the "payment" field as a JSON array. The
                            // method with pay_id 2 becomes the default selection and label; if
                            // none has id 2, selectedPay stays null until the user picks one.
                            List<PayBean> payList = GsonUtils.createGson().fromJson(json.getString("payment"), type);
                            if (payList != null) {
                                for (PayBean pay : payList) {
                                    if (pay.getPay_id() == 2) {
                                        selectedPay = pay;
                                        tv_pay.setText(pay.getPay_name());
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void init() {
        timer = new Timer();
        timerTask = new TimerTask() {
            // Seconds left; it starts at 900 (15 minutes) and lives in the task, so it is not
            // reset while the task runs.
            int time = 15 * 60;

            @Override
            public void run() {
                // Counting only starts once storeAdapter exists, which init() sets right after
                // creating the task, so the first ticks before that are skipped.
                if (storeAdapter != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Seconds are turned into milliseconds and shown as minutes:seconds.
                            // For example, 899 gives 899000 ms, which shows as "14:59". The view
                            // update has to run on the UI thread because TimerTask runs on the
                            // timer's own thread.
                            timeOrder.setText(new SimpleDateFormat("mm:ss").format(time * 1000));
                        }
                    });
                    time--;
                    // At zero the timer stops, the screen closes on the UI thread, and expired is
                    // set so onDestroy and the submit button know the limit has passed.
                    if (time <= 0) {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        expired = true;
                    }
                }
            }
        };

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, R.color.transparent, 3, 3));
        storeAdapter = new OrderNewStoreAdapter(this);
        recycler.setAdapter(storeAdapter);

        //初始化配送时间
        shippingTimeDialog = new ShippingTimeDialog(this);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Default delivery slot from the dialog, in the "MM月dd日#HH:mm" form the parse below
        // expects once the year is added in front. shippingMode is set to 0 so a first slot counts
        // as chosen delivery.
        String timeDesc = shippingTimeDialog.getNextDeliveryTime();
        shippingMode = 0;
        showShippingTime(timeDesc);
        ToastUtil.log("首个时间为：" + timeDesc);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日#HH:mm");
        Date date = null;
        try {
            // Adds the current year so the full date and time can be parsed. A parse failure
            // leaves deliveryTimestamp at 0, and createOrder would then send 0 as marking_time.
            date = sdf.parse(year + "年" + timeDesc);
            deliveryTimestamp = toDeliveryTimestamp(date);
            ToastUtil.log("当前的时间戳为：" + deliveryTimestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        //初始化支付方式
        payTypeDialog = new NewPayDialog(this);
        // User's choice in the payment dialog replaces the default from loadPaymentMethod.
        payTypeDialog.setOnPaySelected(new IndexedValueCallback<PayBean>() {
            @Override
            public void deliver(int index, PayBean value) {
                selectedPay = value;
                tv_pay.setText(value.getPay_name());
            }
        });
        payPasswordDialog = new PayPwdDialog(this);
        payPasswordDialog.setOnResultListener(new GenderDialog.SelectionListener() {
            @Override
            public void onSelected(Object object) {
                // Dialog returns the typed password as a String. The input is cleared and the
                // dialog closed before the check, so a wrong password needs the dialog to be
                // reopened through another submit.
                final String pwdStr = (String) object;
                payPasswordDialog.clearInput();
                payPasswordDialog.dismiss();
                // Password is AES-encrypted before it is sent. The server answers is_correct "0"
                // or "1"; any other value does nothing.
                ApiRequests.authenticatedRequest("user/pay_password_correct", context).addParam("pay_password", AesUtil.encrypt(pwdStr)).execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            switch (json.getString("is_correct")) {
                                case "0":
                                    ToastUtil.show(context, "支付密码输入错误~");
                                    break;
                                case "1":
                                    //支付密码正确
                                    createOrder();
                                    // Encrypted password is kept for PayHelper. createOrder reads
                                    // payPassword only inside its success callback, not when it
                                    // builds the request.
                                    payPassword = AesUtil.encrypt(pwdStr);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                        ToastUtil.show(context, errMsg);

                    }
                });

            }
        });

        //切换选择时间
        shippingTimeDialog.setListener(new ShippingTimeDialog.OnTimeSelectedListener() {
            @Override
            public void onSelected(int position, String timeDesc) {
                // Position 0 is delivery: it updates both views and recomputes the timestamp with
                // the same year prefix and parser as init. Position 1 is self-pickup: only the
                // time text is shown, and createOrder sends the current time instead of
                // deliveryTimestamp.
                switch (position) {
                    case 0://配送
                        shippingMode = 0;
                        showShippingTime(timeDesc);
                        try {
                            deliveryTimestamp = toDeliveryTimestamp(sdf.parse(year + "年" + timeDesc));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1://自提
                        shippingMode = 1;
                        time_tv.setText(timeDesc);
                        shipping_time.setText("");
                        break;
                }
            }
        });
    }


    /**
     * 获取页面信息
     */
    private void loadOrderInfo() {
        RequestBuilder builder = ApiRequests.authenticatedRequest("order/confirmOrder", this);
        List<String> cart_id = new ArrayList<>();
        for (int i = 0; i < carProducts.size(); i++) {
            cart_id.add(carProducts.get(i).getCart_id());
        }
        // Every cart id is sent as an array parameter under the one key cart_id.
        builder.addParam("cart_id", cart_id.toArray(new String[carProducts.size()]));

        builder.execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.log(response);
                try {
                    JSONObject json = new JSONObject(response);
                    String address_object = json.getString("address");
                    String goods_list = json.getString("goods_list");

                    Type address_type = new TypeToken<Address>() {
                    }.getType();
                    // Address from the preview becomes the starting address; the user can replace
                    // it later through onActivityResult.
                    address = GsonUtils.createGson().fromJson(address_object, address_type);
                    Type mgoods_list = new TypeToken<List<OrderGoodsBean>>() {
                    }.getType();
                    if (goodsList == null) {
                        goodsList = new ArrayList<>();
                    }
                    // Replaces the list with the parsed one, which may be null; the empty list
                    // made just above is discarded.
                    goodsList = GsonUtils.createGson().fromJson(goods_list, mgoods_list);
                    showAddress(address);
                    if (goodsList != null) {
                        storeAdapter.setGoodsBeans(goodsList);
                        storeAdapter.notifyDataSetChanged();
                        // Totals are reset before summing so that a second response does not add
                        // onto the old values.
                        payAmount = 0;
                        totalPrice = 0;
                        for (int i = 0; i < goodsList.size(); i++) {
                            OrderGoodsBean bean = goodsList.get(i);
                            double shipping_fee = 0;
                            if (bean.getShipping_fee() != null) {
                                shipping_fee = Double.parseDouble(bean.getShipping_fee());
                            }
                            totalPrice += bean.getTotal();
                            // totalPrice sums the goods totals only, while payAmount also adds
                            // each shipping fee and subtracts each discount. For example, a total
                            // of 50, shipping fee "5" and discount 3 give totalPrice 50 and
                            // payAmount 52, shown as "￥ 50.00" and "￥ 52.00".
                            payAmount += shipping_fee + bean.getTotal() - bean.getDiscount();
                        }
                        orderCost.setText(String.format("￥ %1$.2f", totalPrice));
                        pay_money.setText(String.format("￥ %1$.2f", payAmount));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errCode, String errMsg) {
                super.onFault(errCode, errMsg);
                ToastUtil.show(getActivityContext(), errMsg);
                // Without the preview the screen has no goods or totals, so it closes after
                // showing the error.
                finish();
            }
        });
    }

    private String paylogId;


    @OnClick({R.id.layout_recipient, R.id.layout_shipping_way, R.id.pay_way_layout, R.id.btn_ensure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_recipient:
                Intent intent = new Intent(this, AddressActivity.class).putExtra("type", "1");
                // Request code 0x8888 is matched in onActivityResult to take the picked address.
                startActivityForResult(intent, 0x8888);
                break;
            case R.id.layout_shipping_way:
                // Dialog receives the goods total (without shipping fees or discounts) as its
                // minimum amount before it is shown.
                shippingTimeDialog.setMinAmount(totalPrice);
                shippingTimeDialog.showDialog();
                break;
            case R.id.pay_way_layout:
                payTypeDialog.show();
                break;
            case R.id.btn_ensure:
                // Checks run in this order: countdown expired, shipping mode chosen, then an
                // address with both province and phone. Only when all pass does submitOrder run.
                if (expired) {
                    ToastUtil.show(this, "已超过付款时限，请重新下单~");
                    return;
                }
                if (shippingMode == -1) {
                    ToastUtil.show(getActivityContext(), "请选择配送方式~");
                    return;
                }
                if (address == null || TextUtils.isEmpty(address.getProvince()) || TextUtils.isEmpty(address.getTelphone())) {
                    ToastUtil.show(this, "请选择地址~");
                } else {
                    submitOrder();
                }


                break;
        }
    }

    /**
     * 提交订单需要检查支付密码
     */
    private void submitOrder() {
        // Order is created at once when the method needs no password (need_password "0") or has
        // pay_id 1 or 2. Every other method first goes through the pay-password check. With no
        // method selected, only a toast is shown.
        if (selectedPay != null) {
            if (selectedPay.getNeed_password().equals("0")) {
                createOrder();
            } else {
                if (selectedPay.getPay_id() == 1 || selectedPay.getPay_id() == 2)
                    createOrder();
                else
                    checkPayPassword();
            }
        } else {
            ToastUtil.show(context, "请选择支付方式~");
        }

    }

    /**
     * 检查是否有支付密码
     */
    private void checkPayPassword() {
        ApiRequests.authenticatedRequest("user/has_paypwd", context)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // has_pwd 0 sends the user to set a password; the 0x9527 result then
                            // opens the password dialog in onActivityResult. has_pwd 1 opens the
                            // dialog directly, and other values do nothing.
                            switch (json.getInt("has_pwd")) {
                                case 0:
                                    Intent intent = new Intent(OrderPayActivity.this, ChangePayPwdActivity.class).putExtra("type", 0);
                                    startActivityForResult(intent, 0x9527);
                                    break;
                                case 1:
                                    if (payPasswordDialog != null) {
                                        payPasswordDialog.show();
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 下单
     */
    private void createOrder() {
        RequestBuilder builder = ApiRequests.authenticatedRequest("order/generateOrder", this);
        List<String> cartIds = new ArrayList<>();
        for (int i = 0; i < carProducts.size(); i++) {
            cartIds.add(carProducts.get(i).getCart_id());
            carProducts.get(i).getRemark();
        }
        // Array is sized to the product count, so it holds exactly the cart ids collected above.
        String[] cartIdArr = cartIds.toArray(new String[carProducts.size()]);

        // marking_time is in seconds: the current time for self-pickup, otherwise the chosen
        // delivery slot.
        if (shippingMode == 1) {
            builder.addParam("marking_time", "" + new Date().getTime() / 1000);
        } else {
            builder.addParam("marking_time", "" + deliveryTimestamp / 1000);
        }

        String address_id = address.getId();
        JSONObject jsonObject = new JSONObject();
        Map<String, String> map = new HashMap<>();
        // Remarks are keyed by shop id, so when two goods entries share a shop id the later remark
        // replaces the earlier one. Entries with a null remark are left out.
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).getRemark() != null) {
                try {
                    map.put(goodsList.get(i).getShop_id(), goodsList.get(i).getRemark());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        String[] mremarks = new String[1];
        // Whole map goes as one JSON string inside a one-element array, for example
        // {"shopId":"remark"}; with no remarks it is "{}".
        mremarks[0] = new Gson().toJson(map);
        builder.addParam("cart_id", cartIdArr);
        builder.addParam("remark", mremarks);
        builder.addParam("address_id", address_id);

        builder.execute(new ApiRequests.ApiCallback() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onSuccess(String response) {
                ToastUtil.log(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // paylog_id from the response identifies the payment passed to PayHelper
                    // together with the selected method id and the encrypted password, which is
                    // empty unless a password was verified. The countdown stops once the order
                    // exists, so the screen no longer closes itself while payment is in progress.
                    paylogId = json.getString("paylog_id");
                    PayHelper.payOrder(getActivityContext(), selectedPay.getPay_id(), paylogId, new LoadingDialog(getActivityContext()), payPassword);
                    ToastUtil.log("下单=" + response);
                    if (!expired) {
                        timer.cancel();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errCode, String errMsg) {
                super.onFault(errCode, errMsg);
                ToastUtil.show(getActivityContext(), errMsg);
            }
        });
    }

    public void setListener(OrderPayListener listener) {
        this.listener = listener;
    }

    public interface OrderPayListener {
        void onCheckChanged(boolean selectAll, double shippingFee, double total, double actualPay);

        void onItemChanged(List<OrderGoodsBean> orderGoodsBeanList, boolean selectAll, double total);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the user sets a pay password (request 0x9527), the password dialog opens so the
        // same submission can go on.
        if (resultCode == RESULT_OK && requestCode == 0x9527) {
            if (payPasswordDialog != null) {
                payPasswordDialog.show();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 0x8888) {
            // Picker returns a different Address type, and its fields are copied one by one into
            // this screen's Address, which is created if none exists. The id is taken from
            // getAddressId, so createOrder sends the newly picked address.
            com.example.ksbk.mybaseproject.Bean.Addess.Address address_your = data.getParcelableExtra("address");
            if (address == null) {
                address = new Address();
            }
            address.setCity(address_your.getCity());
            address.setContent(address_your.getInfo());
            address.setCountry(address_your.getCountry());
            address.setDistrict(address_your.getDistrict());
            address.setId(address_your.getAddressId());
            address.setIs_default(address_your.getIsDefault());
            address.setProvince(address_your.getProvince());
            address.setReceiver(address_your.getName());
            address.setTelphone(address_your.getPhone());
            address.setZipcode(address_your.getPostCode());
            showAddress(address);

        }
    }


    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Payment result broadcast; a missing extra counts as failure.
            boolean status = intent.getBooleanExtra("com.gartarex.caipukey_result", false);
            if (status) {

                if (selectedPay != null) {
                    // pay_id 3 reports the order as placed and opens order page 0; any other
                    // method reports payment success and opens page 2. In both cases this screen
                    // then finishes.
                    if (selectedPay.getPay_id() == 3) {
                        ToastUtil.show(context, "下单成功~");
                        startActivity(new Intent(getActivityContext(), MainOrderActivity.class).putExtra("page", 0));
                    } else {
                        ToastUtil.show(context, "支付成功");
                        startActivity(new Intent(getActivityContext(), MainOrderActivity.class).putExtra("page", 2));
                    }
                }

                finish();
            } else {
                ToastUtil.show(getActivityContext(), "支付失败");
                // On failure, status 1 is recorded in PayStatusHolder and order page 0 opens,
                // while this screen is left open.
                PayStatusHolder.getInstance().setStatus(1);
                MainOrderActivity.start(getActivityContext(), 0);
            }
        }
    };
}
