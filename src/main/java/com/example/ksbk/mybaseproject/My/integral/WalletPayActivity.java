/*
 * Tops up the wallet: the user enters an amount and taps one of two payment buttons. onViewClicked
 * checks that the text parses as a double. It then sets payType, 2 for the zhifubao button and 1
 * for weixin, and calls generatePayOrder with the text as typed. On success, the server's
 * paylog_id is passed to PayHelper.payOrder along with that payType and a loading dialog, and the
 * activity finishes.
 */
package com.example.ksbk.mybaseproject.My.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Pay.PayHelper;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.LoadingDialog;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：
 * 钱包充值
 */
public class WalletPayActivity extends BasicActivity {
    /**
     * Set by the click handler just before generatePayOrder, whose callback reads it.
     */
    private int payType;

    @BindView(R.id.edt)
    EditText edt;

    private void generatePayOrder(String money) {
        ApiRequests.authenticatedRequest("recharge/generateorder",this)
                .addParam("money",money)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.log(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // If paylog_id is missing, getString throws; the stack trace is
                            // printed and the activity stays open without starting payment.
                            String paylogId = object.getString("paylog_id");
                            PayHelper.payOrder(WalletPayActivity.this.getActivityContext(), payType, paylogId,
                                    new LoadingDialog(WalletPayActivity.this.getActivityContext()), "");
                            WalletPayActivity.this.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_wallet_pay);
        ButterKnife.bind(this);
        setTitle("充值");
        initToolbar();
    }


    @OnClick({R.id.zhifubao,R.id.weixin})
    public void onViewClicked(View view) {
        String s = edt.getText().toString();
        try {
            // The parse only validates the input; the text as typed is sent, not the parsed
            // number. For example, " 10.50" passes because parseDouble trims spaces, yet it is
            // sent with the space. Empty text throws here and shows the prompt.
            double amount = Double.parseDouble(s);
        }catch (Exception e) {
            ToastUtil.show(this,"输入不合法，请重新输入~");
            return;
        }
        switch (view.getId()) {
            case R.id.zhifubao:
                payType = 2;
                generatePayOrder(s);
                break;
            case  R.id.weixin:
                payType = 1;
                generatePayOrder(s);
                break;
        }
    }

}
