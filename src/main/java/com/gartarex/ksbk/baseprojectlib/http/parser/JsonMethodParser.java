/*
 * Turns an interface method marked with RequestPath into a POST whose body is one JSON object.
 * parse only selects this parser; init then reads the path and, per parameter, a field writer
 * chosen from its annotations, and apply later sends the path as an act header and writes each
 * argument into the JSON object through its writer. Copies share the writer list with their
 * source.
 */
package com.gartarex.ksbk.baseprojectlib.http.parser;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.gartarex.ksbk.baseprojectlib.http.HttpException;
import com.gartarex.ksbk.baseprojectlib.annotation.Header;
import com.gartarex.ksbk.baseprojectlib.annotation.QueryParam;
import com.gartarex.ksbk.baseprojectlib.annotation.RequestPath;
import com.gartarex.ksbk.baseprojectlib.json.AbstractJsonWriter;
import com.gartarex.ksbk.baseprojectlib.json.ArrayJsonWriter;
import com.gartarex.ksbk.baseprojectlib.json.JsonFieldWriter;
import com.gartarex.ksbk.baseprojectlib.json.ObjectJsonWriter;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMethodParser implements MethodParser {

    @Override
    public ParsedMethod parse(Annotation[] annotations) {
        // Null unless RequestPath appears among the given annotations; the result is uninitialized
        // until init runs.
        JsonMethod result=null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == RequestPath.class) {
                result= new JsonMethod();
                break;
            }
        }
        return result;
    }

    private class JsonMethod implements ParsedMethod {

        private String name;
        /**
         * One entry per method parameter in declaration order, null where no recognized annotation
         * was found, so index i matches args[i].
         */
        private List<JsonFieldWriter> params;

        private RequestBody buildBody(Object[] args) {
            RequestBody body=null;
            try {
                JSONObject jsonObject = new JSONObject();
                // All writers fill one shared JSONObject; a null writer means that argument is
                // left out of the body.
                for(int i=0;i<params.size();i++) {
                    JsonFieldWriter valueConverter = params.get(i);
                    if (valueConverter != null) {
                        valueConverter.write(args[i], jsonObject);
                    }
                }
                body= RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            } catch (JSONException e) {
                ToastUtil.handleException(e);
            }
            return body;
        }

        private JsonFieldWriter parseParameter(Annotation[] annotations) {
            AbstractJsonWriter converter=null;
            // The first QueryParam or Header annotation on a parameter wins: QueryParam gives an
            // ArrayJsonWriter, Header an ObjectJsonWriter, each keyed by the annotation's name.
            for(Annotation annotation:annotations) {
                if(annotation instanceof QueryParam){
                    converter=new ArrayJsonWriter(((QueryParam) annotation).name());
                    break;
                }else if(annotation instanceof Header){
                    converter=new ObjectJsonWriter(((Header) annotation).name());
                    break;
                }
            }
            return converter;
        }

        public JsonMethod copy() throws CloneNotSupportedException {
            JsonMethod result=new JsonMethod();
            result.params =this.params;
            result.name = name;
            return result;
        }

        @Override
        public void init(Method method) {
            RequestPath action = method.getAnnotation(RequestPath.class);
            // A method without RequestPath cannot be initialized here and throws.
            if(action==null){
                throw new RuntimeException(method.getName()+"没有HeadAct注解");
            }
            this.name=action.path();
            this.params=new ArrayList<>();
            Annotation[][] rootArray=method.getParameterAnnotations();
            for(Annotation[] annotations:rootArray){
                JsonFieldWriter converter = parseParameter(annotations);
                this.params.add(converter);
            }
        }

        @Override
        public void apply(Object[] args, Request.Builder builder) {
            // The length check keeps writers and args paired by index; a null args skips it, which
            // works when params is empty and {} is posted.
            if(args!=null && this.params.size()!=args.length){
                throw new HttpException("方法解析错误");
            }
            builder.addHeader("act",this.name);
            builder.post(buildBody(args));
        }

        @Override
        public ParsedMethod copyMethod() throws CloneNotSupportedException {
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }
}
