package solnoria.com.core_app.ul

import android.graphics.BitmapFactory

/**
 * Width and height of the image file, read from its header without decoding it; 0 when the file
 * is no image.
 */
class SizeOfImage(filePath: String) {

    private val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, this)
    }

    fun width(): Int = options.outWidth.coerceAtLeast(0)

    fun height(): Int = options.outHeight.coerceAtLeast(0)
}
