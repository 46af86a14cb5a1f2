/*
 * Wraps a posted Comment so EventBus subscribers can add it to its post.
 */
package com.example.forumSpace;

import com.example.forumSpace.model.Comment;

public class CommentEvent {
    Comment comment;

    public CommentEvent(Comment comment) {
        this.comment = comment;
    }

    public Comment getComment() {
        return comment;
    }
}
