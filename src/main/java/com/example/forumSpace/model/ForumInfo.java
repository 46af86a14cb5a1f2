/*
 * Read-only forum message with no setters or constructor, so its fields can only be filled
 * reflectively, as by a JSON parser. getType returns the raw code without checking that it is 1, 2
 * or 3.
 */
package com.example.forumSpace.model;

/**
 * A forum message of Discuz/Forum/msg_list; type 1 is a like, 2 a post, 3 a reply.
 */
public class ForumInfo {

    private String forumId;
    private String title;
    private String content;
    private String avatar;
    private String time;
    private int type;

    public String getForumId() {
        return forumId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
