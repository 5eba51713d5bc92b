/*
 * Stand-in for com.vanniktech:emoji / emoji-ios, which the registries don't serve for AndroidX;
 * it is no defect. Emoji are plain Unicode text that the platform font draws; the popup shows them
 * in a grid and inserts the chosen one into the edit text.
 */
package com.vanniktech.emoji;

import java.util.Collections;
import java.util.List;

public final class EmojiManager {

    private static EmojiProvider provider;

    private EmojiManager() {
    }

    public static void install(EmojiProvider emojiProvider) {
        provider = emojiProvider;
    }

    static List<String> emojis() {
        if (provider == null) {
            throw new IllegalStateException("Please install an EmojiProvider through the EmojiManager.install() method first.");
        }
        return Collections.unmodifiableList(provider.getEmojis());
    }
}
