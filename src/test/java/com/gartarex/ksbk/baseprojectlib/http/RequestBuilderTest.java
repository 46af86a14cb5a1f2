package com.gartarex.ksbk.baseprojectlib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestBuilderTest {

    private HttpServer server;
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("act", String.valueOf(exchange.getRequestHeaders().getFirst("act")));
            seen.put("type", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            seen.put("body", body.toString("UTF-8"));
            byte[] answer = "{\"errCode\":0,\"errStr\":\"\",\"content\":\"done\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private RequestBuilder request(int port) {
        return HttpManager.getInstance().newRequest().url("http://127.0.0.1:" + port + "/Home/")
                .setRequestListener(new RequestBuilder.RequestListener() {
                    @Override
                    public Object onStart() {
                        events.add("start");
                        return "ref";
                    }

                    @Override
                    public void onFinish(Object ref, RequestBuilder request, boolean ret, String errResult) {
                        events.add("finish " + ref + " " + ret);
                    }
                });
    }

    private ApiRequests.ApiCallback callback() {
        return new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String content) {
                events.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + content);
            }

            @Override
            public void onFault(String errCode, String errMsg) {
                events.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + errCode);
            }
        };
    }

    private void awaitFinish() throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void postsHeadersAndJsonParamsAndAnswersOnTheMainThread() throws Exception {
        RequestBuilder request = request(server.getAddress().getPort());
        request.addHeader("act", "shop/around_shop");
        request.addParam("shop_type", "1").addParam("last_number", new int[]{20}).addParam("order", 2);
        request.execute(callback());
        awaitFinish();

        assertEquals("POST", seen.get("method"));
        assertEquals("shop/around_shop", seen.get("act"));
        assertTrue(seen.get("type").startsWith("application/json"));
        JSONObject body = new JSONObject(seen.get("body"));
        assertEquals("1", body.getString("shop_type"));
        assertEquals(20, body.getJSONArray("last_number").getInt(0));
        assertEquals(2, body.getInt("order"));
        assertEquals("[start, main done, finish ref true]", events.toString());
    }

    @Test
    public void uploadSendsTheParamsAndFilePartsAsMultipartForm() throws Exception {
        request(server.getAddress().getPort()).addParam("user_id", "7")
                .addFileParam("thumb[]", new byte[][]{{1, 2}, {3}}).upload(callback());
        awaitFinish();

        assertTrue(seen.get("type").startsWith("multipart/form-data"));
        String body = seen.get("body");
        assertTrue(body.contains("name=\"user_id\"\r\nContent-Length: 1\r\n\r\n7"));
        assertEquals(2, body.split("name=\"thumb\\[]\"; filename=\"name.png\"").length - 1);
        assertEquals("[start, main done, finish ref true]", events.toString());
    }

    @Test
    public void aRequestThatGetsNoAnswerFailsOnTheMainThread() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        request(port).execute(callback());
        awaitFinish();

        assertEquals("start", events.get(0));
        assertEquals("main 400", events.get(1));
        assertTrue(events.get(2).startsWith("finish ref false"));
    }
}
