/*
 * Holder that the caller fills field by field before it is turned into JSON. Its field names are
 * the keys sent, so renaming one changes what the server receives. is_anonymous is an int flag and
 * score a float, and both are 0 until set.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * The review of one goods line, sent as JSON in the "info" parameter of comment/add_comment.
 */
public class InfoBean {

    private String goods_id;
    private String goods_type;
    private String content;
    private float score;
    private int is_anonymous;

    public String getContent() {
        return content;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }
}
