/*
 * Builds HTTP requests for the app's API through the shared HttpManager. Each request gets an
 * action header, a fixed version header, the device language and disabled caching, plus the
 * current longitude and latitude as parameters. withUserCredentials adds the stored user id and
 * token on top of createRequest. createRequest can also attach a listener that shows and hides a
 * loading dialog. ApiCallback parses the JSON envelope of a reply: errCode 0 goes to onSuccess,
 * login errors open the login screen, and other codes go to onFault. The locale is read once from
 * the application context and then kept in a static field shared by all builders.
 */
package com.example.ksbk.mybaseproject.network;

import okhttp3.Call;

import android.content.Context;
import android.content.Intent;

import com.example.ksbk.mybaseproject.BaseActivity.MyApplication;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.gartarex.ksbk.baseprojectlib.http.HttpManager;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;
import com.gartarex.ksbk.baseprojectlib.util.LoadingDialogUtil;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

    /**
     * Set on first use by actionRequest or createRequest, only while it is null. After that the
     * language header stays fixed until this field is set back to null.
     */
    public static Locale locale;

    public static RequestBuilder thumbUploadRequest(Context context, boolean show) {
        RequestBuilder request = HttpManager.getInstance().newRequest()
                .url("http://api.example/Home/Mobile/thumb_upload");
        return request;
    }

    /**
     * Plain request with no loading dialog. Callers that need the user's id and token use
     * authenticatedRequest instead.
     */
    public static RequestBuilder request(String act) {
        return createRequest(act, false);
    }

    /**
     * Sets the same headers and location parameters as createRequest(act, false) and never
     * attaches a loading listener.
     */
    public static RequestBuilder actionRequest(String act, Context context) {
        if (locale == null)
            locale = MyApplication.context.getResources().getConfiguration().locale;
        final RequestBuilder request = HttpManager.getInstance().newRequest()
                .url("http://api.example/Home/");
        request.addHeader("act", act);
        request.addHeader("version", "101");
        request.addHeader("accept-language", locale.getLanguage());
        request.setCacheEnabled(false);
        // The coordinates are turned into strings now, when the builder is made, so a request sent
        // later still carries these values.
        request.addParam("longitude", LocationInfo.getInstance().getLongitude() + "");
        request.addParam("latitude", LocationInfo.getInstance().getLatitude() + "");
        return request;
    }

    public static RequestBuilder authenticatedRequest(String act, Context context) {
        return withUserCredentials(act, context, false);
    }

    /**
     * A missing stored id or token is sent as an empty string, because both lookups default to "",
     * rather than being left out.
     */
    public static RequestBuilder withUserCredentials(String act, Context context, boolean show) {
        final RequestBuilder request;

        request = createRequest(act, show);
        request.addParam("user_id", PrefsUtil.getInstance(context).getString("id", ""));
        request.addParam("token", PrefsUtil.getInstance(context).getString("token", ""));
        request.addParam("longitude", LocationInfo.getInstance().getLongitude() + "");
        request.addParam("latitude", LocationInfo.getInstance().getLatitude() + "");

        return request;
    }

    /**
     * show decides whether a RequestListener drives the loading dialog; with false, no listener is
     * set here.
     */
    public static RequestBuilder createRequest(final String act, boolean show) {

        if (locale == null)
            locale = MyApplication.context.getResources().getConfiguration().locale;
        final RequestBuilder request = HttpManager.getInstance().newRequest()
                .url("http://api.example/Home/");
        request.addHeader("act", act);
        request.addHeader("version", "101");
        request.addHeader("accept-language", locale.getLanguage());
        request.setCacheEnabled(false);
        if (show)
            // shows a loading dialog while the request runs
            request.setRequestListener(new RequestBuilder.RequestListener() {
                @Override
                public Object onStart() {
                    LoadingDialogUtil.show("", false);
                    return null;
                }

                @Override
                public void onFinish(Object ref, RequestBuilder request1, boolean ret, String errResult) {
                    // The method never checks ret, so the dialog is dismissed after failed
                    // requests as well as successful ones; the toast names the act.
                    ToastUtil.show("finish :" + act, errResult);
                    LoadingDialogUtil.dismiss();
                }

            });
        request.addParam("longitude", LocationInfo.getInstance().getLongitude() + "");
        request.addParam("latitude", LocationInfo.getInstance().getLatitude() + "");

        return request;
    }

    /**
     * Base callback for API replies. Subclasses must implement onSuccess, and may override
     * onResponse to see the raw text or onFault to replace the default error toast.
     */
    public static abstract class ApiCallback extends HttpManager.Callback {

        /**
         * On a network failure the exception message goes to onResponse first. Then onFault gets
         * code "400" and a fixed message, so subclasses that only override onFault still hear
         * about failures.
         */
        @Override
        public void onFailure(Call call, Exception e) {
            onResponse(e.getMessage());
            onFault("400", "网络连接失败，请检查您的网络");
        }


        public void onFault(String errCode, String errMsg) {
            ToastUtil.showError("onResultFault:" + errCode + "   " + errMsg);
            if (AppManager.getInstance().currentActivity() != null) {
            }
        }

        @Override
        public void onResult(String ret) {
            try {
                // onResponse gets the raw text before any parsing, including a null reply.
                onResponse(ret);
                // A null reply calls neither onSuccess nor onFault.
                if (ret != null) {
                    JSONObject obj = new JSONObject(ret);
                    int errCode = obj.getInt("errCode");
                    if (errCode == 0) {
                        ToastUtil.show(ToastUtil.formatJson(ret));
                        // optString gives an empty string when content is missing, so onSuccess is
                        // still called; a nested object or array arrives as its JSON text.
                        String content = obj.optString("content");
                        onSuccess(content);
                    } else if (errCode == 100 || errCode == 105) {
                        // not logged in: clear the login flag and open the login screen
                        ToastUtil.showError(errCode + "  未登录");
                        // For codes 100 and 105, neither onSuccess nor onFault runs.
                        PrefsUtil.getInstance(MyApplication.context).put("isLogin",
                                false);
                        AppManager.getInstance().currentActivity()
                                .startActivity(new Intent("com.gartarex.caipu.kkk_activity_login"));
                    } else {
                        // errStr is required here; if it is missing, getString throws and the
                        // reply is reported as the "500" fault instead.
                        String errStr = obj.getString("errStr");
                        onFault(String.valueOf(errCode), errStr);
                    }
                }
            } catch (JSONException e) {
                // Any malformed or incomplete envelope ends here. The subclass's onFault runs
                // before the exception is handed to ToastUtil.
                onFault("500", "服务器繁忙");
                ToastUtil.handleException(e);
            }
        }

        /**
         * Hook with an empty default. It runs on every reply and every network failure, before
         * onSuccess or onFault.
         */
        public void onResponse(String response) {
        }

        public abstract void onSuccess(String content);
    }
}
