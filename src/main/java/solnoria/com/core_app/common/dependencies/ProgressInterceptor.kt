/*
 * Adds upload progress reporting to OkHttp requests that carry a ProgressCallback tag, by swapping
 * their body for a ProgressRequestBody; untagged requests pass through unchanged.
 */
package solnoria.com.core_app.common.dependencies

import solnoria.com.core_app.api.request.file.ProgressCallback
import solnoria.com.core_app.api.request.file.ProgressRequestBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ProgressInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val progressCallback = original.tag(ProgressCallback::class.java)
        return if (progressCallback != null) {
            chain.proceed(wrapRequest(original, progressCallback))
        } else chain.proceed(original)
    }

    private fun wrapRequest(request: Request, progressCallback: ProgressCallback): Request {
        // The rebuilt request is always sent as POST with the wrapped body. A tagged request must
        // have a body, because the non-null assertion throws otherwise.
        return request.newBuilder().post(ProgressRequestBody(request.body!!, progressCallback)).build()
    }
}
