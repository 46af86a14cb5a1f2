/*
 * Serializes a value with Gson and stores the resulting JSON object nested under this writer's key
 * in the target.
 */
package com.example.ksbk.mybaseproject.upload.encoder;

import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.gartarex.ksbk.baseprojectlib.json.AbstractJsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectJsonEncoder extends AbstractJsonWriter {

    public ObjectJsonEncoder(String key) {
        super(key);
    }

    @Override
    public void write(Object value, JSONObject target) throws JSONException {
        String json = GsonUtils.createGson().toJson(value);
        // A value whose Gson output is not a JSON object makes this constructor throw
        // JSONException.
        JSONObject jsonObject = new JSONObject(json);
        target.putOpt(getKey(), jsonObject);
    }
}
