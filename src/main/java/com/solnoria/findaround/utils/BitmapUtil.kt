/*
 * Turns any Drawable into a Bitmap, returning the backing bitmap of a BitmapDrawable directly and
 * otherwise rendering the drawable onto a new ARGB_8888 canvas.
 */
package com.solnoria.findaround.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class BitmapUtil {
    companion object {
        fun drawableToBitmap(drawable: Drawable): Bitmap? {
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }

            // Existing bounds take priority over intrinsic size; a drawable with no intrinsic size
            // reports -1, so both dimensions can end up non-positive.
            val width =
                if (!drawable.bounds.isEmpty) drawable.bounds.width() else drawable.intrinsicWidth
            val height =
                if (!drawable.bounds.isEmpty) drawable.bounds.height() else drawable.intrinsicHeight
            val bitmap = Bitmap.createBitmap(
                if (width <= 0) 1 else width, if (height <= 0) 1 else height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // This overwrites the caller's drawable bounds so that it fills the whole bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }
}
