/*
 * Empty type handed from the chat input to each emoji page.
 */
package com.example.baseuilib.Emoji;

public interface EmojiItemClickListener {
}
