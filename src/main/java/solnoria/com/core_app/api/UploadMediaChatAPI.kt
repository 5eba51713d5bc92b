/*
 * Declares a Retrofit endpoint that posts a chat media file as a multipart request to SEND_MEDIA
 * and emits the wrapped upload response as an RxJava Flowable.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.UploadFileRespone

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadMediaChatAPI {

    /**
     * Retrofit leaves null parts out of the body, so callers may send only the file.
     */
    @Multipart
    @POST(SEND_MEDIA)
    fun uploadImageChat(
        @Part file: MultipartBody.Part?,
        @Part("type") type: RequestBody? = null,
        @Part("dir_image") dir_image: RequestBody? = null
    ): Flowable<Response<BaseResponse<UploadFileRespone>>>

}
