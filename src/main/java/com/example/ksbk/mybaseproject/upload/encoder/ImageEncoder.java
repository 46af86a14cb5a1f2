/*
 * Uploads a single image through encodeSource with the configured size and quality limits, and
 * stores the first entry of the response's key array under this writer's key.
 */
package com.example.ksbk.mybaseproject.upload.encoder;

import com.gartarex.ksbk.baseprojectlib.http.call.Response;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageEncoder extends ImageFileEncoder {

    private int maxWidth;
    private int maxHeight;
    private int quality;

    public ImageEncoder(String key, int maxWidth, int maxHeight, int quality) {
        super(key);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.quality = quality;
    }

    @Override
    public void write(Object value, JSONObject target) throws JSONException {
        try {
            Response<String> response = encodeSource(value, maxWidth, maxHeight, quality);
            // A missing or unsuccessful response leaves target unchanged.
            if (response == null || !response.isSuccessful()) {
                return;
            }
            // The body must be a JSON object holding a key array. Parsing errors propagate as
            // JSONException, while an IOException from the upload only reaches the toast handler.
            JSONArray jsonArray = new JSONObject(response.body()).getJSONArray("key");
            if (jsonArray != null) {
                target.put(getKey(), jsonArray.optString(0));
            }
        } catch (IOException e) {
            ToastUtil.handleException(e);
        }
    }
}
