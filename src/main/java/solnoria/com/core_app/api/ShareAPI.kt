/*
 * Declares the Retrofit calls for sharing: sending a share notification, paging through who shared
 * an image, video, content item, collection or link, fetching a share link, and uploading,
 * updating and deleting a share thumbnail. Each call returns a Flowable of the raw Response, so
 * callers see the HTTP status as well as the BaseResponse body. Paths are the top-level constants
 * below, and their placeholders are filled from the @Path arguments.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ListShareResponse
import solnoria.com.core_app.data.model.share.DataUpdateThumbnail
import solnoria.com.core_app.data.model.share.DataUploadThumbnail
import solnoria.com.core_app.data.model.share.ShareLink
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShareAPI {
    /**
     * Share kinds as text tags. Only the String-typed parameters here (linkType of
     * getListShareLink and typeLink of getShareLink) take text; every other type argument in this
     * interface is an Int.
     */
    companion object {
        val TYPE_IMAGE = "image"
        val TYPE_VIDEO = "video"
        val TYPE_CONTENT = "article"
        val TYPE_LINK_IMAGE = "content-image"
        val TYPE_LINK_LIB = "lib"
        val TYPE_LINK_CONTENT = "content"
    }

    /**
     * Form-encoded POST, so the three fields go in the body as type=..&id=..&source=.. rather than
     * as JSON.
     */
    @POST(PUSH_SHARE_NOTIFY)
    @FormUrlEncoded
    fun pushShareNotify(
        @Field("type") type: Int,
        @Field("id") id: Int,
        @Field("source") source: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The id replaces {id_image}, and the page goes in the query; for example, id 12 and page 2
     * give list-share-image/12?page=2.
     */
    @GET(LIST_SHARE_IMAGE)
    fun getListShareImage(
        @Path("id_image") id: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ListShareResponse>>>

    @GET(LIST_SHARE_VIDEO)
    fun getListShareVideo(
        @Path("id_video") id: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ListShareResponse>>>

    @GET(LIST_SHARE_NEW)
    fun getListShareNew(
        @Path("id_new") id: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ListShareResponse>>>

    @GET(LIST_SHARE_COLLECTION)
    fun getListShareCollection(
        @Path("id_collection") id: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ListShareResponse>>>

    /**
     * Two path segments fill in order, type first; for example, linkType "lib", id 5 and page 1
     * give list-share-link/lib/5?page=1.
     */
    @GET(LIST_SHARE_LINK)
    fun getListShareLink(
        @Path("type") linkType: String,
        @Path("id_link") id: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ListShareResponse>>>

    /**
     * Everything goes in the query string; when from is null Retrofit leaves the from parameter
     * out entirely.
     */
    @GET(GET_SHARE_LINK)
    fun getShareLink(
        @Query("id") id: Int,
        @Query("type") type: Int,
        @Query("category_link_alias") aliasLink: String,
        @Query("type_link") typeLink: String,
        @Query("from") from: Int?
    ): Flowable<Response<BaseResponse<ShareLink>>>

    // Upload goes to the image optimize service, not the API base URL
    @POST("https://optimize.shop.example/api/v1/" + UPLOAD_THUMBNAIL)
    fun uploadImageThumbnail(@Body request: MultipartBody): Flowable<Response<BaseResponse<DataUploadThumbnail>>>

    /**
     * A POST whose data travels only in query parameters, with no request body.
     */
    @POST(UPDATE_THUMBNAIL)
    fun updateImageThumbnail(
        @Query("id") id: Int,
        @Query("path") path: String,
        @Query("type") type: Int
    ): Flowable<Response<BaseResponse<DataUpdateThumbnail>>>

    /**
     * Both values are path segments; for example, id 7 and type 1 give
     * share-out/delete-thumbnail/7/1.
     */
    @DELETE(DELETE_THUMBNAIL)
    fun deleteImageThumbnail(
        @Path("id") id: Int,
        @Path("type") type: Int
    ): Flowable<Response<BaseResponse<Any>>>
}

/**
 * These paths have no leading slash, so Retrofit resolves them under the base URL's own path.
 */
const val PUSH_SHARE_NOTIFY = "share-out/push"
const val LIST_SHARE_IMAGE = "list-share-image/{id_image}"
const val LIST_SHARE_VIDEO = "list-share-video/{id_video}"
const val LIST_SHARE_NEW = "list-share-content/{id_new}"
const val LIST_SHARE_COLLECTION = "list-share-collection/{id_collection}"
const val LIST_SHARE_LINK = "list-share-link/{type}/{id_link}"
const val GET_SHARE_LINK = "share-out/get-link"
/**
 * This path is joined only to the absolute host prefix in the upload annotation, never to the base
 * URL.
 */
const val UPLOAD_THUMBNAIL = "upload-and-move-image-to-cdn/avatar_share"
const val UPDATE_THUMBNAIL = "share-out/update-thumbnail"
const val DELETE_THUMBNAIL = "share-out/delete-thumbnail/{id}/{type}"
