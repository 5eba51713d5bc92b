/*
 * Decorates an OkHttp request body so that writing it reports progress. writeTo passes the
 * delegate's bytes through a counting sink. That sink turns the running byte count into a
 * percentage and posts each value to the callback on the main thread.
 */
package solnoria.com.core_app.api.request.file

import android.os.Handler
import android.os.Looper

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

/**
 * Wraps an existing request body to send progress update
 */

class ProgressRequestBody(private val delegate: RequestBody,
                          private val callback: ProgressCallback) : RequestBody() {

    override fun contentType() = delegate.contentType()

    override fun contentLength() = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink)
        val bufferedSink = countingSink.buffer()
        delegate.writeTo(bufferedSink)
        // The flush pushes the last buffered bytes through the counting sink, so they are sent and
        // counted.
        bufferedSink.flush()
    }

    private inner class CountingSink(sink: Sink) : ForwardingSink(sink) {
        private val total = contentLength()

        private val handler = Handler(Looper.getMainLooper())
        private var uploaded: Long = 0

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            uploaded += byteCount
            var progress = (100F * uploaded / total).toInt()
            // For example, 500 of 1000 bytes gives 50, and the cap means this code never reports
            // 100.
            if (progress > 95) { progress = 95 }

            handler.post {
                callback.onProgress(progress)
            }
        }
    }
}
