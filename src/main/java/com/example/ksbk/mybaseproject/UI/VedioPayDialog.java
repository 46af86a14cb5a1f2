/*
 * Takes an amount for one video good and places an order for it in two requests. The button
 * handler checks the amount, then requestVideoOrder asks the server for the order's goods list and
 * address. If a usable address comes back, createOrder submits the order with the first goods id,
 * the amount and that address id. The address field carries the parsed address from the first
 * reply into the second request, and one loading dialog stays up across both until a reply ends
 * the flow.
 */
package com.example.ksbk.mybaseproject.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.Address.AddressActivity;
import com.example.ksbk.mybaseproject.Bean.Addess.Address;
import com.example.ksbk.mybaseproject.Bean.OrderGoodBean;
import com.example.ksbk.mybaseproject.Bean.OrderGoodsBean;
import com.example.ksbk.mybaseproject.Bean.VedioGoodBean;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.LoadingDialog;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VedioPayDialog extends Dialog {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.button)
    Button button;
    private Context context;
    private Address address;//地址
    /**
     * Set by setGoods. onCreate reads its name, so it must be set before the dialog is first
     * shown.
     */
    private VedioGoodBean goods;//商品
    LoadingDialog loadingDialog;//loading对话框

    public VedioPayDialog(Context context) {
        super(context, R.style.normal_dialog);
        this.context = context;
        // One loading dialog is reused for every order attempt.
        loadingDialog = new LoadingDialog(context);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Same screen-relative sizing as SelectGoodDialog: 100 px narrower than the display and
        // half its height.
        lp.width = windowManager.getDefaultDisplay().getWidth() - 100;
        lp.height = windowManager.getDefaultDisplay().getHeight() / 2;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        String s = edt.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.show(context, "请输入购买金额~");
        } else {
            requestVideoOrder(s);
            // The dialog closes right after the request starts, and the loading dialog and toasts
            // report what follows.
            dismiss();
        }
    }

    private void requestVideoOrder(final String money) {
        loadingDialog.show();
        // Nothing is requested unless setGoods has supplied a good.
        if (goods != null) {
            ApiRequests.authenticatedRequest("order/videoOrder", getContext())
                    .addParam("goods_id", goods.getId())
                    .addParam("money", money)
                    .execute(new ApiRequests.ApiCallback() {
                        @Override
                        public void onSuccess(String body) {
                            ToastUtil.log(body);
                            try {
                                JSONObject json = new JSONObject(body);
                                // TypeTokens keep the generic types for Gson, so goods_list
                                // becomes OrderGoodsBean objects and address becomes an Address.
                                Type goodsListType = new TypeToken<List<OrderGoodsBean>>() {
                                }.getType();
                                List<OrderGoodsBean> orderGoods = GsonUtils.createGson().fromJson(json.getString("goods_list"), goodsListType);
                                Type addressType = new TypeToken<Address>() {
                                }.getType();
                                address = GsonUtils.createGson().fromJson(json.getString("address"), addressType);
                                // A missing address or an empty address id sends the user to
                                // AddressActivity to set one, and no order is created.
                                if (address == null || TextUtils.isEmpty(address.getAddressId())) {
                                    ToastUtil.show(getContext(), "您还没有设置默认收货地址~");
                                    getContext().startActivity(new Intent(context, AddressActivity.class));
                                    loadingDialog.dismiss();
                                } else {
                                    if (orderGoods != null) {
                                        createOrder(orderGoods, money);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.show(getContext(), "数据异常，请稍后重试~");
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFault(String code, String msg) {
                            super.onFault(code, msg);
                            ToastUtil.show(getContext(), msg);
                            loadingDialog.dismiss();
                            VedioPayDialog.this.dismiss();
                        }
                    });
        }
    }

    private void createOrder(List<OrderGoodsBean> goodsBean, String money) {
        // Only the first goods id of the first group is sent. An empty list or group leaves it as
        // an empty string.
        String goodId = "";
        if (goodsBean.size() > 0) {
            OrderGoodsBean goods_gather = goodsBean.get(0);
            List<OrderGoodBean> goodsBeen = goods_gather.getGoodBeanList();
            if (goodsBeen != null && goodsBeen.size() > 0) {
                goodId = goodsBeen.get(0).getGoods_id();
            }
        }
        String addressId = "";
        // address was stored by requestVideoOrder's reply just before this call.
        if (address != null) {
            addressId = address.getAddressId();
        }
        ApiRequests.authenticatedRequest("order/create_order", getContext())
                .addParam("goods_id", goodId)
                .addParam("money", money)
                .addParam("address_id", addressId)
                .addParam("remaerk", new int[]{3})
                .addParam("marking_time", "" + new Date().getTime())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        // Success shows a confirmation toast, then closes the loading dialog and
                        // this dialog. The fault branch below closes both without a toast of its
                        // own.
                        ToastUtil.show(getContext(), "下单成功~");
                        loadingDialog.dismiss();
                        VedioPayDialog.this.dismiss();
                    }

                    @Override
                    public void onFault(String code, String msg) {
                        super.onFault(code, msg);
                        loadingDialog.dismiss();
                        VedioPayDialog.this.dismiss();
                    }
                });
    }

    public void setGoods(VedioGoodBean goods) {
        this.goods = goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vedio_pay);
        ButterKnife.bind(this);
        title.setText(goods.getGoods_name());
    }
}
