/*
 * Builds the network calls behind the add-link ads screen. Each of its five methods returns a new
 * anonymous NetworkBoundResource whose createCall gets its data from BaseDependencies.serverAPI.
 * Every one returns false from isOfflineModel and null from loadFromDb, and has an empty
 * saveCallResult, so nothing here reads or writes local storage. The category, attribute and
 * admin-link calls go straight to the API. The image and video uploads first build a
 * multipart/form-data body. AddLinkAdsViewModel passes these objects to builderRepository.execute.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads

import android.content.Context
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

class AddLinkAdsRepository {

    /**
     * Takes no arguments and asks for the whole parent-category list in one server call, with no
     * paging or caching in this code.
     */
    fun getAllCates() = object : NetworkBoundResource<BaseResponse<List<ParentCate>>>() {
        override fun createCall(): Flowable<Response<BaseResponse<List<ParentCate>>>> {
            return BaseDependencies.serverAPI.getEntertainmentAllCates()
        }

        // This false, together with the null from loadFromDb, leaves the resource with no local
        // data source of its own.
        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BaseResponse<List<ParentCate>>>? = null

        override fun saveCallResult(data: Any) {}
    }

    fun getAllAttributes() = object : NetworkBoundResource<BaseResponse<List<Attribute>>>() {
        override fun createCall(): Flowable<Response<BaseResponse<List<Attribute>>>> {
            return BaseDependencies.serverAPI.getEntertainmentAllAttribute()
        }

        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BaseResponse<List<Attribute>>>? = null

        override fun saveCallResult(data: Any) {}
    }

    /**
     * The request is captured by the anonymous object and sent unchanged each time createCall
     * runs. None of its fields are checked here.
     */
    fun updateAdminLink(request: UpdateAdminLinkRequest) = object : NetworkBoundResource<BaseResponse<Data>>() {
        override fun createCall(): Flowable<Response<BaseResponse<Data>>> {
            return BaseDependencies.serverAPI.updateAdminLink(request)
        }

        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BaseResponse<Data>>? = null

        override fun saveCallResult(data: Any) {}
    }

    /**
     * The returned object holds on to context, which Glide uses when the Flowable runs.
     */
    fun uploadImage(path: String, context: Context) =
            object : NetworkBoundResource<BaseResponse<ResourceResponse>>() {
                override fun createCall(): Flowable<Response<BaseResponse<ResourceResponse>>> {
                    // The builder is created inside createCall, but the part is added only later,
                    // in flatMap, once the bytes have loaded.
                    val builder = MultipartBody.Builder()
                    builder.setType("multipart/form-data".toMediaType())

                    // Loads the image as bytes (max 960x960) and wraps it into a multipart part
                    return Flowable.fromCallable {
                        // submit(960, 960).get() blocks until Glide delivers the bytes, and
                        // subscribeOn(Schedulers.io()) below runs this callable on an io thread.
                        // If the load fails, get() throws, fromCallable emits that as an error,
                        // and postImage is never reached.
                        val data = Glide.with(context)
                                .applyDefaultRequestOptions(RequestOptions())
                                .`as`(ByteArray::class.java)
                                .load(path)
                                .submit(960, 960)
                                .get()
                        // The form field is named "image", and the extension comes from the path
                        // string rather than from the loaded bytes.
                        val imagePart = ImageUtils.createImagePart("image", data, ImageUtils.getExtType(path))
                        imagePart
                    }.flatMap {
                        // fromCallable emits one item, so flatMap adds that single part and posts
                        // the body once per subscription.
                        BaseDependencies.serverAPI.postImage(builder.addPart(it).build())
                    }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                }

                override fun isOfflineModel(): Boolean = false

                override fun loadFromDb(): Flowable<BaseResponse<ResourceResponse>>? = null

                override fun saveCallResult(data: Any) {}
            }


    /**
     * Unlike uploadImage, the file at path goes to createImagePart directly under the field
     * "video", with no resizing. The part is built on whatever thread calls createCall, and only
     * postVideo's subscription moves to io.
     */
    fun uploadVideo(path: String) = object : NetworkBoundResource<BaseResponse<ResourceResponse>>() {
        override fun createCall(): Flowable<Response<BaseResponse<ResourceResponse>>> {
            val builder = MultipartBody.Builder()
            builder.setType("multipart/form-data".toMediaType())

            val imagePart = ImageUtils.createImagePart("video", path)
            builder.addPart(imagePart)

            return BaseDependencies.serverAPI.postVideo(builder.build())
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        }

        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BaseResponse<ResourceResponse>>? = null

        override fun saveCallResult(data: Any) {}
    }

}
