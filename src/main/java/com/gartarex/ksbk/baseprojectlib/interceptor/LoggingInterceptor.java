package com.gartarex.ksbk.baseprojectlib.interceptor;

import a.aa;
import a.ab;
import a.ac;
import a.r;
import a.t;
import a.u;
import a.z;

import b.c;
import b.e;

import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

/**
 * <p>Description:查看日志拦截器</p>
 */
public class LoggingInterceptor implements t {
  private static final Charset UTF8 = Charset.forName("UTF-8");


  /**
   * Builds one message from the request URL, headers, body, response summary and timing, logs it
   * once, and returns the response object itself.
   */
  @Override public ab intercept(t.a_2 chain) throws IOException {
    z request = chain.a();

    //请求前消息
    StringBuilder jsonMessage=new StringBuilder();
    jsonMessage.append(request.a().toString())
               .append("\n");
    r headers = request.c();
    for (int i = 0; i < headers.a(); i++) {
      jsonMessage.append(headers.a(i)+":"+headers.b(i)+"    ");
    }
    jsonMessage.append("\n");

    aa requestBody = request.d();

    c buffer = new c();
    requestBody.a(buffer);

    Charset charset = UTF8;
    u contentType = requestBody.a();
    if (contentType != null) {
      charset = contentType.a(UTF8);
      jsonMessage.append("contentType : "+charset).append("\n");
    }

    jsonMessage.append(buffer.a(charset))
            .append("\n")
            .append("Result: "+"\n");


    // Timing covers only chain.a(request), not the message building before it.
    long startNs = System.nanoTime();
    ab response = chain.a(request);
    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);


    //结果消息前
    jsonMessage.append("<-- " + response.b() + ' ' + response.d() +
            "  (" + tookMs + "ms)\n");




    ac responseBody = response.g();

    //响应体处理
    e source = responseBody.source();
    source.b(Long.MAX_VALUE); // Buffer the entire body.
    c buffer1 = source.c();

    Charset charset1 = UTF8;
    u contentType1 = responseBody.contentType();
    if (contentType1 != null) {
      try {
        charset1 = contentType1.a(UTF8);
      } catch (UnsupportedCharsetException e) {
        jsonMessage.append("Couldn't decode the response body; charset is likely malformed.");
        return response;
      }
    }

    jsonMessage.append(ToastUtil.formatJson(buffer1.s().a(charset1)));

    ToastUtil.log(jsonMessage.toString());
    return response;
  }



}
