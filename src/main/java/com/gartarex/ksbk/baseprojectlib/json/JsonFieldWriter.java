/*
 * Contract for writing one value into a JSONObject; it may throw JSONException.
 */
package com.gartarex.ksbk.baseprojectlib.json;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonFieldWriter {

    void write(Object value,JSONObject jsonObject) throws JSONException;
}
