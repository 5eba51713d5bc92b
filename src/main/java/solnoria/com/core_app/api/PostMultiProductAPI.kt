/*
 * Declares the bulk product upload endpoints. A product file can be sent as a multipart body or
 * given as a URL; earlier uploads can then be listed page by page and deleted by id. Unlike the
 * other API interfaces, it writes its paths inline in the annotations.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.request.file.ProgressCallback
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.post_multi_product.ResUploadDocument
import solnoria.com.core_app.data.model.post_multi_product.SavedFile

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface PostMultiProductAPI {
    @POST("upload-multiple-product/upload/by-file")
    fun uploadFile(
            @Header("Accept") header: String = "*/*",
            @Body body: MultipartBody,
            @Tag progressCallback: ProgressCallback? = null
    ): Flowable<Response<BaseResponse<ResUploadDocument>>>

    @FormUrlEncoded
    @POST("upload-multiple-product/upload/by-url")
    fun uploadLink(@Field("url") url: String): Flowable<Response<BaseResponse<ResUploadDocument>>>

    /**
     * Paging data sits inside BaseResponse here, one level deeper than in calls that return
     * BasePagingResponse directly.
     */
    @GET("upload-multiple-product/get-list")
    fun getSavedFiles(@Query("page") page: Int): Flowable<Response<BaseResponse<BasePagingResponse<MutableList<SavedFile>>>>>

    /**
     * fileId replaces {fileId} in the path of an HTTP DELETE with no body.
     */
    @DELETE("upload-multiple-product/delete-uploaded-file/{fileId}")
    fun deleteSavedFile(@Path("fileId") fileId: Int): Flowable<Response<BaseResponse<Any>>>
}
