/*
 * Builds one log message per call from the URL, request headers, request body text, the status
 * line with round-trip time and the pretty-printed response body, then passes it to ToastUtil.log.
 * The request goes on unchanged and the response is returned as received, since its body is read
 * through a clone of the buffer.
 */
package com.gartarex.ksbk.baseprojectlib.interceptor;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

/**
 * <p>Description:查看日志拦截器</p>
 */
public class LoggingInterceptor implements Interceptor {
  /**
   * Charset used when a content type names none, or when there is no content type.
   */
  private static final Charset UTF8 = Charset.forName("UTF-8");


  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();

    //请求前消息
    StringBuilder jsonMessage=new StringBuilder();
    jsonMessage.append(request.url().toString())
               .append("\n");
    Headers headers = request.headers();
    for (int i = 0; i < headers.size(); i++) {
      // All headers share one line, separated by four spaces.
      jsonMessage.append(headers.name(i)+":"+headers.value(i)+"    ");
    }
    jsonMessage.append("\n");

    RequestBody requestBody = request.body();

    if (requestBody != null) {
      Buffer buffer = new Buffer();
      // Writes the body into a separate buffer; the request passed on is not changed.
      requestBody.writeTo(buffer);

      Charset charset = UTF8;
      MediaType contentType = requestBody.contentType();
      if (contentType != null) {
        // The content type's charset is used, falling back to UTF-8 when it names none.
        charset = contentType.charset(UTF8);
        jsonMessage.append("contentType : "+charset).append("\n");
      }

      jsonMessage.append(buffer.readString(charset))
              .append("\n");
    }
    jsonMessage.append("Result: "+"\n");


    // Timing covers only chain.proceed(request), not the message building before it.
    long startNs = System.nanoTime();
    Response response = chain.proceed(request);
    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);


    //结果消息前
    jsonMessage.append("<-- " + response.code() + ' ' + response.message() +
            "  (" + tookMs + "ms)\n");




    ResponseBody responseBody = response.body();

    //响应体处理
    BufferedSource source = responseBody.source();
    source.request(Long.MAX_VALUE); // Buffer the entire body.
    // This is the body's own buffer; reading a clone of it below leaves its bytes for whoever
    // consumes the response.
    Buffer buffer1 = source.buffer();

    Charset charset1 = UTF8;
    MediaType contentType1 = responseBody.contentType();
    if (contentType1 != null) {
      try {
        // An unknown charset ends the method early: the message built so far is never logged and
        // the response is returned as is.
        charset1 = contentType1.charset(UTF8);
      } catch (UnsupportedCharsetException e) {
        jsonMessage.append("Couldn't decode the response body; charset is likely malformed.");
        return response;
      }
    }

    jsonMessage.append(ToastUtil.formatJson(buffer1.clone().readString(charset1)));

    ToastUtil.log(jsonMessage.toString());
    return response;
  }



}
