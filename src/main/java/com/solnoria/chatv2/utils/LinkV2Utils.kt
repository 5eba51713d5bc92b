/*
 * Collects the distinct web addresses of a text with Android's WEB_URL pattern, and fetches a
 * preview card for one address from the server API, reporting to the listener on the main thread.
 */
package com.solnoria.chatv2.utils

import android.content.Context
import android.util.Patterns
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.chatv2.LinkChat
import com.solnoria.chatv2.ui.keyboard.listener.LinkPreviewListener

/**
 * Finds the links in a typed text and asks the server's link-preview for the card of one.
 */
object LinkV2Utils {

    fun detectLink(text: String): List<String> {
        val matcher = Patterns.WEB_URL.matcher(text)
        val list = mutableListOf<String>()
        while (matcher.find()) {
            list.add(matcher.group())
        }
        // Keeps first occurrences in order: "a.com b.com a.com" gives [a.com, b.com]; a text with
        // no match gives an empty list.
        return list.distinct()
    }

    fun getLinkPreview(context: Context, url: String, listener: LinkPreviewListener) {
        BaseDependencies.serverAPI.getCustomLink(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val data = response.body()?.data
                // A response with no body or no data counts as a failure, carrying the response's
                // HTTP message.
                if (data == null) {
                    listener.onFailed(IllegalStateException(response.message()))
                } else {
                    // Falls back to the requested url when the server sends no link.
                    listener.onSuccess(LinkChat(data.title, data.description, data.image, data.link ?: url, data.host))
                }
            }, { listener.onFailed(it) })
    }
}
