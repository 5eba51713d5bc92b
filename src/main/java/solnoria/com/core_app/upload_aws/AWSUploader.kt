/*
 * Uploads local images and videos in two stages: the server API returns one upload URL per file,
 * then each file is PUT to its URL through a separately built Retrofit client. The server's answer
 * is emitted once, then completion, only when every PUT returned status 200; empty input, missing
 * data, any other status or a stream error ends with an error instead. Both stages share one
 * CompositeDisposable registered on the emitter, so disposing the subscriber stops whichever stage
 * is running.
 */
package solnoria.com.core_app.upload_aws

import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.upload_aws.model.UploadAWSUrls
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.encodeBase64
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object AWSUploader {
    /**
     * Cold: nothing is requested until subscription, and each subscription repeats the whole flow
     * on the io scheduler.
     */
    fun uploadMedia(imagePaths: List<String>?, videoPaths: List<String>?) = Observable.create<UploadAWSUrls> { emitter ->
        if (!imagePaths.isNullOrEmpty() || !videoPaths.isNullOrEmpty()) {
            val retrofit = buildRetrofit<AwsAPI>()
            val disposables = CompositeDisposable()
            emitter.setDisposable(disposables)

            disposables.add(BaseDependencies.serverAPI.getAWSUrlUpload(createBodyGetAWSUrls(imagePaths, videoPaths))
                .subscribeOn(Schedulers.io())
                .subscribe ({ t ->
                    if (t.body()?.data == null) {
                        // tryOnError skips delivery, instead of routing to the global error
                        // handler, when the downstream is already disposed.
                        emitter.tryOnError(Throwable())
                    } else {
                        // Each pair holds the local path first, read as the file body, and the
                        // upload URL second, which also gives the Content-Type.
                        t.body()!!.data!!.mapFileUrl(imagePaths, videoPaths).toTypedArray().apply {
                            // flatMap runs the PUTs concurrently, so responses may arrive out of
                            // order; toList waits for all of them.
                            val task = Observable.fromArray(*this)
                                .flatMap { pair ->
                                    val requestBody: RequestBody = File(pair.first.value()).asRequestBody()
                                    println("uploader file: path: \$${pair.first}, contentType: ${ImageUtils.getMimeType(pair.first)}")
                                    retrofit.upload(
                                        ImageUtils.getMimeType(pair.second),
                                        pair.second,
                                        requestBody
                                    ).toObservable()
                                }
                            disposables.add(task
                                .toList()
                                .subscribe({
                                    // Only code 200 counts as success: responses 200, 204 and 403
                                    // give two failures and an error, with nothing emitted.
                                    val failList = mutableListOf<Response<Void>>()
                                    it.forEach { result ->
                                        if (result.code() != 200) {
                                            failList.add(result)
                                        }
                                    }
                                    if (failList.isEmpty()) {
                                        emitter.onNext(t.body()!!.data!!)
                                        emitter.onComplete()
                                    } else {
                                        emitter.tryOnError(Throwable())
                                    }
                                }, {
                                    // A transport error in any single upload fails the whole list.
                                    emitter.tryOnError(it)
                                }))
                        }
                    }
                }, {
                    emitter.tryOnError(it)
                }))
        } else {
            // With both lists null or empty, no request is made.
            emitter.tryOnError(Throwable())
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Builds a body such as {"images":[{"file_name":...}],"videos":[...]}, each name being the
     * encodeBase64 result of the full path plus its extension. The extension is the text after the
     * last dot: "/x/a.jpg" gives "jpg", while for a path with no dot split yields the whole path
     * as its last element.
     */
    private fun createBodyGetAWSUrls(imgPaths: List<String>?, videoPaths: List<String>?): JsonObject {
        val res = JsonObject()
        imgPaths.isNotNullAndEmpty {
            val imgsArray = JsonArray()
            it.forEach { path ->
                val extension = path.split(".").lastOrNull().value()
                val obj = JsonObject()
                obj.addProperty("file_name", path.encodeBase64() + "." + extension)
                imgsArray.add(obj)
            }

            res.add("images", imgsArray)
        }

        videoPaths.isNotNullAndEmpty {
            val videosArray = JsonArray()
            it.forEach { path ->
                val extension = path.split(".").lastOrNull().value()
                val obj = JsonObject()
                obj.addProperty("file_name", path.encodeBase64() + "." + extension)
                videosArray.add(obj)
            }

            res.add("videos", videosArray)
        }

        return res
    }

    private inline fun <reified T> buildRetrofit(): T {
        val overridedUploadInterceptor = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)) // don't change Logging level
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://app.example")
            .client(overridedUploadInterceptor)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return retrofit.create(T::class.java)
    }
}
