/*
 * Plain holder for a comment read from the server or a reply being built. Fields without setters
 * are filled only reflectively, as by a JSON parser. Several getters are aliases: getUserId and
 * getAuthorId both return userId, getUserName, getAuthorName and getFromName all return userName,
 * and getTargetId and getReplyCommentId both return targetId.
 */
package com.example.forumSpace.model;

/**
 * A comment on a forum post, as Discuz/Forum/commentList sends it, and the reply that
 * InputEditText builds: setReplyTarget gives it the replied comment's id (targetId, sent as
 * replyCommentId), its author's name (targetName) and id (sent as replyId) and the post's id
 * (sent as topicId).
 */
public class Comment {

    private String id;
    private String topicId;
    private String userId;
    private String userName;
    private String avatar;
    private String content;
    private String targetId;
    /**
     * Starts empty, and the setter turns null into empty, so a name set here or never set reads as
     * "" rather than null.
     */
    private String targetName = "";
    private String replyId;

    public String getId() {
        return id;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthorId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthorName() {
        return userName;
    }

    public String getFromName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Same value as getTargetId under the name the reply request uses, so setting targetId changes
     * both.
     */
    public String getReplyCommentId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName == null ? "" : targetName;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
