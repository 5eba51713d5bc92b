/*
 * Declares the raw PUT that sends one file body to a URL and Content-Type chosen per call.
 */
package solnoria.com.core_app.upload_aws

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface AwsAPI {
    @PUT
    fun upload(@Header("Content-Type") contentType: String,@Url path: String, @Body requestBody: RequestBody): Flowable<Response<Void>>
}
