/*
 * Helpers for chat images and videos. They size a single image bubble, load an image or a video
 * thumbnail into an ImageView through ImageUtils, and check whether every image has finished
 * uploading. createImageFile creates the temporary file a camera photo is written to and records
 * its path in currentPhotoPath.
 */
package com.solnoria.chatv2.utils

import android.content.Context
import android.os.Environment
import android.widget.ImageView

import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ChatImageUtils {
    /**
     * Only createImageFile sets this; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentPhotoPath: String
    fun getSingleImageWidth(context: Context): Int {
        // width screen - margin (32 + 96 + 18)
        return UIUtils.getScreenWidth(context) - UIUtils.dpToPx(146)
    }

    fun loadSingleImage(context: Context, chatImage: ChatImage, imageView: ImageView) {
        loadImageGlide(context, chatImage, imageView)
    }

    fun loadImageGlide(context: Context, image: ChatImage?, view: ImageView) {
        val uriImage = image?.uriImage
        val urlImage = image?.urlImage
        // A local uriImage wins over urlImage; with neither, or with a null image, nothing is
        // loaded and the view keeps its previous content.
        if (uriImage != null) {
            ImageUtils.loadImageChat(context, uriImage, view)
        } else if (urlImage != null) {
            ImageUtils.loadImageChat(context, urlImage, view)
        }
    }

    fun loadThumbnailVideo(context: Context, video: ChatVideo?, view: ImageView) {
        val thumbnail = video?.thumbnail
        if (thumbnail != null) {
            ImageUtils.loadImageChat(context, thumbnail, view)
        } else {
            // Without a thumbnail, the video URL itself is handed to the loader.
            ImageUtils.loadImageChat(context, video?.urlVideo.value(), view)
        }
    }

    /**
     * An empty list returns true.
     */
    fun checkUploadImageDone(listImage: List<ChatImage>): Boolean {
        for(image in listImage){
            if(!image.uploadDone) return false
        }
        return true
    }

    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile puts random characters between prefix and suffix, so two calls in the
        // same second still get distinct files, and it creates the empty file on disk; a null
        // storageDir makes it use the system temp directory.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
    }
}
