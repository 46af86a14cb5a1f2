package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM library's conversation; only its types are used.
 */
public class Conversation {
    /**
     * RongCloud also has GROUP, CHATROOM and other conversation types; only PRIVATE exists here.
     */
    public enum ConversationType {
        PRIVATE
    }
}
