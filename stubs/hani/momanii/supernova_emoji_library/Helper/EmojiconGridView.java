/*
 * Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library), which the registries don't
 * serve; it is no defect. Emoji are plain Unicode text that the platform font draws.
 */
package hani.momanii.supernova_emoji_library.Helper;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;

public class EmojiconGridView {

    private EmojiconGridView() {
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
