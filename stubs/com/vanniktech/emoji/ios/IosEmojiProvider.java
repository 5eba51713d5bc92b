/*
 * Stand-in for com.vanniktech:emoji / emoji-ios, which the registries don't serve for AndroidX;
 * it is no defect. Emoji are plain Unicode text that the platform font draws; the popup shows them
 * in a grid and inserts the chosen one into the edit text.
 */
package com.vanniktech.emoji.ios;

import com.vanniktech.emoji.EmojiProvider;

import java.util.ArrayList;
import java.util.List;

/** Faces, people, nature, food, activities, travel and objects, as Unicode code point ranges. */
public final class IosEmojiProvider implements EmojiProvider {

    private static final int[][] RANGES = {
            {0x1F600, 0x1F64F}, {0x1F330, 0x1F37F}, {0x1F400, 0x1F43E}, {0x1F3A3, 0x1F3CA},
            {0x1F680, 0x1F6C5}, {0x1F493, 0x1F49F}, {0x1F4BB, 0x1F4FC}
    };

    @Override
    public List<String> getEmojis() {
        List<String> emojis = new ArrayList<>();
        for (int[] range : RANGES) {
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                emojis.add(new String(Character.toChars(codePoint)));
            }
        }
        return emojis;
    }
}
