/*
 * Uploads a product or service from the posting screen in the background, then creates or edits it
 * on the server. The payload is a PostProduct taken from a sticky EventBus event. Every image,
 * album image, property image and video without a server name is uploaded on its own thread, and
 * each upload reports to callBackResource or errorResource. sumResource counts the uploads still
 * expected and countResource counts the successful answers; when the two match, postProduct or
 * editProduct writes the returned names back into the payload and sends it. Progress, success and
 * failure are each posted as a PostProductEvent and shown as notification id 2.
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
import solnoria.com.core_app.api.request.PostProductRequest
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.post_product.ImageAlbumProduct
import solnoria.com.core_app.data.model.post_product.PostProduct
import solnoria.com.core_app.data.model.post_product.ProductPromotion
import solnoria.com.core_app.event.PostProductEvent
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isWebUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.PostProductActivity
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.getResizeSizeImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus

/**
 * A started service only: onBind returns null, so it is driven solely through onStartCommand and
 * stops itself after reporting success or failure.
 */
class PostProductService : Service() {

    /**
     * Number of uploads still expected to answer. The scan methods add one per upload started, and
     * errorResource removes one per failed upload.
     */
    private var sumResource = 0
    /**
     * Number of successful upload answers so far; callBackResource compares it to sumResource to
     * decide when to send.
     */
    private var countResource = 0
    /**
     * Copied from PostProductActivity at start, but the notification methods read
     * PostProductActivity.postType directly rather than this field.
     */
    private var postType = 0
    /**
     * Selects receiveDataEdit and editProduct instead of receiveData and postProduct, and selects
     * the editing wording in every notification.
     */
    private var isEdit = false
    /**
     * The payload being sent. It is assigned on the worker thread in onStartCommand, and the later
     * methods modify it in place before it becomes the request body.
     */
    private lateinit var mData: PostProduct
    /**
     * Created in onCreate. It holds every upload and send subscription so that onDestroy can
     * dispose of them together.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * One ResourceResponse per resource that has a server name. Names that already existed are
     * added during the scan; new ones are added by callBackResource. The send methods map each
     * entry back by index, subIndex and the album or properties marker.
     */
    private var listIndexSuccess: MutableList<ResourceResponse> = mutableListOf()

    companion object {
        // Process-wide flag shared through the companion. It is false from the start of a run
        // until a success, a failure or onDestroy sets it back to true.
        var isPostSuccess: Boolean = true
    }

    /**
     * Binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The counters are reset on the calling thread; everything else runs on a new thread.
     * START_NOT_STICKY tells the system not to recreate the service if it is killed during a run.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        countResource = 0
        sumResource = 0
        thread {
            isPostSuccess = false
            // Reads the last PostProduct posted as a sticky event; the posting screen must post it
            // before starting this service.
            mData = EventBus.getDefault().getStickyEvent(PostProduct::class.java)
            // Edit mode and post type are read from static fields of the activity at this moment,
            // not from the intent.
            isEdit = PostProductActivity.isEdit
            postType = PostProductActivity.postType
            // The sticky event is removed once it has been read, so a later start cannot pick up
            // the same payload again.
            EventBus.getDefault().removeStickyEvent(PostProduct::class.java)
            // The loading notification and the PROCESSING event go out before any upload starts. A
            // later success or failure notification reuses id 2 and replaces this one.
            showNotifyLoading()
            if (isEdit) {
                receiveDataEdit()
            }else {
                receiveData()
            }
        }
        return START_NOT_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        // Options that postImageCrop and postImageAlbum pass to Glide as defaults for every load:
        // JPEG encoding at quality 100, with no disk cache.
        requestOptions
            .encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(100)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        // Created here, so it exists before onStartCommand adds any subscription.
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Declared after onCreate, but it is initialized at construction, so onCreate already sees a
     * non-null instance.
     */
    private var requestOptions = RequestOptions()

