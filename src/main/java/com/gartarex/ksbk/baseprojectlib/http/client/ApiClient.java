/*
 * Turns a Java interface into a runtime proxy whose method calls become HTTP calls. On each call
 * the proxy gets a MethodParser.ParsedMethod from the method's annotations, asking the parsers in
 * list order and caching the first hit per Method; later calls work on a copy of the cached entry.
 * It then asks the converter factories in order for a Converter fitting the return type and hands
 * it an OkHttpCall built from the parsed method, the arguments, the base URL and the call factory.
 * ApiClientBuilder puts the built-in JSON and multipart parsers and the default converter factory
 * after any added ones, so added entries are asked first.
 */
package com.gartarex.ksbk.baseprojectlib.http.client;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.gartarex.ksbk.baseprojectlib.http.HttpException;
import com.gartarex.ksbk.baseprojectlib.http.call.Converter;
import com.gartarex.ksbk.baseprojectlib.http.call.DefaultConverterFactory;
import com.gartarex.ksbk.baseprojectlib.http.call.OkHttpCall;
import com.gartarex.ksbk.baseprojectlib.http.parser.JsonMethodParser;
import com.gartarex.ksbk.baseprojectlib.http.parser.MethodParser;
import com.gartarex.ksbk.baseprojectlib.http.parser.MultipartMethodParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiClient {

    private Call.Factory callFactory;
    private String baseUrl;

    /**
     * Method parsers tried in list order by findConverter; the first non-null parse result wins.
     */
    private List<MethodParser> converterFactories;
    /**
     * Converter factories tried in list order by findCallAdapter.
     */
    private List<Converter.ConverterFactory> adapterFactories;
    /**
     * Parsed methods keyed by Method; a ConcurrentHashMap, so proxy calls from several threads can
     * read and put at the same time.
     */
    private final Map<Method, MethodParser.ParsedMethod> methodCache = new ConcurrentHashMap<>();

    public ApiClient(Call.Factory callFactory, String baseUrl, List<MethodParser> converterFactories, List<Converter.ConverterFactory> adapterFactories) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;

        this.converterFactories = converterFactories;
        this.adapterFactories = adapterFactories;
    }




    /**
     * Returns the first non-null converter from the factories in order; when none matches it
     * throws HttpException instead of returning null, so invoke never gets a null converter.
     */
    private Converter findCallAdapter(Type returnRawType, Type returnType, Annotation[] arrayAnnotations){

        for (Converter.ConverterFactory factory:adapterFactories) {
            Converter converter = factory.responseConverter(returnRawType, returnType, arrayAnnotations);
            if (converter!=null){
                return converter;
            }
        }
        throw new HttpException("没有合适的callAdapter");

    }


    /**
     * Returns the first parser result that isn't null, or null when every parser declines or the
     * list is empty; invoke turns that null into an HttpException.
     */
    private  MethodParser.ParsedMethod findConverter(Annotation[] arrayAnnotations){
        MethodParser.ParsedMethod converter=null;
        for (MethodParser factory:converterFactories) {
             converter = factory.parse(arrayAnnotations);

            if (converter!=null){return converter;}
        }

            return converter;

    }

    /**
     * Proxy implements only serviceClass, which must be an interface for Proxy.newProxyInstance to
     * accept it; every call on it, toString, equals and hashCode included, goes through invoke.
     */
    public <T> T create(Class<T> serviceClass){
        T objet = (T) Proxy.newProxyInstance(
                serviceClass.getClassLoader(),
                new Class<?>[]{serviceClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                        //构造请求参数

                        MethodParser.ParsedMethod parsedMethod;
                        // Later calls work on copyMethod()'s result rather than the cached
                        // instance, while the first call uses the very instance it caches; check
                        // and put are separate steps, so concurrent first calls can each parse and
                        // the last put is kept.
                        if (methodCache.get(method)!=null){
                            parsedMethod=methodCache.get(method).copyMethod();
                        } else {
                            // 首次调用时解析方法注解并缓存
                            parsedMethod=findConverter(method.getAnnotations());
                            if (parsedMethod==null){throw new HttpException("没有对应的RequestConverter");}
                            parsedMethod .init(method);
                            methodCache.put(method,parsedMethod);
                        }

                        // Takes the first type argument of the generic return type, e.g. a method
                        // returning Foo<User> yields User; a return type that isn't parameterized
                        // makes this cast throw ClassCastException.
                        Type returnType=((ParameterizedType)method.getGenericReturnType()).getActualTypeArguments()[0];

                        // Converter lookup isn't cached and runs on every call, given the raw
                        // return class, the element type and the method annotations.
                        Converter converter=findCallAdapter(method.getReturnType(),returnType,method.getAnnotations());

                        OkHttpCall.CallParams callParams=new OkHttpCall.CallParams(parsedMethod,args,baseUrl,callFactory);
                        // The proxy returns whatever the converter makes of the OkHttpCall, so the
                        // interface's declared return type must fit that result.
                        return converter.convert(new OkHttpCall(callParams));
                    }
                }
        );
        return objet;
    }



    /**
     * Gathers the call factory, base URL and extra parsers and converter factories; build() adds
     * the built-in ones.
     */
    public static class ApiClientBuilder{

        private Call.Factory callFactory;

        private List<MethodParser> converterFactories = new ArrayList<>();
        private List<Converter.ConverterFactory> adapterFactories = new ArrayList<>();
        private String baseUrl;


        public ApiClientBuilder client(Call.Factory callFactory) {
            this.callFactory = callFactory;
            return this;
        }

        /**
         * Factories are kept in the order added, which is the order findCallAdapter tries them.
         */
        public ApiClientBuilder addAdapterFactory(Converter.ConverterFactory factory){
            adapterFactories.add(factory);
            return this;
        }

        public ApiClientBuilder addMethodParser(MethodParser parser){
            converterFactories.add(parser);
            return this;
        }

        public ApiClientBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * If no call factory is set, a new OkHttpClient() is used; a missing baseUrl throws
         * IllegalStateException.
         */
        public ApiClient build(){
           if (callFactory==null){
               callFactory=new OkHttpClient();
           }
           if (baseUrl==null){
                throw new IllegalStateException("baseUril is Empty");
            }
            // Copies into new lists, so builder calls after build() don't change an ApiClient
            // already made; the JSON and multipart parsers go after the added parsers.
            List<MethodParser> methodParsers=new ArrayList<>(converterFactories);
                methodParsers.add(new JsonMethodParser());
                methodParsers.add(new MultipartMethodParser());

            List<Converter.ConverterFactory> convert=new ArrayList<>(adapterFactories);
            // DefaultConverterFactory goes last, so it is only asked when every added factory
            // returns null.
            convert.add(new DefaultConverterFactory());

            return new ApiClient(callFactory,baseUrl,methodParsers,convert);
        }

    }
}
