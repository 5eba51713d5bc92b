/*
 * Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library), which the registries don't
 * serve; it is no defect. Emoji are plain Unicode text that the platform font draws.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;

public interface EmojiconRecents {
    void addRecentEmoji(Context context, Emojicon emojicon);
}