    @Synchronized
    private fun receiveData() {
        // Stays true only if every local image already has a server name.
        var isComplete1 = true
        if (isNotNullAndEmpty(mData.listImageLocal)) {
            mData.listImageLocal!!.forEachIndexed { index, it ->
                if (it.name.isNullOrEmpty()) {
                    isComplete1 = false
                    // Each upload is added to the total before its thread starts.
                    sumResource += 1
                    thread {
                        // An image with no output value is center-cropped; one that has an output
                        // is not. The index travels with the upload so its result can be put back
                        // in order.
                        postImageCrop(it.pathImage!!, index,it.output.isNullOrEmpty())
                    }
                }else {
                    // An existing name is recorded under the same index, so postProduct orders it
                    // together with the new uploads.
                    val response = ResourceResponse()
                    response.original = it.name
                    response.index = index
                    listIndexSuccess.add(response)
                }
            }
        }
        var isComplete2 = true
        if (isNotNullAndEmpty(mData.listAlbum)) {
            mData.listAlbum!!.forEachIndexed { index, item ->
                item.images!!.forEachIndexed { indexItem, itemImage ->
                    if (itemImage.name.isNullOrEmpty()) {
                        isComplete2 = false
                        sumResource += 1
                        thread {
                            postImageAlbum(itemImage,index,indexItem)
                        }
                    }else {
                        val response = ResourceResponse()
                        response.original = itemImage.name
                        response.index = index
                        response.subIndex = indexItem
                        // The album marker tells the send methods to write this name back into
                        // listAlbum instead of the main image list.
                        response.album = "album"
                        listIndexSuccess.add(response)
                    }
                }
            }
        }

        var isComplete3 = true
        if (isNotNullAndEmpty(mData.listProperties)) {
            mData.listProperties!!.forEachIndexed { index, it ->
                if (it.image.isNullOrEmpty()) {
                    isComplete3 = false
                    sumResource += 1
                    thread {
                        // Property images are uploaded from their link without cropping. The
                        // "prop" flag makes the answer carry properties, so its name goes back
                        // into listProperties.
                        postImageCrop(it.link.value(),index,false,"prop")
                    }
                }else {
                    val response = ResourceResponse()
                    response.original = it.image
                    response.index = index
                    response.properties = "prop"
                    listIndexSuccess.add(response)
                }
            }
        }

        // In create mode a video is uploaded whenever one is set, and it counts toward sumResource
        // like an image.
        if (isNotNullAndEmpty(mData.video)) {
            sumResource += 1
            thread {
                postVideo(mData.video!!)
            }
        }

        // No callback will come when nothing was uploaded, so the product is sent from here. When
        // a video exists, the send waits for the video's callback instead.
        if (isComplete1 && isComplete2 && isComplete3) {
            if (mData.video.isNullOrEmpty()) {
                postProduct()
            }
        }
    }

