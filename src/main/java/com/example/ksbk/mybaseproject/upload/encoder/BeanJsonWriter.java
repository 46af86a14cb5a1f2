/*
 * Serializes a value with Gson and merges its top-level fields directly into the target JSON
 * object, rather than nesting them under a key.
 */
package com.example.ksbk.mybaseproject.upload.encoder;

import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.api.ApiMarker;
import com.gartarex.ksbk.baseprojectlib.json.JsonFieldWriter;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class BeanJsonWriter implements JsonFieldWriter {
    @Override
    public void write(Object value, JSONObject target) throws JSONException {
        String json = GsonUtils.createGson().toJson(value);
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Keys already present in target are overwritten by the value's fields.
            target.putOpt(key, jsonObject.get(key));
        }
        if (value.getClass().getAnnotation(ApiMarker.class) != null) {
        }
    }
}
