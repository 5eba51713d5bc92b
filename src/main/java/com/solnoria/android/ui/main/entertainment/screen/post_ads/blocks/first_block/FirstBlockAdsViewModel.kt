/*
 * Uploads picked images and videos to the server and turns the returned resources into either the
 * ad's ShopDetailData or a list of resources for the screen. uploadImage and uploadVideo each
 * attach a one-shot LiveData to mediaResponse and pass it to builderRepository.execute along with
 * an AddLinkAdsRepository upload. On its first value they map the resource into the given
 * ShopDetailData and detach. uploadMedia builds one RxJava stream per path, zips them, posts the
 * combined list to resourceLibResponse and switches the shared loading flag around the batch. Any
 * failure in the batch is posted to the shared error LiveData.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsRepository
import com.solnoria.android.utils.isVideoFile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import retrofit2.Response

class FirstBlockAdsViewModel : BaseViewModel() {

    private val configureLinkRepository = AddLinkAdsRepository()

    private val mediaResponse = MediatorLiveData<ShopDetailData>()
    private val resourceLibResponse = MutableLiveData<List<ResourceResponse>>()

    fun mediaResponse(): MediatorLiveData<ShopDetailData> = mediaResponse

    fun resourceLibResponse(): MutableLiveData<List<ResourceResponse>> = resourceLibResponse

    fun uploadImage(path: String, context: Context, data: ShopDetailData) {
        val tempData = MutableLiveData<ResourceResponse>()
        // A fresh LiveData per call keeps concurrent uploads apart, and removing the source after
        // the first value means later values on tempData no longer reach mediaResponse.
        mediaResponse.addSource(tempData) {
            mediaResponse.value = mapImage2ShopData(it, data)
            mediaResponse.removeSource(tempData)
        }
        compositeDisposable.add(builderRepository.execute(configureLinkRepository.uploadImage(path, context), tempData))
    }

    fun uploadVideo(path: String, data: ShopDetailData) {
        val tempData = MutableLiveData<ResourceResponse>()
        mediaResponse.addSource(tempData) {
            mediaResponse.value = mapVideo2ShopData(it, data)
            mediaResponse.removeSource(tempData)
        }
        compositeDisposable.add(builderRepository.execute(configureLinkRepository.uploadVideo(path), tempData))
    }

    // Map data image trả về của server sang shop data để lưu lại
    fun mapImage2ShopData(resourceResponse: ResourceResponse, data: ShopDetailData): ShopDetailData {
        // The passed data object is changed in place and returned, so callers holding it see the
        // new values; clearing video turns an entry that held a video back into an image.
        data.video = null
        data.image = resourceResponse.original
        data.imageWidth = resourceResponse.originalImage?.width
        data.imageHeight = resourceResponse.originalImage?.height
        data.baseMediaUrl = resourceResponse.originalImage?.baseUrl
        return data
    }

    // Map data video trả về của server sang shop data để lưu lại
    fun mapVideo2ShopData(resourceResponse: ResourceResponse, data: ShopDetailData): ShopDetailData {
        data.video = resourceResponse.video
        data.image = resourceResponse.thumbnail
        data.imageWidth = resourceResponse.originThumbnail?.width
        data.imageHeight = resourceResponse.originThumbnail?.height
        // Portrait gives 1 and anything else 0: a thumbnail with height 1920 and width 1080 gives
        // 1, while a square or landscape one gives 0.
        data.orientationVideo = (
                if (data.imageHeight.value() > data.imageWidth.value()) 1
                else 0
                )
        data.baseMediaUrl = resourceResponse.originThumbnail?.baseUrl
        return data
    }

    fun uploadMedia(paths: List<String>, context: Context) {
        loading.postValue(true)
        // Image streams are added first and video streams after them, so the zipped result lists
        // all images in path order and then all videos, not the original mixed order.
        val listImage = mutableListOf<Flowable<Response<BaseResponse<ResourceResponse>>>>()
        paths
            .filter { !it.isVideoFile() }
            .forEach { path ->
                val builder = MultipartBody.Builder()
                builder.setType("multipart/form-data".toMediaType())

                listImage.add(
                    Flowable
                        .fromCallable {
                            // Glide's blocking get() decodes the file into bytes bounded by
                            // 960x960; fromCallable with subscribeOn(io) runs this off the main
                            // thread and only once the stream is subscribed.
                            ImageUtils.createImagePart(
                                "image",
                                Glide.with(context)
                                    .applyDefaultRequestOptions(RequestOptions())
                                    .`as`(ByteArray::class.java)
                                    .load(path)
                                    .submit(960, 960)
                                    .get(),
                                ImageUtils.getExtType(path)
                            )
                        }
                        .flatMap {
                            // The builder is created per path outside the callable, and the image
                            // part is added only after the bytes are ready.
                            BaseDependencies.serverAPI.postImage(builder.addPart(it).build())
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                )
            }

        paths
            .filter { it.isVideoFile() }
            .forEach {
                val builder = MultipartBody.Builder()
                builder.setType("multipart/form-data".toMediaType())

                builder.addPart(
                    ImageUtils.createImagePart(
                        "video",
                        it
                    )
                )
                listImage.add(
                    BaseDependencies.serverAPI.postVideo(builder.build())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                )
            }

        // zip waits for one response from every upload, and any failure ends the whole batch
        // through the error callback. An empty paths list completes without emitting, so only the
        // loading flag is reset.
        compositeDisposable.add(Flowable.zip(listImage) { result ->
            result.map {
                ((it as Response<*>).body() as BaseResponse<*>).data as ResourceResponse
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { loading.postValue(false) }
            .subscribe({
                resourceLibResponse.postValue(it)
            }, {
                error.postValue(ErrorModel("", it.message))
            }))
    }

}