    /**
     * Scans the same way as receiveData. Differences: a video that is already a web URL is not
     * uploaded, and editProduct is the request sent.
     */
    @Synchronized
    private fun receiveDataEdit() {
        var isComplete1 = true
        if (isNotNullAndEmpty(mData.listImageLocal)) {
            mData.listImageLocal!!.forEachIndexed { index, it ->
                if (it.name.isNullOrEmpty()) {
                    isComplete1 = false
                    sumResource += 1
                    thread {
                        postImageCrop(it.pathImage!!, index,it.output.isNullOrEmpty())
                    }
                }else {
                    val response = ResourceResponse()
                    response.original = it.name
                    response.index = index
                    listIndexSuccess.add(response)
                }
            }
        }
        var isComplete2 = true
        if (isNotNullAndEmpty(mData.listAlbum)) {
            mData.listAlbum!!.forEachIndexed { index, item ->
                item.images!!.forEachIndexed { indexItem, itemImage ->
                    if (itemImage.name.isNullOrEmpty()) {
                        isComplete2 = false
                        sumResource += 1
                        thread {
                            postImageAlbum(itemImage,index,indexItem)
                        }
                    }else {
                        val response = ResourceResponse()
                        response.original = itemImage.name
                        response.index = index
                        response.subIndex = indexItem
                        response.album = "album"
                        listIndexSuccess.add(response)
                    }
                }
            }
        }

        var isComplete3 = true
        if (isNotNullAndEmpty(mData.listProperties)) {
            mData.listProperties!!.forEachIndexed { index, it ->
                if (it.image.isNullOrEmpty()) {
                    isComplete3 = false
                    sumResource += 1
                    thread {
                        postImageCrop(it.link.value(),index,false,"prop")
                    }
                }else {
                    val response = ResourceResponse()
                    response.original = it.image
                    response.index = index
                    response.properties = "prop"
                    listIndexSuccess.add(response)
                }
            }
        }

        // A video that is already a web URL does not need to be uploaded again
        var isComplete4 = true
        if (isNotNullAndEmpty(mData.video)) {
            // Only a local video path is uploaded; the URL case is handled later in editProduct.
            if (mData.video!!.isWebUrl() == false) {
                isComplete4 = false
                sumResource += 1
                thread {
                    postVideo(mData.video!!)
                }
            }
        }
        // All four flags true means sumResource is still 0 and no callback will arrive, so the
        // edit is sent directly.
        if (isComplete1 && isComplete2 && isComplete3 && isComplete4) {
            editProduct()
        }
    }

    // Sends the product once every pending upload has answered
    @Synchronized
    private fun callBackResource(res: ResourceResponse) {
        // @Synchronized on this method and on errorResource locks the service instance, so the
        // add, the increment and the comparison never interleave with another answer. Example:
        // with sumResource 3, the first two answers only count and the third triggers the send.
        synchronized(countResource) {
            listIndexSuccess.add(res)
            countResource++
            if (countResource == sumResource) {
                if (isEdit) {
                    editProduct()
                }else {
                    postProduct()
                }
            }
        }
    }

    @Synchronized
    private fun errorResource() {
        synchronized(sumResource) {
            sumResource -= 1
            if (sumResource == 0) {
                showNotifyFail()
            } else {
                if (countResource == sumResource) {
                    if (isEdit) {
                        editProduct()
                    }else {
                        postProduct()
                    }
                }
            }
        }
    }


