package com.gartarex.ksbk.baseprojectlib.http;

import android.app.Activity;
import android.content.Context;

import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request: POST to the URL with the headers that are set. execute sends the parameters as
 * a JSON object (arrays as JSON arrays); upload sends them with the file parts as
 * multipart/form-data.
 */
public class RequestBuilder {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType PNG = MediaType.parse("image/png");

    /**
     * Told when a request starts and ends; onStart's result is handed back to onFinish.
     */
    public interface RequestListener {
        Object onStart();

        void onFinish(Object ref, RequestBuilder request, boolean ret, String errResult);
    }

    private final HttpManager manager;
    private final Request.Builder request = new Request.Builder();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<MultipartBody.Part> files = new ArrayList<>();
    private RequestListener requestListener;
    private Context context;

    RequestBuilder(HttpManager manager) {
        this.manager = manager;
    }

    public RequestBuilder url(String url) {
        request.url(url);
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        request.header(name, value);
        return this;
    }

    public RequestBuilder setCacheEnabled(boolean enabled) {
        request.cacheControl(enabled ? new CacheControl.Builder().build() : CacheControl.FORCE_NETWORK);
        return this;
    }

    public RequestBuilder setRequestListener(RequestListener listener) {
        this.requestListener = listener;
        return this;
    }

    /**
     * The activity the answer is for: once it is finishing, the answer is dropped.
     */
    public RequestBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * A value of any type: strings, numbers and booleans as they are, arrays, collections and
     * JSON arrays as JSON arrays.
     */
    public RequestBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * The signed-in user's id and token.
     */
    public RequestBuilder addUserParams(Context context) {
        PrefsUtil prefs = PrefsUtil.getInstance(context);
        addParam("user_id", prefs.getString("id", ""));
        return addParam("token", prefs.getString("token", ""));
    }

    /**
     * Each byte array is a PNG image part under the key, sent by upload.
     */
    public RequestBuilder addFileParam(String key, byte[][] images) {
        for (byte[] image : images) {
            files.add(MultipartBody.Part.createFormData(key, "name.png", RequestBody.create(PNG, image)));
        }
        return this;
    }

    public void execute(HttpManager.Callback callback) {
        JSONObject body = new JSONObject();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            try {
                body.put(param.getKey(), JSONObject.wrap(param.getValue()));
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(param.getKey(), e);
            }
        }
        send(RequestBody.create(JSON, body.toString()), callback);
    }

    public void upload(HttpManager.Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), String.valueOf(JSONObject.wrap(param.getValue())));
        }
        for (MultipartBody.Part file : files) {
            body.addPart(file);
        }
        send(body.build(), callback);
    }

    private void send(RequestBody body, final HttpManager.Callback callback) {
        final Object ref = requestListener == null ? null : requestListener.onStart();
        manager.getClient().newCall(request.post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliver(ref, new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                        callback.onComplete(null);
                        finish(ref, false, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final boolean success = response.isSuccessful();
                final String text;
                try {
                    text = response.body().string();
                } catch (final IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                deliver(ref, new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onResult(text);
                        } else {
                            callback.onErrorResponse(text);
                        }
                        callback.onComplete(text);
                        finish(ref, success, success ? null : text);
                    }
                });
            }
        });
    }

    private void deliver(final Object ref, final Runnable runnable) {
        manager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    finish(ref, false, null);
                    return;
                }
                runnable.run();
            }
        });
    }

    private void finish(Object ref, boolean success, String errResult) {
        if (requestListener != null) {
            requestListener.onFinish(ref, this, success, errResult);
        }
    }
}
