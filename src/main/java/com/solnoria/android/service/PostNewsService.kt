/*
 * Uploads the media of a news post in the background, then creates the post on the server or sends
 * it as an edit. onStartCommand takes a PostNewsRequest handed over as a sticky EventBus event.
 * receiveData (new post) or receiveDataEdit (edit) counts each file to send into sumImage and
 * starts one thread per upload. Each upload reports to callbackResource on success or
 * errorResource on failure, and both take the service's lock. Once every expected result is in,
 * postNews or editNews writes the returned server names back into mData and sends it. Progress is
 * shown through one notification with id 1 and through PostNewsEvent posts, and the companion
 * fields tell other code whether an upload is running.
 */
package com.solnoria.android.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import solnoria.com.core_app.api.request.PostNewsRequest
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Image
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.user_post.ImagePostNews
import solnoria.com.core_app.event.PostNewsEvent
import solnoria.com.core_app.utils.*
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import com.solnoria.android.R
import com.solnoria.android.utils.getResizeSizeImage
import com.solnoria.android.utils.isGifFile
import com.solnoria.android.utils.isWebUrl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus

/**
 * A started, unbound service that stops itself once the success or fail notification has been
 * shown.
 */
class PostNewsService : Service() {
    /**
     * The TYPE_ values are the failure kinds handed to errorResource and matched in
     * deleteMediaFail. The first word names what was uploaded. The part after "of-" names where it
     * sits: a link or icon of a single image, a link of the video, or a link or icon of the whole
     * news. The upload methods build the same strings as literals, so both must be changed
     * together.
     */
    companion object {
        const val TYPE_IMAGE = "image" // image, gif
        const val TYPE_VIDEO = "video"
        const val TYPE_AUDIO_SLIDE = "audio-slide"
        const val TYPE_AUDIO_OF_IMAGE = "audio-of-image"
        const val TYPE_UPDATE_CROP = "update-crop"

        const val TYPE_IMAGE_OF_LINK_IMAGE = "image-of-link-image"
        const val TYPE_IMAGE_OF_LINK_VIDEO = "image-of-link-video"
        const val TYPE_IMAGE_OF_LINK_NEWS = "image-of-link-news"
        const val TYPE_IMAGE_OF_ICON_IMAGE = "image-of-icon-image"
        const val TYPE_IMAGE_OF_ICON_NEWS = "image-of-icon-news"

        const val TYPE_VIDEO_OF_LINK_IMAGE = "video-of-link-image"
        const val TYPE_VIDEO_OF_LINK_VIDEO = "video-of-link-video"
        const val TYPE_VIDEO_OF_LINK_NEWS = "video-of-link-news"
        const val TYPE_VIDEO_OF_ICON_IMAGE = "video-of-icon-image"
        const val TYPE_VIDEO_OF_ICON_NEWS = "video-of-icon-news"

        /**
         * Shared across the process. It is set to false when a request is accepted and back to
         * true by success, failure or onDestroy, so other code can tell whether a post is still in
         * flight.
         */
        var isPostSuccess = true
        /**
         * Holds the preview of a new post built in showNotifyLoading while the upload runs; it is
         * cleared to null on success, on failure and in onDestroy.
         */
        var newsItem: NewsItem? = null
    }

    /**
     * Holds every network subscription, so that onDestroy can dispose the pending ones together.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Counts the upload results that arrived successfully; callbackResource and errorResource
     * compare it with sumImage to decide when to submit.
     */
    private var countImage: Int = 0
    /**
     * Counts the results still expected: it goes up once for each upload started and down once for
     * each failure in errorResource. For example, three uploads give 3; if one fails it drops to
     * 2, and the post is sent when countImage reaches 2.
     */
    private var sumImage: Int = 0
    /**
     * Set when the intent carries the is-edit extra. It selects receiveDataEdit and editNews over
     * receiveData and postNews, and the texts of the notifications.
     */
    private var isEdit: Boolean = false

    /**
     * Holds server results, each tagged with the index of the item it belongs to. In edit mode it
     * also holds placeholders for items already on the server. postNews and editNews read it.
     */
    private val listIndexSuccess = mutableListOf<ResourceResponse>()
    /**
     * Holds the positions in mData.images whose own image upload failed; removeFailedImages drops
     * those images after the results have been applied.
     */
    private val listIndexFail = mutableListOf<Int>()
        
    /**
     * The request being sent. The result handlers write server names into it in place before it is
     * posted.
     */
    internal lateinit var mData: PostNewsRequest

    private var requestOptions: RequestOptions = RequestOptions()

    override fun onCreate() {
        super.onCreate()
        // Every Glide load in this service applies these options: re-encode as JPEG at quality 100
        // and keep nothing in the disk cache.
        requestOptions.encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(100)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        compositeDisposable = CompositeDisposable()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Service callbacks run on the main thread, so the preparation, which takes the lock and
        // starts many threads, is moved off it and onStartCommand returns at once.
        thread {
            // Only the presence of the extra matters, not its value.
            isEdit = intent?.hasExtra("is-edit").value()

            // The request is handed over as a sticky event and removed right away, so a later
            // start of the service does not pick up the same request again.
            EventBus.getDefault()
                .getStickyEvent(PostNewsRequest::class.java)
                .also {
                    EventBus.getDefault()
                        .removeStickyEvent(PostNewsRequest::class.java)

                    // With no sticky request, mData is never assigned, no upload starts, nothing
                    // is shown and isPostSuccess stays as it was.
                    if (it != null) {
                        // Marks an upload as running before any work starts.
                        isPostSuccess = false
                        this.mData = it
                        // This is the same lock that callbackResource and errorResource take.
                        // Results from threads that finish early therefore wait until sumImage
                        // holds its full count. Without the lock, the first result could match a
                        // partial total and submit the post too soon.
                        synchronized(this) {
                            if (isEdit) {
                                receiveDataEdit()
                            } else {
                                receiveData()
                            }
                        }
                        // Runs after the uploads are started. The success and fail notifications
                        // later reuse id 1 and replace this one.
                        showNotifyLoading()
                    }
                }
        }

        // The request lived only in the sticky event that was just removed, so there is nothing to
        // redo if the system kills the service.
        return START_NOT_STICKY
    }

