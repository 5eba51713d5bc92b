/*
 * Wraps the server calls used when posting an ad, each as a NetworkBoundResource whose createCall
 * supplies the request Flowable. Every resource reports isOfflineModel false, has no database
 * source and an empty save step, so results come only from the network call. Category and
 * attribute fetches and the link create and update calls pass straight through to serverAPI. Image
 * upload first loads the file through Glide as bytes and then posts a multipart body. Video upload
 * builds its part directly from the path.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.preview

import android.content.Context
import solnoria.com.core_app.api.request.EntertainmentPostAdsRequest
import solnoria.com.core_app.api.request.UpdateAdminLinkRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.entertainment.ParentCate
import solnoria.com.core_app.data.model.entertainment.attribute.Attribute
import solnoria.com.core_app.utils.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import retrofit2.Response

class ShopAdsDetailPreviewRepository {
    /**
     * Fetches the category list, with nothing cached or stored locally.
     */
    fun getAllCates(): NetworkBoundResource<BaseResponse<List<ParentCate>>> {
        return object : NetworkBoundResource<BaseResponse<List<ParentCate>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<ParentCate>>>> =
                BaseDependencies.serverAPI.getEntertainmentAllCates()

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<List<ParentCate>>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }

    /**
     * Fetches the attribute list in the same network-only way as getAllCates.
     */
    fun getAllAttributes(): NetworkBoundResource<BaseResponse<List<Attribute>>> {
        return object : NetworkBoundResource<BaseResponse<List<Attribute>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Attribute>>>> =
                BaseDependencies.serverAPI.getEntertainmentAllAttribute()

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<List<Attribute>>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }

    /**
     * Creates a new link from the request, and the response carries the resulting Data.
     */
    fun addLink(request: EntertainmentPostAdsRequest): NetworkBoundResource<BaseResponse<Data>> {
        return object : NetworkBoundResource<BaseResponse<Data>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Data>>> =
                BaseDependencies.serverAPI.addLink(request)

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Data>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }

    /**
     * Updates the link with this id, using the same request type as addLink.
     */
    fun updateLink(
        id: Long,
        request: EntertainmentPostAdsRequest
    ): NetworkBoundResource<BaseResponse<Data>> {
        return object : NetworkBoundResource<BaseResponse<Data>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Data>>> =
                BaseDependencies.serverAPI.updateLink(id, request)

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Data>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }
    /**
     * Sends an admin update. It has its own request type and no separate id parameter.
     */
    fun updateAdminLink(
        request: UpdateAdminLinkRequest
    ): NetworkBoundResource<BaseResponse<Data>> {
        return object : NetworkBoundResource<BaseResponse<Data>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Data>>> =
                BaseDependencies.serverAPI.updateAdminLink(request)

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Data>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }

    /**
     * The context is needed only by Glide, which loads the image at this path.
     */
    fun uploadImage(
        path: String,
        context: Context
    ): NetworkBoundResource<BaseResponse<ResourceResponse>> {
        return object : NetworkBoundResource<BaseResponse<ResourceResponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ResourceResponse>>> {
                // This is the multipart form body. It receives the single image part once loading
                // finishes.
                val builder = MultipartBody.Builder()
                builder.setType("multipart/form-data".toMediaType())
                // fromCallable defers the blocking Glide load until subscription. submit(960,
                // 960).get() waits for the image decoded for a 960 by 960 target and converted to
                // a byte array.
                return Flowable.fromCallable {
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
                    .flatMap { part ->
                        BaseDependencies.serverAPI.postImage(
                            builder.addPart(part).build()
                        )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ResourceResponse>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }

    /**
     * Uploads a video file as-is, with no resizing step, under the form field "video".
     */
    fun uploadVideo(path: String): NetworkBoundResource<BaseResponse<ResourceResponse>> {
        return object : NetworkBoundResource<BaseResponse<ResourceResponse>>() {

            override fun createCall(): Flowable<Response<BaseResponse<ResourceResponse>>> {
                val builder = MultipartBody.Builder()
                builder.setType("multipart/form-data".toMediaType())
                // This part is built when createCall runs, on the calling thread, instead of being
                // deferred like the image load.
                val part = ImageUtils.createImagePart("video", path)
                return BaseDependencies.serverAPI.postVideo(
                    builder.addPart(part).build()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ResourceResponse>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }
}
