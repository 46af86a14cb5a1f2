/*
 * A factory chooses a Converter by declared and return type; the converter wraps a raw
 * ResponseBody call as a typed result.
 */
package com.gartarex.ksbk.baseprojectlib.http.call;

import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface Converter<T> {
    public T convert(Call<ResponseBody> call);

    interface ConverterFactory {
        Converter<?> responseConverter(Type type, Type returnType, Annotation[] annotations);
    }
}
