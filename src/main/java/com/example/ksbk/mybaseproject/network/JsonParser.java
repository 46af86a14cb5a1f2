/*
 * Turns JSON text into typed objects and lists with the project's Gson setup. ListType gives Gson
 * the element type that erasure removes from List<T>. The field variants first take one field out
 * of a JSONObject envelope and parse its text as a list. The paging variants also read last_number
 * and pass the list to a PageLoader or PagedList, replacing the data on the first page and
 * appending otherwise. Parse errors go to ToastUtil.handleException instead of being thrown.
 */
package com.example.ksbk.mybaseproject.network;

import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.gartarex.ksbk.baseprojectlib.LoadManager.PageLoader;
import com.gartarex.ksbk.baseprojectlib.page.PagedList;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Expects a top-level JSON array; Gson builds an ArrayList whose elements are of type clazz.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        Type type = new ListType(clazz);
        return GsonUtils.createGson().<List<T>> fromJson(json, type);
    }


    public static <T> T fromJson2(String json, Class<T> cls) {
        return GsonUtils.createGson().fromJson(json, cls);
    }

    /**
     * Returns null when the envelope or the field is missing or cannot be parsed, so callers must
     * check for null.
     */
    public static <T> List<T> parseListField(String json, String field, Class<T> clazz) {
        List<T> ret = null;
        try {
            JSONObject object = new JSONObject(json);
            // getString also accepts an array value and returns its JSON text, which Gson then
            // parses as the list.
            String j = object.getString(field);
            Type type = new ListType(clazz);
            ret = GsonUtils.createGson().<List<T>> fromJson(j, type);
        } catch (JSONException | JsonSyntaxException e) {
            ToastUtil.handleException(e);
        }
        return ret;
    }

    /**
     * 解析Json格式数据
     */
    public static <T> void applyListResult(PageLoader loadManager, String json, String field, int start, Class<T> c) {
        try {
            JSONObject object = new JSONObject(json);
            String j = object.getString(field);
            // A missing last_number defaults to -1, which also ends paging below.
            int lastNumber = object.optInt("last_number", -1);
            Type type = new ListType(c);
            List<T> ret = GsonUtils.createGson().<List<T>> fromJson(j, type);
            if (start == loadManager.getStartIndex()) {
                loadManager.setData(lastNumber, ret);
            } else {
                loadManager.addData(lastNumber, ret);
            }
            // A negative last_number means there are no more pages; the data is still set before
            // onNoMore is called.
            if (lastNumber < 0) {
                loadManager.onNoMore();
            }
        } catch (JSONException | JsonSyntaxException e) {
            ToastUtil.handleException(e);
        }
    }

    public static <T> void applyResult(PagedList pagedList, String json, String field,
                                       int start, Class<T> c) {
        try {
            JSONObject object = new JSONObject(json);
            String j = object.getString(field);
            int last_number = object.optInt("last_number", -1);
            Type type = new ListType(c);
            List<T> ret = GsonUtils.createGson().<List<T>> fromJson(j, type);
            // The last argument tells onLoaded whether this is the first page, so it can replace
            // the data instead of appending.
            pagedList.onLoaded(last_number, ret, start == pagedList.getStartIndex());
            if (last_number < 0) {
                pagedList.onNoMore();
            }
        } catch (JSONException | JsonSyntaxException e) {
            ToastUtil.handleException(e);
        }
    }

}
