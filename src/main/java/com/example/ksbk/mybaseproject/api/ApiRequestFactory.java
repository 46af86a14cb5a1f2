/*
 * Turns annotated service-interface methods into JSON POST requests. parse accepts only methods
 * carrying RequestPath and returns an empty builder. init then stores the path for the act header
 * and maps each parameter's annotation to a JsonFieldWriter. apply later merges the call arguments
 * into one JSON body that always starts with the stored user id, token and client type. init must
 * run before apply, because apply and buildRequestBody rely on the handler list it fills.
 */
package com.example.ksbk.mybaseproject.api;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.example.ksbk.mybaseproject.BaseActivity.MyApplication;
import com.example.ksbk.mybaseproject.upload.ImageUploadNamedParam;
import com.example.ksbk.mybaseproject.upload.ImageUploadParam;
import com.example.ksbk.mybaseproject.upload.encoder.BeanJsonWriter;
import com.example.ksbk.mybaseproject.upload.encoder.ImageEncoder;
import com.example.ksbk.mybaseproject.upload.encoder.ImageListEncoder;
import com.example.ksbk.mybaseproject.upload.encoder.ObjectJsonEncoder;
import com.gartarex.ksbk.baseprojectlib.http.HttpException;
import com.gartarex.ksbk.baseprojectlib.annotation.Header;
import com.gartarex.ksbk.baseprojectlib.annotation.QueryParam;
import com.gartarex.ksbk.baseprojectlib.annotation.RequestPath;
import com.gartarex.ksbk.baseprojectlib.annotation.Validate;
import com.gartarex.ksbk.baseprojectlib.annotation.ValidateParam;
import com.gartarex.ksbk.baseprojectlib.json.ArrayJsonWriter;
import com.gartarex.ksbk.baseprojectlib.json.JsonFieldWriter;
import com.gartarex.ksbk.baseprojectlib.json.ObjectJsonWriter;
import com.gartarex.ksbk.baseprojectlib.http.parser.MethodParser;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API 请求生成器
 */
public class ApiRequestFactory implements MethodParser {
    @Override
    public ParsedMethod parse(Annotation[] annotations) {
        // Stays null when no RequestPath is found, which tells the caller this parser does not
        // handle the method.
        ApiRequestBuilder requestBuilder = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == RequestPath.class) {
                requestBuilder = new ApiRequestBuilder();
                break;
            }
        }
        return requestBuilder;
    }

    private class ApiRequestBuilder implements ParsedMethod {
        /**
         * One entry per method parameter in declaration order, so index i matches args[i]; an
         * entry is null when its parameter has none of the recognised annotations.
         */
        private List<JsonFieldWriter> parameterHandlers;
        /**
         * The RequestPath value, sent as the act header in apply.
         */
        private String action;

        /**
         * Every writer adds to the same JSONObject, so a parameter named user_id, token or
         * client_type would overwrite the values put first. Null arguments and null writers are
         * skipped. On JSONException the error goes to ToastUtil and null is returned as the body.
         */
        public RequestBody buildRequestBody(Object[] args) {
            RequestBody body = null;
                JSONObject jsBody = new JSONObject();
                try {
                    // Missing preference entries fall back to empty strings, so both keys are
                    // still sent when no user is stored.
                    jsBody.putOpt("user_id", PrefsUtil.getInstance(MyApplication.context).getString("id",""));//生成用户信息
                    jsBody.putOpt("token", PrefsUtil.getInstance(MyApplication.context).getString("token",""));//请求验证用户的Token
                    jsBody.putOpt("client_type", 1);
                    for (int i = 0; i < parameterHandlers.size(); i++) {
                        JsonFieldWriter jsonFieldWriter = parameterHandlers.get(i);//遍历,找到所有的参数
                        if (jsonFieldWriter != null && args[i] != null) {
                            jsonFieldWriter.write(args[i], jsBody);
                        }
                    }
                    MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
                    String content = jsBody.toString();
                    body = RequestBody.create(mediaType, content);
                } catch (JSONException e) {
                    ToastUtil.handleException(e);
                }
            return body;
        }

        /**
         * The first annotation on the parameter that matches any of the six types decides the
         * writer. For example, QueryParam(name = "username") yields an ArrayJsonWriter keyed
         * username. Validate and ValidateParam also pass their min, max and maxLength limits to
         * the encoder.
         */
        private JsonFieldWriter parseParameter(Annotation[] annotations) {
            JsonFieldWriter writer = null;
            for (Annotation annotation : annotations) {
                if (annotation instanceof QueryParam) {
                    String name = ((QueryParam) annotation).name();
                    writer = new ArrayJsonWriter(name);
                    break;
                } else if (annotation instanceof Header) {
                    String name = ((Header) annotation).name();
                    writer = new ObjectJsonWriter(name);
                    break;
                } else if (annotation instanceof ImageUploadNamedParam) {
                    String name = ((ImageUploadNamedParam) annotation).value();
                    writer = new ObjectJsonEncoder(name);
                    break;
                } else if (annotation instanceof ImageUploadParam) {
                    writer = new BeanJsonWriter();
                    break;
                } else if (annotation instanceof Validate) {
                    Validate validate = (Validate) annotation;
                    String name = validate.name();
                    writer = new ImageEncoder(name,
                            validate.min(),
                            validate.max(),
                            validate.maxLength());
                    break;
                } else if (annotation instanceof ValidateParam) {
                    ValidateParam validateParam = (ValidateParam) annotation;
                    String name = validateParam.name();
                    writer = new ImageListEncoder(name,
                            validateParam.min(),
                            validateParam.max(),
                            validateParam.maxLength());
                    break;
                }
            }
            return writer;
        }

        @Override
        public void init(final Method method) {
            RequestPath requestPath = method.getAnnotation(RequestPath.class);
            // A method reaching init without RequestPath fails at once with a RuntimeException
            // naming it.
            if (requestPath != null) {//查看请求的路径
                action = requestPath.path();
            } else {
                throw new RuntimeException(method.getName() + "没有HeadAct注解");
            }
            parameterHandlers = new ArrayList<JsonFieldWriter>();
            // getParameterAnnotations gives one array per parameter even when it is empty, so the
            // list size equals the parameter count; login with three QueryParam parameters yields
            // three ArrayJsonWriter entries.
            for (Annotation[] annotations : method.getParameterAnnotations()) {//遍历传入的参数,这里的parseParameter函数是将注解给解析出来
                JsonFieldWriter parameterHandler = parseParameter(annotations);
                parameterHandlers.add(parameterHandler);
            }
        }

        @Override
        public void apply(Object[] args, Request.Builder builder) {
            // The count check is skipped when args is null; otherwise a mismatch throws
            // HttpException before any header is added.
            if (args != null && parameterHandlers.size() != args.length) {
                throw new HttpException("方法解析错误");
            }
            // The action travels only as a header; this parser never sets the request URL.
            builder.addHeader("act", action);
            builder.post(buildRequestBody(args));//主要的请求就在这里的body上，参数
        }

        @Override
        public ParsedMethod copyMethod() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * copy and clone both return a new builder sharing the same handler list and action, which
         * nothing changes after init.
         */
        public ApiRequestBuilder copy() throws CloneNotSupportedException {
            ApiRequestBuilder copy = new ApiRequestBuilder();
            copy.parameterHandlers = parameterHandlers;
            copy.action = action;
            return copy;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            ApiRequestBuilder copy = new ApiRequestBuilder();
            copy.parameterHandlers = parameterHandlers;
            copy.action = action;
            return copy;
        }

    }
}
