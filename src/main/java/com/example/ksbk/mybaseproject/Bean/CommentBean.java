/*
 * Read-only review holder filled by deserialization. Price and time stay the strings sent, so
 * callers must parse them before doing arithmetic or formatting a date.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * One of the user's reviews, as comment/comment_list sends it; time is in unix seconds.
 */
public class CommentBean {

    private String time;
    private String image;
    private String goods_name;
    private String goods_price;
    private String specs;
    private String content;
    private String reply;
    /**
     * The only numeric field; it is a float and reads 0 when the value is absent.
     */
    private float score;

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getSpecs() {
        return specs;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public float getScore() {
        return score;
    }
}
