/*
 * Base for field writers that put a value into a JSONObject under the key fixed at construction,
 * replacing any entry already there.
 */
package com.gartarex.ksbk.baseprojectlib.json;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsonWriter implements JsonFieldWriter {

    String key ;

    public AbstractJsonWriter(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void write(Object value, JSONObject jsonObject) throws JSONException {
            jsonObject.put(key,value);
    }


}