    /**
     * Uploads one image of the post together with its crop. It blocks on Glide's get(), so it is
     * only called from worker threads. index is the image's position in mData.images; it is copied
     * into the result so the submit step can find the image again.
     */
    internal fun postImage(image: Image, index: Int, imageCrop: String? = null) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        // getResizeSizeImage works out the target size from the 960 bound and the image's own
        // width and height; its first and last values become the requested width and height.
        val resizeSizeImage = getResizeSizeImage(960, image.width, image.height)
        val imageBytes = try {
            Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .`as`(ByteArray::class.java)
                .load(image.path)
                .submit(resizeSizeImage.first(), resizeSizeImage.last())
                .get()
        } catch (e: Exception) {
            // A failed load counts like a failed upload: the total expected drops by one and the
            // image is recorded for removal.
            errorResource(index, TYPE_IMAGE)
            return
        }

        builder.addPart(
            ImageUtils.createImagePart(
                "image", imageBytes,
                ImageUtils.getExtType(image.path.value())
            )
        )

        // A given crop is sent as a second file, loaded at up to 960 by 960. Without a crop, the
        // auto_crop=1 form field is sent instead.
        if (imageCrop != null) {
            val cropBytes = try {
                Glide.with(this)
                    .applyDefaultRequestOptions(requestOptions)
                    .`as`(ByteArray::class.java)
                    .load(imageCrop)
                    .submit(960, 960)
                    .get()
            } catch (e: Exception) {
                errorResource(index, TYPE_IMAGE)
                return
            }

            builder.addPart(
                ImageUtils.createImagePart(
                    "image_crop", cropBytes, ImageUtils.getExtType(imageCrop)
                )
            )
        } else {
            builder.addFormDataPart("auto_crop", "1")
        }

