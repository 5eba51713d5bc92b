/*
 * Renders a map-marker image in Glide: a solid disc in `color` with a triangular pointer below it,
 * both shadowed, and the loaded picture drawn into a smaller circle on top. Every size comes from
 * `outWidth` alone; `outHeight` is ignored. The bitmap returned is a new one, slightly taller and
 * wider than `outWidth`, so the pointer tip fits. The cache key combines a fixed ID with `color`
 * and `isCrop`, so results differ per colour and crop mode.
 */
package com.solnoria.findaround.ul

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.getColor
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class CircleBubbleTransformation(colorOut: Int = Color.WHITE, val isCrop: Boolean) : BitmapTransformation() {


    val color = colorOut
    private val ID = "com.solnoria.findaround.ul.CircleBubbleTransformation.1"
    private val ID_BYTES = ID.toByteArray(CHARSET)

    /**
     * Appending `color` and `isCrop` after the ID bytes keeps, for example, a white cropped marker
     * from reusing the cached bytes of a blue or centre-inside one.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update("$color$isCrop".toByteArray(CHARSET))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Example with outWidth 100: sizeBorder 13, radiusBorder 5.7, radius 50, sizeBubble 22.3.
        // The canvas is then 105 by 105, the outer disc radius is 44.3 and the picture circle
        // radius is 37.
        val sizeBorder: Int = (0.137 * outWidth).toInt()
        val radiusBorder = (0.057 * outWidth).toFloat()
        val outWith_outHeight = outWidth.toFloat()
        val radius = outWidth / 2F
        val sizeBubble = 0.223 * outWidth
        val width_bubble = sizeBubble.toFloat()

        // The canvas is enlarged by `radiusBorder` so the pointer tip, which sits at y = outWidth
        // + radiusBorder, is not cut off. The float-to-int cast truncates, so with outWidth 100
        // the tip at 105.7 falls just outside the 105-pixel canvas.
        val bitmap = Bitmap.createBitmap(
                (outWith_outHeight + (radiusBorder)).toInt(),
                (outWith_outHeight + (radiusBorder)).toInt(),
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        //Draw bubble & border outside
        val paintBubble = Paint(Paint.ANTI_ALIAS_FLAG)
        paintBubble.strokeWidth = 2f
        paintBubble.color = color
        paintBubble.style = Paint.Style.FILL_AND_STROKE
        paintBubble.isAntiAlias = true
        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        // The triangle runs from (outWidth - sizeBubble, centre) down to (centre, bottom) and back
        // up to (sizeBubble, centre). With outWidth 100 that is (77.7, 50), (50, 105.7) and (22.3,
        // 50), so its upper edge is hidden behind the disc.
        path.moveTo(outWith_outHeight - width_bubble, (outWidth / 2).toFloat())
        path.lineTo((outWidth / 2).toFloat(), (outWith_outHeight + radiusBorder))
        path.lineTo((sizeBubble.toFloat()), (outWidth / 2).toFloat())
        path.close()
        // This first pass carries a 10-pixel shadow so the pointer casts one onto the map. The
        // disc's own shadow is then drawn over it, which is why the pointer is repainted
        // afterwards without a shadow.
        paintBubble.setShadowLayer(10f,0f, 0f, getColor(R.color.transparent_black_30))
        canvas.drawPath(path, paintBubble)


        val paintCircle = Paint()
        paintCircle.isAntiAlias = true
        paintCircle.color = color
        paintCircle.strokeWidth = (radiusBorder)
        paintCircle.setShadowLayer(5f,0f, 0f, getColor(R.color.transparent_black_30))
        // The disc is inset by `radiusBorder` from the 0–outWidth square, which leaves room for
        // its 5-pixel shadow inside the bitmap.
        canvas.drawCircle(radius, radius, radius - (radiusBorder), paintCircle)

        //Draw bubble again, without shadow, over the circle
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = 2f
        paint.color = color
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
        val path1 = Path()
        path1.fillType = Path.FillType.EVEN_ODD
        path1.moveTo(outWith_outHeight - width_bubble, (outWidth / 2).toFloat())
        path1.lineTo((outWidth / 2).toFloat(), (outWith_outHeight + radiusBorder))
        path1.lineTo((sizeBubble.toFloat()), (outWidth / 2).toFloat())
        path1.close()
        canvas.drawPath(path1, paint)

        // The picture is fitted to the whole canvas size, not to outWidth. Together with the CLAMP
        // shader, its canvas-origin pixels line up with the circle drawn below.
        val source = if (isCrop) {
            TransformationUtils.centerCrop(pool, toTransform, canvas.width, canvas.height)
        } else {
            TransformationUtils.centerInside(pool, toTransform, canvas.width, canvas.height)
        }

        val paintbrush = Paint()
        paintbrush.isAntiAlias = true
        paintbrush.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The picture circle keeps the disc's centre but is `sizeBorder` smaller than half of
        // outWidth. The ring left around it, 37 to 44.3 in the example, shows `color` as a border.
        canvas.drawCircle(outWith_outHeight / 2.0F, outWith_outHeight / 2.0F, outWith_outHeight / 2.0F - (sizeBorder), paintbrush)


        return bitmap
    }

    fun getId(): String {
        return "CircleBubbleTransformation()"
    }
}
