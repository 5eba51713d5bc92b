/*
 * Callers reach one instance, created lazily, through getInstance, and call getLinkPreview on it.
 * Each call makes a new request to the server API on an IO thread and delivers the outcome to the
 * listener on the main thread.
 */
package solnoria.com.solnoria_chat.chat.link_utils

import android.content.Context
import com.solnoria.android.ui.browser.GetLinkPreviewListener
import com.solnoria.android.ui.browser.LinkPreview
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import solnoria.com.core_app.common.dependencies.BaseDependencies

/**
 * Fetches the card of a web page from the server's link-preview and hands it to the listener on
 * the main thread.
 */
class LinkUtil private constructor() {

    fun getLinkPreview(context: Context, url: String, listener: GetLinkPreviewListener) {
        BaseDependencies.serverAPI.getCustomLink(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val data = response.body()?.data
                // A reply with no body, or a body without data, counts as a failure. The failure
                // carries the HTTP message of the response.
                if (data == null) {
                    listener.onFailed(IllegalStateException(response.message()))
                } else {
                    // When the server returns no link, the url that was asked for is used in its
                    // place.
                    listener.onSuccess(LinkPreview(data.title, data.description, data.link ?: url, data.image))
                }
            }, { listener.onFailed(it as? Exception ?: Exception(it)) })
    }

    companion object {
        private val shared by lazy { LinkUtil() }

        @JvmStatic
        fun getInstance(): LinkUtil = shared
    }
}
