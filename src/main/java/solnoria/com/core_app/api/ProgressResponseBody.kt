/*
 * Wraps an OkHttp RequestBody so that upload progress is reported while it is written. The content
 * type comes from the wrapped body, and the content length does too, except that it becomes -1 if
 * the length throws. writeTo places a CountingSink between the real sink and the wrapped body. The
 * CountingSink adds up every byte passed through it and informs the Listener after each write.
 */
package solnoria.com.core_app.api

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class ProgressResponseBody(
    private val delegate: RequestBody,
    private val listener: Listener?
) : RequestBody() {

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    /**
     * -1 is OkHttp's value for an unknown length. Returning it instead of throwing keeps the
     * request usable, but it also means CountingSink can never match it, so onCompleted is not
     * called.
     */
    override fun contentLength(): Long {
        return try {
            delegate.contentLength()
        } catch (e: IOException) {
            e.printStackTrace()
            -1L
        }
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // A new CountingSink is made on each writeTo, so the count starts at zero on every write
        // of the body.
        val countingSink = CountingSink(sink, this.contentLength(), this.listener)
        val bufferedSink = countingSink.buffer()
        delegate.writeTo(bufferedSink)
        // The delegate writes into an Okio buffer on top of the counting sink, and without this
        // flush the last buffered bytes would not reach CountingSink or the network.
        bufferedSink.flush()
    }

    class CountingSink(
        delegate: Sink,
        private val contentLength: Long,
        val listener: Listener?
    ) : ForwardingSink(delegate) {

        private var bytesWritten: Long = 0

        /**
         * onCompleted fires only when the running total equals contentLength exactly. With a
         * length of 1000 and writes of 512 and 488, progress is reported as 512/1000 and then
         * 1000/1000, followed by onCompleted.
         */
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            listener?.onRequestProgress(bytesWritten, contentLength)
            if (bytesWritten == contentLength) {
                listener?.onCompleted()
            }
        }
    }

    interface Listener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
        fun onCompleted()
    }
}
