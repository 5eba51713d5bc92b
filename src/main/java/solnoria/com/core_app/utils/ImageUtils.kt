/*
 * Loads images into ImageViews through the generated Glide API, builds multipart upload parts from
 * files or bytes, and reads sizes and colours from remote or local images. Most view loaders go
 * through glideApp, glideAppCall or glideMenu, which get a request manager from
 * glideRequestBuilder, apply a config extension and load the model; callers then add size
 * overrides, transformations, listeners and the target view. The object keeps no mutable state,
 * only constants. The upload and byte helpers block on Glide's submit().get(), while the Flowable
 * helpers run that work on a background scheduler and deliver results on the main thread.
 */
package solnoria.com.core_app.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.palette.graphics.Palette

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.api.GlideApp
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.utils.color.ColorAverage
import solnoria.com.core_app.utils.color.Configuration
import solnoria.com.core_app.utils.color.PixelTally

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.UUID

import jp.wasabeef.glide.transformations.BlurTransformation

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object ImageUtils {

    const val MAX_WIDTH_COVER = 1900
    const val MAX_HEIGHT_COVER = 703
    const val MAX_WIDTH_AVATAR = 250
    const val MAX_HEIGHT_AVATAR = 250


    /**
     * Returns null when glideRequestBuilder refuses the context (a destroyed Activity), so every
     * caller must null-check before into. isFullImage is handed to the config extension before the
     * model is loaded.
     */
    fun glideApp(context: Context, url: Any, isFullImage: Boolean = false, saveResource: Boolean = false): RequestBuilder<Drawable>? {
        return glideRequestBuilder(context)?.let {
            val r = it.configGlide(isFullImage)
            // saveResource also keeps the decoded image on disk, not only the downloaded data.
            (if (saveResource) r.diskCacheStrategy(DiskCacheStrategy.ALL) else r)?.load(url)
        }
    }

    /**
     * Same null rule as glideApp, but it uses the call-screen configuration and never changes the
     * disk cache strategy.
     */
    fun glideAppCall(context: Context, url: Any, isFullImage: Boolean = false): RequestBuilder<Drawable>? {
        return glideRequestBuilder(context)?.let {
            val r = it.configGlideCall(isFullImage)
            r?.load(url)
        }
    }

    /**
     * Same null rule as glideApp, with the menu configuration applied before the model is loaded.
     */
    fun glideMenu(context: Context, url: Any, isFullImage: Boolean = false): RequestBuilder<Drawable>? {
        return glideRequestBuilder(context)?.let {
            val r = it.configGlideMenu(isFullImage)
            r?.load(url)
        }
    }

    /**
     * Only an Activity that is already destroyed yields null; any other context, including an
     * Application, gets a request manager. The glide* helpers and loadImageAny pass that null on,
     * so a load for a torn-down screen is dropped and never reaches Glide.
     */
    fun glideRequestBuilder(context: Context): GlideRequests? {
        val r = if (context is Activity && context.isDestroyed) {
            null
        } else {
            GlideApp.with(context)
        }
        return r
    }

    /**
     * The Fragment overload has no destroyed check and never returns null; Glide ties the requests
     * to the fragment's lifecycle.
     */
    fun glideRequestBuilder(fragment: Fragment): GlideRequests {
        return GlideApp.with(fragment)
    }

    /**
     * A null view returns before any Glide work starts, as in every loader below that takes a
     * nullable view.
     */
    fun loadImage(context: Context, url: Any, imageView: ImageView?) {
        if (imageView == null) return
        glideApp(context, url, false)?.into(imageView)
    }

    fun loadImageChat(context: Context, url: Any, imageView: ImageView) {
        // DATA caches only the downloaded source on disk, and no_image shows while the load is
        // pending.
        glideApp(context, url, false)?.run {
            diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.no_image)
                .into(imageView)
        }
    }

    fun loadImage(context: Context, url: Int, imageView: ImageView?) {
        if (imageView == null) return
        // An Int model is treated as a drawable resource id and uses the full-image configuration.
        glideApp(context, url, true)?.into(imageView)
    }

    fun loadImage(
        context: Context, url: Any?, imageView: ImageView?,
        transform: MultiTransformation<Bitmap>, width: Int = 0, height: Int = 0
    ) {
        if (imageView == null) return
        // A null or Char model becomes an empty string so the request still has a model to load;
        // the loader runs only when glideApp is non-null.
        val r = glideApp(context, if (url == null || url is Char) "" else url, false) ?: return
        // The override is set only when both sizes are non-zero, e.g. 300 and 0 keeps the default
        // size.
        if (width != 0 && height != 0) r.override(width, height)
        r.apply(RequestOptions.bitmapTransform(transform)).into(imageView)
    }

    fun loadImage(context: Context, url: String, imageView: ImageView?, success: (() -> Unit)? = null, width: Int = 0, height: Int = 0) {
        if (imageView == null) return
        val r = glideApp(context, url, false) ?: return
        if (width != 0 && height != 0) r.override(width, height)
        // Returning false from both callbacks lets Glide still put the drawable or error into the
        // view; success fires only on a ready resource, not on failure.
        r.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                success?.invoke()
                return false
            }

        }).into(imageView)
    }


    fun loadImageAny(
        context: Context,
        data: Any,
        imageView: ImageView?,
        onLoadFailed: (() -> Unit)? = null,
        width: Int = 0,
        height: Int = 0,
        requestBuilder: RequestBuilder<Drawable>? = null
    ) {
        if (imageView == null) return
        // A caller-supplied builder is used as given; otherwise the 8888 configuration is built,
        // and a destroyed Activity ends the call silently.
        val r = requestBuilder ?: (glideRequestBuilder(context)?.let {
            it.configGlide8888()
        } ?: return)
        if (width != 0 && height != 0) r.override(width, height)
        // The listener is attached only when a failure callback is passed, so with null no
        // callback runs on failure.
        onLoadFailed?.let {
            r.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    onLoadFailed.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
        }

        // The model is loaded last, so a passed requestBuilder gets this data in place of any
        // model it already had.
        r.load(data).into(imageView)
    }


    fun loadCircleImage(context: Context, url: String, imageView: ImageView?, width: Int = 0, height: Int = 0) {
        if (imageView == null) return
        val r = glideApp(context, url, false) ?: return
        if (width != 0 && height != 0) r.override(width, height)
        // circleCrop runs after any size override, so the circle is cut from the resized image.
        r.circleCrop().into(imageView)
    }

    fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView?,
        errorImage: Int,
        success: (() -> Unit)? = null,
        width: Int = 0,
        height: Int = 0
    ) {
        if (imageView == null) return
        val r = glideApp(context, url, false) ?: return
        if (width != 0 && height != 0) r.override(width, height)
        // The error drawable is shown on failure because onLoadFailed returns false and leaves the
        // target to handle it.
        r.error(errorImage)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    success?.invoke()
                    return false
                }

            }).into(imageView)
    }

    fun loadAvatarCall(context: Context, url: Any, imageView: ImageView?) {
        if (imageView == null) return
        glideAppCall(context, url, false)?.into(imageView)
    }

    fun loadIconMenu(context: Context, url: Any, imageView: ImageView?, width: Int = 0, height: Int = 0) {
        if (imageView == null) return
        // Unlike the transform loader, a null model is not accepted here; only a Char becomes an
        // empty string, and isFullImage is forced to true.
        val r = glideMenu(context, if (url is Char) "" else url, true)
        if (width != 0 && height != 0) r?.override(width, height)
        r?.into(imageView)
    }

    fun retriveVideoFrameFromVideo(videoPath: String): Bitmap? {
        var retriever: MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoPath)
            // The time is in microseconds, so 1 asks for the frame closest to the very start of
            // the video.
            return retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure is rethrown as a plain Throwable, which a catch of Exception does not
            // intercept; the finally block still releases the retriever first.
            throw Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.message)
        } finally {
            retriever?.release()
        }
    }

    /**
     * Maps the URL's extension through the platform MIME table, e.g. "a/photo.png" gives
     * "image/png"; an unknown or missing extension gives an empty string.
     */
    fun getMimeType(url: String): String {
        var type: String? = ""
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return if (type == null) "" else type
    }

    /**
     * An empty URL gives "jpeg"; otherwise the URL's extension, which can itself be empty when
     * there is none.
     */
    fun getExtType(url: String): String {
        return if (url.isEmpty()) {
            "jpeg"
        } else {
            MimeTypeMap.getFileExtensionFromUrl(url)
        }
    }

    /**
     * Datatype HTTP form upload
     */
    fun createImagePart(field: String, fileUri: String?): MultipartBody.Part {
        // fileUri must be non-null, since File rejects a null path. When getMimeType returns an
        // empty string, toMediaTypeOrNull gives null and the part is sent with no content type.
        val file = File(fileUri)
        val path = file.path
        val mimeType: String = getMimeType(path)
        return MultipartBody.Part.createFormData(field, file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
    }

    /**
     * A two-argument call resolves to the overload above, so this one runs only when name is
     * passed. The part gets a random name, e.g. name "png" gives "<uuid>.png" typed "image/png".
     */
    fun createImagePart(field: String, fileUri: String?, name: String = "jpeg"): MultipartBody.Part {
        val file = File(fileUri)
        val partName = "${UUID.randomUUID()}.${name}"
        return MultipartBody.Part.createFormData(field, partName, file.asRequestBody("image/$name".toMediaTypeOrNull()))
    }

    /**
     * Same naming as the file overload, but the body comes straight from the byte array.
     */
    fun createImagePart(field: String, bytes: ByteArray, name: String = "jpeg"): MultipartBody.Part {
        val partName = "${UUID.randomUUID()}.${name}"
        return MultipartBody.Part.createFormData(field, partName, bytes.toRequestBody("image/$name".toMediaTypeOrNull()))
    }

    fun createGifPart(fieldName: String, path: String): MultipartBody.Part? {
        val bytes: ByteArray
        // A first 10×10 decode only tells whether the file is an animated GIF; get() blocks the
        // calling thread until it finishes.
        val drawable = Glide.with(BaseApplication.instance.applicationContext)
            .`as`(Drawable::class.java)
            .load(path)
            .submit(10, 10)
            .get()
        if (drawable is GifDrawable) {
            // The second load skips both caches so the bytes come from a fresh encode at quality
            // 90.
            val requestOptions = RequestOptions()
                .encodeQuality(90)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            // fitCenter with override(720) keeps the aspect ratio and fits the GIF within 720×720
            // before encoding.
            bytes = Glide.with(BaseApplication.instance.applicationContext)
                .`as`(ByteArray::class.java)
                .load(path)
                .apply(requestOptions)
                .fitCenter()
                .override(720)
                .submit().get()
            return createImagePart(fieldName, bytes, "gif")
        } else {
            // Any non-GIF result gives null, so callers must handle a missing part.
            return null
        }
    }

    fun generateByteArrayImage(uri: String): ByteArray {
        // Blocks until Glide returns the encoded bytes of the image fitted to a 200×200 request.
        return Glide.with(BaseApplication.instance.applicationContext)
            .`as`(ByteArray::class.java)
            .load(uri)
            .submit(200, 200)
            .get()
    }

    fun blurBackground(url: String, imageView: ImageView, radius: Int = 30, sampling: Int = 15) {
        // CenterCrop runs before the blur so the blur covers the cropped frame; a higher sampling
        // value downsizes more before blurring.
        val multiTransformation =
            MultiTransformation<Bitmap>(CenterCrop(), BlurTransformation(radius, sampling))
        loadImage(imageView.context, url, imageView, multiTransformation)
    }

    fun clearGlide(context: Context?, imageView: ImageView?): Boolean {
        if (context == null || imageView == null) return true
        // The destroyed checks apply only on the main thread with a non-Application context; a
        // background thread or an Application skips straight to clear.
        if (Util.isOnMainThread() && context !is Application) {
            // A destroyed activity returns false and clears nothing, since Glide cannot take a
            // request manager from it.
            if (context is FragmentActivity && context.isDestroyed) return false
            if (context is Activity && context.isDestroyed) return false
            // Any ContextWrapper, a live Activity included, is unwrapped to its base context and
            // checked again until a non-wrapper context reaches clear.
            if (context is ContextWrapper) return clearGlide(context.baseContext, imageView)
        }
        GlideApp.with(context).clear(imageView)
        return true
    }

    /**
     * Same unwrapping and return rules as the ImageView overload, applied to a Glide target.
     */
    fun <M> clearGlide(context: Context?, target: Target<M>?): Boolean {
        if (context == null || target == null) return true
        if (Util.isOnMainThread() && context !is Application) {
            if (context is FragmentActivity && context.isDestroyed) return false
            if (context is Activity && context.isDestroyed) return false
            if (context is ContextWrapper) return clearGlide(context.baseContext, target)
        }
        GlideApp.with(context).clear(target)
        return true
    }


    fun loadImageRadius(context: Context, path: Any, radius: Int, imageView: ImageView, isFullImage: Boolean = false) {
        // Rounding comes after the crop or fit, so the corners, e.g. radius 16, land on the final
        // bitmap and not on the uncut source.
        val transformations: List<BitmapTransformation> = listOf(
            if (isFullImage) {
                CenterInside()
            } else {
                CenterCrop()
            },
            RoundedCorners(radius)
        )

        glideApp(context, path, false)?.run {
            apply(RequestOptions.bitmapTransform(MultiTransformation(transformations)))
                .into(imageView)
        }
    }

    fun getSizeVideo(context: Context, pathVideo: String): Flowable<Pair<Int, Int>> {
        // submit() with no size asks Glide for the original size, so the pair holds the decoded
        // bitmap's width and height.
        return Flowable.fromCallable {
            val bitmap = Glide.with(context)
                .asBitmap()
                .load(pathVideo)
                .submit()
                .get()
            // The pair is built before apply runs, so the sizes are read before the bitmap is
            // recycled.
            Pair(bitmap.width, bitmap.height).apply {
                bitmap.recycle()
            }
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDominantColorFromUrl(context: Context, url: String): Flowable<Int> {
        return Flowable.fromCallable {
            val bitmap = Glide.with(context)
                .asBitmap()
                .load(url)
                .submit()
                .get()
            // Palette returns the orange colour when it finds no dominant swatch in the bitmap.
            val dominantColor = Palette.Builder(bitmap)
                .generate()
                .getDominantColor(ContextCompat.getColor(context, R.color.orange))
            dominantColor
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * colorDefault is a colour resource id, resolved only on error. The returned Disposable is the
     * caller's to dispose.
     */
    fun getDarkMutedColor(context: Context, url: String, colorDefault: Int = R.color.orange, callback: (Int) -> Unit): Disposable {
        return Flowable.fromCallable {
            val bitmap = Glide.with(context)
                .asBitmap()
                .load(url)
                .submit()
                .get()

            // sample every `interval`-th pixel in both directions
            val pixelTally = PixelTally()
            val configuration = Configuration()
            // With an interval of 4, a 100×60 bitmap gives 25 × 15 = 375 samples; wStep is the x
            // coordinate and hStep the y.
            for (hStep in 0 until bitmap.height step configuration.interval) {
                for (wStep in 0 until bitmap.width step configuration.interval) {
                    bitmap.getPixel(wStep, hStep).apply {
                        val red = Color.red(this)
                        val green = Color.green(this)
                        val blue = Color.blue(this)
                        pixelTally.record(red, green, blue)
                    }
                }
            }

            // The average is built from the tally and its own config, not from the local
            // configuration used for stepping.
            val average = ColorAverage(pixelTally, pixelTally.config)
            average.toRGBStyleString()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(it)
            }, {
                callback(ContextCompat.getColor(context, colorDefault))
                it.printStackTrace()
            })
    }
}
