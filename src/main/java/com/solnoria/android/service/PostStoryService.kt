/*
 * Uploads a story's media in the background, then posts the story and shows progress and the
 * result in a notification. onStartCommand takes the StoryRequest from the event bus. receiveData
 * counts the expected uploads in sumMedia and starts one thread per upload, and each upload ends
 * in callbackResource or errorResource. Those two compare countMedia with sumMedia and call
 * postStory once every upload that has not failed has succeeded. postStory copies the returned
 * links into the request and sends it; the closing notification stops the service, and onDestroy
 * then starts it again for the next story in waiting.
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

import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.Image
import solnoria.com.core_app.data.model.story.StoryRequest
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.isVideoFile
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.android.R
import com.solnoria.android.utils.getResizeSizeImage

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.concurrent.thread

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

import org.greenrobot.eventbus.EventBus

class PostStoryService : Service() {

    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Uploads that have succeeded so far; compared with sumMedia after each success.
     */
    private var countMedia = 0
    /**
     * Uploads still expected: raised by receiveData for each upload it starts and lowered by
     * errorResource for each failure, so countMedia == sumMedia means every surviving upload has
     * come back.
     */
    var sumMedia = 0
    private lateinit var mData: StoryRequest
    /**
     * Responses of successful uploads in arrival order; postStory reads their type and index to
     * place each one in mData. Cleared on each start.
     */
    private val listIndexSuccess = mutableListOf<ResourceResponse>()

    private val requestOptions = RequestOptions()

    companion object {
        const val TYPE_SUMMARY = "summary"
        const val TYPE_VIDEO_BACKGROUND = "video-background"
        // Shared by the loading, success and failure notifications, so each one replaces the one
        // before.
        const val NOTIFY_ID = 247

        /** Stories posted together with the one in progress; each starts the service again when the one before has ended. */
        val waiting: MutableList<StoryRequest> = java.util.Collections.synchronizedList(mutableListOf())
    }

    override fun onCreate() {
        super.onCreate()
        compositeDisposable = CompositeDisposable()
        // Glide encodes uploads as JPEG at full quality and skips the disk cache, so each upload
        // is encoded from its source.
        requestOptions.encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(100)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        listIndexSuccess.clear()
        // The caller must post the StoryRequest as a sticky event before starting the service;
        // removing it afterwards keeps a later start from reading the same request again.
        mData = EventBus.getDefault().getStickyEvent(StoryRequest::class.java)
        EventBus.getDefault().removeStickyEvent(StoryRequest::class.java)
        // The notification and upload setup run off the main thread, because the uploads block
        // while Glide loads their bytes.
        thread {
            showNotifyLoading()
            receiveData()
        }
        // The request comes from the event bus, not the intent, so the system is not asked to
        // restart a killed service.
        return Service.START_NOT_STICKY
    }

    // Starts one upload per media item; the story itself is posted once all uploads have finished.
    @Synchronized
    private fun receiveData() {
        // Holding the service's lock for the whole method means callbackResource and
        // errorResource, which take the same lock, cannot run until sumMedia has its final value,
        // so an upload that finishes early cannot match a partial count.
        val bitmap = mData.summaryBitmap
        // Content items of type 2 are the media items; only they are counted and uploaded below.
        val needHandleImages =
            mData.content?.any { it.type == 2 && it.attributes?.hasMedia().value() }.value()

        // With no summary bitmap and no media, the story is posted straight away without any
        // upload.
        if (bitmap == null && !needHandleImages) {
            postStory()
        } else {
            if (mData.summaryBitmap != null) {
                sumMedia++
                thread {
                    postSummary(mData.summaryBitmap!!)
                }
            }
            mData.content?.forEachIndexed { index, request ->
                if (request.type == 2) {
                    if (request.isVideo()) {
                        sumMedia++
                        thread {
                            postVideo(request.attributes!!.path, index)
                        }
                    } else {
                        // A background has either a video, which is uploaded as a video, or an
                        // image path; an image that is itself a video file is not uploaded, so it
                        // is not counted either.
                        if (request.attributes?.bgData != null) {
                            if (request.attributes!!.bgData!!.video.isNotNullAndEmpty() ||
                                !request.attributes!!.bgData!!.bgImage.isVideoFile()) {
                                sumMedia++
                            }
                            thread {
                                if (request.attributes!!.bgData!!.video.isNotNullAndEmpty()) {
                                    postVideo(request.attributes!!.bgData!!.video!!, index, TYPE_VIDEO_BACKGROUND)
                                } else {
                                    if (!request.attributes!!.bgData!!.bgImage.isVideoFile()) {
                                        val image = Image().apply {
                                            path = request.attributes!!.bgData!!.bgImage
                                            // Stored pixel sizes are used when non-zero; otherwise
                                            // the image is sized to the screen width and activity
                                            // height.
                                            width = if (request.attributes!!.bgData!!.imgWidth.isNotNullAndZero()) {
                                                request.attributes!!.bgData!!.imgWidth
                                            } else {
                                                UIUtils.getScreenWidth(this@PostStoryService)
                                            }
                                            height = if (request.attributes!!.bgData!!.imgHeight.isNotNullAndZero()) {
                                                request.attributes!!.bgData!!.imgHeight
                                            } else {
                                                UIUtils.getActivityHeight(this@PostStoryService)
                                            }
                                        }
                                        postImage(image, index)
                                    }
                                }
                            }
                        } else if (request.attributes?.path.isNotNullAndEmpty()) {
                            sumMedia++
                            thread {
                                val image = Image().apply {
                                    path = request.attributes!!.path
                                    // Here imgWidth and imgHeight scale the screen size: an
                                    // imgWidth of 0.5 on a 1080-pixel-wide screen gives a width of
                                    // 540.
                                    width =
                                        (request.attributes!!.imgWidth * UIUtils.getScreenWidth(this@PostStoryService)).toInt()
                                    height =
                                        (request.attributes!!.imgHeight * UIUtils.getActivityHeight(this@PostStoryService)).toInt()
                                }
                                postImage(image, index)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun postSummary(bitmap: Bitmap) {
        val build = MultipartBody.Builder()
            .setType("multipart/form-data".toMediaType())
        // getResizeSizeImage derives a target width and height from 960 and the bitmap's size;
        // Glide scales to it and returns the JPEG bytes.
        val resizeSize = getResizeSizeImage(960, bitmap.width, bitmap.height)
        // get() blocks until the bytes are ready, which is why postSummary and postImage run on
        // their own threads.
        val file = Glide.with(this).applyDefaultRequestOptions(requestOptions)
            .`as`(ByteArray::class.java)
            .load(bitmap)
            .submit(resizeSize.first(), resizeSize.last())
            .get()
        build.addPart(
            ImageUtils.createImagePart("image", file)
        )
        compositeDisposable.add(BaseDependencies.serverAPI.postImage(build.build())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val image = response?.body()?.data
                val status = response.body()?.status
                // Only a non-null body with status 1 counts as success; the summary type tells
                // postStory to store this resource as the summary image.
                if (image != null && status == 1) {
                    image.type = TYPE_SUMMARY
                    callbackResource(image)
                } else {
                    errorResource()
                }
            }, {
                errorResource()
            }))
        // The bitmap is recycled once its bytes are encoded; the upload sends only the byte array.
        bitmap.recycle()
    }

    private fun postImage(image: Image, index: Int) {
        val build = MultipartBody.Builder()
            .setType("multipart/form-data".toMediaType())
        val resizeSize = getResizeSizeImage(960, image.width, image.height)
        // A failed load counts as a failed upload, so the expected count still shrinks and the
        // other uploads can still finish the story.
        val file = try {
            Glide.with(this).applyDefaultRequestOptions(requestOptions)
                .`as`(ByteArray::class.java)
                .load(image.path)
                .submit(resizeSize.first(), resizeSize.last())
                .get()
        } catch (e: Exception) {
            errorResource()
            return
        }
        build.addPart(
            ImageUtils.createImagePart("image", file, ImageUtils.getExtType(image.path.value()))
        )
        compositeDisposable.add(BaseDependencies.serverAPI.postImage(build.build())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val data = response?.body()?.data
                val status = response.body()?.status
                if (data != null && status == 1) {
                    // The index ties the response back to its position in mData.content.
                    data.index = index
                    callbackResource(data)
                } else {
                    errorResource()
                }
            }, {
                errorResource()
            }))
    }

    /**
     * The file at path is sent as it is, without resizing.
     */
    private fun postVideo(path: String, index: Int, type: String? = null) {
        val build = MultipartBody.Builder()
            .setType("multipart/form-data".toMediaType())
        build.addPart(
            ImageUtils.createImagePart("video", path)
        )
        compositeDisposable.add(BaseDependencies.serverAPI.postVideo(build.build())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val vd = response?.body()?.data
                val status = response.body()?.status
                if (vd != null && status == 1) {
                    vd.index = index
                    // A background video is tagged so that postStory writes it into the first
                    // content item rather than placing it by index.
                    if (type != null) {
                        vd.type = type
                    }
                    callbackResource(vd)
                } else {
                    errorResource()
                }
            }, {
                errorResource()
            }))
    }

    // Copies the uploaded resource links into the story before sending it.
    private fun postStory() {
        // For example, a resource with index 2 whose item is a video fills that item's video and
        // thumbnail image, while an image item gets the original link.
        listIndexSuccess.forEach {
            when (it.type) {
                TYPE_SUMMARY -> {
                    mData.summaryImage = it.original
                }
                // Background video links always go to the first content item, whatever the
                // response index.
                TYPE_VIDEO_BACKGROUND -> {
                    mData.content?.getAt(0)?.let { request ->
                        request.attributes?.video = it.video
                        request.attributes?.image = it.thumbnail
                    }
                }
                else -> {
                    mData.content?.getAt(it.index.value())?.let { request ->
                        if (request.isVideo()) {
                            request.attributes?.video = it.video
                            request.attributes?.image = it.thumbnail
                        } else {
                            request.attributes?.image = it.original
                        }
                    }
                }
            }
        }
        // When the first item's background is a video file, that item takes the second item's
        // image as its own image.
        if (mData.content?.getAt(0)?.attributes?.bgData?.bgImage?.isVideoFile() == true) {
            mData.content?.getAt(0)?.attributes?.image = mData.content?.getAt(1)?.attributes?.image
        }
        // Both outcomes end in a notification that stops the service.
        compositeDisposable.add(BaseDependencies.serverAPI.postStory(mData)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.body()?.status == 1) {
                    showNotifySuccess()
                } else {
                    showNotifyFail()
                }
            }, {
                showNotifyFail()
            }))
    }

    @Synchronized
    private fun callbackResource(res: ResourceResponse) {
        listIndexSuccess.add(res)
        // Example: with sumMedia 3, the third success makes countMedia 3 and posts the story.
        if (++countMedia == sumMedia) {
            postStory()
        }
    }

    // A failed upload is dropped from the expected count; the story is still posted with the rest.
    @Synchronized
    private fun errorResource() {
        // Example: with sumMedia 3 and two successes already in, one failure drops sumMedia to 2,
        // which equals countMedia, and the story is posted. If the failure comes first, the later
        // second success posts it instead. When every upload fails, the count reaches 0 and only
        // the failure notification is shown.
        if (--sumMedia == 0) {
            showNotifyFail()
        } else {
            if (countMedia == sumMedia) {
                postStory()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the disposables drops any upload or post still running for this story.
        compositeDisposable.clear()
        // The next waiting story is handed over the same way a caller starts the service: first as
        // a sticky event, then with a start command.
        waiting.removeFirstOrNull()?.let {
            EventBus.getDefault().postSticky(it)
            startService(Intent(this, PostStoryService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun showNotifyLoading() {
        // The channel id is the package name, the same id that createNotificationChannel
        // registers.
        val build = NotificationCompat.Builder(this, packageName)
        build.setSmallIcon(R.mipmap.ic_launcher)
        val collapseView = RemoteViews(packageName, R.layout.layout_notify_post_news)
        collapseView.setTextViewText(solnoria.com.splitapp.ktshanoi.R.id.tvTitle, R.string.common_78.getStringFromAPI(R.string.posting_news))
        build.setCustomContentView(collapseView)
        build.priority = NotificationCompat.PRIORITY_DEFAULT
        // On Android O and later the channel must exist before notify is called; the success and
        // failure notifications reuse it without creating it again.
        createNotificationChannel()
        NotificationManagerCompat.from(this).notify(NOTIFY_ID, build.build())
    }

    private fun showNotifySuccess() {
        val build = NotificationCompat.Builder(this, packageName)
        build.setSmallIcon(R.mipmap.ic_launcher)
        val collapseView =
            RemoteViews(packageName, R.layout.layout_notify_success_post_news)
        collapseView.setTextViewText(R.id.tvTitleNotify, R.string.general_35.getStringFromAPI(R.string.post_news_success))
        build.setCustomContentView(collapseView)
        build.priority = NotificationCompat.PRIORITY_DEFAULT
        NotificationManagerCompat.from(this).notify(NOTIFY_ID, build.build())
        // Stopping here leads to onDestroy, which starts the next waiting story.
        stopSelf()
    }

    private fun showNotifyFail() {
        val build = NotificationCompat.Builder(this, packageName)
        build.setSmallIcon(R.mipmap.ic_launcher)
        build.setContentText(R.string.common_79.getStringFromAPI(R.string.post_news_fail))
        build.priority = NotificationCompat.PRIORITY_DEFAULT
        NotificationManagerCompat.from(this).notify(NOTIFY_ID, build.build())
        // Failure also stops the service, so a queued story still runs after this one fails.
        stopSelf()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = packageName
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The id, name and description are all the package name; creating a channel whose id
            // already exists only updates it.
            val channel = NotificationChannel(name, name, importance)
            channel.description = name
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
