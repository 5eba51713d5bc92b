package com.solnoria.android.common.ul.sticker_view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The editable text of a text sticker. Whenever its box changes size and the text no longer fits
 * it, the text size is lowered (not below a quarter of the size that was set) until it fits; a
 * larger box gives the set size back. setTextNotAdjust changes the text without refitting.
 */
public class AutoResizeTextView extends AppCompatEditText {

    private float maxTextSize;
    private boolean adjust = true;
    private boolean fitting;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    /** Shows the text as it is, without fitting its size to the box. */
    public void setTextNotAdjust(String text) {
        adjust = false;
        setText(text);
        if (text != null) setSelection(text.length());
        adjust = true;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (adjust && (w != oldw || h != oldh)) fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0 || maxTextSize <= 0) return;
        CharSequence text = getText() == null ? "" : getText();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        float minSize = maxTextSize / 4;
        while (size > minSize && textHeight(text, paint, size, width) > height) {
            size -= 1f;
        }
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }

    private int textHeight(CharSequence text, TextPaint paint, float size, int width) {
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getHeight();
    }
}
