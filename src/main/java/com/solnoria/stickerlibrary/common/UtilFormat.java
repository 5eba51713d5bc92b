package com.solnoria.stickerlibrary.common;

import android.content.Context;
import android.util.TypedValue;

public class UtilFormat {

    /**
     * Pixels of the given dp on this screen's density.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
