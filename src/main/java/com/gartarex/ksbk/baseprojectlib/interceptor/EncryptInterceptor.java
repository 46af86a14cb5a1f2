/*
 * Encrypts request bodies and decrypts answers around the OkHttp chain, with one mutable
 * sessionKey shared by encryptBody, encryptValue and intercept. encryptBody sets that key on each
 * body it encrypts; intercept copies it into a local while still holding the lock, so a parallel
 * request can't swap the key before this answer is decrypted. encryptRequest does the same body
 * encryption outside the chain and logs failures instead of throwing, while intercept turns them
 * into IOException. Disabled instances pass requests through unchanged.
 */
package com.gartarex.ksbk.baseprojectlib.interceptor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import com.gartarex.ksbk.baseprojectlib.ProjectConfig;
import com.gartarex.ksbk.baseprojectlib.crypto.CryptoUtil;
import com.gartarex.ksbk.baseprojectlib.crypto.SignUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * When enabled, replaces each request body with the "date" entry of CryptoUtil.encrypt and adds
 * the RSA-wrapped, URL-encoded session key under "key"; the answer is decrypted with that key.
 */
public class EncryptInterceptor implements Interceptor {

    /**
     * Fixed at construction; when false, intercept only forwards the request.
     */
    private boolean enabled = false;
    private Charset charset = Charset.forName("UTF-8");
    private final String publicKey;
    private final byte[] iv;
    /**
     * Key from the most recent encryptBody; each request overwrites it, so encryptValue uses
     * whichever request ran last.
     */
    String sessionKey;

    /**
     * Takes the public key and IV from ProjectConfig.
     */
    public EncryptInterceptor(boolean enabled) {
        this(enabled,ProjectConfig.PUBLIC_KEY,ProjectConfig.IV);
    }

    public EncryptInterceptor(boolean enabled, String publicKey, byte[] iv) {
        this.enabled = enabled;
        this.publicKey = publicKey;
        this.iv = iv;

    }

    /**
     * On failure it logs and returns the original request, so the result alone doesn't show
     * whether encryption happened.
     */
    public Request encryptRequest(Request request) {
        try {
            request=encryptBody(request);
        } catch (Exception e) {
           ToastUtil.logError("数据加密失败",e);
        }
        return request;
    }

    /**
     * Locks on this, the lock intercept also holds, so setting sessionKey here and reading it back
     * there act as one step.
     */
    private synchronized Request encryptBody(Request request) throws Exception {
        RequestBody body = request.body();
        // A bodiless request passes through with no key header, and sessionKey keeps its earlier
        // value.
        if (body == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder();
        Buffer buffer = new Buffer();
        // Copies the body into a buffer so it can be read as a UTF-8 string.
        body.writeTo(buffer);
        Map<String, String> encrypt = CryptoUtil.encrypt(buffer.readString(charset), this.iv);
        sessionKey=encrypt.get("key");
        String encyptRsaKey = SignUtil.encryptWithPublicKey(encrypt.get("key"), publicKey);
        builder.addHeader("key", URLEncoder.encode(encyptRsaKey, "UTF-8"));
        RequestBody nbody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), encrypt.get("date").toString());
        // builder.post sets the method to POST whatever the original method was.
        builder.post(nbody);
        return builder.build();
    }

    /**
     * Uses the key from the latest encryptBody; until one has run, sessionKey is null.
     */
    public String encryptValue(String content) {
        return CryptoUtil.encryptWithKey(sessionKey,content,iv);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        if (!enabled){
            return chain.proceed(chain.request());
        }


        Request encryptedRequest;
        String requestKey;
        try {
            // Java locks are reentrant, so encryptBody's own synchronized doesn't block inside
            // this block.
            synchronized (this) {
                encryptedRequest = encryptBody(chain.request());
                requestKey = sessionKey;
            }
        } catch (Exception e) {
            ToastUtil.logError("数据加密失败",e);
            // Rethrowing as IOException makes the call fail through OkHttp's normal error path
            // instead of going out unencrypted.
            throw new IOException("数据加密失败", e);
        }

        Response response = chain.proceed(encryptedRequest);
        ResponseBody originalResponseBody = response.body();

        // The whole answer is buffered and read as text before it is decrypted.
        BufferedSource eSource = originalResponseBody.source();
        //得到请求结果并用UTF-8的方式解码输出
        eSource.request(Long.MAX_VALUE);
        String responseBodyStr=eSource.buffer().readString(charset);

        // The new body is the answer decrypted with the session key set by this request's encryptBody.
        ResponseBody responseBody=  ResponseBody.create(
                MediaType.parse("application/json;charset=utf-8")
                ,responseBodyStr==null? "": CryptoUtil.decryptWithKey(requestKey,responseBodyStr,iv)
        );

        // Keeps the original status and headers and swaps only the body.
        return response.newBuilder()
                .body(responseBody)
                .build();
    }
}
