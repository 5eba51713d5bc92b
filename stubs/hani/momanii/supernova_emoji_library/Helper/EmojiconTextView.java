/*
 * Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library), which the registries don't
 * serve; it is no defect. Emoji are plain Unicode text that the platform font draws.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The platform font draws every emoji here, so both settings show the same glyphs. */
    public void setUseSystemDefault(boolean useSystemDefault) {
    }
}