    private fun showNotifyFail() {
        // Listeners get FAIL together with the edit flag before the notification is shown.
        EventBus.getDefault().post(PostProductEvent().apply {
            type = PostProductEvent.Type.FAIL
            edit = isEdit
        } )
        isPostSuccess = true
        // A postType of 2 selects the service wording; any other value selects the product
        // wording.
        val messageId = if (isEdit) {
            if (PostProductActivity.postType == 2) {
                R.string.ms_edit_service_fail
            } else {
                R.string.ms_edit_product_fail
            }
        } else {
            if (PostProductActivity.postType == 2) {
                R.string.ms_post_service_fail
            } else {
                R.string.ms_post_product_fail
            }
        }
        // The channel id is packageName, matching the channel made in createNotificationChannel.
        // Id 2 replaces the loading notification.
        NotificationCompat.Builder(this, packageName).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentText(getString(messageId))
            priority = NotificationCompat.PRIORITY_DEFAULT
        }.also {
            with(NotificationManagerCompat.from(this)) {
                notify(2,it.build())
            }
        }
        // Stopping leads to onDestroy, which disposes any subscriptions still pending.
        stopSelf()
    }

    private fun showNotifySuccess() {
        // Removes the stored SharedPrefs entry keyed by this product type. This happens only on
        // success; failure leaves the entry in place.
        SharedPrefs.getInstance()?.removeKey(DataFactory.getSharePrefProductKey(mData.productType))
        EventBus.getDefault().post(PostProductEvent().apply {
            type = PostProductEvent.Type.SUCCESS
            edit = isEdit
        } )
        isPostSuccess = true
        // The success notification uses a custom layout whose title view is tvTitleNotify, with
        // the same id 2 and channel as the loading one.
        NotificationCompat.Builder(this, packageName).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            priority = NotificationCompat.PRIORITY_DEFAULT
            val rv =
                RemoteViews(packageName, R.layout.layout_notify_success_post_news)
            val messageId = if (isEdit) {
                if (PostProductActivity.postType == 2) {
                    R.string.ms_edit_service_success
                } else {
                    R.string.ms_edit_product_success
                }
            } else {
                if (PostProductActivity.postType == 2) {
                    R.string.ms_post_service_success
                } else {
                    R.string.ms_post_product_success
                }
            }
            rv.setTextViewText(R.id.tvTitleNotify, getString(messageId))
            setCustomContentView(rv)
        }.also {
            with(NotificationManagerCompat.from(this)) {
                notify(2,it.build())
            }
        }
        stopSelf()
    }
    /**
     * Leaves isPostSuccess unchanged, since onStartCommand has already set it to false.
     */
    private fun showNotifyLoading() {
        EventBus.getDefault().post(PostProductEvent().apply {
            type = PostProductEvent.Type.PROCESSING
            edit = isEdit
        } )
        NotificationCompat.Builder(this, packageName).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            priority = NotificationCompat.PRIORITY_DEFAULT
            val rv =
                RemoteViews(packageName, R.layout.layout_notify_post_news)
            val messageId = if (isEdit) {
                if (PostProductActivity.postType == 2) {
                    R.string.ms_editing_service
                } else {
                    R.string.ms_editing_product
                }
            } else {
                if (PostProductActivity.postType == 2) {
                    R.string.ms_posting_service
                } else {
                    R.string.ms_posting_product
                }
            }

            rv.setTextViewText(solnoria.com.splitapp.ktshanoi.R.id.tvTitle, getString(messageId))
            setCustomContentView(rv)
        }.also {
            // This is the only place the channel is created. Success and failure notifications
            // always come after this one in a run, so the channel already exists when they are
            // posted.
            createNotificationChannel()
            with(NotificationManagerCompat.from(this)) {
                notify(2,it.build())
            }
        }
    }


    /**
     * On API 26 and later, notifications need a registered channel. Here the id, name and
     * description are all packageName. Repeating the call with the same id does not create a
     * second channel.
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = packageName
            val descriptionText = name
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(name, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Glide loads the file at path as encoded bytes bounded by 960x960, blocking in get(). That is
     * why this runs on a worker thread and not the main thread. The bytes are sent as the
     * multipart part "image". An answer with data gets its index and optional properties flag and
     * goes to callBackResource. A load failure, a missing body or data, or a network error each
     * call errorResource once.
     */
    private fun postImageCrop(path: String, index: Int,isCrop: Boolean,flag: String? = null) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        if (isCrop) {
            // centerCrop fills the 960x960 target and trims whatever overflows it.
            val bitmap = try { Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .`as`(ByteArray::class.java)
                .load(path)
                .centerCrop()
                .submit(960,960)
                .get()
            } catch (e: Exception) {
                errorResource()
                return
            }
            val imagePart = ImageUtils.createImagePart("image", bitmap)
            builder.addPart(imagePart)
        }else {
            // Same load without centerCrop, used when the image already has an output.
            val bitmap = try { Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .`as`(ByteArray::class.java)
                .load(path)
                .submit(960,960)
                .get()
            } catch (e: Exception) {
                errorResource()
                return
            }
            val imagePart = ImageUtils.createImagePart("image", bitmap)
            builder.addPart(imagePart)
        }
        // There is no observeOn, so the answer callbacks run on an io thread; the @Synchronized
        // callbacks keep the counters consistent across those threads.
        compositeDisposable.add(
            BaseDependencies.getServerAPI()
                .postImage(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // If the response has no body, or the body has no data, the result counts as a
                    // failed upload.
                    val response = it.body()?.data
                    if (response != null) {
                        response.index = index
                        if (flag == "prop") {
                            response.properties = flag
                        }
                        callBackResource(res = response)
                    } else {
                        errorResource()
                    }
                }, {
                    errorResource()
                })
        )
    }

    /**
     * The target size comes from getResizeSizeImage with 960 and the image's stored width and
     * height; its first and last entries are used as width and height. A successful answer is
     * tagged with the album marker and both indexes so the name returns to the same slot.
     */
    private fun postImageAlbum(image: ImageAlbumProduct,index: Int,indexItem: Int) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val listSize = getResizeSizeImage(960,image.width,image.height)
        val bitmap = try { Glide.with(this)
            .applyDefaultRequestOptions(requestOptions)
            .`as`(ByteArray::class.java)
            .load(image.path)
            .submit(listSize.first(),listSize.last())
            .get()
        } catch (e: Exception) {
            errorResource()
            return
        }
        val imagePart = ImageUtils.createImagePart("image", bitmap)
        builder.addPart(imagePart)
        compositeDisposable.add(
            BaseDependencies.getServerAPI()
                .postImage(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val response = it.body()?.data
                    if (response != null) {
                        response.index = index
                        response.subIndex = indexItem
                        response.album = "album"
                        callBackResource(res = response)
                    }else {
                        errorResource()
                    }
                },{
                    errorResource()
                })
        )
    }

    /**
     * The video path goes to ImageUtils.createImagePart as the "video" part, without Glide. The
     * answer's video and thumbnail fields are later copied into mData by the send methods.
     */
    private fun postVideo(path: String) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val videoPart = ImageUtils.createImagePart("video", path)
        builder.addPart(videoPart)
        compositeDisposable.add(
            BaseDependencies.getServerAPI()
                .postVideo(builder.build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val response = it?.body()?.data
                    if (response != null) {
                        callBackResource(res = response)
                    }else {
                        errorResource()
                    }
                },{
                    errorResource()
                })
        )
    }

    /**
     * Sorts the collected results by index. Album and property names are written straight into
     * their slots in mData. Main image names go into listImage in index order, and a video answer
     * sets video and thumbVideo. Example: new uploads for indexes 2 and 0 plus an existing name at
     * 1 produce the list for 0, 1, 2.
     */
    private fun postProduct() {
        val listImage = mutableListOf<String>()
        if (listIndexSuccess.isNotEmpty()) {
            if (listIndexSuccess.size > 1) {
                listIndexSuccess.sortBy { it.index }
            }
            listIndexSuccess.forEach {
                if (it.original != null) {
                    if (it.album != null) {
                        mData.listAlbum!![it.index.value()].images!![it.subIndex.value()].name = it.original
                    }else {
                        if (it.properties != null) {
                            mData.listProperties!![it.index.value()].image = it.original
                        }else {
                            listImage.add(it.original!!)
                        }
                    }
                }else {
                    if (it.video != null) {
                        mData.video = it.video
                        mData.thumbVideo = it.thumbnail
                    }
                }
            }
        }
        mData.listImage = listImage

        // The category id comes from the last entry of listCategory, and is null when that list is
        // null.
        mData.categoryId = mData.listCategory?.last()?.catID
        compositeDisposable.add(
            BaseDependencies.getServerAPI().postProduct(PostProductRequest().apply {
                product = mData
                // In create mode, promotions are attached only when the list is non-empty;
                // editProduct always attaches them together with the delete list.
                if (isNotNullAndEmpty(mData.listPromotion)) {
                    promotions = ProductPromotion().apply {
                        type = mData.promotionType
                        data = mData.listPromotion
                    }
                }
                if (isNotNullAndEmpty(mData.listAlbum)) {
                    albums = mData.listAlbum
                }
                if (isNotNullAndEmpty(mData.listProperties)) {
                    properties = mData.listProperties
                }

                if (isNotNullAndEmpty(mData.listTech)) {
                    // Each tech entry becomes a two-element list of its name and value.
                    mData.specificTechs = mData.listTech?.map { listOf(it.name,it.value) }
                }

                if (isNotNullAndEmpty(mData.attachedProducts)) {
                    // Ids of attached products are converted to Long; if there are none,
                    // attachProducts is left as it was.
                    mData.attachProducts = mData.attachedProducts?.map { it.id.value().toLong() }
                }

                // The dates are divided by 1000 in place, for example 90000 becomes 90, turning
                // millisecond values into seconds.
                mData.startDate = mData.startDate.value() / 1000
                mData.endDate = mData.endDate.value() / 1000
            }).subscribeOn(Schedulers.io())
                .subscribe({
                    // Only a body status of 1 counts as success; any other status, a missing body
                    // or an error reports failure.
                    if (it.body()?.status == 1) {
                        showNotifySuccess()
                    }else {
                        showNotifyFail()
                    }
                },{
                    showNotifyFail()
                })
        )
    }

    /**
     * Writes names back the same way as postProduct, then sends an edit request. The edit request
     * also carries the deletion lists for promotions, properties and albums.
     */
    private fun editProduct() {
        val listImage = mutableListOf<String>()
        if (listIndexSuccess.isNotEmpty()) {
            if (listIndexSuccess.size > 1) {
                listIndexSuccess.sortBy { it.index }
            }
            listIndexSuccess.forEach {
                if (it.original != null) {
                    if (it.album != null) {
                        mData.listAlbum!![it.index.value()].images!![it.subIndex.value()].name = it.original
                    }else {
                        if (it.properties != null) {
                            mData.listProperties!![it.index.value()].image = it.original
                        }else {
                            listImage.add(it.original!!)
                        }
                    }
                }else {
                    if (it.video != null) {
                        mData.video = it.video
                        mData.thumbVideo = it.thumbnail
                    }
                }
            }
        }
        mData.listImage = listImage

        mData.categoryId = mData.listCategory?.last()?.catID

        compositeDisposable.add(
            BaseDependencies.getServerAPI().editProduct(PostProductRequest().apply {
                product = mData
                // Unlike create mode, promotions are always sent here, so the promotion delete
                // list reaches the server even when no promotions remain.
                promotions = ProductPromotion().apply {
                    type = mData.promotionType
                    data = mData.listPromotion
                    delete = mData.promotionDelete
                }

                if (isNotNullAndEmpty(mData.listAlbum)) {
                    albums = mData.listAlbum
                }

                if (isNotNullAndEmpty(mData.listProperties)) {
                    properties = mData.listProperties
                }

                propertiesDelete = mData.propertiesDelete

                if (isNotNullAndEmpty(mData.listTech)) {
                    mData.specificTechs = mData.listTech?.map { listOf(it.name,it.value) }
                }
                if (isNotNullAndEmpty(mData.attachedProducts)) {
                    mData.attachProducts = mData.attachedProducts?.map { it.id.value().toLong() }
                }else {
                    // An explicit empty list is sent when there are no attached products.
                    mData.attachProducts = emptyList()
                }
                mData.startDate = mData.startDate.value() / 1000
                mData.endDate = mData.endDate.value() / 1000


                // An already uploaded video is sent back as its file name only
                mData.video?.let {
                    if (it.isWebUrl()|| it.contains("http")) {
                        mData.video = mData.video!!.split("/").last()
                        mData.thumbVideo = mData.thumbVideo!!.split("/").last()
                    }
                }

                albumsDelete = mData.albumDelete
            }).subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.body()?.status == 1) {
                        showNotifySuccess()
                    }else {
                        showNotifyFail()
                    }
                },{
                    showNotifyFail()
                })
        )
    }


    /**
     * Resetting the flag here covers a run that ends by destruction. clear() disposes every upload
     * and send subscription that is still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        isPostSuccess = true
        compositeDisposable.clear()
    }
}