        // A result counts only when the body has data and status 1. Every other reply, and any
        // network error, goes to errorResource so the counters stay balanced.
        compositeDisposable.add(
            BaseDependencies.serverAPI.postImage(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val resource = it.body()?.data
                    if (resource != null && it.body()?.status == 1) {
                        resource.index = index
                        callbackResource(resource)
                    } else {
                        errorResource(index, TYPE_IMAGE)
                    }
                }) {
                    errorResource(index, TYPE_IMAGE)
                })
    }

    /**
     * Sends the file at path as it is, without going through Glide. isLink marks a link upload:
     * isVideo means a link of the video, a set subIndex means a link of an image, and neither
     * means a link of the whole news.
     */
    internal fun postImageGif(path: String, index: Int, isLink: Boolean = false, subIndex: Int? = null, isVideo: Boolean = false) {
        // The failure type mirrors the TYPE_IMAGE_OF_LINK_ constants and decides what
        // deleteMediaFail removes. The video case is tested first, so a video link is never
        // treated as an image link.
        val type = if (isLink) {
            when {
                isVideo -> "image-of-link-video"
                subIndex != null -> "image-of-link-image"
                else -> "image-of-link-news"
            }
        } else {
            "image"
        }

        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        builder.addPart(
            ImageUtils.createImagePart(
                "image", path
            )
        )

        compositeDisposable.add(
            BaseDependencies.serverAPI.postImage(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val resource = it.body()?.data
                    if (resource != null && it.body()?.status == 1) {
                        if (isLink) {
                            // Only whether these markers are non-null matters. The submit step
                            // routes a result with link set to the link lists, and with
                            // linkOfVideo also set to the video's links.
                            resource.link = "link"
                            if (isVideo) {
                                resource.linkOfVideo = "linkOfVideo"
                            }
                        }

                        resource.index = index

                        if (subIndex != null) {
                            resource.subIndex = subIndex
                        }

                        callbackResource(resource)
                    } else {
                        errorResource(index, type, subIndex)
                    }
                })
                {
                    errorResource(index, type, subIndex)
                })
    }

    /**
     * Uploads a still image attached as a custom link. It is resized like postImage but sends no
     * crop part, and the result is always marked as a link.
     */
    internal fun postImageLink(image: Image, index: Int, subIndex: Int? = null, isVideo: Boolean = false) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        val type = when {
            isVideo -> "image-of-link-video"
            subIndex != null -> "image-of-link-image"
            else -> "image-of-link-news"
        }

        val resizeSizeImage = getResizeSizeImage(960, image.width, image.height)
        val imageBytes = try {
            Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .`as`(ByteArray::class.java)
                .load(image.path)
                .submit(resizeSizeImage.first(), resizeSizeImage.last())
                .get()
        } catch (e: Exception) {
            errorResource(index, type, subIndex)
            return
        }

        builder.addPart(
            ImageUtils.createImagePart(
                "image", imageBytes,
                ImageUtils.getExtType(image.path.value())
            )
        )

        compositeDisposable.add(
            BaseDependencies.serverAPI.postImage(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val resource = it.body()?.data
                    if (resource != null && it.body()?.status == 1) {
                        resource.link = "link"
                        resource.index = index

                        if (isVideo) {
                            resource.linkOfVideo = "linkOfVideo"
                        }

                        if (subIndex != null) {
                            resource.subIndex = subIndex
                        }

                        callbackResource(resource)
                    } else {
                        errorResource(index, type, subIndex)
                    }
                }) {
                    errorResource(index, type, subIndex)
                })
    }

    /**
     * Uploads an icon's image together with a 960 by 960 center-cropped copy of its thumbnail as
     * image_crop; both parts take their extension from imagePath. A set subIndex means an icon
     * inside an image's contentShow; without it, the icon belongs to the whole news.
     */
    private fun postImageIcon(icon: Icon, index: Int, subIndex: Int? = null) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        val type = if (subIndex != null) "image-of-icon-image" else "image-of-icon-news"
        val resizeSizeImage = getResizeSizeImage(960, icon.imageWidth, icon.imageHeight)
        val imageBytes = try {
            Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .`as`(ByteArray::class.java)
                .load(icon.imagePath)
                .submit(resizeSizeImage.first(), resizeSizeImage.last())
                .get()
        } catch (e: Exception) {
            errorResource(index, type, subIndex)
            return
        }

        builder.addPart(
            ImageUtils.createImagePart(
                "image",
                imageBytes,
                ImageUtils.getExtType(icon.imagePath.value())
            )
        )

        // The crop load can fail on its own. Either failure drops the icon through errorResource
        // before anything is sent.
        val cropBytes = try {
            Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .`as`(ByteArray::class.java)
                .load(icon.imageThumb)
                .centerCrop()
                .submit(960, 960)
                .get()
        } catch (e: Exception) {
            errorResource(index, type, subIndex)
            return
        }

        builder.addPart(
            ImageUtils.createImagePart(
                "image_crop", cropBytes, ImageUtils.getExtType(icon.imagePath.value())
            )
        )

        compositeDisposable.add(
            BaseDependencies.serverAPI.postImage(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val resource = it.body()?.data
                    if (resource != null && it.body()?.status == 1) {
                        // The icon marker sends the result to the icon branch of the submit step,
                        // which stores original and crop on the icon.
                        resource.icon = "icon"
                        resource.index = index

                        if (subIndex != null) {
                            resource.subIndex = subIndex
                        }

                        callbackResource(resource)
                    } else {
                        errorResource(index, type, subIndex)
                    }
                }) {
                    errorResource(index, type, subIndex)
                })
    }

    /**
     * Uploads an audio file. With an index it is the audio of the image at that position; without
     * one it is the post's music. The two cases set different audio markers, so the submit step
     * writes the result to contentShow.audio or to music.
     */
    private fun postAudio(path: String, index: Int? = null) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        builder.addPart(
            ImageUtils.createImagePart(
                "audio", path
            )
        )

        // Without an index the failure type is audio-slide, which makes deleteMediaFail clear
        // mData.music.
        val type = if (index != null) "audio-of-image" else "audio-slide"
        compositeDisposable.add(
            BaseDependencies.serverAPI.postAudio(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val resource = it.body()?.data
                    // Null data counts as failure, and so does a status other than 1 for the audio
                    // of an image; any other result with data goes to callbackResource.
                    if (resource != null) {
                        if (index != null) {
                            // Audio of image
                            if (it.body()?.status == 1) {
                                resource.audio = "audio-image"
                                resource.index = index
                            } else {
                                errorResource(index, type)
                                return@subscribe
                            }
                        } else {
                            // postNews and editNews compare against the value "audio" to pick
                            // music rather than an image's audio.
                            resource.audio = "audio"
                        }

                        callbackResource(resource)
                    } else {
                        errorResource(index, type)
                    }
                })
                {
                    errorResource(index, type)
                })
    }

    /**
     * Records one successful result and submits when it is the last one expected. It runs on
     * whatever thread the upload finished on, so the lock keeps the counter update and the check
     * together. For example, with sumImage at 2, the second result makes countImage 2 and triggers
     * postNews or editNews.
     */
    private fun callbackResource(resource: ResourceResponse) {
        synchronized(this) {
            listIndexSuccess.add(resource)

            countImage++

            if (countImage == sumImage) {
                if (isEdit) {
                    editNews()
                } else {
                    postNews()
                }
            }
        }
    }

    /**
     * Removes one expected result and the failed item from mData. If every counted upload has
     * failed, sumImage reaches 0 and the post is abandoned with the fail notification. If this
     * failure was the last one pending, the post is sent with what succeeded. Example: 3 expected
     * and 2 done; the third fails, sumImage becomes 2, equal to countImage, and the post is sent.
     */
    private fun errorResource(index: Int?, type: String, subIndex: Int? = null) {
        synchronized(this) {
            sumImage--

            deleteMediaFail(index, type, subIndex)

            if (sumImage == 0) {
                showNotifyFail()
            } else if (countImage == sumImage) {
                if (isEdit) {
                    editNews()
                } else {
                    postNews()
                }
            }
        }
    }

    /**
     * The type strings come from the upload callers and must match the TYPE_ constants, or no
     * branch runs and the failed item stays in mData. Each list is replaced by a copy without the
     * entry instead of being changed in place; a failed image is only recorded here and dropped
     * before the submit.
     */
    private fun deleteMediaFail(index: Int?, type: String, subIndex: Int? = null) {
        when (type) {
            TYPE_AUDIO_SLIDE -> {
                // The post goes out without music.
                mData.music = null
            }

            TYPE_VIDEO -> {
                // The post goes out without its main video.
                mData.video = null
            }

            TYPE_IMAGE -> {
                if (isNotNullAndEmpty(mData.images)) {
                    // The index stays valid because removeFailedImages runs only after all results
                    // have been applied by index.
                    listIndexFail.add(index.value())
                }
            }

            // Audio of image
            TYPE_AUDIO_OF_IMAGE -> {
                if (isNotNullAndEmpty(mData.images)) {
                    // Keeps the image and removes only its audio; index is the image's position.
                    mData.images!![index.value()].contentShow?.audio = null
                }
            }

            TYPE_UPDATE_CROP -> {
                if (isNotNullAndEmpty(mData.images)) {
                    // Keeps the image and drops only the new crop.
                    mData.images!![index.value()].imageCrop = null
                }
            }

            TYPE_IMAGE_OF_LINK_IMAGE, TYPE_VIDEO_OF_LINK_IMAGE -> {
                // index picks the image and subIndex the link inside it.
                if (isNotNullAndEmpty(mData.images) && isNotNullAndEmpty(mData.images!![index.value()].customLinks)) {
                    mData.images!![index.value()].customLinks = ArrayList(mData.images!![index.value()].customLinks!!)
                        .apply {
                            removeAt(subIndex.value())
                        }
                }
            }
            TYPE_IMAGE_OF_LINK_VIDEO, TYPE_VIDEO_OF_LINK_VIDEO -> {
                // Here index is the link's position in the video's own link list.
                if (isNotNullAndEmpty(mData.video?.customLinks)) {
                    mData.video?.customLinks = ArrayList(mData.video!!.customLinks!!).apply {
                        removeAt(index.value())
                    }
                }
            }
            TYPE_IMAGE_OF_LINK_NEWS, TYPE_VIDEO_OF_LINK_NEWS -> {
                if (isNotNullAndEmpty(mData.customLinks)) {
                    // Here index is the link's position in the news links.
                    mData.customLinks = ArrayList(mData.customLinks!!).apply {
                        removeAt(index.value())
                    }
                }
            }
            TYPE_IMAGE_OF_ICON_NEWS, TYPE_VIDEO_OF_ICON_NEWS -> {
                // Here index is the icon's position in the news icons.
                if (isNotNullAndEmpty(mData.icons)) {
                    mData.icons = ArrayList(mData.icons!!).apply {
                        removeAt(index.value())
                    }
                }
            }
            TYPE_IMAGE_OF_ICON_IMAGE, TYPE_VIDEO_OF_ICON_IMAGE -> {
                // index picks the image and subIndex the icon in its contentShow.
                if (isNotNullAndEmpty(mData.images) && isNotNullAndEmpty(mData.images!![index.value()].contentShow?.listIcon)) {
                    mData.images!![index.value()].contentShow?.listIcon =
                        ArrayList(mData.images!![index.value()].contentShow?.listIcon!!).apply {
                            removeAt(subIndex.value())
                        }
                }
            }
        }
    }

    /**
     * Uploads a video file: the main video, a video link or a video icon. The flags choose both
     * the failure type and the markers. isLink adds link (and linkOfVideo with isVideo), isIcon
     * adds icon, and with neither the bare result goes into mData.video.
     */
    internal fun postVideo(
        path: String,
        index: Int,
        isLink: Boolean = false,
        subIndex: Int? = null,
        isIcon: Boolean = false,
        isVideo: Boolean = false
    ) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        builder.addPart(
            ImageUtils.createImagePart(
                "video", path
            )
        )

        // isLink is tested before isIcon, so a call with both set counts as a link.
        val type = if (isLink) {
            when {
                isVideo -> "video-of-link-video"
                subIndex != null -> "video-of-link-image"
                else -> "video-of-link-news"
            }
        } else if (isIcon) {
            if (subIndex != null) {
                "video-of-icon-image"
            } else {
                "video-of-icon-news"
            }
        } else {
            "video"
        }

        compositeDisposable.add(
            BaseDependencies.serverAPI.postVideo(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val resource = it.body()?.data
                    if (resource != null && it.body()?.status == 1) {
                        if (isLink) {
                            resource.link = "link"
                            if (isVideo) {
                                resource.linkOfVideo = "linkOfVideo"
                            }
                        } else if (isIcon) {
                            resource.icon = "icon"
                        }

                        if (subIndex != null) {
                            resource.subIndex = subIndex
                        }

                        resource.index = index

                        callbackResource(resource)
                    } else {
                        errorResource(index, type, subIndex)
                    }
                }) {
                    errorResource(index, type, subIndex)
                })
    }

    /**
     * Sends a new crop for an image already on the server: name identifies the image, and the crop
     * at path is loaded at up to 960 by 960. The result carries only the index, so editNews treats
     * it as an image result and updates linkCrop, and also the name if original is returned.
     */
    internal fun updateCrop(name: String, path: String, index: Int) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        builder.addFormDataPart("name", name)

        val cropBytes = try {
            Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .`as`(ByteArray::class.java)
                .load(path)
                .submit(960, 960)
                .get()
        } catch (e: Exception) {
            errorResource(index, TYPE_UPDATE_CROP)
            return
        }

        builder.addPart(
            ImageUtils.createImagePart(
                "crop", cropBytes, ImageUtils.getExtType(path)
            )
        )

        compositeDisposable.add(
            BaseDependencies.serverAPI.updateCrop(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // On failure only the crop is cleared, so the image itself stays in the post.
                    if (it.body()?.status == 1 && it.body()?.data != null) {
                        val resource = it.body()?.data
                        resource!!.index = index

                        callbackResource(resource)
                    } else {
                        errorResource(index, TYPE_UPDATE_CROP)
                    }
                }) {
                    errorResource(index, TYPE_UPDATE_CROP)
                })
    }

    /**
     * Announces the start of the upload with a PROCESSING event and the ongoing notification.
     */
    private fun showNotifyLoading() {
        EventBus.getDefault()
            .post(
                PostNewsEvent().apply {
                    type = PostNewsEvent.Type.PROCESSING
                    isEdit = this@PostNewsService.isEdit

                    // The isEdit read here is the event's copy, set just above. For a new post
                    // where isNotNullAndZero is false for both shopId and userId, a NewsItem
                    // preview is built from the request and also kept in the companion while the
                    // upload runs.
                    if (!isEdit) {
                        if (!isNotNullAndZero(mData.shopId) && !isNotNullAndZero(mData.userId)) {
                            this.newsItem = mData.toNewsItemHome()
                            PostNewsService.newsItem = this.newsItem
                        }
                    }
                }
            )

        // The channel id is the package name. createNotificationChannel registers it before notify
        // so the notification can show on API 26 and above.
        val builder = NotificationCompat.Builder(this, packageName).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            val remoteViews = RemoteViews(packageName, R.layout.layout_notify_post_news).apply {
                setTextViewText(
                    solnoria.com.splitapp.ktshanoi.R.id.tvTitle,
                    getString(if (isEdit) R.string.editing_news else R.string.posting_news)
                )
            }
            setCustomContentView(remoteViews)
            priority = NotificationCompat.PRIORITY_DEFAULT
        }

        createNotificationChannel()

        with(NotificationManagerCompat.from(this)) {
            // Id 1 is shared by the loading, success and fail notifications, so each one replaces
            // the one before.
            notify(1, builder.build())
        }
    }

    /**
     * Ends a successful upload: resets the companion state, posts SUCCESS with the NewsItem
     * returned by the server, replaces the notification, deletes a stored preference key and stops
     * the service.
     */
    private fun showNotifySuccess(data: NewsItem? = null) {
        isPostSuccess = true
        newsItem = null

        EventBus.getDefault()
            .post(
                PostNewsEvent().apply {
                    type = PostNewsEvent.Type.SUCCESS
                    isEdit = this@PostNewsService.isEdit
                    if (data != null) {
                        this.newsItem = data
                    }
                }
            )

        val builder = NotificationCompat.Builder(this, packageName).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            val remoteViews = RemoteViews(packageName, R.layout.layout_notify_success_post_news).apply {
                setTextViewText(R.id.tvTitleNotify, getString(if (isEdit) R.string.edit_news_success else R.string.post_news_success))
            }
            setCustomContentView(remoteViews)
            priority = NotificationCompat.PRIORITY_DEFAULT
        }

        with(NotificationManagerCompat.from(this)) {
            notify(1, builder.build())
        }

        // The news_local key is removed only here; a failed upload leaves it in place.
        SharedPrefs
            .instance
            ?.removeKey("news_local")

        // Stopping the service leads to onDestroy, which also clears any subscriptions still
        // pending.
        stopSelf()
    }

    /**
     * Ends the upload the same way as success, but posts FAIL, shows a plain text notification
     * instead of a custom layout and keeps the news_local key.
     */
    private fun showNotifyFail() {
        isPostSuccess = true
        newsItem = null

        EventBus.getDefault()
            .post(
                PostNewsEvent().apply {
                    type = PostNewsEvent.Type.FAIL
                    isEdit = this@PostNewsService.isEdit
                }
            )

        val builder = NotificationCompat.Builder(this, packageName).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentText(getString(if (isEdit) R.string.edit_news_fail else R.string.post_news_fail))
            priority = NotificationCompat.PRIORITY_DEFAULT
        }

        with(NotificationManagerCompat.from(this)) {
            notify(1, builder.build())
        }

        stopSelf()
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(packageName, packageName, importance).apply {
                description = packageName
            }
            // Register the channel with the system
            val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Binding is not supported; the service only works through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Removes the images whose upload failed. Indices are removed from highest to lowest so
     * earlier removals do not shift later ones. With failures at 1 and 3 out of five images, 3
     * goes first and then 1, leaving the images that were at 0, 2 and 4.
     */
    private fun removeFailedImages() {
        if (listIndexFail.isNotEmpty() && isNotNullAndEmpty(mData.images)) {
            // A new list replaces mData.images instead of editing the old one in place.
            mData.images = ArrayList(mData.images!!).apply {
                listIndexFail.sortedDescending().forEach { removeAt(it) }
            }
        }
    }

    /**
     * Prepares a new post: it counts each upload into sumImage and starts each one on its own
     * thread. It runs under the lock taken in onStartCommand, so results wait until the count is
     * complete.
     */
    private fun receiveData() {
        countImage = 0
        sumImage = 0
        listIndexSuccess.clear()
        listIndexFail.clear()

        // Only links with a local file need uploading; links without localPath are sent unchanged.
        val listLinkNews = mData.customLinks?.filter { !it.localPath.isNullOrEmpty() }
        // With nothing local to send, and music either absent or already a web URL, the post is
        // submitted at once. listIndexSuccess is empty then, so postNews changes nothing before
        // sending.
        if (!isNotNullAndEmpty(mData.images) && mData.video == null && !isNotNullAndEmpty(listLinkNews)
            && (!isNotNullAndEmpty(mData.music) || isWebUrl(mData.music!!)) && !isNotNullAndEmpty(mData.icons)
        ) {
            postNews()
            return
        } else if (isNotNullAndEmpty(mData.images)) {
            // Every image is uploaded here, so the count starts at the number of images and grows
            // for each extra upload found below.
            sumImage = mData.images!!.size
            for ((i, image) in mData.images!!.withIndex()) {
                thread {
                    // An image is sent as a GIF when isGifFile matches its path or its isGif flag
                    // is set, so its file goes unchanged. Other images are resized and sent with
                    // their crop.
                    if (!isGifFile(image.path!!) && !image.isGif) {
                        postImage(image, i, image.imageCrop)
                    } else {
                        postImageGif(image.path!!, i)
                    }
                }

                // Each link with a local file is one more upload, tagged with image index i and
                // link position j.
                if (isNotNullAndEmpty(image.customLinks)) {
                    for ((j, link) in image.customLinks!!.withIndex()) {
                        if (isNotNullAndEmpty(link.localPath)) {
                            sumImage++
                            thread {
                                if (link.mediaType == "video") {
                                    postVideo(link.localPath!!, i, true, j)
                                } else {
                                    if (isGifFile(link.localPath!!)) {
                                        postImageGif(link.localPath!!, i, true, j)
                                    } else {
                                        postImageLink(
                                            Image().apply {
                                                path = link.localPath
                                                width = link.width
                                                height = link.height
                                            },
                                            i,
                                            j
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Audio already given as a web URL is kept as it is; only a local file is
                // uploaded.
                if (isNotNullAndEmpty(image.contentShow?.audio) && !isWebUrl(image.contentShow?.audio!!)) {
                    sumImage++
                    thread {
                        postAudio(image.contentShow?.audio!!, i)
                    }
                }

                // Only icons of type image or video are uploaded; any other type is neither
                // counted nor sent.
                if (isNotNullAndEmpty(image.contentShow?.listIcon)) {
                    for ((j, icon) in image.contentShow?.listIcon!!.withIndex()) {
                        if (icon.type == "image") {
                            sumImage++
                            thread {
                                postImageIcon(icon, i, j)
                            }
                        } else if (icon.type == "video") {
                            sumImage++
                            thread {
                                postVideo(icon.videoPath.value(), i, false, j, true)
                            }
                        }
                    }
                }
            }
        }

        // The loop walks the whole customLinks list, so index is the link's position in
        // mData.customLinks, matching what deleteMediaFail and postNews index into.
        if (isNotNullAndEmpty(listLinkNews)) {
            for ((index, link) in mData.customLinks?.withIndex()!!) {
                if (!link.localPath.isNullOrEmpty()) {
                    sumImage++
                    thread {
                        if (link.mediaType == "video") {
                            postVideo(link.localPath!!, index, true)
                        } else {
                            if (isGifFile(link.localPath!!)) {
                                postImageGif(link.localPath!!, index, true)
                            } else {
                                postImageLink(
                                    Image().apply {
                                        path = link.localPath
                                        width = link.width
                                        height = link.height
                                    },
                                    index
                                )
                            }
                        }
                    }
                }
            }
        }

        // Music that is already a web URL is left as it is.
        if (isNotNullAndEmpty(mData.music) && !isWebUrl(mData.music!!)) {
            sumImage++
            thread {
                postAudio(mData.music!!)
            }
        }

        // Icons of the whole news are counted one by one and tagged with their position i, without
        // a subIndex.
        if (isNotNullAndEmpty(mData.icons)) {
            for ((i, icon) in mData.icons!!.withIndex()) {
                if (icon.type == "image") {
                    sumImage++
                    thread {
                        postImageIcon(icon, i)
                    }
                } else if (icon.type == "video") {
                    sumImage++
                    thread {
                        postVideo(icon.videoPath.value(), i, isIcon = true)
                    }
                }
            }
        }

        // The main video is sent with the image count as its index, so after sorting it comes
        // after every image result.
        if (mData.video != null) {
            sumImage++
            thread {
                postVideo(mData.video!!.path.value(), mData.images?.size.value())
            }

            // Links of the video use their own position i and set isVideo, so their results and
            // failures refer to mData.video.customLinks.
            if (mData.video?.customLinks != null) {
                for ((i, link) in mData.video?.customLinks!!.withIndex()) {
                    if (isNotNullAndEmpty(link.localPath)) {
                        sumImage++
                        thread {
                            if (link.mediaType == "video") {
                                postVideo(link.localPath!!, i, true, isIcon = false, isVideo = true)
                            } else {
                                if (isGifFile(link.localPath!!)) {
                                    postImageGif(link.localPath!!, i, true, isVideo = true)
                                } else {
                                    postImageLink(
                                        Image().apply {
                                            path = link.localPath
                                            width = link.width
                                            height = link.height
                                        },
                                        i,
                                        isVideo = true
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Prepares an edit. Only new or changed items are uploaded, and items already on the server
     * get placeholder results so editNews keeps them. Uploads are first collected into maps keyed
     * by index and started together at the end, while music and the main video start as soon as
     * they are found.
     */
    private fun receiveDataEdit() {
        countImage = 0
        listIndexSuccess.clear()
        listIndexFail.clear()
        sumImage = 0

        val listLinkNewsLocal = mData.customLinks?.filter { !it.localPath.isNullOrEmpty() }
        // Unlike receiveData, any music value stops this shortcut, even a web URL. Such music is
        // never uploaded, so with nothing else to send the final else branch submits the edit.
        if (!isNotNullAndEmpty(mData.images) && mData.video == null && !isNotNullAndEmpty(listLinkNewsLocal)
            && !isNotNullAndEmpty(mData.music) && !isNotNullAndEmpty(mData.icons)
        ) {
            editNews()
            return
        }

        // These record whether the music or main video upload was started directly, so the final
        // check knows a result is still coming.
        var isPostVideo = false
        var isPostAudio = false

        // Pending uploads by kind. Plain maps are keyed by image index or by position in their own
        // list. The pair lists hold the image index first, then the position inside that image.
        val listNewsCovert = HashMap<Int, ImagePostNews>()
        val listLinkNews = HashMap<Int, CustomLink>()
        val listLinkImage = mutableListOf<Pair<Int, Pair<Int, CustomLink>>>()
        val listAudioImage = HashMap<Int, String>()
        val listIconNews = HashMap<Int, Icon>()
        val listIconImage = mutableListOf<Pair<Int, Pair<Int, Icon>>>()
        val listLinkVideo = HashMap<Int, CustomLink>()

        if (isNotNullAndEmpty(mData.images)) {
            for ((i, image) in mData.images!!.withIndex()) {
                // An image whose path fails checkWebUrl is new and is fully uploaded; if it has a
                // crop, that crop uses the post's ratio.
                if (!checkWebUrl(image.path.value())) {
                    sumImage++
                    listNewsCovert[i] = image
                    if (image.imageCrop != null) {
                        image.cropRatio = mData.ratio
                    }
                } else if (image.imageCrop != null) {
                    image.newCrop = true
                    sumImage++
                    // A GIF sends its file and its crop separately, so it yields two results.
                    if (isGifFile(image.path.value()) || image.isGif) {
                        sumImage++
                    }
                    listNewsCovert[i] = image
                    image.cropRatio = mData.ratio
                } else {
                    // An unchanged image gets a result holding only its index. editNews then adds
                    // it to listUpdate, so it is not lost when mData.images is replaced.
                    listIndexSuccess.add(
                        ResourceResponse().apply {
                            this.index = i
                        }
                    )
                }

                // A product id of 0 is sent as null.
                if (image.productId != null && image.productId!! == 0L) {
                    image.productId = null
                }

                if (isNotNullAndEmpty(image.customLinks)) {
                    for ((j, link) in image.customLinks!!.withIndex()) {
                        if (isNotNullAndEmpty(link.localPath)) {
                            sumImage++
                            listLinkImage.add(Pair(i, Pair(j, link)))
                        }
                    }
                }

                if (isNotNullAndEmpty(image.contentShow?.audio) && !isWebUrl(image.contentShow?.audio!!)) {
                    sumImage++
                    listAudioImage[i] = image.contentShow?.audio!!
                }

                if (isNotNullAndEmpty(image.contentShow?.listIcon)) {
                    for ((j, icon) in image.contentShow?.listIcon!!.withIndex()) {
                        // Only icons with a local file and of type image or video are counted.
                        if (isNotNullAndEmpty(icon.localPath) && (icon.type == "image" || icon.type == "video")) {
                            sumImage++
                            listIconImage.add(Pair(i, Pair(j, icon)))
                        }
                    }
                }
            }
        }

        if (isNotNullAndEmpty(listLinkNewsLocal)) {
            for ((i, link) in mData.customLinks!!.withIndex()) {
                if (isNotNullAndEmpty(link.localPath)) {
                    sumImage++
                    listLinkNews[i] = link
                }
            }
        }

        if (isNotNullAndEmpty(mData.music) && !isWebUrl(mData.music!!)) {
            isPostAudio = true
            sumImage++
            thread {
                postAudio(mData.music!!)
            }
        }

        if (isNotNullAndEmpty(mData.icons)) {
            for ((i) in mData.icons!!.withIndex()) {
                if (isNotNullAndEmpty(mData.icons!![i].localPath) && (mData.icons!![i].type == "image" || mData.icons!![i].type == "video")) {
                    sumImage++
                    listIconNews[i] = mData.icons!![i]
                }
            }
        }

        // A main video with a local path is uploaded at once; one already on the server is kept
        // through a placeholder.
        if (mData.video != null) {
            if (!checkWebUrl(mData.video!!.path.value())) {
                isPostVideo = true
                sumImage++
                thread {
                    // The index is the counter's value when the thread reads it; the video branch
                    // of editNews does not use it.
                    postVideo(mData.video!!.path.value(), sumImage)
                }
            } else {
                // The placeholder has a name but no thumbnail, so editNews skips it and
                // mData.video stays as it is.
                listIndexSuccess.add(
                    ResourceResponse().apply {
                        video = mData.video!!.name
                    }
                )
            }

            if (mData.video!!.customLinks != null) {
                for ((i, link) in mData.video!!.customLinks!!.withIndex()) {
                    if (isNotNullAndEmpty(link.localPath)) {
                        sumImage++
                        listLinkVideo[i] = link
                    }
                }
            }
        }

        // Uploads start when something was collected; the first four maps also need sumImage above
        // 0. Otherwise submission is left to a music or video upload if one started, or is done
        // right here.
        if ((sumImage > 0 && (listNewsCovert.isNotEmpty() || listLinkNews.isNotEmpty() || listLinkImage.isNotEmpty() || listAudioImage.isNotEmpty()))
            || listIconNews.isNotEmpty() || listIconImage.isNotEmpty() || listLinkVideo.isNotEmpty()
        ) {
            for ((i, image) in listNewsCovert) {
                thread {
                    // For an image already on the server with a new crop, a still image is re-sent
                    // with its crop by postImage. A GIF is sent as a file and its crop through
                    // updateCrop, which are the two results counted earlier.
                    if (image.newCrop) {
                        if (!isGifFile(image.path!!) && !image.isGif) {
                            postImage(image, i, image.imageCrop)
                        } else {
                            postImageGif(image.path!!, i).also {
                                updateCrop(image.path!!, image.imageCrop!!, index = i)
                            }
                        }
                    } else {
                        if (!isGifFile(image.path!!) && !image.isGif) {
                            postImage(image, i, image.imageCrop)
                        } else {
                            postImageGif(image.path!!, i)
                        }
                    }
                }
            }

            for ((i, link) in listLinkNews) {
                thread {
                    if (link.mediaType == "video") {
                        postVideo(link.localPath!!, i, true)
                    } else {
                        if (isGifFile(link.localPath!!)) {
                            postImageGif(link.localPath!!, i, true)
                        } else {
                            postImageLink(
                                Image().apply {
                                    path = link.localPath
                                    width = link.width
                                    height = link.height
                                },
                                i
                            )
                        }
                    }
                }
            }

            for ((i, link) in listLinkImage) {
                thread {
                    if (link.second.mediaType == "video") {
                        postVideo(link.second.localPath!!, i, true, link.first)
                    } else {
                        if (isGifFile(link.second.localPath!!)) {
                            postImageGif(link.second.localPath!!, i, true, link.first)
                        } else {
                            postImageLink(
                                Image().apply {
                                    path = link.second.localPath
                                    width = link.second.width
                                    height = link.second.height
                                },
                                i,
                                link.first
                            )
                        }
                    }
                }
            }

            for ((i, path) in listAudioImage) {
                thread {
                    postAudio(path, i)
                }
            }

            for ((i, icon) in listIconNews) {
                if (icon.type == "image") {
                    thread {
                        postImageIcon(icon, i)
                    }
                } else if (icon.type == "video") {
                    thread {
                        postVideo(icon.videoPath.value(), i, isIcon = true)
                    }
                }
            }

            for ((i, icon) in listIconImage) {
                if (icon.second.type == "image") {
                    thread {
                        postImageIcon(icon.second, i, icon.first)
                    }
                } else if (icon.second.type == "video") {
                    thread {
                        postVideo(icon.second.videoPath.value(), i, false, icon.first, true)
                    }
                }
            }

            for ((i, link) in listLinkVideo) {
                thread {
                    if (link.mediaType == "video") {
                        postVideo(link.localPath!!, i, true, isIcon = false, isVideo = true)
                    } else {
                        if (isGifFile(link.localPath!!)) {
                            postImageGif(link.localPath!!, i, true, isVideo = true)
                        } else {
                            postImageLink(
                                Image().apply {
                                    path = link.localPath
                                    width = link.width
                                    height = link.height
                                },
                                i,
                                isVideo = true
                            )
                        }
                    }
                }
            }
        } else {
            // If music or the main video is uploading, its result triggers editNews through
            // callbackResource, and submitting here too would send the edit twice. Example: only
            // the music changed, so sumImage is 1, no map is filled and the audio result sends the
            // edit.
            if (!isPostVideo && !isPostAudio) {
                editNews()
            }
        }
    }

    /**
     * Applies each upload result to mData and sends the new post. Each result is matched to its
     * target by the markers set in the upload methods and by its index and subIndex.
     */
    private fun postNews() {
        if (listIndexSuccess.isNotEmpty()) {
            if (listIndexSuccess.size > 1) {
                // Sorting by index fixes the order in which results are applied; sortBy is stable,
                // so results with equal indices keep their arrival order.
                listIndexSuccess.sortBy { it.index }
            }

            for (resource in listIndexSuccess) {
                // A bare video result belongs to the main video. Video links and video icons also
                // carry a video name, so link and icon are checked to keep them out.
                if (resource.video != null && resource.link == null && resource.icon == null) {
                    mData.video?.also {
                        it.name = resource.video.value()
                        it.thumbnail = resource.thumbnail
                    }
                } else if (resource.link != null) {
                    // Without a subIndex the result is a link of the video or of the news, told
                    // apart by linkOfVideo. With one, it is a link inside the image at index.
                    if (resource.subIndex == null) {
                        if (resource.linkOfVideo != null) {
                            // link of the video
                            mData.video?.also {
                                it.customLinks?.apply {
                                    this.getAt(resource.index)?.also { link ->
                                        if (resource.video == null) {
                                            link.imagePath = resource.original.value()
                                        } else {
                                            link.videoPath = resource.video!!
                                            link.imagePath = resource.thumbnail.value()
                                        }
                                    }
                                }
                            }

                        } else {
                            // link of the news
                            mData.customLinks?.apply {
                                this.getAt(resource.index)?.also { link ->
                                    if (resource.video == null) {
                                        link.imagePath = resource.original.value()
                                    } else {
                                        link.videoPath = resource.video!!
                                        link.imagePath = resource.thumbnail.value()
                                    }
                                }
                            }
                        }
                    } else {
                        // link of an image
                        mData.images?.also {
                            it.getAt(resource.index)?.also { item ->
                                item.customLinks?.apply {
                                    this.getAt(resource.subIndex!!)?.also { link ->
                                        if (resource.video == null) {
                                            link.imagePath = resource.original.value()
                                        } else {
                                            link.videoPath = resource.video!!
                                            link.imagePath = resource.thumbnail.value()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (resource.icon != null) {
                    // Without a subIndex the result is a news icon; with one, it is an icon inside
                    // the image at index. The icon's own type decides whether image or video
                    // fields are filled.
                    if (resource.subIndex == null) {
                        mData.icons?.also { icons ->
                            icons.getAt(resource.index)?.also { icon ->
                                if (icon.type == "image") {
                                    icon.imagePath = resource.original
                                    icon.imageThumb = resource.crop
                                } else if (icon.type == "video") {
                                    icon.videoPath = resource.video
                                    icon.videoThumb = resource.thumbnail
                                }
                            }
                        }
                    } else {
                        mData.images?.apply {
                            this.getAt(resource.index)?.also { image ->
                                image.contentShow?.listIcon?.apply {
                                    this.getAt(resource.subIndex!!)?.also { icon ->
                                        if (icon.type == "image") {
                                            icon.imagePath = resource.original
                                            icon.imageThumb = resource.crop
                                        } else if (icon.type == "video") {
                                            icon.videoPath = resource.video
                                            icon.videoThumb = resource.thumbnail
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (resource.audio != null) {
                    // The "audio" marker means the post's music; any other audio marker means the
                    // audio of the image at index.
                    if (resource.audio == "audio") {
                        mData.music = resource.original
                    } else {
                        mData.images?.getAt(resource.index)?.contentShow?.audio = resource.original
                    }
                } else {
                    // Any other result is the upload of the image at index: its name becomes the
                    // server's original. The crop link is that same name for a GIF, since
                    // postImageGif sends no crop, and the returned crop otherwise.
                    mData.images!!.apply {
                        this.getAt(resource.index)?.also { image ->
                            image.name = resource.original
                            if (image.isGif) {
                                image.linkCrop = image.name
                            } else {
                                image.linkCrop = resource.crop
                            }

                            if (image.productId != null && image.productId!! == 0L) {
                                image.productId = null
                            }
                        }
                    }
                }
            }
        }

        // Failed images are removed only now, after every result has been applied by index;
        // removing them first would shift the positions the results point at.
        removeFailedImages()

        mData.isGetNews = 1
        compositeDisposable.add(
            BaseDependencies.serverAPI.postNews(mData)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Only status 1 counts as success; any other status, or a network error, shows
                    // the fail notification.
                    if (it.body()?.status == 1) {
                        showNotifySuccess(it.body()?.data)
                    } else {
                        showNotifyFail()
                    }
                })
                {
                    showNotifyFail()
                })
    }

    /**
     * Same routing as postNews; listIndexSuccess is sorted by index first, so listUpdate follows
     * the order of the images.
     */
    private fun editNews() {
        // Collects the images that received a result, placeholders included; when it is not empty
        // it replaces mData.images before sending.
        val listUpdate = mutableListOf<ImagePostNews>()

        if (listIndexSuccess.isNotEmpty()) {
            if (listIndexSuccess.size > 1) {
                listIndexSuccess.sortBy { it.index }
            }

            for (resource in listIndexSuccess) {
                if (resource.video != null && resource.link == null && resource.icon == null) {
                    // Placeholders for a video already on the server have no thumbnail, so they
                    // leave mData.video unchanged.
                    if (mData.video != null && resource.thumbnail != null) {
                        mData.video?.apply {
                            name = resource.video.value()
                            thumbnail = resource.thumbnail
                        }
                    }
                } else if (resource.link != null) {
                    if (resource.subIndex == null) {
                        if (resource.linkOfVideo != null) {
                            // link of the video
                            mData.video?.also {
                                it.customLinks?.apply {
                                    this.getAt(resource.index)?.also { link ->
                                        if (resource.video == null) {
                                            link.imagePath = resource.original.value()
                                        } else {
                                            link.videoPath = resource.video!!
                                            link.imagePath = resource.thumbnail.value()
                                        }
                                    }
                                }
                            }
                        } else {
                            // link of the news
                            mData.customLinks?.apply {
                                this.getAt(resource.index)?.also { link ->
                                    if (resource.video == null) {
                                        link.imagePath = resource.original.value()
                                    } else {
                                        link.videoPath = resource.video!!
                                        link.imagePath = resource.thumbnail.value()
                                    }
                                }
                            }
                        }

                    } else {
                        // link of an image
                        mData.images?.also {
                            it.getAt(resource.index)?.also { item ->
                                item.customLinks?.apply {
                                    this.getAt(resource.subIndex!!)?.also { link ->
                                        if (resource.video == null) {
                                            link.imagePath = resource.original.value()
                                        } else {
                                            link.videoPath = resource.video!!
                                            link.imagePath = resource.thumbnail.value()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (resource.icon != null) {
                    if (resource.subIndex == null) {
                        mData.icons?.also { item ->
                            item.getAt(resource.index)?.also { icon ->
                                if (icon.type == "image") {
                                    icon.imagePath = resource.original
                                    icon.imageThumb = resource.crop
                                } else if (icon.type == "video") {
                                    icon.videoPath = resource.video
                                    icon.videoThumb = resource.thumbnail
                                }
                            }
                        }
                    } else {
                        mData.images?.also { item ->
                            item.getAt(resource.index)?.also { image ->
                                image.contentShow?.listIcon?.apply {
                                    this.getAt(resource.subIndex!!)?.also { icon ->
                                        if (icon.type == "image") {
                                            icon.imagePath = resource.original
                                            icon.imageThumb = resource.crop
                                        } else if (icon.type == "video") {
                                            icon.videoPath = resource.video
                                            icon.videoThumb = resource.thumbnail
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (resource.audio != null) {
                    if (resource.audio == "audio") {
                        mData.music = resource.original
                    } else {
                        mData.images?.getAt(resource.index)?.also { image ->
                            image.contentShow?.audio = resource.original
                        }
                    }
                } else {
                    // A full upload brings original and sets the name and crop link as postNews
                    // does. A crop-only result from updateCrop may bring just crop, which then
                    // replaces linkCrop alone.
                    mData.images!!.also { images ->
                        images.getAt(resource.index)?.also { image ->
                            if (resource.original != null) {
                                image.name = resource.original
                                if (image.isGif) {
                                    image.linkCrop = image.name
                                } else {
                                    image.linkCrop = resource.crop
                                }
                            } else if (resource.crop != null) {
                                image.linkCrop = resource.crop
                            }

                            // Images are compared by identity because a GIF with a new crop gets
                            // two results for the same image; it is added only once.
                            if (listUpdate.none { item -> item === image }) {
                                listUpdate.add(image)
                            }
                        }
                    }
                }
            }
        }

        removeFailedImages()

        // When any image result arrived, only those images are sent, including untouched ones kept
        // through placeholders; an image with no result is left out.
        if (listUpdate.isNotEmpty()) {
            mData.images = listUpdate
        }

        mData.isGetNews = 1
        compositeDisposable.add(
            BaseDependencies.serverAPI.editNews(mData.id.value(), mData)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.body()?.status == 1) {
                        showNotifySuccess(it.body()?.data)
                    } else {
                        showNotifyFail()
                    }
                })
                {
                    showNotifyFail()
                })
    }

    /**
     * Resets the shared state even when the service is stopped before an upload finishes, and
     * disposes any pending requests so their handlers no longer run.
     */
    override fun onDestroy() {
        super.onDestroy()
        isPostSuccess = true
        newsItem = null

        compositeDisposable.clear()
    }
}
