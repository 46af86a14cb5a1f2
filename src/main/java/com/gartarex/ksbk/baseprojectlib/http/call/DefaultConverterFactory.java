/*
 * Adapts raw ResponseBody calls into calls that yield the body as a String. The factory offers a
 * converter only when the declared type is Call, the converter insists the element type is String,
 * and the resulting call reads the delegate's body to text in both blocking and callback form.
 * Cloning passes down to the delegate, so a copy gets its own raw call.
 */
package com.gartarex.ksbk.baseprojectlib.http.call;

import okhttp3.ResponseBody;

import com.gartarex.ksbk.baseprojectlib.http.HttpException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class DefaultConverterFactory implements Converter.ConverterFactory {
    @Override
    public Converter<?> responseConverter(Type type, Type returnType, Annotation[] annotations) {
        // Any declared type other than Call gets null here, meaning this factory offers no
        // converter.
        Converter<?> result = null;
        if (type == Call.class) {
            result = new StringConverter(returnType);
        }
        return result;
    }

    private class StringConverter implements Converter<Call<String>> {
        private Type type;

        public StringConverter(Type type) {
            this.type = type;
        }

        @Override
        public Call<String> convert(Call<ResponseBody> call) {
            // The return type must be exactly String.class; any other class or a parameterized
            // type fails here with HttpException, before any request is made.
            if (this.type != String.class) {
                throw new HttpException("无法解析此参数 " + type.toString());
            }
            return new StringCall(call, getType());
        }

        public Type getType() {
            return type;
        }

        private class StringCall extends AbstractCall<String> implements Cloneable {

            public StringCall(Call<ResponseBody> call, Type type) {
                super(call, type);
            }

            @Override
            public Response<String> execute() throws IOException {
                Response<String> result;
                Response<ResponseBody> response = delegate.execute();

                ResponseBody body = response.body();
                // A null body, as OkHttpCall gives for non-2xx replies, becomes an empty string;
                // otherwise string() reads the whole body and closes it.
                if (body == null) {
                    result = new Response<>(response.code(), response.message(), "");
                } else {
                    result = new Response<>(response.code(), response.message(), body.string());
                }
                return result;
            }

            @Override
            public void enqueue(final Callback<String> callback) {
                delegate.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call call, Response<ResponseBody> response) {
                        try {
                            // With a null callback the body is left unread and nothing is
                            // reported.
                            if (callback != null) {
                                ResponseBody body = response.body();
                                String strBody = body == null ? "" : body.string();
                                Response<String> stringResponse =new Response<>(response.code(),response.message(),strBody);
                                callback.onResponse(call,stringResponse);
                            }
                        } catch (IOException e) {
                            // A read failure on the body is routed to this same adapter's
                            // onFailure, so the caller sees it as a failed call.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(call, t);
                        }
                    }
                });
            }

            @Override
            public Call cloneCall() {
                // The copy wraps a clone of the delegate rather than sharing it.
                return new StringCall(delegate.cloneCall(),getType());
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return cloneCall();
            }
        }
    }

}
