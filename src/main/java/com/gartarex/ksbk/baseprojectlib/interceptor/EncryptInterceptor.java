package com.gartarex.ksbk.baseprojectlib.interceptor;

import a.aa;
import a.ab;
import a.ac;
import a.t;
import a.u;
import a.z;

import b.c;
import b.e;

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
 * the RSA-wrapped, URL-encoded session key under "key".
 */
public class EncryptInterceptor implements t {

    private boolean enabled = false;
    private Charset charset = Charset.forName("UTF-8");
    private final String publicKey;
    private final byte[] iv;
    /**
     * Set by the latest encryptBody call and reused by encryptValue, so it changes with every
     * request body sent through this instance.
     */
    String sessionKey;

    public EncryptInterceptor(boolean enabled) {
        this(enabled,ProjectConfig.PUBLIC_KEY,ProjectConfig.IV);
    }

    public EncryptInterceptor(boolean enabled, String publicKey, byte[] iv) {
        this.enabled = enabled;
        this.publicKey = publicKey;
        this.iv = iv;

    }

    /**
     * Never throws: on failure the error is logged and the request passed in is returned
     * unchanged.
     */
    public z encryptRequest(z request) {
        try {
            request=encryptBody(request);
        } catch (Exception e) {
           ToastUtil.logError("数据加密失败",e);
        }
        return request;
    }

    private z encryptBody(z request) throws Exception {
        aa body = request.d();
        // Requests without a body are returned as they are, and sessionKey keeps its previous
        // value.
        if (body == null) {
            return request;
        }
        z.a_2 builder = request.f();
        c buffer = new c();
        body.a(buffer);
        Map<String, String> encrypt = CryptoUtil.encrypt(buffer.a(charset), this.iv);
        // Stored before wrapping so encryptValue can use the same key later.
        sessionKey=encrypt.get("key");
        String encyptRsaKey = SignUtil.encryptWithPublicKey(encrypt.get("key"), publicKey);
        builder.b("key", URLEncoder.encode(encyptRsaKey, "UTF-8"));
        aa nbody = aa.a(u.a("application/json;charset=utf-8"), encrypt.get("date").toString());
        builder.a(nbody);
        return builder.a();
    }

    public String encryptValue(String content) {
        return CryptoUtil.encryptWithKey(sessionKey,content,iv);
    }

    @Override
    public ab intercept(t.a_2 chain) throws IOException {

        // When disabled, encryptBody is skipped and the response is returned as received.
        if (!enabled){
            return chain.a(chain.a());
        }


        z encryptedRequest;
        try {
            encryptedRequest = encryptBody(chain.a());
        } catch (Exception e) {
            ToastUtil.logError("数据加密失败",e);
            throw new IOException("数据加密失败", e);
        }

        ab response = chain.a(encryptedRequest);
        ac originalResponseBody = response.g();

        e eSource = originalResponseBody.source();
        //得到请求结果并用UTF-8的方式解码输出
        eSource.b(Long.MAX_VALUE);
        String responseBodyStr=eSource.c().a(charset);

        // The new body comes from encryptValue, which uses the sessionKey set by this request's
        // encryptBody.
        ac responseBody=  ac.create(
                u.a("application/json;charset=utf-8")
                ,responseBodyStr==null? "": encryptValue(responseBodyStr)
        );

        return response.h()
                .a(responseBody)
                .a();
    }
}
