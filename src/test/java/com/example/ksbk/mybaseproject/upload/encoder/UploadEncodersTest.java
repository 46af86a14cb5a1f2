package com.example.ksbk.mybaseproject.upload.encoder;

import static org.junit.Assert.assertEquals;

import com.example.ksbk.mybaseproject.Bean.InfoBean;

import org.json.JSONObject;
import org.junit.Test;

public class UploadEncodersTest {

    @Test
    public void aBeanIsMergedFlatOverTheBodyAndAnObjectNestedUnderItsKey() throws Exception {
        InfoBean info = new InfoBean();
        info.setContent("fresh");
        info.setScore(4.5f);
        JSONObject body = new JSONObject().put("content", "old").put("order_id", "9");

        new BeanJsonWriter().write(info, body);
        assertEquals("fresh", body.getString("content"));
        assertEquals(4.5, body.getDouble("score"), 0);
        assertEquals("9", body.getString("order_id"));

        new ObjectJsonEncoder("info").write(info, body);
        assertEquals("fresh", body.getJSONObject("info").getString("content"));
    }
}
