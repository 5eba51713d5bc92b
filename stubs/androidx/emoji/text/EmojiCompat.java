/*
 * Stand-in for androidx.emoji:emoji (EmojiCompat), which the registries don't serve; it is no
 * defect. Written from the app's calls: init once, then process() hands back the text, whose emoji
 * the platform's own emoji font draws.
 */
package androidx.emoji.text;

import android.content.Context;

public class EmojiCompat {

    private static volatile EmojiCompat sInstance;

    private EmojiCompat() {
    }

    public static EmojiCompat init(Config config) {
        if (sInstance == null) {
            synchronized (EmojiCompat.class) {
                if (sInstance == null) {
                    sInstance = new EmojiCompat();
                }
            }
        }
        return sInstance;
    }

    /** Throws when init has not run, as the callers expect. */
    public static EmojiCompat get() {
        if (sInstance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return sInstance;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }

    public abstract static class Config {
        protected Config(Context context) {
        }
    }
}
