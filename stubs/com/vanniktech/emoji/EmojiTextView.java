/*
 * Stand-in for com.vanniktech:emoji / emoji-ios, which the registries don't serve for AndroidX;
 * it is no defect. Emoji are plain Unicode text that the platform font draws; the popup shows them
 * in a grid and inserts the chosen one into the edit text.
 */
package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
