/*
 * Stand-in for RxDownload4 (zlc.season.rxdownload4), which the registries don't serve; it is no
 * defect. It downloads with OkHttp into a file under DEFAULT_SAVE_PATH and reports the progress
 * as a Flowable.
 */
package zlc.season.rxdownload4

import android.os.Environment
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** The public Downloads folder. */
val DEFAULT_SAVE_PATH: String
    get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path

private val client = OkHttpClient()

/** Where the download of this URL is saved: its last path segment under DEFAULT_SAVE_PATH. */
fun String.file(): File {
    val name = toHttpUrlOrNull()?.pathSegments?.lastOrNull { it.isNotEmpty() } ?: hashCode().toString()
    return File(DEFAULT_SAVE_PATH, name)
}

/**
 * Fetches this URL into file() on the io scheduler, emitting the progress after each chunk and
 * completing once the whole file is in place. The bytes go to a part file first, so file() exists
 * only after a complete download. Disposing cancels the request.
 */
fun String.download(): Flowable<Progress> {
    val url = this
    return Flowable.create<Progress>({ emitter ->
        val call = client.newCall(Request.Builder().url(url).build())
        emitter.setCancellable { call.cancel() }
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for " + url)
                val body = response.body ?: throw IOException("No body for $url")
                val total = body.contentLength()
                val target = url.file()
                target.parentFile?.mkdirs()
                val part = File(target.path + ".part")
                var done = 0L
                part.outputStream().use { output ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            emitter.onNext(Progress(done, total))
                        }
                    }
                }
                if (!part.renameTo(target)) throw IOException("Cannot move $part to $target")
            }
            emitter.onComplete()
        } catch (e: IOException) {
            emitter.tryOnError(e)
        }
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
}
