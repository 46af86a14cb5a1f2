/*
 * Strategy for turning an annotated interface method into request settings: parse selects a parser
 * from method annotations, init reads the method once, apply writes each call's arguments.
 */
package com.gartarex.ksbk.baseprojectlib.http.parser;

import okhttp3.Request;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * 接口定义解析
 */
public interface MethodParser {

    public interface ParsedMethod extends Cloneable {
        /**
         * 初始化
         *
         * @param method 接口定义方法
         */
        void init(Method method);

        /**
         * 把参数输出到请求中
         */
        void apply(Object []args, Request.Builder builder);

        ParsedMethod copyMethod() throws CloneNotSupportedException;
    }


    ParsedMethod parse(Annotation[] annotations);
}
