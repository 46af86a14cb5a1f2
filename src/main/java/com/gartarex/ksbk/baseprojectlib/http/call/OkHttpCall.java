package com.gartarex.ksbk.baseprojectlib.http.call;

import a.ab;
import a.ac;
import a.e;
import a.f;
import a.z;

import com.gartarex.ksbk.baseprojectlib.http.parser.MethodParser;

import java.io.IOException;

public class OkHttpCall implements Call<ac> {

    /**
     * Everything needed to build a request: the parsed method, argument values, the URL and the
     * factory that creates raw calls.
     */
    public static class CallParams{
        MethodParser.ParsedMethod method;
        Object[] args;
        String url;
        e.a callFactory;

        public CallParams(MethodParser.ParsedMethod method, Object[] args, String url, e.a callFactory) {
            this.method = method;
            this.args = args;
            this.url = url;
            this.callFactory = callFactory;
        }
    }

    private e rawCall;
    private boolean executed = false;
    private boolean canceled = false;
    private CallParams factory;

    public OkHttpCall(CallParams factory) {
        this.factory = factory;
    }

    private Response<ac> parseResponse(ab rawResponse) throws IOException {
        ac body;
        Response<ac> result;
        // The body is kept only when this check on the raw response passes; otherwise the response
        // carries a null body.
        if (rawResponse.c()) {
            body = rawResponse.g();
            result = new Response<>(rawResponse.b(), rawResponse.d(), body);
        } else {
            result = new Response<>(rawResponse.b(), rawResponse.d(), null);
        }
        return result;
    }

    private e createRawCall() {
        z.a builder = new z.a()
                .a(factory.url);
        // The parsed method writes the arguments into the builder after the URL has been set.
        factory.method.apply(factory.args, builder);
        z request = builder.a();
        return factory.callFactory.a(request);
    }

    @Override
    public Response<ac> execute() throws IOException {
        // The raw call is created once on first use and reused by later execute or enqueue calls.
        if (this.rawCall == null) {
            this.rawCall = createRawCall();
        }
        ab rawResponse = this.rawCall.a();
        return parseResponse(rawResponse);
    }

    @Override
    public void enqueue(final Callback<ac> callback) {
        if (this.rawCall == null) {
            this.rawCall = createRawCall();
        }
        this.rawCall.a(new f() {
            @Override
            public void a(e call, ab response) throws IOException {
                // An IOException from parseResponse is thrown out of this handler instead of
                // reaching onFailure.
                callback.onResponse(OkHttpCall.this, parseResponse(response));
            }

            @Override
            public void a(e call, IOException e) {
                callback.onFailure(OkHttpCall.this, e);
            }
        });
    }

    @Override
    public Call cloneCall() {
        // The new instance shares the same parameters but builds its own raw call.
        return new OkHttpCall(factory);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }

}
