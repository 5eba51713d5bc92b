/*
 * Converts between dp and pixels with a scale factor taken from the screen's horizontal dpi.
 */
package com.solnoria.findaround.utils

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.roundToInt

class PixelUtil {
    companion object {

        fun dpToPx(context: Context, dp: Int): Int {
            return (dp * getPixelScaleFactor(context)).roundToInt()
        }

        fun pxToDp(context: Context, px: Int): Int {
            return (px / getPixelScaleFactor(context)).roundToInt()
        }

        private fun getPixelScaleFactor(context: Context): Float {
            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
            // Physical xdpi is used instead of density, so a 320-xdpi screen gives a factor of
            // 2.0, dpToPx(16) returns 32, and pxToDp(32) returns 16.
            return (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)
        }
    }
}
