/*
 * Turns an interface method marked with Encrypt into a multipart form POST. parse only selects
 * this parser; init reads an optional RequestUrl value and one PartConverter per parameter, and
 * apply later replaces the request URL when that value was set and adds one part per converted
 * argument. Copies share the converter list with their source.
 */
package com.gartarex.ksbk.baseprojectlib.http.parser;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.gartarex.ksbk.baseprojectlib.http.HttpException;
import com.gartarex.ksbk.baseprojectlib.annotation.Encrypt;
import com.gartarex.ksbk.baseprojectlib.annotation.Header;
import com.gartarex.ksbk.baseprojectlib.annotation.QueryParam;
import com.gartarex.ksbk.baseprojectlib.http.annotation.RequestUrl;
import com.gartarex.ksbk.baseprojectlib.annotation.Validate;
import com.gartarex.ksbk.baseprojectlib.multipart.PartConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MultipartMethodParser implements MethodParser {

    @Override
    public ParsedMethod parse(Annotation[] annotations) {
        // Null unless Encrypt appears among the given annotations.
        MultipartMethod result=null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == Encrypt.class) {
                result= new MultipartMethod();
                break;
            }
        }
        return result;
    }

    private class MultipartMethod implements ParsedMethod {

        private String name;
        /**
         * Indexed like the method's parameters; null entries mark parameters with none of the
         * recognized annotations.
         */
        private List<PartConverter> parameterHandlers;

        private RequestBody buildBody(Object[] args) {
            // FORM type sends multipart/form-data; each non-null converter turns its argument into
            // a part, and a converter returning null adds nothing.
            MultipartBody.Builder builder=new MultipartBody.Builder().setType(MultipartBody.FORM);
            for(int i=0;i<parameterHandlers.size();i++) {
                PartConverter valueConverter = parameterHandlers.get(i);
                if (valueConverter != null) {
                    MultipartBody.Part part = valueConverter.convert(args[i]);
                    if (part != null) {
                        builder.addPart(part);
                    }
                }
            }
            return builder.build();
        }

        private PartConverter parseParameter(Annotation[] annotations) {
            PartConverter converter=null;
            // First match wins: QueryParam maps to UnsupportedBodyPartConverter, Header to
            // UnsupportedFormPartConverter and Validate to FilePartConverter, each built with the
            // annotation's name.
            for(Annotation annotation:annotations) {
                if(annotation instanceof QueryParam){
                    converter=new PartConverter.UnsupportedBodyPartConverter(((QueryParam) annotation).name());
                    break;
                }else if(annotation instanceof Header){
                    converter=new PartConverter.UnsupportedFormPartConverter(((Header) annotation).name());
                    break;
                }
                else if(annotation instanceof Validate){
                    converter=new PartConverter.FilePartConverter(((Validate) annotation).name());
                    break;
                }
            }
            return converter;
        }

        public MultipartMethod copy() throws CloneNotSupportedException {
            MultipartMethod result=new MultipartMethod();
            result.parameterHandlers =this.parameterHandlers;
            result.name = name;
            return result;
        }

        @Override
        public void init(Method method) {
            RequestUrl action = method.getAnnotation(RequestUrl.class);
            // Unlike the JSON parser, a missing URL annotation is allowed; name stays null and the
            // request keeps the base URL.
            if(action!=null){
                name=action.value();
            }
            this.parameterHandlers=new ArrayList<>();
            Annotation[][] rootArray=method.getParameterAnnotations();
            for(Annotation[] annotations:rootArray){
                PartConverter converter = parseParameter(annotations);
                this.parameterHandlers.add(converter);
            }
        }

        @Override
        public void apply(Object[] args, Request.Builder builder) {
            // Keeps converters and args paired by index; a null args array skips the check.
            if(args!=null && this.parameterHandlers.size()!=args.length){
                throw new HttpException("方法解析错误");
            }
            // A set RequestUrl value replaces the URL that OkHttpCall put on the builder.
            if(name!=null) {
                builder.url(name);
            }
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
