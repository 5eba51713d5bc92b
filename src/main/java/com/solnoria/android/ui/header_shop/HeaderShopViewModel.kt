/*
 * Uploads a picked image or video for a header, then applies the chosen media through
 * HeaderShopRepository. postImage and postVideo each start a thread that builds a multipart body
 * and subscribes to the server call, with results delivered on the main thread. Each publishes the
 * returned MediaHeaderResponse to mediaData, or null on any failure. The update methods pass
 * repository resources to builderRepository, so their outcome lands in updateMediaData.
 */
package com.solnoria.android.ui.header_shop

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseHeaderMediaResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderRequest
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderResponse
import solnoria.com.core_app.utils.ImageUtils
import com.solnoria.android.utils.getResizeSizeImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

class HeaderShopViewModel : BaseViewModel() {

    private val headerShopRepository = HeaderShopRepository()
    /**
     * Shared by both upload paths. A null value means the upload failed or returned no usable
     * data.
     */
    val mediaData = MutableLiveData<MediaHeaderResponse>()
    val updateMediaData = MutableLiveData<BaseHeaderMediaResponse<Any>>()

    /**
     * width and height, together with the fixed short side 960, go to getResizeSizeImage. The
     * first and last values of the result become the target size that Glide encodes to.
     */
    fun postImage(context: Context, imagePath: String, width: Int, height: Int) {
        val smallSide = 960
        val size = getResizeSizeImage(smallSide, width, height)
        // Glide's blocking submit().get() must not run on the main thread, so the whole upload is
        // built on a new thread.
        thread {
            val builder = MultipartBody.Builder()
            builder.setType("multipart/form-data".toMediaType())
            val bitmap = try {
                // Loads the image at the target size and re-encodes it as JPEG at quality 100 into
                // a ByteArray. DiskCacheStrategy.NONE keeps Glide's disk cache out of this load.
                Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions().encodeFormat(Bitmap.CompressFormat.JPEG).encodeQuality(100).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .`as`(ByteArray::class.java).load(imagePath).submit(
                        size.first(),
                        size.last()
                    ).get()
            } catch (e: Exception) {
                // Uses postValue because this runs on the background thread; setting value
                // directly here would throw.
                mediaData.postValue(null)
                return@thread
            }
            builder.addPart(
                ImageUtils.createImagePart(
                    "image",
                    bitmap,
                    ImageUtils.getExtType(imagePath)
                )
            )

            // The call is subscribed on io and observed on the main thread, which is why the
            // callbacks below can assign mediaData.value directly.
            val mFlowable =
                BaseDependencies.getServerAPI().postImageHeader(
                    builder.build()
                ).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                )

            compositeDisposable.add(
                mFlowable.subscribe(
                    {
                        // Success needs both status 1 and non-null data. For example, status 1
                        // with null data, or status 0, leaves null in mediaData.
                        if (it.body()?.status == 1 && it.body()?.data != null) {
                            mediaData.value = it.body()!!.data
                        } else {
                            mediaData.value =null
                        }
                    }, {
                        mediaData.value =null
                    }
                )
            )
        }
    }

    fun postVideo(videoPath: String) {
        // Follows the same pattern as postImage but has no resize step; the part is named video
        // and built directly from the path.
        thread {
            val builder = MultipartBody.Builder()
            builder.setType("multipart/form-data".toMediaType())
            builder.addPart(
                ImageUtils.createImagePart(
                    "video",
                    videoPath
                )
            )
            val mFlowable = BaseDependencies.getServerAPI().postVideoHeader(
                builder.build()
            ).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )

            compositeDisposable.add(
                mFlowable.subscribe(
                    {
                        if (it.body()?.status == 1 && it.body()?.data != null) {
                            mediaData.value = it.body()!!.data
                        } else {
                            mediaData.value =null
                        }
                    }, {
                        mediaData.value =null
                    }
                )
            )
        }
    }

    /**
     * All five update methods write to updateMediaData, so observers cannot tell avatar, banner or
     * background results apart from the LiveData alone.
     */
    fun updateShopAvatar(request: MediaHeaderRequest) {
        builderRepository.executeRoot(headerShopRepository.updateShopAvatar(request), updateMediaData)
    }

    fun updateShopBanner(request: MediaHeaderRequest) {
        builderRepository.executeRoot(headerShopRepository.updateShopBanner(request), updateMediaData)
    }

    fun updateShopBackground(request: MediaHeaderRequest) {
        builderRepository.executeRoot(headerShopRepository.updateShopBackground(request), updateMediaData)
    }

    fun updateMeAvatar(request: MediaHeaderRequest) {
        builderRepository.executeRoot(headerShopRepository.updateMeAvatar(request), updateMediaData)
    }

    fun updateMeBanner(request: MediaHeaderRequest) {
        builderRepository.executeRoot(headerShopRepository.updateMeBanner(request), updateMediaData)
    }

}
