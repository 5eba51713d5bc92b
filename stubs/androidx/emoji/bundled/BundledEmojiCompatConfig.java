/*
 * Stand-in for androidx.emoji:emoji-bundled, which the registries don't serve; it is no defect.
 * The config for EmojiCompat; the emoji themselves come from the platform font.
 */
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super(context);
    }
}
