/*
 * Wraps raw ResponseBody calls so service methods return parsed ApiResponse objects and deliver
 * async results on the Android main thread. responseConverter supplies a ResultCallAdapter only
 * for Call return types, and its convert wraps the library call in a ResultCall carrying the
 * declared body type. ResultCall parses the server JSON envelope of errCode, errStr and content in
 * both execute and enqueue. enqueue posts every outcome through the shared main-thread Handler.
 */
package com.example.ksbk.mybaseproject.api;

import okhttp3.ResponseBody;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.example.ksbk.mybaseproject.BaseActivity.MyApplication;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.gartarex.ksbk.baseprojectlib.http.HttpException;
import com.gartarex.ksbk.baseprojectlib.http.call.AbstractCall;
import com.gartarex.ksbk.baseprojectlib.http.call.Call;
import com.gartarex.ksbk.baseprojectlib.http.call.Converter;
import com.gartarex.ksbk.baseprojectlib.http.call.Response;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装OKHTTP请求 回调线程为主线程
 */
public class ResultCallAdapterFactory implements Converter.ConverterFactory {

    /**
     * Bound to the main Looper, so every Runnable posted from enqueue runs on the UI thread
     * whichever thread the network callback used.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Converter<?> responseConverter(Type returnRawType, Type returnType, Annotation[] adapters) {
        Converter converter = null;
        //returnRawType 实际上就是 Call<A>  Call
        if (returnRawType == Call.class) {
            converter = new ResultCallAdapter(returnType);
        }
        return converter;
    }

    /**
     * 数据转换（ResponseBody => ApiResponse）,异步回调切换到主线程
     */
    class ResultCallAdapter implements Converter {
        /**
         * Body type used by parseResponse: String keeps content as raw text, and any other type
         * goes through Gson.
         */
        private Type type;

        public ResultCallAdapter(Type type) {
            this.type = type;
        }

        public Call adapt(Call<ResponseBody> call) {
            return new ResultCall(call,getType());
        }

        public Type getType() {
            return type;
        }

        @Override
        public Object convert(Call call) {
            return adapt(call);
        }

        /**
         * 结果Call 转换处理类
         */
        class ResultCall extends AbstractCall implements Cloneable {
            public ResultCall(Call<ResponseBody> call, Type type) {
                super(call, type);
            }

            /**
             * Adds local codes 9001 (no body) and 9000 (unparseable JSON) alongside the server's
             * errCode. On errCode 0 the content field is returned as text for String, or mapped by
             * Gson otherwise; for Call<Login> a content object becomes a Login. A nonzero code
             * carries errStr as the message and a null body.
             */
            private ApiResponse parseResponse(Response<ResponseBody> response) throws IOException {
                ApiResponse apiResponse;
                ResponseBody responseBody = response.body();
                int code;
                if (responseBody == null) {//ac相当于ResponseBody
                    apiResponse = new ApiResponse(9001, "ResponseBody 为空 ", null);
                } else {
                    JSONObject o;
                    // string() reads the whole body, and an OkHttp response body can be consumed
                    // only once.
                    String responseBodyStr = responseBody.string();//服务器返回的实际结果
                    try {
                        o = new JSONObject(responseBodyStr);//(从服务器返回的结果中可以看返回了一个Json字符串,包含的信息)
                        String errStr = "";
                        // getInt throws JSONException when errCode is missing or not numeric,
                        // which ends in code 9000.
                        code = o.getInt("errCode");
                        if (code == 0) {
                            if (ResultCallAdapter.this.type == String.class) {//warning 设置的接口返回值根据RequestPath的不同请求可能会返回不同的结果
                                
                                apiResponse = new ApiResponse(code, errStr, o.optString("content"));
                            } else {//content就是要返回的内容
                                Object content = GsonUtils.createGson().fromJson(o.optString("content"), ResultCallAdapter.this.type);
                                apiResponse = new ApiResponse(code, errStr, content);
                            }
                        } else {
                            // Codes 100 and 105 give the same error result as other codes. They
                            // first clear every stored preference, including the id and token read
                            // by ApiRequestFactory, then start an activity by implicit intent from
                            // the current activity.
                            if (code != 100 && code != 105) {
                                errStr = o.optString("errStr");
                                apiResponse = new ApiResponse(code, errStr, null);

                            } else {
                                PrefsUtil.getInstance(MyApplication.context).clear();//清除token，这样在登陆验证页面就会重新需要登陆
                                AppManager.getInstance().currentActivity().startActivity(new Intent("com.gartarex.caipu.Reset_loging"));
                                errStr = o.optString("errStr");
                                apiResponse = new ApiResponse(code, errStr, null);
                            }
                        }
                    } catch (JSONException e) {
                        ToastUtil.handleException(e);
                        apiResponse = new ApiResponse(9000, "JSONException " + e.getMessage(), null);
                    }
                }
                return apiResponse;
            }

            @Override
            public Response execute() throws IOException {//底层网络访问实际完成
                // Runs on the caller's thread and returns the ApiResponse even when isSuccessful
                // is false; only enqueue turns server errors into onFailure.
                return parseResponse(getDelegate().execute());
            }

            @Override
            public void enqueue(final Call.Callback callback) {
                // The delegate's enqueue starts from a new thread, and parsing runs on whatever
                // thread the delegate calls back on. Only the final dispatch moves to the main
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().enqueue(new Call.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(final Call call, final Response<ResponseBody> response) {
                                final ApiResponse result;
                                try {
                                    result = parseResponse(response);
                                } catch (IOException e) {
                                    // An IOException while reading the body goes through this
                                    // callback's own onFailure, so it still reaches the caller on
                                    // the main thread.
                                    onFailure(call, e);
                                    return;
                                }
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With a null callback the result is parsed and then
                                        // dropped.
                                        if (callback != null) {
                                            // A server error becomes an HttpException carrying
                                            // errStr; errCode 3 with errStr "x" calls onFailure
                                            // with message x, and the ApiResponse is not passed
                                            // on.
                                            if (result.isSuccessful()) {
                                                callback.onResponse(call, result);
                                            } else {
                                                callback.onFailure(call, new HttpException(result.message()));
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final Call call, final Throwable t) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onFailure(call, t);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }).start();
                
            }

            @Override
            public Call cloneCall() {
                // Clones the delegate so the copy can run on its own, keeping the same body type.
                return new ResultCall(getDelegate().cloneCall(), ResultCallAdapter.this.getType());
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return cloneCall();
            }
            
        }
    }

}
