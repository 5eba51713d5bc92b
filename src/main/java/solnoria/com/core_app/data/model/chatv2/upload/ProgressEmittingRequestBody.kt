/*
 * Streams a file into an OkHttp request body in BUFFER_SIZE chunks and pushes the percentage sent
 * so far through progressSubject. contentLength gives the file size, so the upload has a fixed
 * length. A read or write failure ends the subject with an error.
 */
package solnoria.com.core_app.data.model.chatv2.upload

import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileInputStream

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

class ProgressEmittingRequestBody : RequestBody {
    companion object {
        const val BUFFER_SIZE = 1024
    }

    /**
     * A PublishSubject delivers only to observers subscribed at the time, so callers must
     * subscribe before OkHttp calls writeTo or they miss early values.
     */
    val progressSubject: PublishSubject<Int>
    val mediaType: String
    val file: File


    constructor(
        mediaType: String,
        file: File
    ) : super() {
        progressSubject = PublishSubject.create()
        this.mediaType = mediaType
        this.file = file
    }

    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val source = FileInputStream(file)
        var buffer = ByteArray(BUFFER_SIZE)
        val fileLength = file.length()
        var uploaded = 0L;
        try {
            run {
                var read: Int = source.read(buffer)
                while (read != -1) {
                    uploaded += read;
                    sink.write(buffer, 0, read)
                    // Percent is bytes sent over file size, e.g. 512 KB of 1 MB gives 50; the same
                    // value can be emitted for several chunks in a row.
                    val percent = (uploaded.toDouble() / fileLength * 100).toInt()
                    // Files under 5 MB only report every 10 percent
                    if(fileLength >= 5 * 1024 * 1024){
                        progressSubject.onNext(percent);
                    }else{
                        if(percent%10 ==0){
                            progressSubject.onNext(percent);
                        }
                    }
                    read = source.read(buffer)
                }
            }
        }catch (e:Exception){
            e.printStackTrace();
            // The failure is reported through the subject and rethrown, so the request fails.
            progressSubject.onError(e)
            throw e
        }finally {
            // Closing here releases the file stream whether the copy succeeds or fails.
            source.close()
        }
    }

    override fun contentLength(): Long {
        return file.length();
    }
}
