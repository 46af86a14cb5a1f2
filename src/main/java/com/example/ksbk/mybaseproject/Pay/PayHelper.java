/*
 * Runs the payment flow against the server: it checks whether the user has a pay password,
 * collects and verifies it, then submits the payment and hands off to Alipay or WeChat Pay, or
 * reports success at once. The calls are chained inside callbacks, and payOrder runs only after
 * pay_password_correct answers "1". Outcomes reach the rest of the app as broadcasts from
 * ResultBroadcastIntents: true with an empty message, or false with the SDK's message. A gopay
 * fault also posts 1 on MessageBus and opens MainOrderActivity. The loading dialog is optional,
 * and each use of it is null-checked.
 */
package com.example.ksbk.mybaseproject.Pay;

import okhttp3.Call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.example.ksbk.mybaseproject.Bean.WeChatParam;
import com.example.ksbk.mybaseproject.My.myorder.ChangePayPwdActivity;
import com.example.ksbk.mybaseproject.My.myorder.MainOrderActivity;
import com.example.ksbk.mybaseproject.Pay.alipay.PayResult;
import com.example.ksbk.mybaseproject.Pay.wechat.WeChatPay;
import com.example.ksbk.mybaseproject.common.ResultBroadcastIntents;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.Util.GenderDialog;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.gartarex.ksbk.baseprojectlib.UI.LoadingDialog;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.MessageBus;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {

    //检查是否设置了支付密码。
    public static void checkPayPassword(Activity activity,int paysId,String paylogid, LoadingDialog loadingDialog) {
        // Asks user/has_paypwd whether a pay password exists. The int has_pwd is turned into text
        // so the switch can match "1" or "0", and any other value does nothing. With "0" only
        // ChangePayPwdActivity is opened, and nothing here resumes the payment afterwards.
        ApiRequests.authenticatedRequest("user/has_paypwd",activity)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object=new JSONObject(s);
                            String hasPwd=object.getInt("has_pwd")+"";
                            switch (hasPwd){
                                case "1"://已经设置过密码
                                    // A new dialog is created for each call; nothing else keeps a
                                    // reference to it.
                                    PayPwdDialog pwdDialog=new PayPwdDialog(activity);
                                    pwdDialog.setOnResultListener(new GenderDialog.SelectionListener() {
                                        @Override
                                        public void onSelected(Object v) {
                                            // PayPwdDialog forwards this value only once its field
                                            // holds six characters.
                                            String pwd= (String) v;
                                            // The dialog is closed before the check. On a wrong
                                            // password only the toast below is shown, so the user
                                            // has to start again.
                                            pwdDialog.dismiss();
                                            //检查支付密码
                                            ApiRequests.authenticatedRequest("user/pay_password_correct",activity)
                                                    .addParam("pay_password", AesUtil.encrypt(pwd))
                                                    .execute(new ApiRequests.ApiCallback() {
                                                        @Override
                                                        public void onSuccess(String s) {
                                                            try {
                                                                JSONObject object=new JSONObject(s);
                                                                // is_correct is read as a string, unlike has_pwd,
                                                                // which is read as an int.
                                                                String isCorrect=object.getString("is_correct");
                                                                switch (isCorrect){
                                                                    case "0":
                                                                        ToastUtil.show(activity,"支付密码输入错误~");
                                                                        break;
                                                                    case "1":
                                                                        // The password is encrypted again here, so payOrder
                                                                        // receives the same AES form that was sent to
                                                                        // pay_password_correct.
                                                                        payOrder(activity,paysId,paylogid, loadingDialog,AesUtil.encrypt(pwd));
                                                                        break;
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                                    pwdDialog.show();
                                    break;
                                case "0"://未设置支付密码
                                    activity.startActivity(new Intent(activity, ChangePayPwdActivity.class));
                                    break;
                            }
                        } catch (JSONException e) {
                            // A response that can't be parsed is only logged: no dialog is shown
                            // and no screen is opened.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * payPwd is sent as given, so callers pass it already encrypted. pay_id goes out as decimal
     * text, so 3 is sent as "3".
     */
    public static void payOrder(final Activity activity, int paysId, String paylogid, final LoadingDialog loadingDialog, String payPwd) {
        if (loadingDialog!=null)
            loadingDialog.show();
        ApiRequests.authenticatedRequest("payment/gopay",activity)
                .addParam("paylog_id",paylogid)
                .addParam("pay_id",paysId+"")
                .addParam("pay_password",payPwd)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object=new JSONObject(s);
                            // The channel is chosen by which key is present. Note that the Alipay
                            // order string is read from "payurl", not from "alipay".
                            if (object.has("alipay")){//支付宝支付
                                String payrul=object.getString("payurl");
                                startAlipay(activity,payrul);
                            }else if (object.has("wxpay")){//微信支付
                               String wxpay=object.getString("wxpay");
                                // The wxpay value is JSON text that Gson maps onto WeChatParam's
                                // fields.
                                WeChatParam param=GsonUtils.createGson().fromJson(wxpay,WeChatParam.class);
                                startWeChatPay(activity,param);
                            }else{
                                // With neither key there is no third-party step, so success is
                                // broadcast at once.
                                sendPaySuccess(activity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure the same bus event 1 is posted as in onFault.
                            MessageBus.getInstance().post(1);
                            if (loadingDialog!=null)
                                loadingDialog.dismiss();
                        }
                        // Reached after every branch, so the dialog closes once the SDK step has
                        // been started, not when the payment completes.
                        if (loadingDialog!=null)
                            loadingDialog.dismiss();
                    }

                    @Override
                    public void onFault(String code, String message) {
                        super.onFault(code, message);
                        if (loadingDialog!=null)
                            loadingDialog.dismiss();
                        // The server's message is shown, the bus is notified, and then the order
                        // list opens.
                        ToastUtil.show(activity,message);
                        MessageBus.getInstance().post(1);
                        MainOrderActivity.start(activity,0);
                    }

                    @Override
                    public void onResponse(String s) {
                        super.onResponse(s);
                    }

                    @Override
                    public void onComplete(String s) {
                        super.onComplete(s);
                    }
                });
    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread instead of the UI
     * thread. The success or failure broadcast is therefore sent from that worker thread.
     */
    public static  void startAlipay(final Activity activity, final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                PayResult payResult = new PayResult(result);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    sendPaySuccess(activity);
                } else {
                    sendPayFailure(activity,payResult.getMessage());
                }
            }
        };
        // A fresh thread is started for each call, and nothing waits on it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static void sendPaySuccess(Context context) {
        // A success intent always carries an empty message.
        context.sendBroadcast(ResultBroadcastIntents.createResultIntent(true,""));
    }



    public static void startWeChatPay(Context context, WeChatParam param) {
        // A new WeChatPay is built for each payment, which registers the app again. This method
        // reports no outcome; it only hands the request to WeChat.
        WeChatPay payUtils = new WeChatPay(context);
        payUtils.sendPayRequest(param);
    }

    public static void sendPayFailure(Context context,String msg) {
        // The message is passed through unchanged, whatever PayResult produced.
        context.sendBroadcast(ResultBroadcastIntents.createResultIntent(false,msg));
    }



}
