/*
 * Serves images for Html.fromHtml into a TextView by handing back a placeholder at once and
 * letting Glide fill it later. getDrawable reports the source to the optional handler, returns a
 * BitmapDrawablePlaceholder and posts a Glide bitmap load with that placeholder as target. When
 * Glide delivers a bitmap, placeholder or error drawable, setDrawable sizes it against the view's
 * measured width and reassigns the text so the span is laid out again. The TextView is held
 * weakly, so a pending load does not keep it alive.
 */
package solnoria.com.core_app.ul.textviewhtml

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import solnoria.com.core_app.utils.UIUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import java.lang.ref.WeakReference

class GlideImageGetter(textView: TextView, private val matchParentWidth: Boolean = false, densityAware: Boolean = false, private val imagesHandler: HtmlImagesHandler? = null) : Html.ImageGetter{
    private val container: WeakReference<TextView> = WeakReference(textView)
    /**
     * Stays 1 unless densityAware is set; it is then read once here, so later density changes are
     * not picked up.
     */
    private var density: Float = 1f

    init {
        if (densityAware) {
            container.get()?.apply {
                density = resources.displayMetrics.density
            }
        }
    }

    override fun getDrawable(source: String): Drawable {
        imagesHandler?.addImage(source)
        val result = BitmapDrawablePlaceholder()
        val placeholder = container.get()
        placeholder?.apply {
            // Deferred with post, so the load starts from the view's message queue after the
            // placeholder has gone back to the parser.
            post {
                Glide.with(this.context)
                    .asBitmap()
                    .load(source)
                    .override(UIUtils.getScreenWidth(this.context), Target.SIZE_ORIGINAL)
                    .listener(object: RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            e?.printStackTrace()
                            // Returning false here and in onResourceReady lets Glide still deliver
                            // the outcome to the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }).into(result)
            }
        }

        return result
    }

    interface HtmlImagesHandler {
        fun addImage(uri: String)
    }

    /**
     * Serves both as the span's drawable and as Glide's target; its own 1x1 bitmap is never
     * painted because draw delegates to the loaded drawable.
     */
    @Suppress("DEPRECATION")
    private inner class BitmapDrawablePlaceholder : BitmapDrawable(container.get()?.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), Target<Bitmap> {
        private var drawable: Drawable? = null
        private fun setDrawable(value: Drawable?) {
            drawable = value
            drawable?.apply {
                val width = (intrinsicWidth * density).toInt()
                val height = (intrinsicHeight * density).toInt()
                container.get()!!.apply {
                    // Example with density 2: a 100x50 image becomes 200x100 and keeps that size
                    // in a 300-wide view; a 200x100 image becomes 400x200, too wide, so it is
                    // scaled to 300 by 200*300/400 = 150. With matchParentWidth every image takes
                    // the scaled branch.
                    if (width <= measuredWidth && !matchParentWidth) {
                        setBounds(0, 0, width, height)
                        // Both bounds must match: the TextView sizes the span from the outer
                        // drawable, while draw paints the inner one.
                        this@BitmapDrawablePlaceholder.setBounds(0, 0, width, height)
                    } else {
                        val newHeight = height * measuredWidth / width
                        setBounds(0, 0, measuredWidth, newHeight)
                        this@BitmapDrawablePlaceholder.setBounds(0, 0, measuredWidth, newHeight)
                    }
                }
                container.get()?.apply {
                    // Reassigning the same text makes the TextView lay out again and pick up the
                    // new bounds.
                    text = container.get()?.text
                }
            }
        }

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        override fun onLoadStarted(placeholderDrawable: Drawable?) {
            placeholderDrawable?.let { setDrawable(it) }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            errorDrawable?.let { setDrawable(it) }
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // If the view has been collected, the bitmap is dropped.
            val view = container.get() ?: return
            setDrawable(BitmapDrawable(view.resources, resource))
        }

        override fun onLoadCleared(placeholderDrawable: Drawable?) {
            placeholderDrawable?.let { setDrawable(it) }
        }

        /**
         * Reports the original size in both dimensions, so no size is taken from the view.
         */
        override fun getSize(sizeReadyCallback: SizeReadyCallback) {
            sizeReadyCallback.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }

        /**
         * No request is stored, so Glide finds no earlier request on this target to reuse or
         * clear.
         */
        override fun getRequest(): Request? = null

        override fun onStart() {
            // do nothing
        }

        override fun onStop() {
            // do nothing
        }

        override fun onDestroy() {
            // do nothing
        }

        override fun removeCallback(cb: SizeReadyCallback) {
            // do nothing
        }

        override fun setRequest(request: Request?) {
            // do nothing
        }
    }
}
