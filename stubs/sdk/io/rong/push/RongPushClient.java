package io.rong.push;

/**
 * Stand-in for the RongCloud push client; only its conversation types are used.
 */
public class RongPushClient {
    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
