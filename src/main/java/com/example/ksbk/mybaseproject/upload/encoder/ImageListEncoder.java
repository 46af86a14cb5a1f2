/*
 * Uploads each element of a List value through encodeSource, and writes the first entry of each
 * response's key array, collected as a JSON array, under this writer's key.
 */
package com.example.ksbk.mybaseproject.upload.encoder;

import com.gartarex.ksbk.baseprojectlib.http.call.Response;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：编码多张图片上传参数
 */

public final class ImageListEncoder extends ImageFileEncoder {

    private int maxWidth;
    private int maxHeight;
    private int quality;

    public ImageListEncoder(String key, int maxWidth, int maxHeight, int quality) {
        super(key);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.quality = quality;
    }

    @Override
    public void write(Object value, JSONObject target) throws JSONException {
        // Values that are not a List are ignored and target is left unchanged.
        if (value instanceof List) {
            List list = (List) value;
            JSONArray keyArray = new JSONArray();
            for (Object source : list) {
                try {
                    Response<String> response = encodeSource(source, maxWidth, maxHeight, quality);
                    if (response == null || !response.isSuccessful()) {
                        // A failed element is skipped, and an IOException only reaches the toast
                        // handler, so the result can hold fewer keys than the list has elements.
                        continue;
                    }
                    JSONArray jsonArray = new JSONObject(response.body()).getJSONArray("key");
                    if (jsonArray != null) {
                        keyArray.put(jsonArray.optString(0));
                    }
                } catch (IOException e) {
                    ToastUtil.handleException(e);
                }
            }
            // If no upload succeeded, the key is not written at all.
            if (keyArray.length() > 0) {
                target.put(getKey(), keyArray);
            }
        }
    }
}
