/*
 * Stand-in for OtpEditText2 (com.broooapps.otpedittext2), which the registries don't serve; it is
 * no defect. The field the one-time code is typed into.
 */
package com.broooapps.otpedittext2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpEditText extends AppCompatEditText {

    public OtpEditText(Context context) {
        super(context);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
