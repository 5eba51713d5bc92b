/*
 * Stand-in for com.vanniktech:emoji / emoji-ios, which the registries don't serve for AndroidX;
 * it is no defect. Emoji are plain Unicode text that the platform font draws; the popup shows them
 * in a grid and inserts the chosen one into the edit text.
 */
package com.vanniktech.emoji;

import java.util.List;

/** The emoji the popup offers, in order. */
public interface EmojiProvider {
    List<String> getEmojis();
}
