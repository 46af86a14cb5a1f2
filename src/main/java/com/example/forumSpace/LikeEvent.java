/*
 * Immutable record of one accepted like: the constructor fixes position, post id and type, and the
 * getters only read them back. Nothing here checks that type is one of its three values.
 */
package com.example.forumSpace;

/**
 * Posted once the server accepts a like. type: 1 = the post is gone, 2 = liked, 3 = like
 * withdrawn; position is the post's index in the list it was tapped in.
 */
public class LikeEvent {
    private final int position;
    private final String postId;
    private final int type;

    public LikeEvent(int position, String postId, int type) {
        this.position = position;
        this.postId = postId;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getPostId() {
        return postId;
    }

    public int getType() {
        return type;
    }
}
